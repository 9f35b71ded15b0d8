/*
 * One class serves two replay callbacks, and each constructor fixes which one through index. Index
 * 0 calls ResultImageOnlyHeader again with a ResultImageState and an OverlayStateHolder. Index 1
 * calls SaveLandingSheet again with a click handler and a ComposableLambda as its content. The
 * fields $onBack and $colors are typed Object because they hold different types for each index,
 * and invoke casts them back to match.
 */
package camera.result;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import app.camera.food.ResultImageState;
import app.overlay.OverlayStateHolder;
import app.overlay.SaveLandingSheetHost;

public final class ContentLambda implements kotlin.jvm.functions.Function2 {
    public final int index;
    public final Object $onBack;
    public final Object $colors;
    public final float $elevation;
    public final boolean $enabled;
    public final Modifier $modifier;
    public final int $$changed;

    /**
     * Sets index 0. Despite the field names, $onBack takes the image state and $colors takes the
     * overlay holder.
     */
    public ContentLambda(ResultImageState resultImageState, OverlayStateHolder overlayStateHolder, float f, boolean z, Modifier modifier, int i) {
        this.index = 0;
        this.$onBack = resultImageState;
        this.$colors = overlayStateHolder;
        this.$elevation = f;
        this.$enabled = z;
        this.$modifier = modifier;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.index) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int m = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                boolean z = this.$enabled;
                Modifier modifier = this.$modifier;
                FoodResultComposablesKt.ResultImageOnlyHeader((ResultImageState) this.$onBack, (OverlayStateHolder) this.$colors, this.$elevation, z, modifier, composer, m);
                return kotlin.Unit.INSTANCE;
            // Any index other than 0 takes the SaveLandingSheet path. The casts here depend on the
            // fields having been filled by the second constructor.
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int m2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                float f = this.$elevation;
                ComposableLambda content = (ComposableLambda) this.$colors;
                SaveLandingSheetHost.SaveLandingSheet(this.$enabled, (kotlin.jvm.functions.Function0) this.$onBack, this.$modifier, f, content, composer2, m2);
                return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * Sets index 1. Here $onBack holds the click handler and $colors holds the sheet's content
     * lambda.
     */
    public ContentLambda(boolean z, kotlin.jvm.functions.Function0 clickHandler, Modifier modifier, float f, ComposableLambda content, int i) {
        this.index = 1;
        this.$enabled = z;
        this.$onBack = clickHandler;
        this.$modifier = modifier;
        this.$elevation = f;
        this.$colors = content;
        this.$$changed = i;
    }
}
