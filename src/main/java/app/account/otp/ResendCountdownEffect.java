/*
 * Suspend lambda that starts the resend countdown through the view model, but only if the UI state
 * shows the countdown at 0 when the body runs. create gives each run a fresh instance with the
 * same view model and state, and invoke runs that instance straight through without suspending.
 */
package app.account.otp;

import androidx.compose.runtime.State;

import com.ixrara.nosh.feature.account.login.ui.LoginViewModel;

import continuation.Continuation;
import core.Unit;
import coroutines.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.login.ui.LoginUiState;
import result.ResultKt;

public final class ResendCountdownEffect extends SuspendLambda implements Function2 {
    public final LoginViewModel viewModel;
    public final State state;

    public ResendCountdownEffect(LoginViewModel loginViewModel, State state, Continuation continuation) {
        super(2, continuation);
        this.viewModel = loginViewModel;
        this.state = state;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResendCountdownEffect(this.viewModel, this.state, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ResendCountdownEffect effect = (ResendCountdownEffect) create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume result is rethrown before the state is read.
        ResultKt.throwOnFailure(obj);
        float spacing = OtpComposables.SPACING;
        // Start the resend countdown when none is running
        if (((LoginUiState) this.state.getValue()).countdown == 0) {
            // A nonzero countdown is left alone, so running this effect again while a countdown is
            // running does not start another.
            this.viewModel.startCountdownExternal();
        }
        return Unit.INSTANCE;
    }
}
