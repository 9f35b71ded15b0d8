/*
 * Renders the shared food-detail UI in Jetpack Compose and supplies small pure helpers that feed
 * it. The composables read a Food and a caller-chosen colour, and keep only remembered transition
 * and interaction state of their own. The hero header follows one path: it picks crop or full
 * image dimensions, turns them into a DpSize by unpacking a Long from CommonUtils, and draws the
 * image with imageModel or, when that is null, the source heroImage picks. The caption under the
 * image uses the shared enter and exit transitions. The text helpers turn blank or unparsable
 * input into empty strings or fallbacks rather than throwing.
 */
package app.components

import android.view.HapticFeedbackConstants
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.io.File
import java.time.LocalDateTime
import java.util.Locale
import app.diet2.Food
import app.diet.DateUtils
import app.theme.AppFonts
import app.util3.CommonUtils
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import com.ixrara.nosh.R

/** The food-detail sections the detail and result screens share. */
object FoodDetailSharedComponents {

/**
 * Stacks an image box and an animated caption in a centred column, and any caller content in the
 * box is laid over the rendered paper image.
 */
@Composable
fun heroHeader(
    food: Food,
    color: Color,
    imageModel: Any?,
    animateHeroImage: Boolean? = null,
    animationDelayMsOverride: Int? = null,
    animationDurationMsOverride: Int? = null,
    enableSpringAnimation: Boolean = true,
    enableDetailAnimation: Boolean,
    paperTuning: PaperTuning,
    paperOuterRotation: Float = 1f,
    paperRenderer: Modifier = Modifier,
    paperRendererState: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit = {},
) {
    val configuration = LocalConfiguration.current
    val screenWidthDp = configuration.screenWidthDp.dp
    // A crop size of zero or less means no crop was stored, so the full image size is used, for
    // example imageCropWidth 0 with imageWidth 800 gives 800.
    val cropWidth = food.imageCropWidth.takeIf { it > 0 } ?: food.imageWidth
    val cropHeight = food.imageCropHeight.takeIf { it > 0 } ?: food.imageHeight
    val imageSize = responsiveDpSize(screenWidthDp, cropWidth, cropHeight)

    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .size(imageSize)
                .then(paperRenderer),
            contentAlignment = Alignment.Center,
        ) {
            // A null imageModel falls back to heroImage, so callers can pass a preloaded model or
            // let the food choose its own source.
            PaperRenderer(
                imageModel = imageModel ?: heroImage(food),
                cacheKey = food.id,
                isIngredientImage = food.recognized,
                modifier = Modifier.matchParentSize(),
                heroGlowColor = color,
                enableSpringAnimation = enableSpringAnimation,
                outerRotationDegrees = paperOuterRotation,
                paperTuning = paperTuning,
            )
            // Called after PaperRenderer inside the same Box, so caller content draws on top of
            // the image.
            content()
        }
        // The state starts false with target true and is remembered, so the caption animates in
        // once on first composition, and later recompositions do not replay the entrance.
        AnimatedVisibility(
            visibleState = remember { MutableTransitionState(false).apply { targetState = true } },
            enter = enterTransition(),
            exit = exitTransition(),
        ) {
            HeroHeaderCaption(
                food = food,
                color = color,
                enableDetailAnimation = enableDetailAnimation,
            )
        }
    }
}

/**
 * Lays six macro values out in rows of three, and each cell takes an equal weight of the row.
 */
@Composable
fun nutritionGrid(food: Food, color: Color) {
    val items = listOf(
        NutritionItem(stringResource(R.string.nutrition_carbs), food.carbsG, "g"),
        NutritionItem(stringResource(R.string.nutrition_protein), food.proteinG, "g"),
        NutritionItem(stringResource(R.string.nutrition_fat), food.fatG, "g"),
        NutritionItem(stringResource(R.string.nutrition_fiber), food.fiberG, "g"),
        NutritionItem(stringResource(R.string.nutrition_sugar), food.sugarG, "g"),
        NutritionItem(stringResource(R.string.nutrition_sodium), food.saltMg, "mg"),
    )
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // Six items chunked by three give exactly two full rows.
        items.chunked(3).forEach { rowItems ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                rowItems.forEach { item ->
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .height(72.dp)
                            .padding(start = 24.dp),
                        verticalArrangement = Arrangement.Center,
                    ) {
                        Text(
                            text = item.title,
                            color = color.copy(alpha = 0.4f),
                            fontSize = 16.sp,
                            fontFamily = AppFonts.primaryFontFamily,
                        )
                        Spacer(modifier = Modifier.height(4.dp))
                        // Whole numbers drop the decimal part, so 12.0 shows as "12 g" while 12.34
                        // shows as "12.3 g", and Locale.US keeps the separator a dot in every
                        // locale.
                        Text(
                            text = if (item.value % 1.0 == 0.0) {
                                "${item.value.toInt()} ${item.unit}"
                            } else {
                                String.format(Locale.US, "%.1f %s", item.value, item.unit)
                            },
                            color = color.copy(alpha = 0.9f),
                            fontSize = 24.sp,
                            fontFamily = AppFonts.primaryFontFamily,
                        )
                    }
                }
                // Pad the last row so every cell keeps a third of the width
                repeat(3 - rowItems.size) {
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }
    }
}

