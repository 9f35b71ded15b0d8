/*
 * Click action for a phone login entry, with its behaviour picked by mode. Mode 0 reads the second
 * constructor state and, depending on the ordinal StoredEnum.ordinal yields, either sets the third
 * state to true or routes to "/login/phone". Any other mode sets the second state true and the
 * third false, then navigates to the same route.
 */
package prelogin;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.airbnb.lottie.StoredEnum;

import com.therouter.TheRouter;


import kotlin.NoWhenBranchMatchedException;

public final class PhoneLoginAction implements Function0 {
    public final Context context;
    public final MutableState<Boolean> expandedState;
    public final int mode;
    public final MutableState<Boolean> dialogState;

    /**
     * The second argument is stored as expandedState and the third as dialogState, regardless of
     * the parameter names.
     */
    public PhoneLoginAction(Context context, MutableState<Boolean> visibilityState, MutableState<Boolean> expandedState, int i) {
        this.mode = i;
        this.context = context;
        this.expandedState = visibilityState;
        this.dialogState = expandedState;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Context context = this.context;
        MutableState<Boolean> mutableState = this.dialogState;
        MutableState<Boolean> mutableState2 = this.expandedState;
        switch (mode) {
            case 0:
                // The boolean becomes 2 or 1 before StoredEnum.ordinal; ordinal 0 sets the dialog
                // state, 1 navigates, and any other value throws NoWhenBranchMatchedException.
                int ordinal = StoredEnum.ordinal(mutableState2.getValue().booleanValue() ? 2 : 1);
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        throw new NoWhenBranchMatchedException();
                    }
                    TheRouter.build("/login/phone").navigation(context, null);
                } else {
                    mutableState.setValue(Boolean.TRUE);
                }
                return unit;
            default:
                mutableState2.setValue(Boolean.TRUE);
                // The dialog state is cleared before navigation starts.
                mutableState.setValue(Boolean.FALSE);
                TheRouter.build("/login/phone").navigation(context, null);
                return unit;
        }
    }
}
