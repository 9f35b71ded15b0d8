/*
 * Builds the home screen's food cards and the chrome around them, along with the pure helpers they
 * rely on. These helpers size a food image from its pixel dimensions, estimate caption lines, draw
 * dashed and rounded bitmaps, and compute scroll, spring, color and week-paging values. Image data
 * goes from a Food through cachedName and loadImageBitmap, which choose a memory bitmap, a disk
 * file, a remembered crop URL or a remote URL. It also goes through computeImageDisplaySize,
 * visibleImageHeight and computeBorderWidth, which turn pixel sizes into display sizes, and into
 * FoodCard, which stacks two AsyncImage layers above a caption. The two crop-URL maps in
 * FoodImageCropUrlCache and ImageAlphaInfoCache.entries are shared state that outlives any single
 * call.
 */
package app.home

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.RectF
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.diet.DateUtils
import app.diet2.Food
import app.image.BitmapCache
import app.locale.AppLanguage
import helpers.ComposeHelpers
import java.io.File
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.max
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Dp
import app.components.AsyncImage
import app.overlay.OverlayStateHolder
import kotlin.math.roundToInt
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import app.theme.AppFonts
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.getValue
import androidx.compose.ui.draw.clip
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource

/**
 * Entry limit for each shared image map (crop URLs by server id, crop URLs by text key, alpha
 * bounds by file path); a full map is emptied instead of trimmed.
 */
private val FOOD_IMAGE_CACHE_MAX = 300

private val textColor = Color(0xFF0A0A0A)
private val hintColor = Color(0xFF7D5C4F)
private val whiteColor = Color(0xFFFFFFFF)
private val shadowColor = Color(0xFF7D5C4F).copy(alpha = 0.24f)

internal val iconSize = 38.dp
internal val iconPadding = 12.dp

/**
 * Formats dates as year-month-day with dashes; isAwayFromToday compares the selected day's date
 * string against today's date in this form.
 */
internal val isoDateFormatter: DateTimeFormatter =
    DateTimeFormatter.ISO_LOCAL_DATE

/**
 * Returns the crop URL to show for a food and remembers it. A non-blank URL is trimmed and stored
 * under the server id (when above 0) and under the name and kcal key, then returned. A blank URL
 * is looked up by server id first, then by text key, giving "" when neither is known. A food saved
 * without a crop URL can therefore reuse one seen earlier for the same server id or the same name
 * and calories.
 */
internal fun cachedName(food: Food): String {
    val normalizedImageCropUrl = food.imageCropUrl.trim()
    // Foods with equal name and kcal share a key, e.g. "Apple_95", so they also share one
    // remembered URL.
    val textKey = "${food.foodName}_${food.kcal}"
    val byTextKey = FoodImageCropUrlCache.byTextKey
    val byServerId = FoodImageCropUrlCache.byServerId
    return if (normalizedImageCropUrl.isBlank()) {
        // Server ids of 0 or below count as unassigned, so only the text key is tried.
        if (food.serverId > 0) {
            byServerId[food.serverId]
        } else {
            null
        } ?: byTextKey[textKey].orEmpty()
    } else {
        // Each cache is dropped as a whole once it reaches its limit and a new key arrives.
        if (food.serverId > 0) {
            // The containsKey check lets an existing key be overwritten at the limit; only a new
            // key triggers the clear, which leaves one entry afterwards.
            if (byServerId.size >= FOOD_IMAGE_CACHE_MAX && !byServerId.containsKey(food.serverId)) {
                byServerId.clear()
            }
            byServerId[food.serverId] = normalizedImageCropUrl
        }
        if (byTextKey.size >= FOOD_IMAGE_CACHE_MAX && !byTextKey.containsKey(textKey)) {
            byTextKey.clear()
        }
        byTextKey[textKey] = normalizedImageCropUrl
        normalizedImageCropUrl
    }
}

@Composable
internal fun Modifier.homeChromeIconClickable(
    onClick: () -> Unit
): Modifier {
    // Remembered so the same source survives recomposition; indication = null gives taps no
    // ripple.
    val interactionSource = remember { MutableInteractionSource() }
    return clickable(
        interactionSource = interactionSource,
        indication = null,
        onClick = onClick
    )
}

/**
 * Draws into a new ARGB bitmap. In outline mode it first draws a dashed line along the top edge,
 * then a square of rectSizePx at rectLeftPx, centered vertically. The square is filled when isFill
 * is set and stroked otherwise. In outline mode with strokeWidthPx of 0, only the dashed line is
 * drawn.
 */
