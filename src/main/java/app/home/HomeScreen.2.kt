package app.home

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.diet2.DailyDiet
import app.diet2.Food
import app.locale.LanguageState
import app.overlay.OverlayStateHolder
import app.theme.AppFonts
import app.compose.ClickHandler
import app.compose.GraphicsLayerBlock
import app.compose.ModifierMaterializer

// Part of the home screen's composables: the day page, the empty-day view and the food card.
// Members used here but declared elsewhere in the file:
//   fun languageCode(language: AppLanguage, s1: String): String
//   @Composable fun rememberFoodTextColor(food: Food): Long
//   @Composable fun prewarmFoodDetailImageEffect(food: Food, color: Long)

val borderColor = Color(0xFF0A0A0A)
val accentColor = Color(0xFF7D5C4F)
val colorAccentOrange = Color(0xFF7E5C6A)
/**
 * Monday-first, so index 0 is Monday and index 6 is Sunday.
 */
val englishWeekdays = arrayOf("Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun")

@Composable
fun DayPage(
    dailyDiet: DailyDiet,
    overlayState: OverlayStateHolder,
    tripId: String,
    isSelected: Boolean,
    color: Long,
    onAction: ClickHandler,
    onLayout: GraphicsLayerBlock,
    onOpen: ModifierMaterializer,
    content: GraphicsLayerBlock
) {
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        DayPageContent2(dailyDiet, overlayState, tripId, isSelected, color, onAction, onLayout, onOpen, content)
    }
}

@Composable
fun EmptyDay(modifier: Modifier) {
    val language = LanguageState.languageState.collectAsState().value
    val locale = LocalConfiguration.current

    // The device's first configured locale is passed as the second argument.
    val code = languageCode(language, locale.locales[0].language)

    // The 169dp bottom padding shifts the centered group above the true middle.
    Column(modifier = modifier.fillMaxSize().padding(bottom = 169.dp), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
        Image(painter = painterResource(R.drawable.ic_diet_empty_state), contentDescription = null, modifier = Modifier.size(130.dp), contentScale = ContentScale.Fit)
        Spacer(modifier = Modifier.height(4.dp))
        // Chinese codes ("zh", "zh-TW" and so on) get 20sp, all others 22sp.
        Text(text = stringResource(R.string.diet_empty_title), color = Color(0xFF7F6B56).copy(alpha = 0.2f), fontSize = (if (code.startsWith("zh")) 20.0f else 22.0f).sp, fontWeight = FontWeight.SemiBold, fontFamily = AppFonts.primaryFontFamily)
        Spacer(modifier = Modifier.height(24.dp))
        Image(painter = painterResource(R.drawable.ic_log_history_arrow), contentDescription = null, modifier = Modifier.size(width = 48.dp, height = 120.dp), contentScale = ContentScale.Fit)
    }
}

@Composable
fun FoodCard(
    food: Food, action: ClearTextAction, borderWidth: Float,
    pressDuration: Float, enabled: Boolean, selected: Boolean,
    busy: Boolean, prewarmImage: Boolean, overlayState: OverlayStateHolder,
    maxLines: Int, onClick: ClickHandler, onLongClick: ClickHandler,
    modifier: Modifier
) {
    val foodId = food.id
    // Keyed on foodId so a recycled card starts from full scale, 0.72 width and zero alpha for the
    // new food rather than keeping the previous food's values.
    val scaleYAnimation = remember(foodId) { Animatable(1f) }
    val widthAnim = remember(foodId) { Animatable(0.72f) }
    val alphaAnim = remember(foodId) { Animatable(0f) }

    val hapticFeedback = LocalHapticFeedback.current

    val textColor = rememberFoodTextColor(food)
    // Prewarming runs only for cards flagged prewarmImage and uses the text color resolved above.
    if (prewarmImage) {
        prewarmFoodDetailImageEffect(food, textColor)
    }

    val viewConfiguration = LocalViewConfiguration.current
    // Recreated only when the platform configuration changes, so the provided value stays stable
    // across recompositions.
    val longPressViewConfiguration = remember(viewConfiguration) {
        LongPressViewConfiguration(viewConfiguration)
    }

    // Rebuilt whenever the foodId-keyed animations are replaced, so the pulse always drives the
    // current pair.
    val pulse = remember(widthAnim, alphaAnim) {
        PulseAnimation(widthAnim, alphaAnim)
    }

    // Keyed on foodId like the Animatables, so a card reused for another food restarts the pulse
    // on the new animations instead of continuing the old one.
    LaunchedEffect(foodId) {
        pulse.invoke(this)
    }

    // The override reaches only this card's subtree, so the long-press timing from
    // LongPressViewConfiguration leaves the rest of the screen alone.
    CompositionLocalProvider(LocalViewConfiguration provides longPressViewConfiguration) {
        FoodCardContent(
            interaction = action,
            item = food,
            borderWidth = borderWidth,
            pressDuration = pressDuration,
            textColor = textColor,
            maxLines = maxLines,
            hidden = enabled,
            scaleYAnimation = scaleYAnimation,
            widthAnimation = widthAnim,
            alphaAnimation = alphaAnim,
            hapticFeedback = hapticFeedback,
            enabled = selected,
            highlighted = busy,
            overlayState = overlayState,
            modifier = modifier,
            onClick = onClick,
            onLongClick = onLongClick,
        )
    }
}
