package app.home

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.diet2.Food
import app.waterfall.WaterfallConfig

@Composable
fun HomeScrollDivider(visible: Boolean, modifier: Modifier) {
    // Fades over 200ms instead of popping in or out.
    val alpha by androidx.compose.animation.core.animateFloatAsState(
        targetValue = if (visible) 1f else 0f,
        animationSpec = androidx.compose.animation.core.tween(200),
        label = "homeScrollDividerAlpha",
    )
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(0.4.dp)
            .alpha(alpha)
            .background(Color(0xFF0A0A0A).copy(alpha = 0.08f)),
    )
}

@Composable
fun HomeWaterfallGrid(
    foods: List<Food>,
    config: WaterfallConfig,
    label: String,
    isDragging: Boolean,
    scrollState: ScrollState,
    scrollOffset: Float,
    cardColor: Color,
    textColor: Color,
    onFoodClick: (Food) -> Unit,
    onItemHeightMeasured: (Int) -> Unit,
    foodCard: @Composable (food: Food) -> Unit,
    onVisibleRangeChange: (Int) -> Unit,
) {
    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        // Breakpoints are inclusive, so exactly 600dp already gives 3 columns and exactly 960dp
        // gives 4.
        val numColumns = when {
            maxWidth >= 960.dp -> 4
            maxWidth >= 600.dp -> 3
            else -> 2
        }
        val gap = 8.dp
        // Splits the width left after the gaps. At 600dp with 3 columns: (600 - 2 × 8) / 3 ≈
        // 194.7dp per column.
        val columnWidth = (maxWidth - gap * (numColumns - 1)) / numColumns
        // With no foods nothing is laid out, so the grid takes no height.
        if (foods.isEmpty()) return@BoxWithConstraints
        // Items are dealt to the columns in turn.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(gap),
        ) {
            for (col in 0 until numColumns) {
                Column(
                    modifier = Modifier.width(columnWidth),
                    verticalArrangement = Arrangement.spacedBy(gap),
                ) {
                    // Round-robin layout: item idx lands in column idx % numColumns. With 5 foods
                    // and 2 columns, column 0 gets 0, 2, 4 and column 1 gets 1, 3, so columns are
                    // not height-balanced.
                    for (idx in col until foods.size step numColumns) {
                        val food = foods[idx]
                        // Keyed by list index, so each card's composition follows its position
                        // rather than the food itself.
                        key(idx) {
                            Box(modifier = Modifier.clickable { onFoodClick(food) }) {
                                foodCard(food)
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun NotLoggedInView(onLoginClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Text(
            text = stringResource(R.string.home_login_hint),
            color = borderColor,
            fontSize = 16.sp,
        )
        Spacer(modifier = Modifier.height(16.dp))
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(24.dp))
                .background(buttonBackground)
                .clickable(onClick = onLoginClick)
                .padding(horizontal = 32.dp, vertical = 12.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = stringResource(R.string.home_login_word),
                color = Color.White,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}

@Composable
fun PrewarmFoodDetailImageEffect(food: Food, titleColor: Color) {
    // The application context is used so the prewarm does not hold the screen's context.
    val context = LocalContext.current.applicationContext
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current
    val screenWidthDp = configuration.screenWidthDp.dp
    val density1 = density.density
    // Converted to an ARGB Int so it can serve as a plain effect key.
    val titleColorArgb = titleColor.toArgb()

    // Any change to these keys cancels the running prewarm and starts a new one, so the prewarm
    // always matches the current image fields, screen width, density and title colour.
    LaunchedEffect(
        food.serverId,
        food.cacheImage,
        food.imageCropUrl,
        food.imageUrl,
        food.imageCropWidth,
        food.imageCropHeight,
        food.imageWidth,
        food.imageHeight,
        food.isCropImage,
        screenWidthDp,
        density1,
        titleColorArgb,
    ) {
        prewarmFoodDetailImage(food, titleColorArgb, screenWidthDp, density, context, density1)
    }
}

@Composable
fun ProgressRing(
    progress: Float,
    modifier: Modifier,
) {
    Canvas(modifier = modifier) {
        val strokeWidth = 4.dp.toPx()
        // Starts at 12 o'clock and runs clockwise; progress 0..1 maps to 0..360°, so 0.25 draws a
        // quarter ring.
        drawArc(
            color = buttonBackground,
            startAngle = -90f,
            sweepAngle = 360f * progress,
            useCenter = false,
            style = Stroke(width = strokeWidth),
        )
    }
}

val borderColor = Color(0xFF0A0A0A)

val buttonBackground = Color(0xFFFFC552)

/**
 * Monday-first order: index 0 is Monday.
 */
val englishWeekdays = arrayOf("Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun")