internal fun createDashedRoundRectImage(
    width: Float,
    height: Float,
    horizontalInsetPx: Float,
    dashLengthPx: Float,
    dashGapPx: Float,
    dashThicknessPx: Float,
    dashColor: Color,
    rectSizePx: Float,
    cornerRadiusPx: Float,
    rectLeftPx: Float,
    fillColor: Color,
    strokeColor: Color,
    strokeWidthPx: Float,
    isFill: Boolean
): ImageBitmap {
    // Rounded up and floored at 1 px, e.g. 100.2 gives 101 and 0 gives 1, because createBitmap
    // rejects sizes of zero or below.
    val bitmapWidth = ceil(width).toInt().coerceAtLeast(1)
    val bitmapHeight = ceil(height).toInt().coerceAtLeast(1)
    val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    // The line needs room between the two insets; e.g. width 40 with inset 20 draws no line.
    if (!isFill && width > horizontalInsetPx * 2f) {
        paint.apply {
            // reset() also clears the anti-alias flag given to the constructor, so it is set again
            // here.
            reset()
            isAntiAlias = true
            style = Paint.Style.STROKE
            this.strokeWidth = dashThicknessPx
            color = dashColor.toArgb()
            pathEffect = DashPathEffect(floatArrayOf(dashLengthPx, dashGapPx), 0f)
        }
        // Placing the line at half its thickness keeps the stroke's top edge on the bitmap's top
        // row instead of half above it.
        val y = dashThicknessPx / 2f
        canvas.drawLine(
            horizontalInsetPx,
            y,
            width - horizontalInsetPx,
            y,
            paint
        )
    }
    // Square rect, vertically centered in the bitmap.
    val rectTopPx = (height - rectSizePx) / 2f
    val rect = RectF(
        rectLeftPx,
        rectTopPx,
        rectLeftPx + rectSizePx,
        rectTopPx + rectSizePx
    )
    // The radius is capped at half the side; e.g. side 30 with corner 20 gives 15, which draws a
    // circle.
    val radius = cornerRadiusPx.coerceIn(0f, rectSizePx / 2f)
    paint.apply {
        // This reset drops the dash effect and stroke settings left by the line above.
        reset()
        isAntiAlias = true
        pathEffect = null
    }
    if (isFill) {
        paint.style = Paint.Style.FILL
        paint.color = fillColor.toArgb()
        canvas.drawRoundRect(rect, radius, radius, paint)
    } else if (strokeWidthPx > 0f) {
        // A stroke is centered on its path, so insetting by half the width keeps it inside the
        // square. Shrinking the radius by the same amount keeps the corners concentric; e.g.
        // stroke 4 and radius 10 give an inset of 2 and a radius of 8.
        val inset = strokeWidthPx / 2f
        val strokeRect = RectF(rect).apply {
            inset(inset, inset)
        }
        val strokeRadius = (radius - inset).coerceAtLeast(0f)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidthPx
        paint.color = strokeColor.toArgb()
        canvas.drawRoundRect(strokeRect, strokeRadius, strokeRadius, paint)
    }
    return bitmap.asImageBitmap()
}

/**
 * Weighs ASCII characters as 0.55 units and all others as 1.0, then divides by fontPx / 20 * 0.92
 * units per line and rounds up. For example, "Chicken salad" is 13 ASCII characters, or 7.15
 * units. At 200 that allows 9.2 units per line, giving 1 line; at 100 it allows 4.6, giving 2.
 * Blank text and non-positive sizes give 1.
 */
internal fun estimateLineCount(text: String, fontPx: Float): Int {
    if (fontPx <= 0f) return 1
    val normalizedText = text.trim()
    val widthUnits = normalizedText.fold(0.0) { sum, char ->
        sum + if (char.code <= 127) 0.55 else 1.0
    }.toFloat()
    if (widthUnits <= 0f) return 1
    val charsPerLine = (fontPx / 20f * 0.92f)
    if (charsPerLine <= 0f) return 1
    return ceil(widthUnits / charsPerLine).toInt().coerceAtLeast(1)
}

/**
 * Subtracts 8 and floors at 0, e.g. 120 gives 112 and 5 gives 0; FoodCard uses this to narrow the
 * caption width.
 */
internal fun reducedPadding(padding: Float): Float =
    max(0f, padding - 8f)

