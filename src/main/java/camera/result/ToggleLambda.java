/*
 * Calls ResultConfirmButton again with the two captured flags and click handler, setting the force
 * bit in the captured changed mask.
 */
package camera.result;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ToggleLambda implements kotlin.jvm.functions.Function2 {
    public final boolean $canAnalyze;
    public final boolean $isLogged;
    public final kotlin.jvm.functions.Function0 $onClick;
    public final int $$changed;

    /**
     * The first constructor argument fills $isLogged and the second fills $canAnalyze, which is
     * the order in which ResultConfirmButton receives them.
     */
    public ToggleLambda(boolean z, boolean z2, kotlin.jvm.functions.Function0 clickHandler, int i) {
        this.$isLogged = z;
        this.$canAnalyze = z2;
        this.$onClick = clickHandler;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int m = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        FoodResultComposablesKt.ResultConfirmButton(this.$isLogged, this.$canAnalyze, this.$onClick, composer, m);
        return kotlin.Unit.INSTANCE;
    }
}
