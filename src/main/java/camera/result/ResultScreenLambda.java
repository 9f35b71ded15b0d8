/*
 * Calls FoodResultScreen again with the captured view model, back and edit handlers, overlay and
 * draft holders, enabled flag and elevation, plus both changed masks.
 */
package camera.result;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.ui.DraftStateHolder;
import app.overlay.OverlayStateHolder;

public final class ResultScreenLambda implements kotlin.jvm.functions.Function2 {
    public final FoodResultViewModel $store;
    public final kotlin.jvm.functions.Function0 $onBack;
    public final kotlin.jvm.functions.Function0 $onEdit;
    public final OverlayStateHolder $colors;
    /**
     * Can be null, because ResultContentLambda calls FoodResultScreen with null in this position.
     */
    public final DraftStateHolder $editSheet;
    public final boolean $enabled;
    public final float $elevation;
    public final int $$changed;
    public final int $$changed1;

    /**
     * Arguments arrive in the same order FoodResultScreen takes them, with the two masks last, so
     * the replayed call lines up with the original one.
     */
    public ResultScreenLambda(FoodResultViewModel foodResultViewModel, kotlin.jvm.functions.Function0 clickHandler, kotlin.jvm.functions.Function0 clickHandler2, OverlayStateHolder overlayStateHolder, DraftStateHolder draftStateHolder, boolean z, float f, int i, int i2) {
        this.$store = foodResultViewModel;
        this.$onBack = clickHandler;
        this.$onEdit = clickHandler2;
        this.$colors = overlayStateHolder;
        this.$editSheet = draftStateHolder;
        this.$enabled = z;
        this.$elevation = f;
        this.$$changed = i;
        this.$$changed1 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Only the first mask gets the force bit and passes through updateChangedFlags; $$changed1
        // goes to FoodResultScreen exactly as captured.
        int m = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        float f = this.$elevation;
        int i = this.$$changed1;
        FoodResultComposablesKt.FoodResultScreen(this.$store, this.$onBack, this.$onEdit, this.$colors, this.$editSheet, this.$enabled, f, composer, m, i);
        return kotlin.Unit.INSTANCE;
    }
}
