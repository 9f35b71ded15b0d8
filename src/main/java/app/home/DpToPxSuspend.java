/*
 * Coroutine body that converts a dp value to pixels with the captured Density and hands the result
 * to a callback. invoke builds a fresh instance bound to the given continuation through create and
 * runs it at once. There is no suspension point, so the callback fires before invoke returns.
 */
package app.home;

import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.Dp;

public final class DpToPxSuspend extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final kotlin.jvm.functions.Function1 callback;
    public final Density density;
    public final float dp;

    public DpToPxSuspend(kotlin.jvm.functions.Function1 callback, Density density, float f, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.callback = callback;
        this.density = density;
        this.dp = f;
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new DpToPxSuspend(this.callback, this.density, this.dp, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine is resumed with a failure, in which case the callback does not
        // run.
        kotlin.ResultKt.throwOnFailure(obj);
        // The result reaches the callback boxed as a Float.
        this.callback.invoke(new Float(app.support.ComposeCompat.dpToPx(this.density, this.dp)));
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DpToPxSuspend) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }
}
