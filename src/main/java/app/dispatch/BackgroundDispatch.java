/*
 * Suspend lambda that calls one AppInitializer with the app when it runs; Dispatcher launches it
 * on the default coroutine dispatcher. create builds a fresh copy bound to the given continuation,
 * and invoke runs that copy straight away with Unit as its input.
 */
package app.dispatch;

import com.ixrara.nosh.App;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class BackgroundDispatch extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppInitializer listener;
    public final App app;

    public BackgroundDispatch(AppInitializer listener, App app, Continuation continuation) {
        super(2, continuation);
        this.listener = listener;
        this.app = app;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If the coroutine resumed with a failure, this rethrows it before the initializer is
        // called.
        ResultKt.throwOnFailure(result);
        final App app = this.app;
        listener.init(app);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BackgroundDispatch(listener, app, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((BackgroundDispatch) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
