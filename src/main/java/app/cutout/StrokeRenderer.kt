/*
 * Turns a source bitmap into a sticker-style cutout. The subject is segmented and given a
 * feathered white border, and tinted dots are scattered along that border's outer edge. The outer
 * boundary is traced into a normalized smooth path, and a third-size PNG copy is encoded as
 * Base64. render is the only public entry and runs the private mask helpers in a fixed order:
 * buildBinaryMask, dilateMask, smoothAndFeather, drawStrokeMask. These helpers share one padded,
 * row-major byte grid, so each call must get the same padded width and height. Intermediate
 * bitmaps are recycled as soon as they are read, while the clean cutout and both bordered images
 * go into CutoutResult.
 */
package app.cutout

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.SystemClock
import android.util.Base64
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.toArgb
import logging.LogInstance
import app.math.mix
import colors.ColorRepository
import app.trace.StrokeTrace
import com.ixrara.nosh.base.vision.FoodStrokeProcessorImpl
import java.io.ByteArrayOutputStream
import kotlin.jvm.internal.Ref.LongRef
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Wraps one input bitmap and the processor whose processor.value supplies the segmenter; render
 * reads both.
 */
class StrokeRenderer(
    private val source: Bitmap,
    private val processor: FoodStrokeProcessorImpl
) {
    /**
     * Returns a (width + 2*padding) by (height + 2*padding) grid holding 1 where the cutout has
     * any alpha above 0 and 0 elsewhere, including the whole padding ring. When scale is 1, width
     * and height must equal the cutout size, because getPixels then reads the cutout itself.
     */
    private fun buildBinaryMask(cutout: Bitmap, scale: Float, width: Int, height: Int, padding: Int): ByteArray {
        val workingBitmap = if (scale < 1f) {
            Bitmap.createScaledBitmap(cutout, width, height, true)
        } else {
            cutout
        }

        val sourcePixels = IntArray(width * height)
        workingBitmap.getPixels(sourcePixels, 0, width, 0, 0, width, height)
        
        // Reference comparison, so only the shrunken copy made above is recycled and the caller's
        // cutout stays usable.
        if (workingBitmap !== cutout) {
            workingBitmap.recycle()
        }

        // Every visible pixel is marked inside a grid padded by `padding` on each side
        val paddedWidth = width + padding * 2
        val paddedHeight = height + padding * 2
        val mask = ByteArray(paddedWidth * paddedHeight)
        for (y in 0 until height) {
            for (x in 0 until width) {
                val alpha = (sourcePixels[y * width + x] ushr 24) and 0xFF
                if (alpha > 0) {
                    // Pixel (x, y) lands at (x + padding, y + padding); with padding 53 and width
                    // 800, paddedWidth is 906 and pixel (0, 0) goes to index 53*906 + 53.
                    mask[(y + padding) * paddedWidth + padding + x] = 1
                }
            }
        }
        return mask
    }

    /**
     * Grows set cells by radius in every direction, to a square of side 2*radius + 1. It runs two
     * separable passes, and each keeps a running count of set cells in a sliding window, so the
     * cost does not grow with radius. A cell becomes 1 when its window count is positive; a radius
     * of 0 or less returns an unchanged copy.
     */
    private fun dilateMask(mask: ByteArray, width: Int, height: Int, radius: Int): ByteArray {
        if (radius <= 0) return mask.copyOf()
        val horizontal = ByteArray(mask.size)
        for (y in 0 until height) {
            val rowStart = y * width
            var count = 0
            // Seeds the x = 0 window with columns 0..radius, clamped so a radius wider than the
            // row cannot index past its end.
            val maxK = Math.min(radius, width - 1)
            for (x in 0..maxK) {
                if (mask[rowStart + x] != 0.toByte()) count++
            }
            horizontal[rowStart] = if (count > 0) 1 else 0
            for (x in 1 until width) {
                // Stepping right adds column x + radius and drops column x - radius - 1, keeping
                // the window at [x - radius, x + radius]; with radius 2 at x = 5, column 7 enters
                // and column 2 leaves.
                val addX = x + radius
                if (addX < width && mask[rowStart + addX] != 0.toByte()) count++
                val removeX = x - radius - 1
                if (removeX >= 0 && mask[rowStart + removeX] != 0.toByte()) count--
                horizontal[rowStart + x] = if (count > 0) 1 else 0
            }
        }

        // The vertical pass reads the horizontal result; reading mask here instead would grow the
        // shape only vertically.
        val result = ByteArray(mask.size)
        for (x in 0 until width) {
            var count = 0
            val maxK = Math.min(radius, height - 1)
            for (y in 0..maxK) {
                if (horizontal[y * width + x] != 0.toByte()) count++
            }
            result[x] = if (count > 0) 1 else 0
            for (y in 1 until height) {
                val addY = y + radius
                if (addY < height && horizontal[addY * width + x] != 0.toByte()) count++
                val removeY = y - radius - 1
                if (removeY >= 0 && horizontal[removeY * width + x] != 0.toByte()) count--
                result[y * width + x] = if (count > 0) 1 else 0
            }
        }
        return result
    }

    /**
     * Turns the 0/1 grid into a feathered alpha grid in the same layout. Cells become 0 or 255 and
     * are blurred twice by blurShortImage with the given radius. The result is then stretched so
     * the edge stays narrow.
     */
    private fun smoothAndFeather(
        mask: ByteArray,
        width: Int,
        height: Int,
        radius: Int
    ): ByteArray {
        var mutable = ShortArray(mask.size) { i -> if (mask[i] != 0.toByte()) 255.toShort() else 0.toShort() }
        repeat(2) {
            mutable = FoodStrokeProcessorImpl.blurShortImage(mutable, width, height, radius)
        }

        val output = IntArray(mutable.size)
        for (i in mutable.indices) {
            val shift = mutable[i].toInt()
            // The blurred value is stretched twelvefold around 128, so only a narrow band near the
            // blurred edge stays partly transparent: 128 stays 128, 138 gives 248 and 118 gives 8
            // before coerceIn with bounds 0 and 255.
            val adjusted = ((shift - 128) * 12 + 128).coerceIn(0, 255)
            output[i] = if (adjusted <= 0) {
                0
            } else {
                (adjusted shl 24) or 0x00FF_FFFF
            }
        }
        // Shifting right by 24 and narrowing to a byte yields exactly the stretched alpha, stored
        // as a signed byte, so readers must mask it with 255, as drawStrokeMask does.
        return ByteArray(output.size) { i ->
            (output[i].shr(24)).toByte()
        }
    }

    /**
     * Builds a bitmap the size of the cutout plus inflateX on every side. It paints the feathered
     * grid as white at its alpha, then draws the cutout on top at that inset, so the subject sits
     * inside a white border.
     */
    private fun drawStrokeMask(
        cutout: Bitmap,
        alphaMask: ByteArray,
        maskWidth: Int,
        maskHeight: Int,
        scale: Float,
        padding: Int
    ): Bitmap {
        // Converts padding from mask cells back to cutout pixels; padding 27 at scale 0.5 gives
        // 54, so a 3000x2000 cutout becomes 3108x2108.
        val inflateX = (padding * (1f / scale)).toInt()
        val outlineWidth = cutout.width + inflateX * 2
        val outlineHeight = cutout.height + inflateX * 2

        val outlineBitmap = Bitmap.createBitmap(outlineWidth, outlineHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(outlineBitmap)

        val maskPixels = IntArray(maskWidth * maskHeight) { i ->
            val a = alphaMask[i].toInt() and 255
            if (a <= 0) 0 else (a shl 24) or 0x00FFFFFF
        }
        val maskBitmap = Bitmap.createBitmap(maskPixels, maskWidth, maskHeight, Bitmap.Config.ARGB_8888)

        // At scale 1 the grid already matches the outline size, so it is drawn unscaled. Otherwise
        // it is stretched over the whole outline with filtering; because of toInt rounding, the
        // stretch can differ slightly from 1/scale.
        if (scale < 1f) {
            val src = Rect(0, 0, maskWidth, maskHeight)
            val dst = Rect(0, 0, outlineWidth, outlineHeight)
            val paint = Paint(Paint.FILTER_BITMAP_FLAG)
            canvas.drawBitmap(maskBitmap, src, dst, paint)
        } else {
            canvas.drawBitmap(maskBitmap, 0f, 0f, null)
        }
        maskBitmap.recycle()

        // Drawn after the mask so the subject's own pixels cover the white fill beneath them.
        canvas.drawBitmap(cutout, inflateX.toFloat(), inflateX.toFloat(), null)
        return outlineBitmap
    }

    /**
     * Traces the outer boundary of the foreground and returns a closed, smoothed Path whose
     * coordinates are divided by contourWidth and contourHeight into the 0..1 range. It returns
     * null when there is no foreground or fewer than three samples remain. pixels must hold
     * contourWidth*contourHeight row-major ARGB values.
     */
    private fun buildOutlinePath(pixels: IntArray, contourWidth: Int, contourHeight: Int): Path? {
        // Use the alpha channel when the image has any transparency, otherwise the brightness
        var useAlpha = false
        for (pixel in pixels) {
            if (((pixel ushr 24) and 255) < 250) {
                useAlpha = true
                break
            }
        }

        // In brightness mode, a pixel is foreground when its mean R, G, B exceeds 128; (200, 100,
        // 90) averages 130 and counts.
        val binary = BooleanArray(pixels.size) { i ->
            val pixel = pixels[i]
            if (useAlpha) {
                ((pixel ushr 24) and 255) > 128
            } else {
                (((pixel shr 16) and 255) + ((pixel shr 8) and 255) + (pixel and 255)) / 3 > 128
            }
        }

        var firstX = -1
        var firstY = -1
        
        // The first foreground pixel in row-major order always qualifies, since it is on row 0 or
        // the pixel above is background. The border tests come first in the || chain, so neighbour
        // indices are read only when in range.
        search@ for (y in 0 until contourHeight) {
            for (x in 0 until contourWidth) {
                val idx = y * contourWidth + x
                if (!binary[idx]) continue
                
                val isEdge = x == 0 || x == contourWidth - 1 || y == 0 || y == contourHeight - 1 ||
                        !binary[idx - 1] || !binary[idx + 1] || !binary[idx - contourWidth] || !binary[idx + contourWidth]
                
                if (isEdge) {
                    firstX = x
                    firstY = y
                    break@search
                }
            }
        }

        if (firstX < 0) return null

        // Moore-Neighbor tracing
        val dxArray = intArrayOf(1, 1, 0, -1, -1, -1, 0, 1)
        val dyArray = intArrayOf(0, 1, 1, 1, 0, -1, -1, -1)
        
        val contour = ArrayList<Pair<Float, Float>>(1024)
        contour.add(Pair(firstX.toFloat(), firstY.toFloat()))
        val visited = HashSet<Long>(2048)
        visited.add(firstY.toLong().and(0xFFFFFFFFL) or (firstX.toLong() shl 32))

        var currentX = firstX
        var currentY = firstY
        // Starts as if the trace had arrived moving north, so the first scan direction is (6 + 5)
        // % 8 = 3, south-west.
        var backtrackDir = 6
        var steps = 0

        // Capped at the pixel count, so the loop ends even if the trace never returns to the
        // start.
        while (steps < contourWidth * contourHeight) {
            steps++
            var foundNext = false
            // Scanning resumes three steps counter-clockwise from the last move ((d + 5) % 8
            // equals d - 3); after moving east (0), it begins at 5, north-west.
            val startDir = (backtrackDir + 5) % 8

            var i = 0
            while (i < 8) {
                val dir = (startDir + i) % 8
                val nextX = currentX + dxArray[dir]
                val nextY = currentY + dyArray[dir]

                if (nextX >= 0 && nextX < contourWidth && nextY >= 0 && nextY < contourHeight) {
                    val idx = nextY * contourWidth + nextX
                    val isEdge = binary[idx] && (nextX == 0 || nextX == contourWidth - 1 || nextY == 0 ||
                            nextY == contourHeight - 1 || !binary[idx - 1] || !binary[idx + 1] ||
                            !binary[idx - contourWidth] || !binary[idx + contourWidth])

                    if (isEdge) {
                        currentX = nextX
                        currentY = nextY
                        backtrackDir = dir
                        foundNext = true
                        // Reaching the start ends the trace without adding the start point a
                        // second time.
                        if (nextX == firstX && nextY == firstY) {
                            break
                        }

                        val packedKey = nextX.toLong().shl(32) or nextY.toLong().and(0xFFFFFFFFL)
                        if (!visited.contains(packedKey)) {
                            visited.add(packedKey)
                            contour.add(Pair(nextX.toFloat(), nextY.toFloat()))
                            break
                        }
                        // An already visited edge pixel: move onto it and keep scanning from there
                    }
                }
                i++
            }

            // && binds tighter than ||, so this stops when no edge neighbour was found or the
            // trace is back at the start.
            if (!foundNext || currentX == firstX && currentY == firstY) {
                break
            }
        }

        return if (contour.size < 3) {
            null
        } else {
            // Thins the contour to roughly 300 points; 1250 points give step 4 and 313 samples,
            // while fewer than 600 points keep every point.
            val step = Math.max(1, contour.size / 300)
            val sampledContour = ArrayList<Pair<Float, Float>>(contour.size / step + 4)
            for (i in contour.indices step step) {
                sampledContour.add(contour[i])
            }
            
            if (sampledContour.size < 3) {
                null
            } else {
                val invWidth = 1f / contourWidth
                val invHeight = 1f / contourHeight
                val path = Path()
                
                val first = sampledContour[0]
                val last = sampledContour[sampledContour.size - 1]
                // Begins at the midpoint between the last and first samples, which is where the
                // final quad ends, so the closed curve has no seam.
                val startX = (first.first + last.first) * 0.5f
                
                path.moveTo(startX * invWidth, (first.second + last.second) * 0.5f * invHeight)
                
                // Each quad uses a sample as its control point and ends at the midpoint to the
                // next sample. The curve therefore passes through the midpoints and rounds off the
                // samples, and the last quad wraps to sample 0.
                for (i in sampledContour.indices) {
                    val prev = sampledContour[i]
                    val next = sampledContour[(i + 1) % sampledContour.size]
                    val midX = (prev.first + next.first) * 0.5f
                    val midY = (prev.second + next.second) * 0.5f
                    
                    path.quadraticBezierTo(prev.first * invWidth, prev.second * invHeight, midX * invWidth, midY * invHeight)
                }
                path.close()
                path
            }
        }
    }

    /**
     * Only the segmentation call is moved off the caller's thread, onto Dispatchers.Default;
     * everything else runs where render is called. If segmentation fails for any reason but
     * cancellation, the whole source is used, and outlinePath and subjectBbox come back null.
     */
    suspend fun render(): CutoutResult {
        SystemClock.elapsedRealtime()
        // An ARGB_8888 source is used as is, not copied, so render never recycles it; other
        // configs get an immutable ARGB_8888 copy.
        val bitmapConfig = if (source.config == Bitmap.Config.ARGB_8888) {
            source
        } else {
            source.copy(Bitmap.Config.ARGB_8888, false)
        }

        SystemClock.elapsedRealtime()
        val cutoutResult = runCatching {
            val segmentProcessor = processor.processor.value
            withContext(Dispatchers.Default) {
                segmentProcessor.segment(bitmapConfig)
            }
        }.onFailure {
            // runCatching also catches CancellationException, so it is rethrown to keep coroutine
            // cancellation working rather than treating it as failed segmentation.
            if (it is CancellationException) throw it
            LogInstance.instance.verbose("StrokeProc")
            StrokeTrace.onCutoutFailed()
        }.getOrNull()
        SystemClock.elapsedRealtime()

        // The fallback is a copy, so the recycle below can never hit bitmapConfig or the source.
        val rawCutout = cutoutResult?.cutout ?: bitmapConfig.copy(Bitmap.Config.ARGB_8888, true)
        val cutoutImage = trimTransparent(rawCutout)
        if (cutoutImage !== rawCutout) {
            rawCutout.recycle()
        }

        val contentSize = Size(cutoutImage.width.toFloat(), cutoutImage.height.toFloat())
        val maxDimension = cutoutResult?.bbox?.let { Math.max(it.width(), it.height()) } ?: Math.max(
            bitmapConfig.width,
            bitmapConfig.height
        )

        // The dp width is 0.66% of the longer bounding-box side, clamped to 1.5..20, so 1000 px
        // gives 6.6. The pixel width is the larger of six times that and 4% of the cutout's longer
        // side; an 800x600 cutout gives max(39.6, 32) = 39.6.
        val strokeWidthDp = Math.min(20f, Math.max(1.5f, maxDimension * 0.0066f))
        val strokeWidthPx = Math.max(strokeWidthDp * 6f, Math.max(cutoutImage.width, cutoutImage.height) * 0.04f)

        // The mask is worked on at most 1500 px on its longer side
        val cutoutWidth = cutoutImage.width
        val cutoutHeight = cutoutImage.height
        val maxSide = Math.max(cutoutWidth, cutoutHeight)
        // A 3000x2000 cutout gives scale 0.5 and a 1500x1000 mask.
        val scale = if (maxSide > 1500) 1500f / maxSide else 1f
        val maskWidth = (cutoutWidth * scale).toInt().coerceAtLeast(1)
        val maskHeight = (cutoutHeight * scale).toInt().coerceAtLeast(1)
        val scaledStroke = strokeWidthPx * scale
        // Continuing with 39.6 px at scale 0.5: scaledStroke is 19.8 and dilateRadius is 19.
        // blurRadius is 3, from 3.96 truncated and clamped to 2..6. padding is 3*2 + 19 + 2 = 27
        // cells on every side.
        val dilateRadius = scaledStroke.toInt().coerceAtLeast(1)
        val blurRadius = Math.max(2, Math.min((scaledStroke * 0.2f).toInt(), 6))
        val padding = (blurRadius * 2 + dilateRadius + 2).coerceAtLeast(2)
        
        val paddedWidth = maskWidth + padding * 2
        val paddedHeight = maskHeight + padding * 2
        
        val padded = buildBinaryMask(cutoutImage, scale, maskWidth, maskHeight, padding)
        val dilatedMask = dilateMask(padded, paddedWidth, paddedHeight, dilateRadius)
        
        val blurred = smoothAndFeather(dilatedMask, paddedWidth, paddedHeight, blurRadius)
        val outlineBitmap = drawStrokeMask(cutoutImage, blurred, paddedWidth, paddedHeight, scale, padding)

        SystemClock.elapsedRealtime()
        // Colours come from the clean cutout, before any border is added.
        val derivedColors = ColorRepository.fromImage(cutoutImage)
        SystemClock.elapsedRealtime()
        
        // Takes a trimmed copy of the undotted white-border image now, because outlineBitmap is
        // recycled inside the block below.
        val trimmedCutout = trimTransparent(outlineBitmap.copy(Bitmap.Config.ARGB_8888, false))
        val finalCutout = run {
            val fillColorPack = Color(derivedColors.text.toULong()).toArgb()
            val expandedWidth = outlineBitmap.width
            val expandedHeight = outlineBitmap.height
            // A snapshot of the undotted outline; every test below reads it, so dots already drawn
            // never affect where later dots go.
            val expandedPixels = IntArray(expandedWidth * expandedHeight)
            outlineBitmap.getPixels(expandedPixels, 0, expandedWidth, 0, 0, expandedWidth, expandedHeight)
            val decorated = Bitmap.createBitmap(expandedWidth, expandedHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(decorated)
            canvas.drawBitmap(outlineBitmap, 0f, 0f, null)
            outlineBitmap.recycle()

            val fillR = (fillColorPack shr 16) and 255
            val fillG = (fillColorPack shr 8) and 255
            val fillB = fillColorPack and 255

            // Dots use 80% of each text-colour channel; text (200, 100, 50) gives (160, 80, 40).
            val compactFill = ((fillR * 0.8f).toInt().coerceIn(0, 255) shl 16) or
                    ((fillG * 0.8f).toInt().coerceIn(0, 255) shl 8) or
                    (fillB * 0.8f).toInt().coerceIn(0, 255)

            // Dot geometry scales with stroke width and has floors for thin strokes. At 39.6 px,
            // dots are 3.96 to 7.92, spacing is 21.78, rows are 21.13 apart and odd rows shift by
            // 10.45.
            val dotSizeMin = Math.max(3f, strokeWidthPx * 0.1f)
            val dotSizeMax = Math.max(6f, strokeWidthPx * 0.2f)
            val spacing = Math.max(14f, strokeWidthPx * 0.55f)
            val rowSpacing = spacing * 0.97f
            val jitterX = spacing * 0.05f
            val jitterY = rowSpacing * 0.05f
            val rowOffset = spacing * 0.48f
            val width = expandedWidth.toFloat()
            val height = expandedHeight.toFloat()
            val cx = width / 2f
            val cy = height / 2f
            
            val diagonal = Math.sqrt((height * height + width * width).toDouble()).toFloat()
            // Half the diagonal reaches every corner from the centre, so the rotated grid still
            // covers the whole image.
            val radius = diagonal / 2f
            
            // The grid covers the whole rotated image
            val overscan = spacing
            val left = cx - radius - overscan
            val top = cy - radius - rowSpacing
            val right = cx + radius + overscan
            val bottom = cy + radius + rowSpacing

            // Grid points are rotated by 30 degrees (pi/6) about the centre before sampling, which
            // tilts the rows of dots.
            val angle = Math.PI / 6
            val cos = Math.cos(angle).toFloat()
            val sin = Math.sin(angle).toFloat()

            // A light pixel gets a dot only when a pixel with alpha of 18 or less lies within
            // sampleRadius. Only every second offset inside that disc is checked. With a 39.6 px
            // stroke, sampleRadius is ceil(39.6) + 2 = 42.
            val sampleRadius = Math.max(2, Math.ceil(strokeWidthPx.toDouble()).toInt() + 2)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            // Seeded from the bitmap size, so equal sizes give the same dot pattern. Each grid
            // point draws two values and each dot three more, so reordering these calls shifts
            // every later dot.
            val prngState = LongRef().apply { element = expandedWidth * 1009L + expandedHeight * 917L }
            var rowIndex = 0
            
            val rect = RectF()
            
            var y = top
            while (y <= bottom) {
                val rowShift = if (rowIndex % 2 == 0) 0f else rowOffset
                var x = left + rowShift
                while (x <= right) {
                    val jitteredX = x + (FoodStrokeProcessorImpl.nextRandomFloat(prngState) - 0.5f) * jitterX
                    val jitteredY = y + (FoodStrokeProcessorImpl.nextRandomFloat(prngState) - 0.5f) * jitterY
                    val offsetX = jitteredX - cx
                    val offsetY = jitteredY - cy
                    
                    // Rotate the grid point around the image centre
                    val checkXFloat = offsetX * cos + cx - offsetY * sin
                    val checkYFloat = offsetY * cos + (offsetX * sin + cy)
                    
                    val checkX = checkXFloat.toInt()
                    val checkY = checkYFloat.toInt()

                    if (checkX in 0 until expandedWidth && checkY in 0 until expandedHeight) {
                        val centerColor = expandedPixels[checkY * expandedWidth + checkX]
                        val centerAlpha = (centerColor ushr 24) and 255
                        val compactR = (centerColor shr 16) and 255
                        val compactG = (centerColor shr 8) and 255
                        val compactB = centerColor and 255

                        // Only fairly opaque, near-white pixels, such as the white border, can
                        // receive a dot.
                        if (
                            centerAlpha >= 24 &&
                            compactR >= 185 &&
                            compactG >= 185 &&
                            compactB >= 185
                        ) {
                            loop@ for (sy in -sampleRadius..sampleRadius step 2) {
                                for (sx in -sampleRadius..sampleRadius step 2) {
                                    if (sx * sx + sy * sy > sampleRadius * sampleRadius) continue
                                    val sampleX = checkX + sx
                                    val sampleY = checkY + sy
                                    if (sampleX in 0 until expandedWidth && sampleY in 0 until expandedHeight) {
                                        val alpha = ((expandedPixels[sampleY * expandedWidth + sampleX] ushr 24) and 255)
                                        if (alpha <= 18) {
                                            val size = mix(dotSizeMax, dotSizeMin, FoodStrokeProcessorImpl.nextRandomFloat(prngState), dotSizeMin)
                                            // A random value of 0.5 gives (0.78 + 0.17) * 0.42 =
                                            // 0.399, which is alpha 101.
                                            val alphaValue = (0.78f + FoodStrokeProcessorImpl.nextRandomFloat(prngState) * 0.34f) * 0.42f
                                            val radiusValue = size * (0.24f + FoodStrokeProcessorImpl.nextRandomFloat(prngState) * 0.12f)
                                            paint.color = ((alphaValue * 255f).toInt().coerceIn(0, 255) shl 24) or compactFill
                                            rect.set(checkXFloat - size / 2f, checkYFloat - size / 2f, checkXFloat + size / 2f, checkYFloat + size / 2f)
                                            canvas.drawRoundRect(rect, radiusValue, radiusValue, paint)
                                            break@loop
                                        }
                                    }
                                }
                            }
                        }
                    }
                    x += spacing
                }
                rowIndex++
                y += rowSpacing
            }
            decorated
        }
        // The untrimmed decorated bitmap is recycled only when trimming returned a different one.
        val croppedCutout = trimTransparent(finalCutout)
        if (croppedCutout !== finalCutout) {
            finalCutout.recycle()
        }

        SystemClock.elapsedRealtime()
        // Traced only for a real segmentation result, from the cutout read at contentSize, the
        // same size returned as pathBaseSize.
        val path = if (cutoutResult == null) null else {
            val targetWidth = contentSize.width.toInt().coerceAtLeast(1)
            val targetHeight = contentSize.height.toInt().coerceAtLeast(1)
            val scaledCutout = if (cutoutImage.width == targetWidth && cutoutImage.height == targetHeight) {
                cutoutImage
            } else {
                Bitmap.createScaledBitmap(cutoutImage, targetWidth, targetHeight, true)
            }
            
            val contourWidth = scaledCutout.width
            val contourHeight = scaledCutout.height
            val samples = IntArray(contourWidth * contourHeight)
            scaledCutout.getPixels(samples, 0, contourWidth, 0, 0, contourWidth, contourHeight)
            
            if (scaledCutout !== cutoutImage) {
                scaledCutout.recycle()
            }

            buildOutlinePath(samples, contourWidth, contourHeight)
        }

        SystemClock.elapsedRealtime()
        val longestSide = Math.max(cutoutImage.width, cutoutImage.height)
        // The Base64 image is a third of the cutout's size, so 900x600 becomes 300x200; a cutout
        // whose longer side is 1 px is kept as is.
        val targetDimension = (longestSide.toFloat() / 3f).toInt().coerceAtLeast(1)
        val scaledCropped = if (longestSide > targetDimension) {
            val scaleRatio = targetDimension / longestSide.toFloat()
            val scaledW = (cutoutImage.width * scaleRatio).toInt().coerceAtLeast(1)
            val scaledH = (cutoutImage.height * scaleRatio).toInt().coerceAtLeast(1)
            Bitmap.createScaledBitmap(cutoutImage, scaledW, scaledH, true)
        } else {
            cutoutImage
        }

        val imageBytes = ByteArrayOutputStream().use { stream ->
            scaledCropped.compress(Bitmap.CompressFormat.PNG, 100, stream)
            // NO_WRAP keeps the encoded PNG on one line with no line breaks.
            Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP)
        }
        
        if (scaledCropped !== cutoutImage) {
            scaledCropped.recycle()
        }

        SystemClock.elapsedRealtime()
        LogInstance.instance.verbose("StrokeProc")
        StrokeTrace.onStrokeFinished()
        // The segmentation mask is recycled only after the cutout and bbox have been read.
        cutoutResult?.mask?.recycle()

        return CutoutResult(
            cleanImage = cutoutImage,
            strokedImage = croppedCutout,
            whiteStrokeImage = trimmedCutout,
            cropImageBase64 = imageBytes,
            outlinePath = path,
            pathBaseSize = contentSize,
            finalStrokeWidth = strokeWidthDp,
            bgColor = Color(derivedColors.background.toULong()),
            textColor = Color(derivedColors.text.toULong()),
            subjectBbox = cutoutResult?.bbox?.let {
                // The bounding box is returned as a Compose Rect with the same four edges.
                androidx.compose.ui.geometry.Rect(it.left.toFloat(), it.top.toFloat(), it.right.toFloat(), it.bottom.toFloat())
            },
            strokeInputWidth = bitmapConfig.width,
            strokeInputHeight = bitmapConfig.height
        )
    }
}
