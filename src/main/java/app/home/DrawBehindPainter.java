/*
 * Cache-phase draw block that converts fixed dp sizes to pixels and builds two tile bitmaps that
 * differ only in their final flag. It then trims the drawable height to a whole number of vertical
 * steps. Finally it hands the height, repeat count, top offset, step and both bitmaps to
 * RepeatedImageDrawer as the draw-behind action.
 */
package app.home;

import androidx.compose.ui.draw.CacheDrawScope;
import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.graphics.ImageBitmap;
import androidx.compose.ui.unit.Dp;

import kotlin.ranges.RangesKt;
import kotlin.jvm.functions.Function1;

public final class DrawBehindPainter implements Function1 {
    public final float paddingStart;
    public final float paddingTop;
    public final long colorA;
    public final long colorB;
    public final long colorC;

    public DrawBehindPainter(float paddingStart, float paddingTop, long colorA, long colorB, long colorC) {
        this.paddingStart = paddingStart;
        this.paddingTop = paddingTop;
        this.colorA = colorA;
        this.colorB = colorB;
        this.colorC = colorC;
    }

    @Override
    public final Object invoke(Object p0) {
        final CacheDrawScope onDrawWithCache = (CacheDrawScope) p0;
        // Sizes are converted with the scope's density. The pixel value of paddingStart also
        // serves as the vertical step below.
        final float start = onDrawWithCache.toPx_0680j_4(Dp.constructor_impl(paddingStart));
        final float top = onDrawWithCache.toPx_0680j_4(Dp.constructor_impl(paddingTop));
        final float radius = onDrawWithCache.toPx_0680j_4(Dp.constructor_impl((float) 20));

        final float blur = onDrawWithCache.toPx_0680j_4(Dp.constructor_impl((float) 0.4));

        final float dx = onDrawWithCache.toPx_0680j_4(Dp.constructor_impl((float) 4));
        final float dy = onDrawWithCache.toPx_0680j_4(Dp.constructor_impl((float) 4));
        final float innerRadius = onDrawWithCache.toPx_0680j_4(Dp.constructor_impl((float) 10));

        final float offsetX = onDrawWithCache.toPx_0680j_4(Dp.constructor_impl((float) 10));
        final float offsetY = onDrawWithCache.toPx_0680j_4(Dp.constructor_impl((float) 5));

        // Both bitmaps use the full draw width with identical sizes and colours, and blur appears
        // in two argument positions.
        final ImageBitmap bitmapA = HomeScreenKt.createTileBitmap(Size.getWidth_impl(onDrawWithCache.getSize_NH_jbRc()), start, radius, dx, dy,
                blur, colorA, innerRadius, offsetY, offsetX, colorB, colorC,
                blur, false);

        final ImageBitmap bitmapB = HomeScreenKt.createTileBitmap(Size.getWidth_impl(onDrawWithCache.getSize_NH_jbRc()), start, radius, dx, dy,
                blur, colorA, innerRadius, offsetY, offsetX, colorB, colorC,
                blur, true);

        float height = Size.getHeight_impl(onDrawWithCache.getSize_NH_jbRc());
        final float spacing = start;
        // Trim the height so the repeats end on a whole step.
        if (!(height <= 0.0f) && !(spacing <= 0.0f)) {
            // Worked example in px: height 500, top 20, step 40 and innerRadius 10 give available
            // 480 and inset 15. Snapped is then floor(465 / 40) * 40 + 20 + 15 = 475, so the
            // height becomes 475.
            final float available = RangesKt.coerceAtLeast(height - top, 0.0f);
            final float inset = Math.max(0.0f, (spacing - innerRadius) / 2.0f);
            final float snapped = (int) ((available - inset) / spacing) * spacing + top + inset;
            // A non-positive snap, such as when the height is below top, keeps the original
            // height; min ensures the trim never makes the height larger.
            if (snapped > 0.0f) {
                height = Math.min(snapped, height);
            }
        }
        // The count includes the row at top: for height 475, top 20 and step 40 it is floor(455 /
        // 40) + 1 = 12. A height below top or a non-positive step gives 0.
        final int count = !(height < top) && !(spacing <= 0.0f) ? (int) ((height - top) / spacing) + 1 : 0;
        // bitmapB, built with true, is passed before bitmapA.
        return onDrawWithCache.onDrawBehind(
                new RepeatedImageDrawer(height, count, top, spacing, bitmapB, bitmapA)
        );
    }
}
