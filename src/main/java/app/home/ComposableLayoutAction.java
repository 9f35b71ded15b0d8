/*
 * Restart lambda that re-invokes HomeScreenKt.FoodCard with the food, display size, dimensions,
 * timeout, count, flags, overlay holder and modifier captured when it was built. Compose calls
 * invoke with a Composer and an Integer, and the Integer is only checked for null. The stored
 * changedFlags, with the low bit set, pass through updateChangedFlags so the card recomposes with
 * the same inputs.
 */
package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import app.diet2.Food;
import app.overlay.OverlayStateHolder;

public final class ComposableLayoutAction implements kotlin.jvm.functions.Function2 {
    public final Food state;
    public final HomeImageDisplaySize style;
    public final float width;
    public final float height;
    public final long timeoutMillis;
    public final int count;
    public final boolean enabled;
    public final boolean checked;
    public final OverlayStateHolder stateHolder;
    public final Modifier modifier;
    public final int changedFlags;
    public final int extraFlags;

    public ComposableLayoutAction(Food foodVar, HomeImageDisplaySize homeImageDisplaySize, float f, float f2, long j, int i, boolean z, boolean z2, OverlayStateHolder overlayStateHolder, Modifier modifier, int i2, int i3) {
        this.state = foodVar;
        this.style = homeImageDisplaySize;
        this.width = f;
        this.height = f2;
        this.timeoutMillis = j;
        this.count = i;
        this.enabled = z;
        this.checked = z2;
        this.stateHolder = overlayStateHolder;
        this.modifier = modifier;
        this.changedFlags = i2;
        this.extraFlags = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // extraFlags passes through unchanged; only changedFlags gets the low bit and the
        // adjustment.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        HomeScreenKt.FoodCard(this.state, this.style, this.width, this.height, this.timeoutMillis, this.count, this.enabled, this.checked, this.stateHolder, this.modifier, composer, iUpdateChangedFlags, this.extraFlags);
        return unit;
    }
}
