/*
 * Calls OtpScreen again with the phone, code, done handler, time and view model it captured, and
 * takes only the Composer from its arguments. This is the shape Compose uses to restart a
 * composable's scope during recomposition.
 */
package app.account.otp;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.ixrara.nosh.feature.account.login.ui.LoginViewModel;

import core.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class OtpContentWrapper implements Function2 {
    public final String phone;
    public final String code;
    public final Function0 onDone;
    public final long time;
    public final LoginViewModel viewModel;
    public final int changed;

    public OtpContentWrapper(String phone, String code, Function0 clickHandler, long time, LoginViewModel loginViewModel, int changed) {
        this.phone = phone;
        this.code = code;
        this.onDone = clickHandler;
        this.time = time;
        this.viewModel = loginViewModel;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        final Composer composer = (Composer) obj;
        // Bit 0 is set on the stored flags before updateChangedFlags so the restarted call runs
        // its body. The second invoke argument is not used.
        final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        OtpComposables.OtpScreen(this.phone, this.code, this.onDone, this.time, this.viewModel, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
