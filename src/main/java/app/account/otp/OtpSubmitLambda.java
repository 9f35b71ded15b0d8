/*
 * No-argument callbacks that submit the OTP. Each logs the code length and the loading flag from
 * the UI state, then sets the code on the view model and calls login. Variant 0 applies a guard
 * before submitting; the other variant submits whatever it holds.
 */
package app.account.otp;

import android.util.Log;

import androidx.compose.runtime.State;

import com.ixrara.nosh.feature.account.login.ui.LoginViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.login.ui.LoginUiState;

public final class OtpSubmitLambda implements Function0 {
    public final int variant;
    public final String otp;
    public final LoginViewModel viewModel;
    public final State uiState;

    public OtpSubmitLambda(String otp, LoginViewModel viewModel, State uiState, int variant) {
        this.variant = variant;
        this.otp = otp;
        this.viewModel = viewModel;
        this.uiState = uiState;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                {
                    String str = this.otp;
                    int length = str.length();
                    State state = this.uiState;
                    // Only the length of the code is logged, never its digits.
                    Log.w("NoshLoginTrace", "otp onDone compactLength=" + length + " isLoading=" + ((LoginUiState) state.getValue()).isLoading());
                    // Submit only a complete code while no request is running
                    if (str.length() == 6 && !((LoginUiState) state.getValue()).isLoading()) {
                        LoginViewModel loginViewModel = viewModel;
                        // The code is set on the view model before login is called. For example,
                        // "12345" has length 5, so variant 0 logs and then returns without calling
                        // either method.
                        loginViewModel.onOtpChange(str);
                        loginViewModel.login();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    String str = this.otp;
                    Log.w("NoshLoginTrace", "otp nextClick compactLength=" + str.length() + " isLoading=" + ((LoginUiState) this.uiState.getValue()).isLoading());
                    LoginViewModel loginViewModel = viewModel;
                    loginViewModel.onOtpChange(str);
                    loginViewModel.login();
                    return Unit.INSTANCE;
                }
        }
    }
}
