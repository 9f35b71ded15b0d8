/*
 * Graphics layer block that copies animated values from two Compose State objects into a
 * GraphicsLayerScope each time it runs. Both scale axes take the same scale value, and alpha comes
 * from the second State. kind is stored, but both branches do the same work, so any kind gives the
 * same layer.
 */
package app.home;

import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.GraphicsLayerScope;

public final class GraphicsLayerAction implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final State scale;
    public final State alpha;

    public GraphicsLayerAction(State state, State state2, int i) {
        this.kind = i;
        this.scale = state;
        this.alpha = state2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
                case 0:
                    GraphicsLayerScope graphicsLayerScope = (GraphicsLayerScope) obj;
                    // Reading State inside the layer block lets changes to it refresh the layer;
                    // the value must be a Number or the cast throws.
                    graphicsLayerScope.setScaleX(((Number) this.scale.getValue()).floatValue());
                    graphicsLayerScope.setScaleY(((Number) this.scale.getValue()).floatValue());
                    graphicsLayerScope.setAlpha(((Number) this.alpha.getValue()).floatValue());
                    return kotlin.Unit.INSTANCE;
                default:
                    GraphicsLayerScope graphicsLayerScope2 = (GraphicsLayerScope) obj;
                    graphicsLayerScope2.setScaleX(((Number) this.scale.getValue()).floatValue());
                    graphicsLayerScope2.setScaleY(((Number) this.scale.getValue()).floatValue());
                    graphicsLayerScope2.setAlpha(((Number) this.alpha.getValue()).floatValue());
                    return kotlin.Unit.INSTANCE;
            }
    }
}
