/*
 * Builds a cached draw block that paints an image scaled to cover the draw area and centred in it.
 * On each cache build it reads the area size and the image size, then computes a
 * LetterPaperDrawFrame. It passes that frame, the stored canvasSize and the image to
 * DrawImageAction, which becomes the draw-with-content callback.
 */
package app.components;

import app.home.DrawImageAction;

import androidx.compose.ui.draw.CacheDrawScope;
import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.graphics.ImageBitmap;

import kotlin.jvm.functions.Function1;

public final class BitmapCenterCropDrawer implements Function1 {
    public final ImageBitmap image;
    public final long canvasSize;

    public BitmapCenterCropDrawer(ImageBitmap imageBitmap, long j) {
        this.image = imageBitmap;
        this.canvasSize = j;
    }

    @Override
    public final Object invoke(Object obj) {
        CacheDrawScope cacheDrawScope = (CacheDrawScope) obj;
        float width_impl = Size.getWidth_impl(cacheDrawScope.getSize_NH_jbRc());
        float height_impl = Size.getHeight_impl(cacheDrawScope.getSize_NH_jbRc());
        ImageBitmap imageBitmap = this.image;
        int width = imageBitmap.getWidth();
        int height = imageBitmap.getHeight();
        LetterPaperDrawFrame letterPaperDrawFrame;
        // Any zero or negative size gives a frame at the origin, sized to the area clamped at 0,
        // which avoids dividing by zero.
        if (width_impl <= 0.0f || height_impl <= 0.0f || width <= 0 || height <= 0) {
            letterPaperDrawFrame = new LetterPaperDrawFrame(0.0f, 0.0f, kotlin.ranges.RangesKt.coerceAtLeast(width_impl, 0.0f), kotlin.ranges.RangesKt.coerceAtLeast(height_impl, 0.0f));
        } else {
            // Scale the image to cover the whole area and center it.
            float f = (float) width;
            float f2 = (float) height;
            // The larger ratio wins so that both sides reach the area. For example, an area of
            // 200x100 and an image of 50x50 give scale 4, a 200x200 frame, left 0 and top -50.
            float max = Math.max(width_impl / f, height_impl / f2) * f;
            f2 *= Math.max(width_impl / f, height_impl / f2);
            float f3 = (width_impl - max) / 2.0f;
            letterPaperDrawFrame = new LetterPaperDrawFrame(f3, (height_impl - f2) / 2.0f, max, f2);
        }
        return cacheDrawScope.onDrawWithContent(new DrawImageAction(this.canvasSize, imageBitmap, letterPaperDrawFrame));
    }
}
