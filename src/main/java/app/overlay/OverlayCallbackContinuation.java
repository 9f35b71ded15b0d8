package app.overlay;

/**
 * Coroutine body that runs the callback once. A null callback makes it a no-op.
 */
public final class OverlayCallbackContinuation extends M6.i_2 implements S6.e {

    public final S6.a_2 callback;

    public OverlayCallbackContinuation(S6.a_2 callback, K6.d_2 continuation) {
        super(2, continuation);
        this.callback = callback;
    }

    @Override
    public final K6.d_2 create(Object value, K6.d_2 continuation) {
        return new OverlayCallbackContinuation(this.callback, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each call builds a fresh instance, so repeated invocations share no state. The body's
        // result is discarded and unit is returned.
        OverlayCallbackContinuation continuation = (OverlayCallbackContinuation) create((b7.z) scope, (K6.d_2) completion);
        F6.j unit = F6.j.a;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        N4.a_2.s(result);
        S6.a_2 callback = this.callback;
        if (callback != null) {
            callback.invoke();
        }
        return F6.j.a;
    }
}
