/*
 * Coroutine body for a focus side effect: when shouldRequestFocus is true, it moves focus to the
 * given FocusRequester and shows the software keyboard if a controller exists. create makes a
 * fresh copy bound to a new continuation. invoke runs that copy straight through, because
 * invokeSuspend has no suspension point and finishes in one step.
 */
package app.camera.edit;

import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class FocusRequestEffect extends SuspendLambda implements Function2 {
    public final boolean shouldRequestFocus;
    public final FocusRequester focusRequester;
    public final SoftwareKeyboardController keyboardController;

    public FocusRequestEffect(final boolean shouldRequestFocus, final FocusRequester focusRequester, final SoftwareKeyboardController keyboardController, final Continuation continuation) {
        super(2, continuation);
        this.shouldRequestFocus = shouldRequestFocus;
        this.focusRequester = focusRequester;
        this.keyboardController = keyboardController;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return new FocusRequestEffect(this.shouldRequestFocus, this.focusRequester, this.keyboardController, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final FocusRequestEffect effect = (FocusRequestEffect)this.create((CoroutineScope)o, (Continuation)o2);
        final Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // A failed result passed into the coroutine is rethrown here, before any focus work.
        ResultKt.throwOnFailure(o);
        if (this.shouldRequestFocus) {
            this.focusRequester.requestFocus();
            final SoftwareKeyboardController keyboardController = this.keyboardController;
            // The keyboard controller may be null, in which case only focus is requested.
            if (keyboardController != null) keyboardController.show();
        }
        return Unit.INSTANCE;
    }
}