/**
 * Picks source pixel sizes, then maps the aspect ratio to a display box within maxWidth. Crop
 * sizes win, then the size read from the cached file. Food.imageWidth and imageHeight are used
 * only when there is no cached path and no remembered crop URL. A food with an image but no known
 * size gets 0, which falls through to the maxWidth square at the end.
 */
internal fun computeImageDisplaySize(
    food: Food,
    maxWidth: Float,
    density: Float = 3f,
    compensateBorder: Boolean = true
): HomeImageDisplaySize {
    val cacheImage = food.cacheImage
    // Calling cachedName here also records a non-blank crop URL in the shared maps.
    val hasImage = !(cacheImage.isBlank() && cachedName(food).isBlank())
    val localSize = ImageSizeReader.readImageSize(cacheImage)
    var sourceWidth = food.imageCropWidth
    if (sourceWidth <= 0) {
        sourceWidth = when {
            localSize != null -> localSize.width
            hasImage -> 0
            else -> food.imageWidth
        }
    }
    val sourceHeight = when {
        food.imageCropHeight > 0 -> food.imageCropHeight
        localSize != null -> localSize.height
        !hasImage -> food.imageHeight
        else -> 0
    }
    if (!(maxWidth <= 0f) && sourceWidth > 0 && sourceHeight > 0) {
        val widthF = sourceWidth.toFloat()
        val heightF = sourceHeight.toFloat()
        val aspect = widthF / heightF
        var displayWidth: Float
        var displayHeight: Float
        // The landscape test runs before the near-square test, so an aspect of 1.005 takes the
        // landscape else-branch; only 0.99 to 1.0 reaches the square case. Example: aspect 2.0
        // with maxWidth 360 gives 345.6 wide by 172.8 high.
        if (aspect > 1f) {
            // Landscape: width share of maxWidth grows with the aspect ratio.
            displayWidth = when {
                aspect >= 1.78f -> 0.96f * maxWidth
                aspect > 1.33f -> ComposeHelpers.scaledByAspect(aspect, 0.13f, 0.73f, maxWidth)
                // Only aspects up to 1.33 reach this test, so it catches roughly 1.32 to 1.33.
                abs(aspect - 1.33f) < 0.01f -> 0.9f * maxWidth
                else -> ComposeHelpers.scaledByAspect(aspect, 0.36f, 0.42f, maxWidth)
            }
            displayHeight = displayWidth / aspect
        } else if (abs(aspect - 1f) < 0.01f) {
            displayWidth = maxWidth * 0.95f
            displayHeight = displayWidth
        } else {
            // Portrait: height share of maxWidth, width kept at no less than 60 %.
            displayHeight = when {
                // Example: aspect 0.6 with maxWidth 360 gives a height of about 0.953 * 360 =
                // 343.1 and a width of 205.9. That is below the 216 minimum, so the size becomes
                // 216 by 360.
                aspect > 0.75f -> ComposeHelpers.scaledByAspect(aspect, 0.68f, 0.27f, maxWidth)
                aspect > 0.56f -> ((0.75f - aspect) * 0.08f / 0.19f + 0.89f) * maxWidth
                else -> 0.95f * maxWidth
            }
            val scaledWidth = displayHeight * aspect
            val minWidth = 0.6f * maxWidth
            if (scaledWidth < minWidth) {
                displayWidth = minWidth
                displayHeight = minWidth / aspect
            } else {
                displayWidth = scaledWidth
            }
        }
        // Height is capped at 1.35 * maxWidth with the aspect kept. For aspect 0.4 and maxWidth
        // 360, 216 by 540 becomes 194.4 by 486, so the width can end below the 60 % minimum.
        val maxHeight = 1.35f * maxWidth
        if (displayHeight > maxHeight) {
            displayWidth *= maxHeight / displayHeight
            displayHeight = maxHeight
        }
        // A width above maxWidth is scaled down to it, and the height is scaled by the same
        // factor.
        val finalWidth = if (displayWidth > maxWidth) {
            displayHeight *= maxWidth / displayWidth
            maxWidth
        } else {
            displayWidth
        }
        // Keep the aspect ratio of the image including its rounded border.
        if (compensateBorder && !food.isCropImage && sourceWidth > 0 && sourceHeight > 0 &&
            finalWidth > 0f && displayHeight > 0f
        ) {
            val radius = computeScaledRadius(
                actualWidth = sourceWidth,
                actualHeight = sourceHeight,
                displayWidthPx = max(finalWidth, displayHeight),
                density = density
            )
            // The border adds the same pixel amount to both source sides, so only the height
            // changes while the width stays fixed. With radius 22 the border is (22 + 6 + 1) * 2 =
            // 58. A 1000 by 500 source then uses an aspect of 1058 / 558 ≈ 1.896 instead of 2.
            val border = (radius + ceil((0.15f * radius).coerceIn(0.8f, 1.5f) * 4f) + 1f) * 2f
            val borderAspect = (widthF + border) / (heightF + border)
            if (borderAspect > 0f) {
                displayHeight = finalWidth / borderAspect
            }
        }
        return HomeImageDisplaySize(finalWidth, displayHeight)
    }
    return HomeImageDisplaySize(maxWidth, maxWidth)
}

