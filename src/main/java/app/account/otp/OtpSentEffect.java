/*
 * Suspend lambda that checks the login UI state once. If otpSent is set, it records that in one
 * Compose state and the phone number in another, then calls the view model's consumeOtpSent.
 * create copies the captured values into a fresh instance for each run, and invoke runs that
 * copy's body straight through, because the body never suspends.
 */
package app.account.otp;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.ixrara.nosh.feature.account.login.ui.LoginViewModel;

import continuation.Continuation;
import core.Unit;
import coroutines.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.login.ui.LoginUiState;
import result.ResultKt;

public final class OtpSentEffect extends SuspendLambda implements Function2 {
    public final String phone;
    public final LoginViewModel viewModel;
    public final State state;
    public final MutableState otpSentFlag;
    public final MutableState phoneState;

    /**
     * The first MutableState becomes the sent flag and the second holds the phone; arity 2 matches
     * the scope and continuation arguments.
     */
    public OtpSentEffect(String str, LoginViewModel loginViewModel, State state, MutableState mutableState, MutableState mutableState2, Continuation continuation) {
        super(2, continuation);
        this.phone = str;
        this.viewModel = loginViewModel;
        this.state = state;
        this.otpSentFlag = mutableState;
        this.phoneState = mutableState2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each run gets its own instance bound to the given continuation, with the same phone,
        // view model and states.
        return new OtpSentEffect(this.phone, this.viewModel, this.state, this.otpSentFlag, this.phoneState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        OtpSentEffect effect = (OtpSentEffect) create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume result is rethrown here before any state is read.
        ResultKt.throwOnFailure(obj);
        float spacing = OtpComposables.SPACING;
        // Once the code was sent, remember it and the phone, then mark the event as handled
        if (((LoginUiState) this.state.getValue()).otpSent) {
            this.otpSentFlag.setValue(Boolean.TRUE);
            this.phoneState.setValue(this.phone);
            this.viewModel.consumeOtpSent();
        }
        return Unit.INSTANCE;
    }
}
