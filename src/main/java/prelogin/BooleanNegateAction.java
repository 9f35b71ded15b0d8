/*
 * Zero-argument action that passes the negation of its stored boolean to a one-argument callback;
 * for example, a stored true invokes the callback with false.
 */
package prelogin;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class BooleanNegateAction implements Function0 {
    public final Function1 callback;
    public final boolean value;

    public BooleanNegateAction(Function1 graphicsLayerBlock, boolean z) {
        this.callback = graphicsLayerBlock;
        this.value = z;
    }

    @Override
    public final Object invoke() {
        this.callback.invoke(Boolean.valueOf(!this.value));
        return Unit.INSTANCE;
    }
}
