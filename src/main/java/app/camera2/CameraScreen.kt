package app.camera2

import app.ui.UiEventDispatcher

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.camera.food.ImageCaches
import app.components.FoodDetailSharedComponents
import app.overlay.OverlayStateHolder
import app.overlay.HandoffTarget
import app.overlay.SaveAnimationOverlay
import app.food.action.AnalyticsSink
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import org.koin.compose.koinInject
import camera.result.FoodResultViewModel
import com.ixrara.nosh.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Recomposition flags read by the screen's lambda classes (always 0 here). */
const val screenFlag = 0
const val defaultMode = 0
const val flags = 0

/**
 * The camera page: permission request, live preview (CameraX) with the shutter, the gallery picker,
 * and in the Detail phase the recognised result over the photo. [onClose] leaves the page.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun CameraScreen(
    viewModel: CameraViewModel,
    resultViewModel: FoodResultViewModel,
    overlayState: OverlayStateHolder,
    onClose: () -> Unit,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val scope = rememberCoroutineScope()
    val uiState = viewModel.uiState.collectAsState()
    val imageState = ImageCaches.holderFlowView.collectAsState()
    val hasPermission = remember {
        mutableStateOf(ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
    }
    val capturedImage = remember { mutableStateOf<Bitmap?>(null) }
    val previewBitmap = remember { mutableStateOf<Bitmap?>(null) }
    val cropRect = remember { mutableStateOf<Rect?>(null) }
    val previewBounds = remember { mutableStateOf<Rect?>(null) }
    val imageCapture = remember { ImageCapture.Builder().build() }

    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        hasPermission.value = granted
        if (!granted) viewModel.uiStateFlow.update { it.copy(showPermissionDeniedDialog = true) }
    }
    LaunchedEffect(Unit) {
        (CameraPermissionRequester(permissionLauncher, hasPermission, null) as suspend CoroutineScope.() -> Unit).invoke(this)
    }
    val galleryLauncher = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri: Uri? ->
        if (uri != null) {
            scope.launch(block = PhotoBitmapLoader(scope, viewModel, context, uri, cropRect, previewBitmap, null)
                as suspend CoroutineScope.() -> Unit)
        }
    }

    Box(Modifier.fillMaxSize().background(Color(0xFFF5F4F0))) {
        BoxWithConstraints(Modifier.fillMaxSize()) {
            CameraScreenContent(
                viewModel, onClose, uiState, context, galleryLauncher, imageCapture, scope, galleryLauncher,
                previewBounds, false, lifecycleOwner, hasPermission, imageState, capturedImage, previewBitmap, cropRect,
            ).invoke(this)
        }
        val phase = uiState.value.phase
        if (phase == CameraPhase.PeelUp || phase == CameraPhase.Detail) {
            CameraDetailOverlay(phase, resultViewModel, previewBounds.value, capturedImage.value, overlayState) {
                // Retake: the capture is dropped and the camera is Idle again.
                ImageCaches.clearCaches()
                capturedImage.value = null
                viewModel.uiStateFlow.update { it.copy(phase = CameraPhase.Idle) }
            }
        }
        if (uiState.value.showPermissionDeniedDialog) {
            AlertDialog(
                onDismissRequest = { viewModel.reset() },
                title = { Text(stringResource(R.string.camera_permission_title)) },
                confirmButton = {
                    // Reset, then this app's details page in the system settings.
                    TextButton(onClick = { UiEventDispatcher(13, viewModel, context)() }) { Text(stringResource(R.string.camera_permission_open_settings)) }
                },
            )
        }
    }
}

/** CameraX preview bound to [lifecycleOwner] together with [imageCapture]; unbound when it leaves. */
@Composable
fun CameraPreview(lifecycleOwner: LifecycleOwner, imageCapture: ImageCapture) {
    val context = LocalContext.current
    val previewView = remember { PreviewView(context).apply { scaleType = PreviewView.ScaleType.FILL_CENTER } }
    DisposableEffect(lifecycleOwner, imageCapture) {
        val future = ProcessCameraProvider.getInstance(context)
        future.addListener({
            // No camera on this device: the viewfinder stays black.
            runCatching {
                val provider = future.get()
                val preview = Preview.Builder().build().also { it.surfaceProvider = previewView.surfaceProvider }
                provider.unbindAll()
                provider.bindToLifecycle(lifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageCapture)
            }
        }, ContextCompat.getMainExecutor(context))
        CameraProviderDisposer(future)
    }
    AndroidView(factory = { previewView }, modifier = Modifier.fillMaxSize())
}

/** Close on the left, the shutter in the middle, the gallery on the right. */
@Composable
fun BottomBar(
    leading: @Composable () -> Unit,
    trailing: @Composable () -> Unit,
    onGallery: () -> Any?,
    shutterEnabled: Boolean,
    galleryEnabled: Boolean,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 32.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        leading()
        Box(Modifier.alpha(if (shutterEnabled) 1f else 0.4f)) { trailing() }
        CircleIconBtn(R.drawable.baseline_photo_video_24, galleryEnabled, { onGallery() }, 56.dp, 28.dp)
    }
}

/** A round icon button of [size] with the [icon] drawable at [iconSize]; dimmed when not [enabled]. */
@Composable
fun CircleIconBtn(icon: Int, enabled: Boolean, onClick: () -> Unit, size: Dp, iconSize: Dp) {
    Box(
        modifier = Modifier
            .size(size)
            .clip(CircleShape)
            .background(Color.White)
            .alpha(if (enabled) 1f else 0.4f)
            .clickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Image(painterResource(icon), contentDescription = null, modifier = Modifier.size(iconSize))
    }
}

