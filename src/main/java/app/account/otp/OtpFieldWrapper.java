/*
 * Redraws OtpResendButton with the stored enabled flag, length, click handler and modifier. invoke
 * takes the Composer from its first argument, ignores the second, and passes the stored changed
 * flags with bit 0 set, as the screen wrapper does.
 */
package app.account.otp;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import core.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class OtpFieldWrapper implements Function2 {
    public final boolean enabled;
    public final int length;
    public final Function0 onDone;
    public final Modifier modifier;
    public final int changed;

    /**
     * The constructor takes length and changed before the handler, modifier and enabled flag. This
     * order differs from the field order, so call sites must match it argument by argument.
     */
    public OtpFieldWrapper(int length, int changed, Function0 clickHandler, Modifier modifier, boolean enabled) {
        this.enabled = enabled;
        this.length = length;
        this.onDone = clickHandler;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        final Composer composer = (Composer) obj;
        final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        final Function0 clickHandler = this.onDone;
        final Modifier modifier = this.modifier;
        OtpComposables.OtpResendButton(this.enabled, this.length, clickHandler, modifier, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
