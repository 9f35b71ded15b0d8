/*
 * Restart lambda that re-runs HomeScreenKt.ActionItem with the four values captured at
 * construction whenever Compose recomposes this item.
 */
package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.diet2.DailyDiet;
import app.overlay.PeelState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionContent implements Function2 {
    public final DailyDiet config;
    public final boolean enabled;
    public final PeelState style;
    public final Function0 onClick;
    public final int changeFlags;

    public ActionContent(DailyDiet config, boolean enabled, PeelState style, Function0 onClick, int changeFlags) {
        this.config = config;
        this.enabled = enabled;
        this.style = style;
        this.onClick = onClick;
        this.changeFlags = changeFlags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).intValue();
        // The stored flags get their low bit set by | 1 and then pass through updateChangedFlags,
        // so ActionItem runs its body again rather than skipping.
        HomeScreenKt.ActionItem(config, enabled, style, onClick, composer, RecomposeScopeImplKt.updateChangedFlags(changeFlags | 1));
        return Unit.INSTANCE;
    }
}
