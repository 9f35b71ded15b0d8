package prelogin;

import kotlin.Unit;
import functions.ClickHandler;
import functions.GraphicsLayerBlock;

/**
 * Passes the inverse of the value captured at construction. It does not look at any current state,
 * so an instance kept past recomposition flips the old value.
 */
public final class BooleanNegateAction implements ClickHandler {
    public final GraphicsLayerBlock callback;
    public final boolean value;

    public BooleanNegateAction(GraphicsLayerBlock graphicsLayerBlock, boolean z) {
        this.callback = graphicsLayerBlock;
        this.value = z;
    }

    @Override
    public final Object invoke() {
        this.callback.invoke(Boolean.valueOf(!this.value));
        return Unit.INSTANCE;
    }
}