/**
 * Returns either a Bitmap already in memory or a model for AsyncImage: an existing File, a crop
 * URL, the image URL, the raw disk path string, or null. The server-side path is consulted only
 * when the food has no cache path. runCatching turns a failing lookup into null.
 */
internal fun loadImageBitmap(food: Food): Any? {
    val cachedImagePath = food.cacheImage.ifBlank { null }
    val servedImagePath = if (cachedImagePath == null) {
        runCatching {
            BitmapSource.resolvePath(food.serverId)
        }.getOrNull()
    } else {
        null
    }
    val diskPath = cachedImagePath ?: servedImagePath
    // The memory cache is keyed by the path string; a hit is returned before any file check.
    val cachedImage: Bitmap? = diskPath?.let { BitmapCache.bitmaps.get(it) }
    if (cachedImage != null) return cachedImage

    // A path whose file is gone is not used as a File, but it can still be returned as the
    // last-resort string below.
    val diskFile = diskPath
        ?.let(::File)
        ?.takeIf { it.exists() }

    val memoryName = diskFile
        ?: cachedName(food).takeIf { it.isNotBlank() }

    val displayPath = memoryName ?: food.imageUrl.takeIf { it.isNotBlank() } ?: diskPath

    return displayPath
}

/**
 * Returns the same scaled corner radius that computeImageDisplaySize uses, and FoodCard passes it
 * to AsyncImage as the border width. The decoded file size is preferred over the crop size. Crop
 * images and unknown sizes get 0. Unlike the sizing function, this one does not fall back to
 * imageWidth and imageHeight.
 */
internal fun computeBorderWidth(
    food: Food,
    imageSize: HomeImageDisplaySize,
    density: Float
): Float {
    val localSizePx =
        ImageSizeReader.readImageSize(food.cacheImage)
    val actualWidth = localSizePx?.width ?: food.imageCropWidth
    val actualHeight = localSizePx?.height ?: food.imageCropHeight
    return if (
        !food.isCropImage && actualWidth > 0 && actualHeight > 0
    ) {
        computeScaledRadius(
            actualWidth = actualWidth,
            actualHeight = actualHeight,
            displayWidthPx = max(imageSize.width, imageSize.height),
            density = density
        )
    } else {
        0f
    }
}

/**
 * Returns 22 when the source's long edge is at least the display size times density, with density
 * below 1 counted as 1. Otherwise the radius shrinks in proportion, with a floor of 0.5. For
 * example, long edge 600, display 300 and density 3 give 22 * 600 / 900 ≈ 14.67. A long edge of 10
 * gives 0.24, which is raised to 0.5.
 */
internal fun computeScaledRadius(
    actualWidth: Int,
    actualHeight: Int,
    displayWidthPx: Float,
    density: Float
): Float {
    if (actualWidth <= 0 || actualHeight <= 0 || displayWidthPx <= 0f) return 0f
    val actualLongEdge = max(actualWidth, actualHeight).toFloat()
    val nominalWidth = displayWidthPx * max(density, 1f)
    return if (actualLongEdge < nominalWidth) {
        max(
            0.5f,
            22f * actualLongEdge / nominalWidth
        )
    } else {
        22f
    }
}

/**
 * Subtracts the share of fully transparent rows at the bottom of the cached file from the display
 * height. The trim is capped at 45 % and the result is kept at 55 % or more. For example, 80
 * transparent rows out of 400 with a display height of 300 trim 60, leaving 240. Half transparent
 * rows would trim 135, leaving 165. Without a readable file, the full height is returned.
 */