/**
 * A null modifier is replaced with the empty Modifier, so the padding and background chain below
 * always applies.
 */
@Composable
fun tipsCard(
    tipsText: String,
    color: Color,
    language: String,
    onReportClick: () -> Unit,
    modifier: Modifier? = null,
    showCorrectionEntry: Boolean = true,
) {
    val shape = RoundedCornerShape(32.dp)
    val view = LocalView.current
    val reportInteractionSource = remember { MutableInteractionSource() }
    // Only "en", in any letter case, counts as English, and every other language gets the smaller
    // type.
    val isEnglish = language.equals("en", true)
    // Modifier order matters here: the outer padding insets the card, the paper background and the
    // 5% colour tint then fill that inset area, and the inner padding spaces the text away from
    // the card edges.
    Box(
        modifier = (modifier ?: Modifier)
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .noshLetterPaperBackground(shape, Color.White.copy(alpha = 0.6f))
            .drawWithContent {
                // The tint is drawn before drawContent, so it sits under the text instead of
                // washing over it.
                drawRect(color = color, alpha = 0.05f)
                drawContent()
            }
            .padding(horizontal = 20.dp, vertical = 20.dp),
    ) {
        Column {
            Text(
                text = "tips",
                color = color,
                fontSize = 24.sp,
                fontFamily = AppFonts.primaryFontFamily,
            )
            Spacer(modifier = Modifier.height(16.dp))
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.4f.dp)
                    .background(MealResult.TRANSPARENT_BASE.copy(alpha = 0.2f)),
            )
            Spacer(modifier = Modifier.height(16.dp))
            // The line height is the font size plus 15, for example 18 + 15 = 33 sp for English
            // and 16 + 15 = 31 sp otherwise.
            Text(
                text = tipsText,
                color = color.copy(alpha = 0.68f),
                fontSize = if (isEnglish) 18.sp else 16.sp,
                fontFamily = AppFonts.primaryFontFamily,
                lineHeight = ((if (isEnglish) 18f else 16f) + 15f).sp,
            )
            if (showCorrectionEntry) {
                Spacer(modifier = Modifier.height(20.dp))
                // heightIn keeps the tap area at least 32 dp tall even though the icon is 16 dp.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 32.dp)
                        .clickable(
                            interactionSource = reportInteractionSource,
                            indication = null,
                            role = Role.Button,
                            onClick = {
                                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                                onReportClick()
                            },
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(
                        modifier = Modifier
                            .size(16.dp)
                            .clip(CircleShape)
                            .background(color.copy(alpha = 0.3f)),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = "i",
                            color = Color.White.copy(alpha = 0.95f),
                            fontSize = 11.sp,
                            fontWeight = FontWeight.Bold,
                            lineHeight = 11.sp,
                        )
                    }
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = stringResource(R.string.food_detail_correction_text),
                        color = color.copy(alpha = 0.3f),
                        fontSize = 15.sp,
                        fontFamily = AppFonts.primaryFontFamily,
                        lineHeight = 15.sp,
                    )
                }
            }
        }
    }
}

/**
 * Children of the 560 dp box paint in order, so the colour gradient is at the bottom, the glow
 * layer is above it, and the bottom fade is on top.
 */
@Composable
fun topBackground(
    avgRgb: Color,
    topStretchState: Modifier? = null,
    showTopScrim: Boolean = false,
) {
    Box(
        modifier = (topStretchState ?: Modifier)
            .fillMaxWidth()
            .height(560.dp),
    ) {
        // The food colour fades from opaque at the top to fully transparent by 82% of the height,
        // and the remaining band stays clear.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        colorStops = arrayOf(
                            0.0f to avgRgb,
                            0.36f to avgRgb.copy(alpha = 0.72f),
                            0.58f to avgRgb.copy(alpha = 0.22f),
                            0.82f to avgRgb.copy(alpha = 0f),
                            1.0f to avgRgb.copy(alpha = 0f),
                        ),
                    ),
                ),
        )
        GlowLayer(
            modifier = Modifier
                .fillMaxWidth()
                .height(340.dp),
            cornerRadius = 20.dp,
            blurRadius = 40.dp,
            alpha = 0.16f,
            animated = showTopScrim,
        )
        // Aligned to the bottom, this 160 dp band blends the transparent base of the colour fade
        // into MealResult.TRANSPARENT_ACTIVE, which becomes opaque at the lower edge.
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(160.dp)
                .background(
                    Brush.verticalGradient(
                        colorStops = arrayOf(
                            0.0f to MealResult.TRANSPARENT_ACTIVE.copy(alpha = 0f),
                            1.0f to MealResult.TRANSPARENT_ACTIVE,
                        ),
                    ),
                ),
        )
    }
}


