package app.components

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color as AndroidColor
import android.graphics.Paint
import androidx.test.core.app.ApplicationProvider
import colors.ColorRepository
import colors.DerivedColors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The rules the image components rest on: cache keys, fit, outline, the paper sticker and colour extraction. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageRulesTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    /** A see-through square bitmap with an opaque centred square of [inner] px in [color]. */
    private fun cutout(size: Int, inner: Int, color: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val start = ((size - inner) / 2).toFloat()
        Canvas(bitmap).drawRect(start, start, start + inner, start + inner, Paint().apply { this.color = color })
        return bitmap
    }

    @Test
    fun modelsAreNormalizedAndKeyedByEverythingThatChangesTheBitmap() {
        assertEquals("a.png", normalizeModel("  a.png "))
        assertNull(normalizeModel("   "))
        assertTrue(isEmptyModel(null) && isEmptyModel(" ") && isEmptyModel(ByteArray(0)))
        assertFalse(isEmptyModel(ByteArray(1)))

        val key = cacheKey("u", 2f, 0xFF00FF00.toInt(), 100, 80, 4)
        assertEquals(key, cacheKey("u", 2f, 0xFF00FF00.toInt(), 100, 80, 4))
        listOf(
            cacheKey("v", 2f, 0xFF00FF00.toInt(), 100, 80, 4),
            cacheKey("u", 3f, 0xFF00FF00.toInt(), 100, 80, 4),
            cacheKey("u", 2f, null, 100, 80, 4),
            cacheKey("u", 2f, 0xFF00FF00.toInt(), 80, 100, 4),
            cacheKey("u", 2f, 0xFF00FF00.toInt(), 100, 80, 0),
        ).forEach { assertNotEquals(key, it) }
        // Bytes are keyed by their content, not by the array instance.
        assertEquals(cacheKey(byteArrayOf(1, 2), 0f, null, 1, 1, 0), cacheKey(byteArrayOf(1, 2), 0f, null, 1, 1, 0))
    }

    @Test
    fun resizeFitsInsideKeepingTheRatioAndNeverScalesUp() {
        val wide = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)
        val fitted = resizeBitmap(100, 100, wide)
        assertEquals(100, fitted.width)
        assertEquals(50, fitted.height)
        assertSame(wide, resizeBitmap(1000, 1000, wide))
        assertSame(wide, resizeBitmap(0, 0, wide))
    }

    @Test
    fun outlineSurroundsTheShapeInItsColourAndKeepsTheImage() {
        val source = cutout(20, 10, AndroidColor.RED)
        val outlined = applyOutline(source, 3f, AndroidColor.BLUE)
        assertEquals(AndroidColor.BLUE, outlined.getPixel(3, 10))
        assertEquals(AndroidColor.RED, outlined.getPixel(10, 10))
        assertEquals(0, AndroidColor.alpha(outlined.getPixel(0, 0)))
        // No colour or no stroke: nothing to draw.
        assertSame(source, applyOutline(source, 3f, null))
        assertSame(source, applyOutline(source, 0f, AndroidColor.BLUE))
    }

    @Test
    fun paperStickerGrowsByItsBorderAddsPrintAndShadowAndIsCached() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val source = cutout(40, 20, AndroidColor.RED)
        assertTrue(StrokeImageEffects.hasMixedAlpha(source))
        assertFalse(StrokeImageEffects.hasMixedAlpha(Bitmap.createBitmap(8, 8, Bitmap.Config.RGB_565)))

        fun render(crop: Boolean, shadowRadius: Float = 2f) = imageCache.getOrLoadPainted(
            context, source, crop, 40, 40, 4f, AndroidColor.GREEN, true, 0f, 0f, 0f, 2f, 4f, 1f,
            0f, 0f, 0f, 0f, shadowRadius, 2f, PaperTuning.DEFAULT,
        )
        val sticker = render(crop = false)!!
        assertEquals(48, sticker.image.width)
        // The white border sits where the food was see-through.
        assertEquals(AndroidColor.WHITE, sticker.image.getPixel(24, 12))
        assertEquals(AndroidColor.RED, sticker.image.getPixel(24, 24))
        assertNotNull(sticker.decoration)
        assertNotNull(sticker.shadow)
        assertSame(sticker, render(crop = false))
        // A shadow radius that rounds to the same whole pixel is still another sticker.
        assertNotSame(sticker, render(crop = false, shadowRadius = 2.4f))
        // The border is given for the target size: a bitmap drawn 5 times smaller gets a border 5 times thinner.
        val small = imageCache.getOrLoadPainted(
            context, source, false, 200, 200, 5f, AndroidColor.GREEN, false, 0f, 0f, 0f, 2f, 4f, 1f,
            0f, 0f, 0f, 0f, 2f, 2f, PaperTuning.DEFAULT,
        )!!
        assertEquals(42, small.image.width)

        // A cropped photo keeps its size and gets no border.
        assertEquals(40, render(crop = true)!!.image.width)
    }

    @Test
    fun coloursComeFromTheVisiblePixels() {
        val red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(AndroidColor.RED) }
        val colors = ColorRepository.fromImage(red)
        val background = androidx.compose.ui.graphics.Color(colors.background.toULong())
        // Most of the way to white, still red: a pale red.
        assertEquals(1f, background.red, 0.01f)
        assertTrue(background.green in 0.8f..0.97f && background.blue in 0.8f..0.97f)
        val clear = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        assertEquals(DerivedColors.DEFAULT, ColorRepository.fromImage(clear))
    }
}
