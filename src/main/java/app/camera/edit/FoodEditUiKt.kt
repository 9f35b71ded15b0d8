/*
 * Builds a Compose screen for renaming a food item, with a top bar holding close and confirm
 * buttons, a preview image sized from its crop dimensions, and a one-line text field kept above
 * the keyboard. FoodEditScreen owns the text state, seeds it from ImageCaches.bitmapFlow, and
 * passes it down with callbacks. The check button and the keyboard's Done action both send the
 * trimmed text to NameEditViewModel.submit. The view model's loading flow disables confirming and
 * shows a dimmed overlay with a spinner. The image section takes its picture from ImageCaches and
 * falls back to base64-decoding the stored uri and path strings.
 */
@file:JvmName("FoodEditUiKt")

package app.camera.edit

import android.util.Base64
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.camera.food.ImageCaches
import app.components.FoodStrokedImage
import app.components.PaperTuning
import app.theme.AppFonts
import kotlin.math.abs

/**
 * Shared palette: surfaceColor fills the whole screen, and textColor (at various alphas) tints
 * text, the input background and the check mark.
 */
val surfaceColor = Color(0xFFF5F5F5.toInt())
val textColor = Color(0xFF0A0A0A.toInt())
/**
 * Translucent white used as the fill of every round LiquidIconButton, not only placeholders.
 */
val placeholderTint = Color.White.copy(alpha = 0.58f)
/**
 * Background of the small round clear button in the name input.
 */
val checkTint = Color(0xFF0A0A0A).copy(alpha = 0.25f)
val placeholderBackground = Color(0xFFE8E8E8)

@Composable
fun FoodEditScreen(
    viewModel: NameEditViewModel,
    onBack: () -> Unit,
    confirmOnImeDone: Boolean = true
) {
    // remember has no keys, so the cached name is read only on first composition and later cache
    // changes never overwrite what the user typed; a null cache entry starts the field empty.
    val initialName = remember { ImageCaches.bitmapFlow.value?.foodName ?: "" }
    var textValue by remember { mutableStateOf(initialName) }
    val serverLoading by viewModel.loading.collectAsState()
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // The 50-character check measures the untrimmed text, so leading and trailing spaces count.
    // For example, "   " is blank and gives false, and 51 characters give false even though the
    // trimmed text may be shorter.
    val canEdit = textValue.isNotBlank() && textValue.length <= 50 && !serverLoading

    // Despite its name, this only hides the keyboard and drops focus; it never calls submit.
    val requestConfirm = {
        keyboardController?.hide()
        focusManager.clearFocus()
    }

    // Keyed on Unit, so it runs once per entry into composition; the field is focused
    // automatically only when Done is allowed to confirm.
    LaunchedEffect(Unit) {
        if (confirmOnImeDone) {
            focusRequester.requestFocus()
            keyboardController?.show()
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(surfaceColor)
    ) {
        // Transparent full-size layer placed before the Column and input, so those get their own
        // taps first and only taps on empty space dismiss the keyboard; indication = null
        // suppresses the ripple.
        Box(
            modifier = Modifier
                .matchParentSize()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { requestConfirm() }
                )
        )
        Column(modifier = Modifier.fillMaxSize()) {
            // Enabled state comes from canEdit, but dimming comes from hasName alone, so a
            // 51-character name shows a fully opaque check that cannot be tapped.
            FoodEditNavigationBar(
                confirmEnabled = canEdit,
                hasName = textValue.isNotBlank(),
                onBack = onBack,
                onConfirm = { viewModel.submit(textValue.trim()) },
            )
            FoodEditImageSection()
            Spacer(modifier = Modifier.weight(1f))
        }
        // Declared after the Column so it draws above it at the bottom; imePadding then
        // navigationBarsPadding lifts it over the keyboard or the system bar.
        FoodEditNameInput(
            value = textValue,
            onValueChange = { textValue = it },
            onClear = { textValue = "" },
            onConfirm = {
                if (canEdit && confirmOnImeDone) {
                    viewModel.submit(textValue.trim())
                }
            },
            focusRequester = focusRequester,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .imePadding()
                .navigationBarsPadding()
        )
        // Declared last so it dims everything beneath; while loading, canEdit is false, which
        // makes both submit paths inert.
        if (serverLoading) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.4f)),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(color = Color.White)
            }
        }
    }
}

