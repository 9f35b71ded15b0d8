package app.camera2

import android.content.Context
import android.graphics.Bitmap
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.camera.core.ImageCapture
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import app.camera.food.ResultImageState
import app.components.analyzingPill
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import android.net.Uri
import app.ui.UiEventDispatcher
import com.ixrara.nosh.R
import kotlinx.coroutines.CoroutineScope

/**
 * Draws the camera screen inside the caller's BoxWithConstraintsScope. Every size is derived from
 * that scope's maxWidth and maxHeight.
 */
@Suppress("UNCHECKED_CAST")
class CameraScreenContent(
    private val viewModel: CameraViewModel,
    private val onClose: () -> Unit,
    private val uiState: State<CameraUiState>,
    private val context: Context,
    private val galleryLauncher: ManagedActivityResultLauncher<*, *>,
    private val imageCapture: ImageCapture,
    private val coroutineScope: CoroutineScope,
    private val permissionLauncher: ManagedActivityResultLauncher<*, *>,
    private val previewBounds: MutableState<Rect?>,
    private val cameraEnabled: Boolean,
    private val lifecycleOwner: LifecycleOwner,
    private val cameraReady: MutableState<Boolean>,
    private val recognitionUiState: State<ResultImageState>,
    private val capturedImageState: MutableState<Bitmap?>,
    private val previewBitmap: MutableState<Bitmap?>,
    private val cropRect: MutableState<Rect?>,
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        val headerSpace = 62.dp
        val statusSpace = 30.dp
        val topBarHeight = 68.dp
        val bottomInset = 48.dp
        val hPad = 8.dp
        // Matches the horizontal padding applied to the preview box below, on both sides.
        val usableWidth = scope.maxWidth - hPad * 2
        // Viewfinder height: 1.7 times the usable width
        val previewH = usableWidth * 1.7f
        // Ensure preview never exceeds available vertical space
        val availableSpace = scope.maxHeight - headerSpace - statusSpace - topBarHeight - bottomInset
        // The preview takes the smaller of 1.7 × usable width and the leftover height. For
        // 360×800dp: usable 344, ideal 584.8, available 800−208 = 592, so 584.8 is used.
        val previewHeight = if (availableSpace < previewH) availableSpace else previewH

        Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top) {
            Spacer(Modifier.height(headerSpace))

            // Central preview winow
            BoxWithConstraints(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(previewHeight)
                    .padding(horizontal = hPad)
                    .clip(RoundedCornerShape(68.dp))
                    .background(Color.Black)
            ) {
                // Inside this box, maxWidth already excludes hPad. At 360dp that leaves 344 − 82 =
                // 262dp wide and about 290.6dp tall, using the fixed height-to-width ratio.
                val hPadTotal = 41.dp *2
                val captureWidthDp = maxWidth - hPadTotal
                val captureHeightDp = captureWidthDp * 1.1089743f
                Box(
                    modifier = Modifier.fillMaxSize().onGloballyPositioned { previewBounds.value = it.boundsInRoot() },
                ) {
                    // Both conditions must hold for any photo or preview to be drawn. Otherwise
                    // only the black background and the frame show.
                    if (cameraReady.value && !cameraEnabled) {
                        // The recognition bitmap wins over the captured one. The live preview is
                        // used only when both are null.
                        val bmp = recognitionUiState.value.cleanImage ?: capturedImageState.value
                        if (bmp != null) {
                            Image(
                                bitmap = bmp.asImageBitmap(),
                                contentDescription = null,
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.Crop
                            )
                        } else {
                            CameraPreview(lifecycleOwner, imageCapture)
                        }
                    }
                    // Declared after the content so the frame overlays it. FillBounds stretches it
                    // to exactly the computed size.
                    Image(
                        painter = painterResource(R.drawable.capture_viewfinder),
                        contentDescription = null,

                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(captureWidthDp, captureHeightDp),
                        contentScale = ContentScale.FillBounds,
                    )
                    // Shown only while recognizing, and drawn last so it sits above the frame.
                    if (uiState.value.phase == CameraPhase.Recognizing) {
                        analyzingPill(
                            text = stringResource(R.string.camera_analyzing_food),
                            modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 24.dp),
                        )
                    }
                }
            }

            Spacer(Modifier.height(statusSpace))

            // Takes all free space so the bottom bar sits at the bottom of the column.
            Spacer(Modifier.weight(1f))

            BottomBar(
                remember(viewModel, onClose) { captureOverlayActions(viewModel, onClose, capturedImageState) },
                remember(uiState, context, galleryLauncher, imageCapture, coroutineScope, viewModel) {
                    shutterBarActions(
                        cameraEnabled, context, galleryLauncher, imageCapture, uiState, coroutineScope, viewModel, cameraReady, previewBitmap, cropRect, capturedImageState
                    )
                },
                remember(uiState, permissionLauncher) { UiEventDispatcher(12, permissionLauncher, uiState) },
                cameraReady.value && uiState.value.phase == CameraPhase.Idle,
                uiState.value.phase == CameraPhase.Idle,
            )
            // Must stay equal to the bottomInset subtracted from the available height.
            Spacer(Modifier.height(bottomInset).navigationBarsPadding())
        }
    }
}