/** The close button: drops the shot on screen and leaves the page. */
fun captureOverlayActions(
    viewModel: CameraViewModel,
    onClose: () -> Unit,
    capturedImage: MutableState<Bitmap?>,
): @Composable () -> Unit = {
    CircleIconBtn(R.drawable.x_icon, true, {
        capturedImage.value = null
        viewModel.reset()
        onClose()
    }, 56.dp, 24.dp)
}

/**
 * The shutter: an in-memory CameraX shot (TakePictureAction) while the camera is Idle and allowed.
 * With [cameraEnabled] the system camera app would take the photo instead, through the gallery launcher's slot.
 */
@Suppress("UNCHECKED_CAST")
fun shutterBarActions(
    cameraEnabled: Boolean,
    context: android.content.Context,
    launcher: ManagedActivityResultLauncher<*, *>,
    imageCapture: ImageCapture,
    uiState: State<CameraUiState>,
    scope: CoroutineScope,
    viewModel: CameraViewModel,
    cameraReady: MutableState<Boolean>,
    previewBitmap: MutableState<Bitmap?>,
    cropRect: MutableState<Rect?>,
    capturedImage: MutableState<Bitmap?>,
): @Composable () -> Unit = {
    val action = remember(uiState, imageCapture, viewModel) {
        TakePictureAction(cameraEnabled, context, launcher, imageCapture, uiState, cameraReady,
            mutableStateOf<Uri?>(null), mutableStateOf<Long?>(null), scope, viewModel, capturedImage)
    }
    Box(
        modifier = Modifier
            .size(76.dp)
            .border(4.dp, Color.White, CircleShape)
            .padding(8.dp)
            .clip(CircleShape)
            .background(Color.White)
            .clickable { action.invoke() },
    )
}

/**
 * The recognised food over the photo (Detail phase): the sticker, the name and kcal while they
 * arrive, retry after a failure, and Retake ([onAction]), Edit and Save.
 */
@Composable
fun CameraDetailOverlay(
    phase: CameraPhase,
    resultViewModel: FoodResultViewModel,
    bounds: Rect?,
    bitmap: Bitmap?,
    overlayState: OverlayStateHolder,
    onAction: () -> Unit,
) {
    val state by resultViewModel.uiState.collectAsState()
    val image by ImageCaches.holderFlowView.collectAsState()
    val peel by overlayState.state.collectAsState()
    val sticker = image.strokedImage ?: image.cleanImage ?: bitmap
    val food = state.food
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(image.backgroundColor)
            .navigationBarsPadding()
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Column(Modifier.weight(1f).verticalScroll(rememberScrollState()), horizontalAlignment = Alignment.CenterHorizontally) {
            Spacer(Modifier.height(48.dp))
            if (sticker != null && !sticker.isRecycled) {
                // Its frame (left, top, width, height) is where the save animation's sticker starts.
                Image(sticker.asImageBitmap(), contentDescription = food?.foodName, modifier = Modifier.size(240.dp)
                    .onGloballyPositioned { val r = it.boundsInRoot(); overlayState.setOffsets(floatArrayOf(r.left, r.top, r.width, r.height)) }
                    // While the save animation flies the sticker, the page's own copy is hidden.
                    .alpha(if (peel.isSaveAnimating) 0f else 1f),
                    contentScale = ContentScale.Fit)
            }
            Spacer(Modifier.height(24.dp))
            when {
                state.analyzing || (food == null && !state.failed) ->
                    Text(stringResource(R.string.camera_analyzing_food), color = image.textColor, fontSize = 18.sp)
                state.failed && food == null -> {
                    Text(stringResource(R.string.recognition_failed_hint), color = image.textColor, fontSize = 16.sp)
                    TextButton(onClick = { resultViewModel.retry() }) { Text(stringResource(R.string.camera_retry)) }
                }
                food != null -> {
                    Text(food.foodName.ifBlank { stringResource(R.string.common_unnamed_food) }, color = image.textColor,
                        fontSize = 28.sp, fontWeight = FontWeight.Bold)
                    Text("${food.kcal} ${stringResource(R.string.home_kcal_label)}", color = image.textColor, fontSize = 18.sp)
                    if (!state.analyzing) {
                        Spacer(Modifier.height(16.dp))
                        FoodDetailSharedComponents.nutritionGrid(food, image.textColor)
                        if (food.tips.isNotBlank()) {
                            Spacer(Modifier.height(16.dp))
                            FoodDetailSharedComponents.tipsCard(food.tips, image.textColor,
                                context.resources.configuration.locales[0].language, {}, null, false)
                        }
                    }
                }
            }
        }
        if (phase == CameraPhase.Detail) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.CenterVertically) {
                CircleIconBtn(R.drawable.x_icon, !state.saving, onAction, 56.dp, 24.dp)
                CircleIconBtn(R.drawable.outline_edit_note_24, !state.saving && !state.analyzing, {
                    com.therouter.TheRouter.build("/food/edit").navigation(context)
                }, 56.dp, 28.dp)
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(28.dp))
                        .background(if (state.saving) Color.Gray else image.textColor)
                        .clickable(enabled = !state.saving) { resultViewModel.save() }
                        .padding(horizontal = 32.dp, vertical = 16.dp),
                ) { Text(stringResource(R.string.save), color = Color.White, fontSize = 18.sp) }
            }
        }
    }
}
