/*
 * Restart lambda for ApplyPageSystemBars. It stores the colours, appearance flags and changed bits
 * from one call, and on recomposition calls the composable again with them. It adds bit 0 to the
 * stored flags, so the call is forced to recompose instead of reusing the stored ones unchanged.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class ApplyPageSystemBarsContent implements Function2 {
    public final long statusBarColor;
    public final long navigationBarColor;
    public final boolean lightStatusBars;
    public final boolean lightNavigationBars;
    public final int changedFlags;

    public ApplyPageSystemBarsContent(long statusBarColor, long navigationBarColor, boolean lightStatusBars, boolean lightNavigationBars, int changedFlags) {
        this.statusBarColor = statusBarColor;
        this.navigationBarColor = navigationBarColor;
        this.lightStatusBars = lightStatusBars;
        this.lightNavigationBars = lightNavigationBars;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The changed argument from the runtime is unboxed but not used; only the stored flags are
        // passed on.
        AppSystemBarPolicy.ApplyPageSystemBars(statusBarColor, navigationBarColor, lightStatusBars, lightNavigationBars, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
