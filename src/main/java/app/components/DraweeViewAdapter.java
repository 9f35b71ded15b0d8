/*
 * Serves two unrelated one-argument callbacks, chosen by kind. Kind 0 is a view factory: given a
 * Context, it creates a SimpleDraweeView that fills its parent, with a transparent background and
 * a colour filter. Any other kind is a graphics-layer block that moves, rotates and fades content
 * using a Rect held in value.
 */
package app.components;

import android.content.Context;
import android.graphics.ColorFilter;
import android.view.ViewGroup;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import com.facebook.drawee.view.SimpleDraweeView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DraweeViewAdapter implements Function1 {
    public final int kind;
    /**
     * Holds a tint source for kind 0 and a Rect for other kinds; the cast fails if kinds and types
     * are mixed.
     */
    public final Object value;
    public final float rotationDegrees;
    public final float alphaValue;

    public DraweeViewAdapter(float f, float f2, int i, Object obj) {
        this.kind = i;
        this.value = obj;
        this.rotationDegrees = f;
        this.alphaValue = f2;
    }

    @Override
    public final Object invoke(Object obj) {
        ColorFilter colorFilter;
        switch (this.kind) {
            case 0:
                Context context = (Context) obj;
                SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
                simpleDraweeView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                simpleDraweeView.setBackgroundColor(0);
                // A tint colour (SRC_IN: keeps the image's alpha, replaces its colour), or null.
                colorFilter = AsyncImageKt.tintFilter(this.value);
                // Without a tint, the filter comes from createColorFilter, with the two float
                // fields as its inputs.
                simpleDraweeView.setColorFilter(colorFilter == null ? AsyncImageKt.createColorFilter(this.rotationDegrees, this.alphaValue) : colorFilter);
                return simpleDraweeView;
            default:
                GraphicsLayerScope graphicsLayerScope = (GraphicsLayerScope) obj;
                Rect rect = (Rect) this.value;
                graphicsLayerScope.setTranslationX(rect.getLeft());
                graphicsLayerScope.setTranslationY(rect.getTop());
                graphicsLayerScope.setRotationZ(this.rotationDegrees);
                // Clipping is off, so rotated content is not cut to the layer bounds.
                graphicsLayerScope.setClip(false);
                graphicsLayerScope.setAlpha(this.alphaValue);
                return Unit.INSTANCE;
        }
    }
}