@Composable
fun FoodEditNavigationBar(
    confirmEnabled: Boolean,
    hasName: Boolean,
    onBack: () -> Unit,
    onConfirm: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .padding(horizontal = 20.dp)
            .padding(top = 12.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The close button is always enabled, even during loading.
            LiquidIconButton(onClick = onBack, enabled = true) {
                XIcon()
            }
            Spacer(modifier = Modifier.weight(1f))
            SvgCheckButton(enabled = confirmEnabled, alpha = if (hasName) 1f else 0.35f, onClick = onConfirm)
        }
    }
}

@Composable
fun FoodEditImageSection() {
    val food = ImageCaches.bitmapFlow.value
    val bitmapFromState = ImageCaches.currentBitmap()
    // The bitmap, uri and path act as keys, so the source is chosen again only when one of them
    // changes. Order: live bitmap, then the uri string decoded as base64, then the path string;
    // base64Bytes returns null for a blank, invalid or empty decode.
    val localBitmap = remember(bitmapFromState, ImageCaches.currentUri, ImageCaches.currentPath) {
        ImageCaches.currentBitmap()
            ?: ImageCaches.currentUri.base64Bytes()
            ?: ImageCaches.currentPath.base64Bytes()
    }

    val screenWidth = LocalConfiguration.current.screenWidthDp.dp.value
    // Fallback chain: bitmap width, then a positive crop width, then the full image width, then 0;
    // any 0 here sends the size calculation to the square branch below.
    val cropWidth = ImageCaches.currentBitmap()?.width
        ?: food?.imageCropWidth?.takeIf { it > 0 }
        ?: food?.imageWidth
        ?: 0
    val cropHeight = ImageCaches.currentBitmap()?.height
        ?: food?.imageCropHeight?.takeIf { it > 0 }
        ?: food?.imageHeight
        ?: 0
    // All constants are dp values; the result is the image's box size, not its pixel size.
    val imageSize = run {
        val maxImageWidth = 280f
        val maxImageHeight = 280f
        val screenSideInset = 20f
        val imageGap = 18f

        if (cropWidth > 0 && cropHeight > 0) {
            val aspectRatio = cropWidth.toFloat() / cropHeight.toFloat()
            var width: Float
            var height: Float

            // Landscape width grows with the ratio. For example, 2.0 gives the 280 cap (height
            // 140); 1.5 gives 280 × (0.44 × 1.5 + 0.20) ≈ 240.8 (height ≈ 160.5); and 1.2 gives
            // 280 × (0.30 × 1.2 + 0.50) ≈ 240.8 (height ≈ 200.7).
            if (aspectRatio > 1f) {
                // Landscape: width follows the ratio, height is derived from it
                width = when {
                    aspectRatio >= 1.78f -> maxImageWidth
                    aspectRatio > 1.33f -> maxImageWidth * (0.44f * aspectRatio + 0.20f)
                    // A 4:3 image (≈1.333) already passed the previous test and gets ≈ 220.3, so
                    // this fixed 224 is reached only by ratios from about 1.32 up to 1.33.
                    abs(aspectRatio - 1.33f) < 0.01f -> 224f
                    else -> maxImageWidth * (0.30f * aspectRatio + 0.50f)
                }
                height = width / aspectRatio
            } else if (abs(aspectRatio - 1f) < 0.01f) {
                width = 252f
                height = 252f
            } else {
                // Portrait: height follows the ratio, width is derived from it
                height = when {
                    aspectRatio > 0.75f -> maxImageHeight * (0.40f * aspectRatio + 0.50f)
                    aspectRatio > 0.56f -> maxImageHeight * (1.59f - 1.05f * aspectRatio)
                    else -> maxImageHeight
                }
                width = aspectRatio * height
            }

            // Equals screenWidth − 22. No branch above yields a width over 280, so this clamp
            // applies only on screens narrower than 302dp; for example, a 290dp screen caps the
            // width at 268.
            val usableWidth = screenWidth - screenSideInset * 2 + imageGap
            if (width > usableWidth) {
                // Height is scaled by the same factor before width is overwritten, which keeps the
                // aspect ratio.
                height *= usableWidth / width
                width = usableWidth
            }
            DpSize(width.dp, height.dp)
        } else {
            // With unknown dimensions, a square of side 280 or screenWidth − 80, whichever is
            // smaller; a 320dp screen gives 240.
            val side = maxImageWidth.coerceAtMost(screenWidth - 80f)
            DpSize(side.dp, side.dp)
        }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 40.dp),
        contentAlignment = Alignment.TopCenter
    ) {
        // With no bitmap and no decodable string, a fixed 200dp rounded placeholder replaces the
        // image.
        if (localBitmap != null) {
            FoodStrokedImage(
                model = localBitmap,
                contentDescription = food?.foodName,
                modifier = Modifier.size(imageSize.width, imageSize.height),
                hasShadow = false,
                strokeColor = ImageCaches.holderFlow.value.textColor,
                circular = false,
                size = 6.dp,
                padding = 0.dp,
                strokeWidth = 4.dp,
                cornerRadius = 0.dp,
                shadowOffset = 0f,
                imageStyle = PaperTuning.DEFAULT,
            )
        } else {
            Box(
                modifier = Modifier
                    .size(200.dp)
                    .clip(RoundedCornerShape(24.dp))
                    .background(placeholderBackground),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.food_edit_image_placeholder),
                    fontSize = 18.sp,
                    color = textColor.copy(alpha = 0.24f),
                    fontFamily = AppFonts.primaryFontFamily,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

@Composable
fun FoodEditNameInput(
    value: String,
    onValueChange: (String) -> Unit,
    onClear: () -> Unit,
    onConfirm: () -> Unit,
    focusRequester: FocusRequester,
    modifier: Modifier,
) {
    val shape = RoundedCornerShape(16.dp)
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .padding(bottom = 12.dp)
            .height(64.dp)
            .clip(shape)
            .background(textColor.copy(alpha = 0.04f))
            .drawBehind {
                val stroke = 1f.dp.toPx()
                drawRect(
                    color = Color.White.copy(alpha = 0.82f),
                    size = size,
                    style = Stroke(width = stroke)
                )
                // Offsetting by half the stroke keeps the whole 1dp highlight line inside the clip
                // along the top edge.
                drawLine(
                    color = Color.White.copy(alpha = 0.75f),
                    start = Offset(0f, stroke / 2),
                    end = Offset(size.width, stroke / 2),
                    strokeWidth = stroke
                )
            }
            .padding(horizontal = 20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.CenterStart
        ) {
            // The field itself has no length limit; the 50-character rule is enforced only through
            // canEdit in FoodEditScreen.
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                singleLine = true,
                textStyle = TextStyle(
                    color = textColor,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = AppFonts.primaryFontFamily
                ),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(
                    onDone = { onConfirm() }
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester)
            )
            // Overlaid in the same Box as the field; it shows only for an empty string, so a value
            // of spaces hides it.
            if (value.isEmpty()) {
                Text(
                    text = stringResource(R.string.food_edit_placeholder),
                    color = textColor.copy(alpha = 0.3f),
                    fontSize = 16.sp,
                    fontFamily = AppFonts.primaryFontFamily,
                )
            }
        }
        // The clear button appears for any non-empty value and sets the text to "" through
        // onClear.
        if (value.isNotEmpty()) {
            Box(
                modifier = Modifier
                    .padding(start = 8.dp)
                    .size(24.dp)
                    .clip(CircleShape)
                    .background(checkTint)
                    .clickable(onClick = onClear),
                contentAlignment = Alignment.Center
            ) {
                // Draws an X as two rounded diagonals corner to corner across a 10dp canvas.
                Canvas(modifier = Modifier.size(10.dp)) {
                    val strokeWidth = 1.5f.dp.toPx()
                    drawLine(
                        color = Color.White,
                        start = Offset.Zero,
                        end = Offset(size.width, size.height),
                        strokeWidth = strokeWidth,
                        cap = StrokeCap.Round
                    )
                    drawLine(
                        color = Color.White,
                        start = Offset(size.width, 0f),
                        end = Offset(0f, size.height),
                        strokeWidth = strokeWidth,
                        cap = StrokeCap.Round
                    )
                }
            }
        }
    }
}

