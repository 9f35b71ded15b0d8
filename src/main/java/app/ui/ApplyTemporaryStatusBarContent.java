/*
 * Restart lambda for ApplyTemporaryStatusBarColor: it keeps one call's colour, appearance flag and
 * changed bits, and calls the composable again with them, with bit 0 added to force recomposition.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class ApplyTemporaryStatusBarContent implements Function2 {
    public final long color;
    public final boolean lightStatusBars;
    public final int changedFlags;

    public ApplyTemporaryStatusBarContent(long color, boolean lightStatusBars, int changedFlags) {
        this.color = color;
        this.lightStatusBars = lightStatusBars;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        AppSystemBarPolicy.ApplyTemporaryStatusBarColor(this.color, this.lightStatusBars, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
