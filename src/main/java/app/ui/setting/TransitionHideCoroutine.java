/*
 * Coroutine body that calls the dismiss callback once the captured Boolean state is true and the
 * transition state has settled at false. It does not suspend or loop, so each launch checks the
 * condition a single time. create makes a fresh copy bound to the new continuation, and invoke
 * runs that copy directly.
 */
package app.ui.setting;

import androidx.compose.animation.core.CubicBezierEasing;
import androidx.compose.animation.core.MutableTransitionState;
import androidx.compose.runtime.MutableState;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class TransitionHideCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableTransitionState transitionState;
    public final Function0 onDismiss;
    public final MutableState state;

    public TransitionHideCoroutine(MutableTransitionState mutableTransitionState, Function0 clickHandler, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.transitionState = mutableTransitionState;
        this.onDismiss = clickHandler;
        this.state = mutableState;
    }

    @Override // coroutines.SuspendLambda
    public final Continuation create(Object value, Continuation continuation) {
        return new TransitionHideCoroutine(this.transitionState, this.onDismiss, this.state, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scopeArg, Object continuationArg) {
        // Each call runs a new instance from create, so nothing carries over between launches.
        return ((TransitionHideCoroutine) create((CoroutineScope) scopeArg, (Continuation) continuationArg)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // coroutines.SuspendLambda
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        CubicBezierEasing easing = SettingSheetSurfaceKt.getExitEasing();
        // once hidden and the exit animation has finished, report the dismissal
        if (((Boolean) this.state.getValue()).booleanValue() && this.transitionState.isIdle() && !((Boolean) this.transitionState.getCurrentState()).booleanValue()) {
            this.onDismiss.invoke();
        }
        return Unit.INSTANCE;
    }
}
