/*
 * Lambda that, when run with a scope, calls an optional Function0 once and returns Unit; with a
 * null callback it does nothing.
 */
package app.overlay;

public final class OverlayCallbackContinuation extends M6.i_2 implements kotlin.jvm.functions.Function2 {

    public final kotlin.jvm.functions.Function0 callback;

    public OverlayCallbackContinuation(kotlin.jvm.functions.Function0 callback, K6.d_2 continuation) {
        super(2, continuation);
        this.callback = callback;
    }

    @Override
    public final K6.d_2 create(Object value, K6.d_2 continuation) {
        // The scope passed in is not kept; the new instance carries only the callback.
        return new OverlayCallbackContinuation(this.callback, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        OverlayCallbackContinuation continuation = (OverlayCallbackContinuation) create((b7.z) scope, (K6.d_2) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // invoke always returns Unit itself, whatever invokeSuspend returns.
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        N4.a_2.s(result);
        kotlin.jvm.functions.Function0 callback = this.callback;
        if (callback != null) {
            callback.invoke();
        }
        return kotlin.Unit.INSTANCE;
    }
}
