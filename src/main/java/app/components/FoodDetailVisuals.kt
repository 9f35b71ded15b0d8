package app.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette
import com.ixrara.nosh.R
import kotlin.math.max
import kotlin.math.roundToInt

/** Page colours of the food detail. */
object NoshPalette {
    val background: Color get() = ColorPalette.backgroundColor
    val textPrimary: Color get() = ColorPalette.primaryText
}

/** Colours of the result/detail sections: the divider base (see-through ink) and the page colour they fade into. */
object MealResult {
    val TRANSPARENT_BASE: Color = Color(0x000A0A0A)
    val TRANSPARENT_ACTIVE: Color get() = NoshPalette.background
}

/**
 * The food's paper-sticker image (FoodStrokedImage: white cut-out border, print in [heroGlowColor], shadow),
 * springing in from 90% when [enableSpringAnimation]. A recognized (ingredient) image is cut out; any other
 * photo is shown as it is. The print turns by [outerRotationDegrees].
 */
@Composable
fun PaperRenderer(
    imageModel: Any?,
    cacheKey: String,
    isIngredientImage: Boolean,
    modifier: Modifier,
    heroGlowColor: Color,
    enableSpringAnimation: Boolean,
    outerRotationDegrees: Float,
    paperTuning: PaperTuning,
) {
    val scale = remember(cacheKey) { Animatable(if (enableSpringAnimation) 0.9f else 1f) }
    LaunchedEffect(cacheKey) { scale.animateTo(1f, spring(dampingRatio = 0.6f, stiffness = 300f)) }
    Box(modifier.graphicsLayer { scaleX = scale.value; scaleY = scale.value }) {
        FoodStrokedImage(
            model = imageModel,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            hasShadow = true,
            strokeColor = heroGlowColor,
            circular = !isIngredientImage,
            size = 6.dp,
            padding = 0.dp,
            strokeWidth = 4.dp,
            cornerRadius = 0.dp,
            shadowOffset = outerRotationDegrees,
            imageStyle = paperTuning,
        )
    }
}

/** A soft white glow: a blurred rounded rectangle at [alpha]; [animated] fades it in. */
@Composable
fun GlowLayer(modifier: Modifier, cornerRadius: Dp, blurRadius: Dp, alpha: Float, animated: Boolean) {
    var shown by remember { mutableStateOf(!animated) }
    LaunchedEffect(animated) { shown = true }
    val shownAlpha by animateFloatAsState(if (shown) alpha else 0f, tween(if (animated) 600 else 0), label = "glow")
    Box(
        modifier
            .graphicsLayer { this.alpha = shownAlpha }
            .blur(blurRadius)
            .background(Color.White, RoundedCornerShape(cornerRadius)),
    )
}

/** Letter-paper card: the paper texture drawn centre-cropped inside [shape], under a wash of [color]. */
fun Modifier.noshLetterPaperBackground(shape: Shape, color: Color): Modifier = composed {
    val paper = ImageBitmap.imageResource(R.drawable.img_paper_texture)
    clip(shape).drawWithCache {
        val scale = max(size.width / paper.width, size.height / paper.height)
        val frame = LetterPaperDrawFrame((size.width - paper.width * scale) / 2f, (size.height - paper.height * scale) / 2f, paper.width * scale, paper.height * scale)
        onDrawBehind {
            drawImage(
                paper,
                dstOffset = IntOffset(frame.leftPx.roundToInt(), frame.topPx.roundToInt()),
                dstSize = IntSize(frame.widthPx.roundToInt(), frame.heightPx.roundToInt()),
            )
            drawRect(color, Offset.Zero, size)
        }
    }
}