@Composable
fun LiquidIconButton(
    onClick: () -> Unit,
    enabled: Boolean,
    contentAlpha: Float = 1f,
    content: @Composable () -> Unit
) {
    // alpha comes first, so it fades the shadow and border too; shadow comes before clip so it is
    // not cut off; clickable comes after clip, so the ripple stays inside the circle.
    Box(
        modifier = Modifier
            .size(44.dp)
            .alpha(contentAlpha)
            .shadow(
                elevation = 16.dp,
                shape = CircleShape,
                clip = false,
                ambientColor = Color(0x1A000000),
                spotColor = Color(0x12000000)
            )
            .clip(CircleShape)
            .background(placeholderTint)
            .border(1.dp, Color.White.copy(alpha = 0.82f), CircleShape)
            .clickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        content()
    }
}

@Composable
fun SvgCheckButton(
    enabled: Boolean,
    alpha: Float,
    onClick: () -> Unit
) {
    // Enabled and alpha are independent, so a button can look dim yet still respond, or look solid
    // yet be disabled.
    LiquidIconButton(onClick = onClick, enabled = enabled, contentAlpha = alpha) {
        CheckIcon()
    }
}

@Composable
fun XIcon() {
    Image(
        painter = painterResource(id = R.drawable.x_icon),
        contentDescription = null,
        modifier = Modifier.size(24.dp)
    )
}