internal fun visibleImageHeight(food: Food, imageSize: HomeImageDisplaySize): Float {
    val path = food.cacheImage
    val alphaInfo: HomeImageAlphaBounds? = run {
        if (path.isBlank()) return@run null
        val file = File(path)
        if (!file.exists() || !file.isFile) return@run null
        val cache = ImageAlphaInfoCache.entries
        val cached = cache[path]
        // A cached entry is valid only while both file length and modification time match, so
        // rewriting the file at the same path forces a new scan.
        if (cached != null && cached.length == file.length() && cached.lastModified == file.lastModified()) {
            return@run cached.bounds
        }
        val options = BitmapFactory.Options().apply {
            inPreferredConfig = Bitmap.Config.ARGB_8888
            // Sampling by 2 quarters the pixels scanned. Only the ratio of transparent rows to
            // height is used, so the result does not depend on the sample size.
            inSampleSize = 2
        }
        val bitmap = BitmapFactory.decodeFile(file.absolutePath, options) ?: return@run null
        val info = try {
            val width = bitmap.width
            val height = bitmap.height
            if (width > 0 && height > 0 && bitmap.hasAlpha()) {
                // Count fully transparent rows at the bottom (alpha <= 96 counts as transparent).
                val row = IntArray(width)
                var transparentRows = height
                for (y in height - 1 downTo 0) {
                    bitmap.getPixels(row, 0, width, 0, y, width, 1)
                    // Pixels are ARGB ints, so shifting right by 24 leaves the alpha byte.
                    if (row.any { (it ushr 24 and 0xff) > 96 }) {
                        transparentRows = height - 1 - y
                        break
                    }
                }
                // transparentRows stays equal to height only when no row has a visible pixel; such
                // an image is recorded with no trim instead of a full trim.
                HomeImageAlphaBounds(width, height, if (transparentRows == height) 0 else transparentRows)
            } else {
                HomeImageAlphaBounds(width, height, 0)
            }
        } finally {
            // Recycling in finally frees the pixel memory even when scanning throws; the stored
            // info holds only numbers.
            bitmap.recycle()
        }
        if (cache.size >= FOOD_IMAGE_CACHE_MAX && !cache.containsKey(path)) {
            cache.clear()
        }
        cache[path] = CachedLocalImageAlphaBounds(file.length(), file.lastModified(), info)
        info
    }
    val displayHeight = imageSize.height
    val bottomTrim = if (alphaInfo != null && alphaInfo.height > 0 && !(displayHeight <= 0f)) {
        (alphaInfo.bottomTransparentRows.toFloat() / alphaInfo.height * displayHeight)
            .coerceIn(0f, 0.45f * displayHeight)
    } else {
        0f
    }
    return (displayHeight - bottomTrim.coerceAtLeast(0f)).coerceAtLeast(displayHeight * 0.55f)
}

// Offset that puts the item's center at the given fraction of the viewport.
internal fun scrollOffsetToAnchor(
    itemStart: Float,
    itemSize: Float,
    viewportSize: Float,
    anchorFraction: Float
): Float {
    // The fraction is clamped to 0.1..0.9. For example, an item starting at 1000 with size 200 in
    // an 800 viewport at 0.5 gives 100 + 1000 - 400 = 700. Non-finite or non-positive sizes give
    // 0.
    if (itemStart.isFinite() && itemSize.isFinite() && viewportSize.isFinite() &&
        itemSize > 0f && viewportSize > 0f
    ) {
        return itemSize / 2f + itemStart - anchorFraction.coerceIn(0.1f, 0.9f) * viewportSize
    }
    return 0f
}

/**
 * A 2 px dead zone applies at each end. The start flag turns on once the offset passes 2, and the
 * end flag stays on while more than 2 px remain. For example, max 500 at offset 499 has no end
 * fade, and a max of 2 or less never shows one.
 */
internal fun scrollFadeState(offset: Float, maxOffset: Float): HomeScrollChromeState {
    val showEnd = maxOffset > 2f && offset < maxOffset - 2f
    return HomeScrollChromeState(offset > 2f, showEnd)
}

internal fun isSameFood(
    localId: String,
    serverId: Long,
    selectedLocalId: String?,
    selectedServerId: Long,
    isSelectable: Boolean
): Boolean =
    isSelectable && selectedLocalId != null &&
        (localId == selectedLocalId || selectedServerId > 0 && serverId == selectedServerId)

/**
 * Returns true when the shown week does not start on the current week start, or when the selected
 * day's date is not today's. An out-of-range day index gives null, which also counts as away.
 * LocalDate.now() uses the device's default zone.
 */
