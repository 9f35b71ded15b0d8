/*
 * Wraps a nullable no-argument callback as a coroutine body. invoke creates a new instance tied to
 * the supplied continuation through create and runs invokeSuspend on it straight away.
 * invokeSuspend calls the action if one is present and returns Unit. The CoroutineScope argument
 * is cast only and is not stored.
 */
package app.components;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ActionCoroutineWithScope extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Captured callback, carried into every instance create makes; null turns the body into a
     * no-op.
     */
    public final Function0 $action;

    public ActionCoroutineWithScope(Function0 clickHandler, Continuation continuation) {
        super(2, continuation);
        this.$action = clickHandler;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ActionCoroutineWithScope(this.$action, continuation);
    }

    /**
     * invokeSuspend receives Unit as the resume value, so it runs synchronously here and its
     * return value is discarded in favour of Unit.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        ActionCoroutineWithScope actionCoroutine = (ActionCoroutineWithScope) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        actionCoroutine.invokeSuspend(unit);
        return unit;
    }

    /**
     * Rethrows a failure passed in as the result before touching the action.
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
