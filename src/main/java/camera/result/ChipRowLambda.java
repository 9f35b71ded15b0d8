/*
 * Calls ResultRoundIconButton again with its captured icon id, size, visibility flag and click
 * handler whenever it is invoked with a Composer.
 */
package camera.result;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ChipRowLambda implements kotlin.jvm.functions.Function2 {
    public final int $$changed;
    public final kotlin.jvm.functions.Function0 $onClick;
    public final boolean $visible;
    public final int $icon;
    public final float $size;

    /**
     * The trailing int is the caller's changed mask, kept for the replay.
     */
    public ChipRowLambda(int i, float f, boolean z, kotlin.jvm.functions.Function0 clickHandler, int i2) {
        this.$icon = i;
        this.$size = f;
        this.$visible = z;
        this.$onClick = clickHandler;
        this.$$changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // As in the other replay classes here, OR-ing 1 sets the force bit, so the button
        // recomposes on replay instead of skipping.
        int m = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        boolean z = this.$visible;
        kotlin.jvm.functions.Function0 clickHandler = this.$onClick;
        FoodResultComposablesKt.ResultRoundIconButton(this.$icon, this.$size, z, clickHandler, composer, m);
        return kotlin.Unit.INSTANCE;
    }
}