internal fun isAwayFromToday(state: HomeUiState): Boolean {
    val todayAnchor = DateUtils.currentWeekStart()
    if (state.weekStartDate != todayAnchor) return true
    val today = LocalDate.now().format(isoDateFormatter)
    val selectedDay = state.weekData.getOrNull(state.currentDayIndex)
    return selectedDay?.date != today
}

// Spring stiffness for the given period: (2π / period)², clamped.
internal fun springStiffness(period: Float): Float {
    // Period 0.45 gives 2π / 0.45 ≈ 13.96, so the stiffness is about 194.9. Periods above roughly
    // 0.89 s hit the floor of 50, and periods below roughly 0.063 s hit the cap of 10000. The 0.01
    // floor on the period prevents division by zero.
    val angularFrequency = 6.2831855f / period.coerceAtLeast(0.01f)
    return (angularFrequency * angularFrequency).coerceIn(50f, 10000f)
}

/**
 * Maps mode through StoredEnum.ordinal to one of three pages. Page 0 is the previous week, built
 * with its last day selected. Page 1 is the current week from state, with the selected index
 * clamped. Page 2 is the next week, built with its first day selected, or null unless isWeekStale
 * is set. An empty weekStartDate falls back to the current week start.
 */
internal fun weekSelection(mode: Int, state: HomeUiState): HomeWeekPageData? {
    val anchorDate = state.weekStartDate.ifEmpty { DateUtils.currentWeekStart() }
    return when (com.airbnb.lottie.StoredEnum.ordinal(mode)) {
        0 -> {
            val days = buildWeekDiets(-1, anchorDate)
            val startDate = days.firstOrNull()?.date ?: ""
            // An empty built list gives a start date of "" and a selected index of 0.
            HomeWeekPageData(HomeWeekPageKind.Previous, startDate, days, (days.size - 1).coerceAtLeast(0))
        }
        1 -> {
            val days = state.weekData
            // An empty weekData gives lastIndex 0, so the current-week index clamps to 0.
            val lastIndex = days.size.coerceAtLeast(1) - 1
            HomeWeekPageData(HomeWeekPageKind.Current, anchorDate, days, state.currentDayIndex.coerceIn(0, lastIndex))
        }
        2 -> {
            if (!state.isWeekStale) return null
            val days = buildWeekDiets(1, anchorDate)
            val startDate = days.firstOrNull()?.date ?: ""
            HomeWeekPageData(HomeWeekPageKind.Next, startDate, days, 0)
        }
        else -> throw NoWhenBranchMatchedException()
    }
}

// Interpolates one 8-bit channel (selected by shift) between two ARGB colors, as 0..1.
internal fun lerpColorChannel(startArgb: Int, endArgb: Int, shift: Int, fraction: Float): Float {
    // Example: shift 16 (red) from 0xFF000000 to 0xFFFFFFFF at 0.5 gives 0 + (1 - 0) * 0.5 = 0.5.
    // Masking with 0xff keeps shift 24 correct even though shr carries the sign.
    val start = (startArgb shr shift and 0xff) / 255f
    return ((endArgb shr shift and 0xff) / 255f - start) * fraction + start
}

@Composable
internal fun localizedHomePendingDisplayName(food: Food): String {
    // All three strings are read on every composition, whichever branch is taken.
    val pendingName = stringResource(R.string.home_food_pending_name)
    val failedName = stringResource(R.string.home_food_failed_name)
    val saveFailedName = stringResource(R.string.home_food_save_failed_name)
    // Checks run in order: recognizing, then recognition failed, then save failed. A save-failed
    // food that has a name keeps its name.
    return when {
        food.isRecognizing -> pendingName
        food.recogFailed -> failedName
        food.saveFailed && food.foodName.isBlank() -> saveFailedName
        else -> food.foodName
    }
}

// ---- merged from HomeScreenKt.2.kt ----
val FoodCardBaseSize: Dp = 38.dp

