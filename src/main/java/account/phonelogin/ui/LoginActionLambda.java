/*
 * Packs one of three UI actions into a no-argument function, chosen by variant, with first, second
 * and third holding that action's inputs as plain objects that invoke casts. Variant 0 drops focus
 * and the keyboard before asking the login view model to send a one-time code. Variant 1 picks a
 * limit from a state value or from the overlay state and stores it in two places. Any other
 * variant clears a state, the image caches and the camera view model before calling a follow-up
 * function.
 */
package account.phonelogin.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import com.ixrara.nosh.feature.account.login.ui.LoginViewModel;
import com.ixrara.nosh.feature.camera.CameraActivity;

import app.camera.food.ImageCaches;
import app.camera2.CameraScreenKt;
import app.camera2.CameraViewModel;
import app.overlay.OverlayStateHolder;
import app.overlay.PeelState;
import app.dispatch.EmptyResult;
import app.dispatch.BaseViewModel;

public final class LoginActionLambda implements kotlin.jvm.functions.Function0<Object> {
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The variant comes last in the argument list, and the three objects are stored in order. A
     * wrong type only fails, with a ClassCastException, when invoke runs.
     */
    public LoginActionLambda(Object obj, Object obj2, Object obj3, int i10) {
        this.variant = i10;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final Object invoke() {
        Long limitAmount = null;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        int i11 = this.variant;
        Object obj = this.third;
        Object obj2 = this.first;
        Object obj3 = this.second;
        switch (i11) {
            case 0:
                ((FocusManager) obj2).clearFocus(true);
                SoftwareKeyboardController softwareKeyboardController = (SoftwareKeyboardController) obj3;
                // The keyboard controller may be null, in which case only focus is cleared before
                // the code is requested.
                if (softwareKeyboardController != null) {
                    softwareKeyboardController.hide();
                }
                ((LoginViewModel) obj).sendOtp();
                return unit;
            case 1:
                long longValue = ((Number) ((MutableState) obj3).getValue()).longValue();
                Long l2 = longValue;
                // Only a positive value counts as a limit. For example, 30 gives a limit of 30,
                // while 0 or -5 leaves limitAmount null and falls back to the overlay's value.
                if (longValue > 0L) {
                    limitAmount = l2;
                }
                CameraActivity cameraActivity = (CameraActivity) obj2;
                long limit;
                if (limitAmount != null) {
                    limit = limitAmount;
                } else {
                    // The fallback reads the overlay holder's current state. The chosen limit is
                    // then written both to the third state and through the holder's updateLimit,
                    // so the two agree.
                    limit = ((PeelState) ((OverlayStateHolder) cameraActivity.getLazyOverlayState().getValue()).state.getValue()).getHomeScrollResetRequestId();
                }
                ((MutableState) obj).setValue(Long.valueOf(limit));
                ((OverlayStateHolder) cameraActivity.getLazyOverlayState().getValue()).updateLimit(limit);
                return unit;
            default:
                int flags = CameraScreenKt.flags;
                ((MutableState) obj).setValue(null);
                BaseViewModel viewModel = (CameraViewModel) obj2;
                viewModel.getClass();
                // The third state has already been reset to null at this point, and the function
                // held in second runs last, after the caches are cleared and the empty result is
                // sent.
                ImageCaches.clearCaches();
                viewModel.sendEvent(EmptyResult.instance);
                ((kotlin.jvm.functions.Function0) obj3).invoke();
                return unit;
        }
    }
}
