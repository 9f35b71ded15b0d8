package app.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.components.AsyncImage
import app.diet2.Food
import app.overlay.OverlayStateHolder
import kotlin.math.roundToInt

val FoodCardBaseSize: Dp = 38.dp

@Composable
fun FoodCard(
    food: Food,
    boundsSize: HomeImageDisplaySize,
    textWidthDp: Float,
    textScale: Float,
    uiColor: Color,
    iconScale: Int,
    isBlurry: Boolean = false,
    isStopped: Boolean = true,
    overlayState: OverlayStateHolder? = null,
    modifier: Modifier
) {
    val loadingText = localizedHomePendingDisplayName(food)
    val analyzingLabel = stringResource(R.string.camera_analyzing)
    val imageSizeDp = computeImageSize(food, boundsSize)
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val idleBorderWidthDp = computeBorderWidth(food, boundsSize, textScale)
        // Icon pixel size is the bounds scaled by textScale and rounded. For example, a width of
        // 100 at scale 1.5 gives 150.
        val iconWidth = (boundsSize.width * textScale).roundToInt()
        val iconHeightPx = (boundsSize.height * textScale).roundToInt()
        // The icon is hidden only while the card is blurry and not stopped. In every other state
        // it is fully opaque.
        val iconAlpha = if (isBlurry && !isStopped) 0f else 1f
        Box(
            modifier = Modifier
                .layout(FixedSizeMeasurePolicy(boundsSize.width.dp, boundsSize.height.dp, imageSizeDp.dp))
                .alpha(iconAlpha)
                .onGloballyPositioned(
                    remember(isBlurry, overlayState, iconWidth, iconHeightPx, idleBorderWidthDp) {
                        BoundsUpdateAction(
                            isBlurry, overlayState, iconWidth, iconHeightPx, idleBorderWidthDp
                        )
                    }
                )
                .graphicsLayer(::KeepFoodInfoLayout)
        ) {
            val bmp = loadImageBitmap(food)
            // The first copy is blurred by 2dp with unbounded edges, so the blur may spread past
            // the box bounds.
            AsyncImage(
                bitmap = bmp,
                placeHolderBitmap = null,
                backColor = Color.Transparent,
                color = Color.Transparent,
                contentScale = ContentScale.Fit,
                shadowColor = Color(0xFF33260F.toInt()),
                includeOpenExpand = true,
                borderWidthPx = idleBorderWidthDp,
                uiColor = uiColor,
                imageWidth = iconWidth,
                imageHeight = iconHeightPx,
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer(::DismissCurrentBubbleWindow)
                    .blur(2.dp, BlurredEdgeTreatment.Unbounded)
            )

            // The second copy of the same bitmap is drawn over the blurred one at 0.02 alpha and
            // carries the loading text as its placeholder.
            val bmp2 = loadImageBitmap(food)
            AsyncImage(
                bitmap = bmp2,
                placeHolderBitmap = loadingText,
                backColor = Color.Transparent,
                color = Color.Transparent,
                contentScale = ContentScale.Fit,
                blurRadius = 1f,
                imageAlpha = 0.02f,
                includeOpenExpand = true,
                borderWidthPx = idleBorderWidthDp,
                uiColor = uiColor,
                imageWidth = iconWidth,
                imageHeight = iconHeightPx,
                modifier = Modifier.fillMaxSize()
            )
        }

        Spacer(modifier = Modifier.height(12.dp))// padding below icon

        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(0.dp),
            modifier = Modifier
        ) {
            // An empty localized name falls back to the analyzing label, so the line never renders
            // blank.
            val pendingDisplayName = when {
                loadingText.isNotEmpty() -> loadingText
                else -> analyzingLabel
            }

            // The name is dimmed to 0.3 while recognition is running, after a recognition or save
            // failure, or when food is recognized but has no positive serverId yet.
            val pendingTextAlpha =
                if (food.isRecognizing || food.recogFailed || food.saveFailed || (food.recognized && food.serverId <= 0L)) {
                    0.3f
                } else {
                    1f
                }

            FoodTextLine(
                text = pendingDisplayName,
                color = uiColor,
                modifier = Modifier.alpha(if (isBlurry && !isStopped) 0f else 1f * pendingTextAlpha),
                width = reducedPadding(textWidthDp),
                lines = iconScale
            )

            // The kcal line is shown only for placeholder foods.
            if (isPlaceholderFood(food)) {
                val kcalText = "${food.kcal} kcal"
                FoodTextLine(
                    text = kcalText,
                    color = uiColor.copy(alpha = 0.32f),
                    modifier = Modifier.alpha(if (isBlurry && !isStopped) 0f else 1f)
                )
            }
        }
    }
}
