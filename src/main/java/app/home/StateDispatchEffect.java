/*
 * Coroutine body that reads a PendingAction from shared state. If one is set, it clears it and
 * runs the matching callback: the first constant runs onFirstAction and the second runs
 * onSecondAction. The body has no suspension points, so it finishes within a single invokeSuspend
 * call.
 */
package app.home;

import androidx.compose.runtime.MutableState;

import kotlin.NoWhenBranchMatchedException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;

public final class StateDispatchEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 onFirstAction;
    public final Function0 onSecondAction;
    public final MutableState phaseState;

    public StateDispatchEffect(Function0 onFirstAction, Function0 onSecondAction, MutableState phaseState, Continuation continuation) {
        super(2, continuation);
        this.onFirstAction = onFirstAction;
        this.onSecondAction = onSecondAction;
        this.phaseState = phaseState;
    }

    /**
     * Rebuilds the lambda with the same captured values and a new continuation; the scope argument
     * is not kept.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StateDispatchEffect(onFirstAction, onSecondAction, phaseState, continuation);
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // Each call creates a fresh instance and runs it at once with Unit as the resume value.
        return ((StateDispatchEffect) create((CoroutineScope) p0, (Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(p0);
        final float iconSize = HomeScreenKt.iconSize;
        final MutableState phaseState3 = phaseState;
        // A null value means nothing is pending, and the body returns without touching the state.
        final PendingAction value3 = (PendingAction) phaseState3.getValue();
        // Clear the pending action before running it.
        if (value3 != null) {
            switch (value3.ordinal()) {
                case 0:
                    phaseState3.setValue(null);
                    onFirstAction.invoke();
                    break;

                case 1:
                    phaseState3.setValue(null);
                    onSecondAction.invoke();
                    break;

                default:
                    // Any ordinal other than the two handled ones throws.
                    throw new NoWhenBranchMatchedException();
            }
        }
        return Unit.INSTANCE;
    }
}
