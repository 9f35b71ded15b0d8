/*
 * Draws a bitmap into a Compose draw scope as a peeling sticker. It scales the bitmap into the
 * area, asks StickerPeel.peelCurvePoints for an upper and a lower vertex mesh at the current
 * progress, and draws both on the native canvas, the upper with the outline paint and the lower
 * with the inner paint. A third pass draws the lower mesh again with the glow paint, whose alpha
 * rises and falls with progress. A zero-sized area or bitmap draws nothing.
 */
package app.overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.geometry.SizeKt;
import androidx.compose.ui.graphics.AndroidCanvas_androidKt;
import androidx.compose.ui.graphics.drawscope.DrawScope;

public final class BitmapMeshRenderer implements kotlin.jvm.functions.Function1 {

    public final Bitmap bitmap;
    public final boolean flipped;
    public final Paint glowPaint;
    public final Paint innerPaint;
    public final Paint outlinePaint;
    /**
     * Used by invoke as the peel progress, clamped to 0..1 before use.
     */
    public final float strokeWidth;

    @Override
    public final Object invoke(Object scope) {
        DrawScope drawWithContent = (DrawScope) scope;
        Canvas nativeCanvas = AndroidCanvas_androidKt.getNativeCanvas(drawWithContent.getDrawContext().getCanvas());
        float width = Size.getWidth_impl(drawWithContent.getSize_NH_jbRc());
        float height = Size.getHeight_impl(drawWithContent.getSize_NH_jbRc());
        // A zero or negative draw size returns before any canvas state is saved, so no save is
        // left without its restore.
        if (width <= 0.0f || height <= 0.0f) {
            return kotlin.Unit.INSTANCE;
        }
        long drawSize = drawWithContent.getSize_NH_jbRc();
        int bitmapWidth = this.bitmap.getWidth();
        int bitmapHeight = this.bitmap.getHeight();
        float availableWidth = Size.getWidth_impl(drawSize);
        float availableHeight = Size.getHeight_impl(drawSize);
        Rect destRectFor;
        // Fits the bitmap into the draw area, centred and keeping its aspect ratio
        if (!(availableWidth <= 0.0f) && !(availableHeight <= 0.0f) && bitmapWidth > 0 && bitmapHeight > 0) {
            float bitmapWidthF = bitmapWidth;
            float bitmapHeightF = bitmapHeight;
            // Example: a 200x100 bitmap in a 300x300 area gives scale min(1.5, 3) = 1.5, a 300x150
            // image, left 0 and top 75, so the rect is (0, 75, 300, 225).
            float scale = Math.min(availableWidth / bitmapWidthF, availableHeight / bitmapHeightF);
            float scaledWidth = bitmapWidthF * scale;
            float scaledHeight = bitmapHeightF * scale;
            float left = (availableWidth - scaledWidth) / 2.0f;
            float top = (availableHeight - scaledHeight) / 2.0f;
            destRectFor = new Rect(left, top, scaledWidth + left, scaledHeight + top);
        } else {
            // Rect.Zero here makes the check below return early instead of drawing into an empty
            // rect.
            destRectFor = Rect.Companion.getZero();
        }
        if (destRectFor.getWidth() <= 0.0f || destRectFor.getHeight() <= 0.0f) {
            return kotlin.Unit.INSTANCE;
        }
        long meshSize = SizeKt.Size(destRectFor.getWidth(), destRectFor.getHeight());
        float progress = kotlin.ranges.RangesKt.coerceIn(this.strokeWidth, 0.0f, 1.0f);
        // The curl reach is 16 percent of the shorter side: a 300x150 mesh gives 150 * 0.16 = 24.
        float endX = Math.min(Size.getWidth_impl(meshSize), Size.getHeight_impl(meshSize)) * 0.16f;
        // Both calls share size, progress, flip and reach; the last argument picks the upper
        // (true) or lower (false) mesh.
        float[] upperMesh = StickerPeel.peelCurvePoints(meshSize, progress, this.flipped, endX, true);
        float[] lowerMesh = StickerPeel.peelCurvePoints(meshSize, progress, this.flipped, endX, false);
        // The meshes are built from the rect's size alone, so the canvas is moved to the rect's
        // corner; save and restore put the origin back afterwards.
        nativeCanvas.save();
        nativeCanvas.translate(destRectFor.getLeft(), destRectFor.getTop());
        // With 10 by 24 mesh divisions each vertex array must hold (10 + 1) * (24 + 1) * 2 = 550
        // floats, or drawBitmapMesh throws.
        nativeCanvas.drawBitmapMesh(this.bitmap, 10, 24, upperMesh, 0, null, 0, this.outlinePaint);
        nativeCanvas.drawBitmapMesh(this.bitmap, 10, 24, lowerMesh, 0, null, 0, this.innerPaint);
        // Glow peaks halfway through the peel
        int glowAlpha = kotlin.ranges.RangesKt.coerceIn((int) (((float) Math.sin(kotlin.ranges.RangesKt.coerceIn(progress, 0.0f, 1.0f) * 3.141592653589793d)) * 34), 0, 34);
        // Alpha stays within 0..34: progress 0.5 gives 34, 0.25 gives (int)(0.707 * 34) = 24, and
        // 0 or 1 gives 0, so the glow pass is skipped at both ends.
        if (glowAlpha > 0) {
            // This changes the glowPaint handed to the constructor; the new alpha remains on that
            // paint after the call.
            this.glowPaint.setAlpha(glowAlpha);
            nativeCanvas.drawBitmapMesh(this.bitmap, 10, 24, lowerMesh, 0, null, 0, this.glowPaint);
        }
        nativeCanvas.restore();
        return kotlin.Unit.INSTANCE;
    }

    public BitmapMeshRenderer(Bitmap bitmap, float strokeWidth, boolean flipped, Paint outlinePaint, Paint innerPaint, Paint glowPaint) {
        this.bitmap = bitmap;
        this.strokeWidth = strokeWidth;
        this.flipped = flipped;
        this.outlinePaint = outlinePaint;
        this.innerPaint = innerPaint;
        this.glowPaint = glowPaint;
    }
}