/**
 * Lays out an image box sized from boundsSize, using visibleImageHeight for the trimmed height. It
 * stacks two AsyncImage layers of the same source, adds a 12 dp gap, then a caption and an
 * optional kcal line. textScale multiplies boundsSize to give the pixel sizes passed to AsyncImage
 * and serves as the density for the border radius. While isBlurry is set and isStopped is not, the
 * image and both text lines are fully transparent.
 */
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
    val imageSizeDp = visibleImageHeight(food, boundsSize)
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val idleBorderWidthDp = computeBorderWidth(food, boundsSize, textScale)
        // For example, boundsSize 200 by 150 with textScale 3 gives 600 by 450 px.
        val iconWidth = (boundsSize.width * textScale).roundToInt()
        val iconHeightPx = (boundsSize.height * textScale).roundToInt()
        val iconAlpha = if (isBlurry && !isStopped) 0f else 1f
        Box(
            modifier = Modifier
                .layout(FixedSizeMeasurePolicy(boundsSize.width.dp, boundsSize.height.dp, imageSizeDp.dp))
                .alpha(iconAlpha)
                .onGloballyPositioned(
                    remember(isBlurry, overlayState, iconWidth, iconHeightPx, idleBorderWidthDp) {
                        // The keys rebuild the positioning callback only when one of its five
                        // inputs changes.
                        BoundsUpdateAction(
                            isBlurry, overlayState, iconWidth, iconHeightPx, idleBorderWidthDp
                        )
                    }
                )
                .graphicsLayer(::KeepFoodInfoLayout)
        ) {
            val bmp = loadImageBitmap(food)
            // The first layer uses a shadow color and a 2 dp blur. Unbounded edge treatment lets
            // the blur spread past the box.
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

            val bmp2 = loadImageBitmap(food)
            // The second layer is drawn over the first at image alpha 0.02, with the pending name
            // as its placeholder.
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
            val pendingDisplayName = when {
                // loadingText is the food name or a status label; only an empty name falls back to
                // the analyzing label.
                loadingText.isNotEmpty() -> loadingText
                else -> analyzingLabel
            }

            // Dims the caption to 30 % while the food is recognizing, failed, failed to save, or
            // recognized without a server id above 0.
            val pendingTextAlpha =
                if (food.isRecognizing || food.recogFailed || food.saveFailed || (food.recognized && food.serverId <= 0L)) {
                    0.3f
                } else {
                    1f
                }

            HomeFoodTextLine(
                text = pendingDisplayName,
                color = uiColor,
                modifier = Modifier.alpha(if (isBlurry && !isStopped) 0f else 1f * pendingTextAlpha),
                maxWidthDp = reducedPadding(textWidthDp),
                maxLines = iconScale
            )

            // The kcal line uses 32 % color alpha and is not dimmed by pendingTextAlpha.
            if (isAwaitingImageFood(food)) {
                val kcalText = "${food.kcal} kcal"
                HomeFoodTextLine(
                    text = kcalText,
                    color = uiColor.copy(alpha = 0.32f),
                    modifier = Modifier.alpha(if (isBlurry && !isStopped) 0f else 1f)
                )
            }
        }
    }
}

// ---- merged from HomeScreenKt.3.kt ----
// Home screen pieces: the food text line, and the paper bottom fade and
// scrim that are drawn at the foot of the paper.

@Composable
private fun HomeFoodTextLine(
    text: String,
    color: Color,
    modifier: Modifier,
    maxWidthDp: Float? = null,
    maxLines: Int = 1,
    lineHeightDp: Float = maxOf(0f, 21f),
    lineHeightSp: Float = 21f,
) {
    // maxLines below 1 counts as 1. With the default 21 dp line height, 2 lines give a 42 dp box.
    val safeMaxLines = maxLines.coerceAtLeast(1)
    // The box is exactly as tall as the visible lines.
    Box(
        modifier = modifier.height((safeMaxLines * lineHeightDp).dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            modifier = if (maxWidthDp == null) {
                Modifier
            } else {
                Modifier.widthIn(max = maxWidthDp.dp)
            },
            color = color,
            fontSize = 20.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFonts.secondaryFontFamily,
            textAlign = TextAlign.Center,
            lineHeight = lineHeightSp.sp,
            overflow = TextOverflow.Clip,
            softWrap = safeMaxLines > 1,
            maxLines = safeMaxLines,
            style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false)),
        )
    }
}

@Composable
private fun HomePaperBottomFade(
    alphaValue: Float,
    fadeHeight: Dp,
    bottomInsetDp: Float,
    modifier: Modifier,
) {
    // The gradient runs from transparent at the top to this color at the clamped alpha at the
    // bottom. The inset strip below it is left undrawn.
    val bg = Color(0xFFF5F5F5)
    val safeAlphaValue = alphaValue.coerceIn(0f, 1f)
    // A negative inset counts as 0, so the outer box is then exactly fadeHeight tall.
    val bottomInset = bottomInsetDp.coerceAtLeast(0f).dp
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(bottomInset + fadeHeight)
    ) {
        // The fade sits just above the bottom inset.
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .offset(y = -bottomInset)
                .fillMaxWidth()
                .height(fadeHeight)
                .background(
                    Brush.verticalGradient(
                        0f to bg.copy(alpha = 0f),
                        1f to bg.copy(alpha = safeAlphaValue),
                    ),
                )
        )
    }
}

