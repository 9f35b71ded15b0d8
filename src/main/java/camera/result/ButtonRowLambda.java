/*
 * When invoked with a Composer, calls ResultBottomActionBar again with the values captured from
 * one earlier call, so that call can be recomposed with identical arguments.
 */
package camera.result;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class ButtonRowLambda implements kotlin.jvm.functions.Function2 {
    public final boolean $aiGenerating;
    public final boolean $enabled;
    public final Modifier $modifier;
    public final int $$changed;
    public final kotlin.jvm.functions.Function0 $onPrimary;
    public final kotlin.jvm.functions.Function0 $onSecondary;
    public final kotlin.jvm.functions.Function0 $onTertiary;

    /**
     * Arguments arrive in the order ResultBottomActionBar takes them: enabled flag, three click
     * handlers, the second flag, the modifier, then the changed mask.
     */
    public ButtonRowLambda(boolean z, kotlin.jvm.functions.Function0 clickHandler, kotlin.jvm.functions.Function0 clickHandler2, kotlin.jvm.functions.Function0 clickHandler3, boolean z2, Modifier modifier, int i) {
        this.$enabled = z;
        this.$onPrimary = clickHandler;
        this.$onSecondary = clickHandler2;
        this.$onTertiary = clickHandler3;
        this.$aiGenerating = z2;
        this.$modifier = modifier;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // OR-ing 1 sets the force bit of the captured mask, so the replayed call runs its body
        // instead of skipping; the result then goes through updateChangedFlags before being passed
        // on.
        int m = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        boolean z = this.$aiGenerating;
        Modifier modifier = this.$modifier;
        FoodResultComposablesKt.ResultBottomActionBar(this.$enabled, this.$onPrimary, this.$onSecondary, this.$onTertiary, z, modifier, composer, m);
        return kotlin.Unit.INSTANCE;
    }
}
