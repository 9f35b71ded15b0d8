/*
 * Graphics-layer block driven by one Animatable whose value is read on every layer update. Kind 0
 * turns the value into an equal scale on both axes and a derived alpha, giving a scale-and-fade
 * entrance. Any other kind uses the value as a vertical offset and turns off clipping so the moved
 * content is not cut at the layer bounds.
 */
package app.ui;

import androidx.compose.animation.core.Animatable;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class GraphicsLayerBlock implements Function1 {
    public final int kind;
    public final Animatable animatable;

    public GraphicsLayerBlock(Animatable animatable, int kind) {
        this.kind = kind;
        this.animatable = animatable;
    }

    @Override
    public final Object invoke(Object arg) {
        int currentKind = kind;
        GraphicsLayerScope graphicsLayerScope = (GraphicsLayerScope) arg;
        switch (currentKind) {
            case 0:
                // Worked example for kind 0: a value of 0.9 gives scale 0.9 and alpha (0.9 - 0.8)
                // / 0.2 = 0.5, and any value below 0.8 clamps the alpha to 0.
                graphicsLayerScope.setScaleX(((Number) animatable.getValue()).floatValue());
                graphicsLayerScope.setScaleY(((Number) animatable.getValue()).floatValue());
                // Alpha goes from 0 to 1 while the scale goes from 0.8 to 1.
                graphicsLayerScope.setAlpha(kotlin.ranges.RangesKt.coerceIn((((Number) animatable.getValue()).floatValue() - 0.8f) / 0.19999999f, 0.0f, 1.0f));
                return Unit.INSTANCE;
            default:
                graphicsLayerScope.setTranslationY(((Number) animatable.getValue()).floatValue());
                graphicsLayerScope.setClip(false);
                return Unit.INSTANCE;
        }
    }
}