@Composable
fun CheckIcon() {
    // The check mark's points are given in a 24dp design grid and converted with offsetFromDp, so
    // the shape scales with screen density.
    Canvas(modifier = Modifier.size(24.dp)) {
        val strokeWidth = 2.dp.toPx()
        val start = offsetFromDp(6f, 12.5f)
        val corner = offsetFromDp(10f, 16.5f)
        val end = offsetFromDp(18f, 8f)
        drawLine(
            color = textColor,
            start = start,
            end = corner,
            strokeWidth = strokeWidth,
            cap = StrokeCap.Round
        )
        drawLine(
            color = textColor,
            start = corner,
            end = end,
            strokeWidth = strokeWidth,
            cap = StrokeCap.Round
        )
    }
}

/**
 * Converts a dp coordinate pair into a pixel Offset using the DrawScope's density.
 */
fun DrawScope.offsetFromDp(dpX: Float, dpY: Float): Offset =
    Offset(dpX.dp.toPx(), dpY.dp.toPx())

/**
 * Returns null for a blank string, for input Base64.decode rejects (its exception is caught by
 * runCatching), or for a decode that yields zero bytes; otherwise it returns the decoded bytes,
 * which the image section passes to FoodStrokedImage as its model.
 */
fun String.base64Bytes(): ByteArray? {
    return this
        .takeIf { it.isNotBlank() }
        ?.let { path ->
            runCatching {
                Base64.decode(path, Base64.DEFAULT)
            }.getOrNull()
        }
        ?.takeIf { it.isNotEmpty() }
}
