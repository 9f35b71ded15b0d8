/*
 * Restart lambda that calls CapsuleToastHost again with every argument captured from the first
 * call, so Compose can recompose that host on its own.
 */
package app.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class ComposeSurfaceParams implements Function2 {
    public final String message;
    public final Function0 onDismiss;
    public final boolean visible;
    public final long color;
    public final float horizontalPadding;
    public final float verticalPadding;
    public final Modifier modifier;
    /**
     * Changed flags of the original call; on restart the lowest bit is set, which Compose reads as
     * a forced call, and updateChangedFlags then adjusts them.
     */
    public final int changed;
    /**
     * Mask of which optional parameters took their defaults; it is passed back unchanged so the
     * same defaults apply on restart.
     */
    public final int defaults;

    public ComposeSurfaceParams(String message, Function0 onDismiss, boolean visible, long color, float horizontalPadding, float verticalPadding, Modifier modifier, int changed, int defaults) {
        this.message = message;
        this.onDismiss = onDismiss;
        this.visible = visible;
        this.color = color;
        this.horizontalPadding = horizontalPadding;
        this.verticalPadding = verticalPadding;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        ((Integer) changedArg).intValue();
        // The composer comes from the restart call, while the changed flags come from the captured
        // field rather than from changedArg.
        CapsuleToastHostKt.CapsuleToastHost(this.message, this.onDismiss, this.visible, this.color, this.horizontalPadding, this.verticalPadding, this.modifier, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
