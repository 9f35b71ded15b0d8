/*
 * Callback that always clears flagState and then sets visibleState: variant 0 hides and any other
 * variant shows. Both writes go through PhoneLoginScreens helpers, and in either variant the flag
 * is cleared before visibility changes.
 */
package account.phonelogin.ui;

import androidx.compose.runtime.MutableState;

public final class VisibilityToggleLambda implements S6.a_2 {
    public final int variant;
    public final MutableState flagState;
    public final MutableState visibleState;

    public VisibilityToggleLambda(MutableState mutableState, MutableState mutableState2, int i10) {
        this.variant = i10;
        this.flagState = mutableState;
        this.visibleState = mutableState2;
    }

    @Override
    public final Object invoke() {
        F6.j unit = F6.j.a;
        int i10 = this.variant;
        MutableState mutableState = this.visibleState;
        MutableState mutableState2 = this.flagState;
        switch (i10) {
            case 0:
                PhoneLoginScreens.setFlag(mutableState2, false);
                PhoneLoginScreens.setVisible(mutableState, false);
                return unit;
            default:
                PhoneLoginScreens.setFlag(mutableState2, false);
                PhoneLoginScreens.setVisible(mutableState, true);
                return unit;
        }
    }
}