/**
 * Tries sources in this order: the local crop file if it exists, then imageUrl, then
 * cacheImage (the locally kept original), then the crop path as a plain string even when no file is there. Returns null
 * only when all three strings are blank.
 */
fun heroImage(food: Food): Any? {
    val cropPath = food.imageCropUrl.takeIf { it.isNotBlank() }
    // The existence check runs only for a non-blank path, and a found file is returned as a File
    // while the other sources are Strings, hence the Any? return type.
    val localCrop = cropPath?.let(::File)?.takeIf(File::exists)
    return localCrop
        ?: food.imageUrl.takeIf { it.isNotBlank() }
        ?: food.cacheImage.takeIf { it.isNotBlank() }
        ?: cropPath
}

/**
 * Fades in over 180 ms while springing up from a quarter of the content height below, so a 200 px
 * caption starts 50 px down.
 */
fun enterTransition(): EnterTransition = fadeIn(
    animationSpec = tween(180),
) + slideInVertically(
    animationSpec = spring(dampingRatio = 0.72f, stiffness = 90f),
    initialOffsetY = { it / 4 },
)

/**
 * Shorter than the entrance: both the fade and the quarter-height downward slide take 120 ms.
 */
fun exitTransition(): ExitTransition = fadeOut(
    animationSpec = tween(120),
) + slideOutVertically(
    animationSpec = tween(120),
    targetOffsetY = { it / 4 },
)

/**
 * Picks the English mapping only for "en", in any case, and the Chinese mapping for any other
 * language. A mapping that is blank after trimming falls back to the trimmed foodName, so cn "  "
 * with foodName " Rice " gives "Rice".
 */
fun localizedName(food: Food, language: String): String {
    val preferred = if (language.equals("en", ignoreCase = true)) {
        food.foodNameMapping.en
    } else {
        food.foodNameMapping.cn
    }.trim()
    return preferred.ifEmpty { food.foodName.trim() }
}

fun isGenericName(food: Food): Boolean {
    // Locale.US keeps the upper-casing independent of the device locale, so "food" always becomes
    // "FOOD".
    val value = food.recognitionType.trim().uppercase(Locale.US)
    // A blank recognition type counts as generic just like the literal FOOD.
    return value.isEmpty() || value == "FOOD"
}

/**
 * Converts between two DateUtils formats, and both blank input and any parse or format exception
 * give "" rather than an error.
 */
fun reformatDate(date: String): String {
    if (date.isBlank()) return ""
    return runCatching {
        val dateTime = LocalDateTime.parse(date, DateUtils.formatDateTime(Locale.US))
        dateTime.format(DateUtils.formatDateDots(Locale.US))
    }.getOrDefault("")
}
}

/**
 * The caller's modifier comes first in the chain, so its placement applies before the fixed 168 dp
 * height and the fade.
 */
@Composable
fun topScrollScrim(
    scrollProgress: Float,
    modifier: Modifier,
    scrimColor: Color = MealResult.TRANSPARENT_ACTIVE,
) {
    // scrollProgress scales the whole gradient. At 0 the scrim is invisible, and at 1 the top stop
    // is fully scrimColor.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(168.dp)
            .alpha(scrollProgress)
            .background(
                Brush.verticalGradient(
                    colorStops = arrayOf(
                        0.0f to scrimColor,
                        0.7f to scrimColor.copy(alpha = 0.4f),
                        1.0f to scrimColor.copy(alpha = 0f),
                    ),
                ),
            ),
    )
}

/** CommonUtils.responsiveDpSize gives the size packed as a DpSize value (width bits high, height bits low). */
private fun responsiveDpSize(availableWidth: Dp, width: Int, height: Int): DpSize {
    // The raw dp float of the available width goes in, and CommonUtils returns both sizes in one
    // Long.
    val packed = CommonUtils.responsiveDpSize(availableWidth.value, width, height)
    // The high 32 bits, reached by shifting right 32, hold the width. toInt keeps only the low 32
    // bits, which hold the height, and Float.fromBits reinterprets each int's bits as a float
    // rather than converting the number.
    return DpSize(Float.fromBits((packed shr 32).toInt()).dp, Float.fromBits(packed.toInt()).dp)
}
