package app.camera2;

import androidx.compose.runtime.MutableState;

/**
 * Coroutine body that sets flagState to true; create passes the same state to each new instance.
 */
public final class EnableFlagAction extends M6.i_2 implements S6.e {
    public final MutableState flagState;

    public EnableFlagAction(MutableState mutableState, K6.d_2 continuation) {
        super(2, continuation);
        this.flagState = mutableState;
    }

    @Override
    public final K6.d_2 create(Object value, K6.d_2 continuation) {
        return new EnableFlagAction(this.flagState, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((EnableFlagAction) create((b7.z) coroutineScope, (K6.d_2) continuation)).invokeSuspend(F6.j.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        N4.a_2.s(result);
        int flag = CameraScreenKt.screenFlag;
        this.flagState.setValue(Boolean.TRUE);
        return F6.j.a;
    }
}
