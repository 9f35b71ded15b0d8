package camera.result;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Restart lambda that replays ResultConfirmButton with the captured flags and handler.
 */
public final class ToggleLambda implements S6.e {
    public final boolean $canAnalyze;
    public final boolean $isLogged;
    public final S6.a_2 $onClick;
    public final int $$changed;

    public ToggleLambda(boolean z, boolean z2, S6.a_2 clickHandler, int i) {
        this.$isLogged = z;
        this.$canAnalyze = z2;
        this.$onClick = clickHandler;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The force bit is set so the replayed call always recomposes.
        int m = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        FoodResultComposablesKt.ResultConfirmButton(this.$isLogged, this.$canAnalyze, this.$onClick, composer, m);
        return F6.j.a;
    }
}
