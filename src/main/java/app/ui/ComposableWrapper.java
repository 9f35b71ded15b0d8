/*
 * Replays one of five composable calls when Compose invokes this two-argument function with a
 * Composer and an Integer. The constructor captures two arguments and the caller's changed-flags,
 * and kind picks which composable receives them. Kinds 0 to 3 each have their own target, and any
 * other value goes to the camera preview. The Integer passed at invoke time is unboxed but never
 * used, so the captured flags are the only ones forwarded.
 */
package app.ui;

import androidx.camera.core.ImageCapture;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.lifecycle.LifecycleOwner;

import com.ixrara.nosh.feature.account.login.ui.LoginViewModel;

import app.camera2.CameraScreenKt;
import app.settings.ui.SettingScreenKt;
import app.login.ui.LoginScreen;
import app.common.TitleSubtitle;

public final class ComposableWrapper implements kotlin.jvm.functions.Function2 {

    public final int kind;


    /**
     * Changed-flags from the original call. On each invoke its lowest bit is set, then the value
     * is normalized by updateChangedFlags before being passed on.
     */
    public final int changed;

    public ComposableWrapper(Object object, Object object2, int i, int kind) {
        this.kind = kind;
        this.first = object;
        this.second = object2;
        this.changed = i;
    }

    /**
     * The two captured arguments are cast back to the target composable's parameter types at
     * invoke time, so a pairing that does not match kind fails there with ClassCastException.
     */
    public final Object first;
    public final Object second;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int updateChangedFlags;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.kind) {
            case 0:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                DialogHostKt.AlertMessageText((DialogState) this.first, (kotlin.jvm.functions.Function1) this.second, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;

            case 1:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SettingScreenKt.OutlinedNoshDetailTitle((String) this.first, (Modifier) this.second, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;

            case 2:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                LoginScreen.Content((kotlin.jvm.functions.Function0) this.first, (LoginViewModel) this.second, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;

            case 3:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                TitleSubtitle.Content((String) this.first, (String) this.second, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;


            // Kind 4 and any unmatched kind reach this branch, so a kind outside the intended
            // range silently tries to draw a camera preview.
            default:
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                CameraScreenKt.CameraPreview((LifecycleOwner) this.first, (ImageCapture) this.second, composer, flags);
                return kotlin.Unit.INSTANCE;

        }
    }
}