@Composable
private fun HomePaperBottomScrim(
    scrimBottomInsetDp: Float,
    scrimAlphaValue: Float,
    modifier: Modifier,
) {
    val scrimBottomInset = scrimBottomInsetDp.coerceAtLeast(0f).dp
    val safeAlpha = scrimAlphaValue.coerceIn(0f, 1f)
    // Nothing is drawn only when both the inset and the alpha are 0. A positive inset with alpha 0
    // still draws a fully transparent rect.
    if (scrimBottomInset <= 0.dp && safeAlpha <= 0f) return
    Canvas(
        modifier = modifier
            .fillMaxSize()
    ) {
        val heightPx = HomeUiSpacing.NavigationSafeAreaScrimHeightDp.dp.toPx()
        // The rect is the scrim height tall and ends at the inset above the bottom. The gradient's
        // start and end match its top and bottom, so black reaches safeAlpha exactly at the inset
        // line.
        drawRect(
            brush = Brush.verticalGradient(
                colors = listOf(
                    Color.Transparent,
                    Color.Black.copy(alpha = safeAlpha),
                ),
                startY = size.height - heightPx - scrimBottomInset.toPx(),
                endY = size.height - scrimBottomInset.toPx(),
            ),
            topLeft = Offset(0f, size.height - heightPx - scrimBottomInset.toPx()),
            size = Size(size.width, heightPx),
        )
    }
}

// ---- merged from HomeScreenKt.4.kt ----

// Round button that scales and fades in when selected; clicks are only handled while selected.
@Composable
fun ReturnToCurrentWeekButton(modifier: Modifier, onClick: () -> Unit, selected: Boolean) {
    val haptic = LocalHapticFeedback.current
    // Both animations use damping 0.7 and a stiffness of about 194.9 from a 0.45 period. When
    // deselected, scale heads to 0.6 and alpha to 0.
    val scale by androidx.compose.animation.core.animateFloatAsState(
        targetValue = if (selected) 1f else 0.6f,
        animationSpec = spring(dampingRatio = 0.7f, stiffness = springStiffness(0.45f)),
        label = "returnToCurrentScale"
    )
    val alpha by androidx.compose.animation.core.animateFloatAsState(
        targetValue = if (selected) 1f else 0f,
        animationSpec = spring(dampingRatio = 0.7f, stiffness = springStiffness(0.45f)),
        label = "returnToCurrentAlpha"
    )
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .graphicsLayer { this.scaleX = scale; scaleY = scale; this.alpha = alpha }
            .size(44.dp)
            .clip(RoundedCornerShape(22.dp))
            .background(Color.White.copy(alpha = 0.8f))
            .border(0.5.dp, borderColor.copy(alpha = 0.08f), RoundedCornerShape(22.dp))
            .then(if (selected) Modifier.homeChromeIconClickable { haptic.performHapticFeedback(HapticFeedbackType.LongPress); onClick() } else Modifier)
, content = {
        Image(
            painter = painterResource(R.drawable.calendar),
            contentDescription = stringResource(R.string.home_return_to_current_week),
            contentScale = ContentScale.Fit,
            modifier = Modifier.size(20.dp)
        )
    })
}
@Composable
fun TopHeader(onClick: () -> Unit) {
    // statusBarsPadding comes before background, so the background covers only the area below the
    // status bar.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .padding(top = 0.dp)
            .background(backgroundColor)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .padding(horizontal = 24.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(R.drawable.logo_green),
                contentDescription = "nosh",
                contentScale = ContentScale.Fit,
                modifier = Modifier
                    .width(99.dp)
                    .height(56.dp)
            )
            // The weighted spacer pushes the icon to the row's end; only the icon is clickable,
            // and it has no ripple.
            Spacer(Modifier.weight(1f))
            Image(
                painter = painterResource(R.drawable.instagram_outline),
                contentDescription = stringResource(R.string.home_follow_instagram),
                contentScale = ContentScale.Fit,
                modifier = Modifier
                    .size(24.dp)
                    .homeChromeIconClickable(onClick)
            )
        }
    }
}
