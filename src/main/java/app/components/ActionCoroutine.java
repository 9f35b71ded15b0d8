/*
 * Runs a no-argument callback as the body of a coroutine block. invoke uses create to build a
 * fresh instance bound to the given continuation, then runs invokeSuspend on it at once.
 * invokeSuspend calls the stored action only when it is not null. The scope argument is cast but
 * never kept.
 */
package app.components;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ActionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The callback run on each invocation; when it is null the body does nothing.
     */
    public final Function0 $action;

    public ActionCoroutine(Function0 clickHandler, Continuation continuation) {
        super(2, continuation);
        this.$action = clickHandler;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ActionCoroutine(this.$action, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invocation gets its own instance, so the captured action is shared but the
        // continuation is not.
        ActionCoroutine actionCoroutine = (ActionCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        actionCoroutine.invokeSuspend(unit);
        return unit;
    }

    /**
     * throwOnFailure rethrows if the block is resumed with a failed result, so the action never
     * runs after a failure.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Function0 clickHandler = this.$action;
        if (clickHandler != null) {
            clickHandler.invoke();
        }
        return Unit.INSTANCE;
    }
}
