/*
 * Captures each argument of one AnimatedSheetContent call and replays them when Compose restarts
 * that call, taking only the composer from the restart.
 */
package app.ui.setting;

import androidx.compose.animation.core.MutableTransitionState;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * Restart lambda for AnimatedSheetContent. It keeps the box scope and transition state so a
 * recomposition drives the same animation.
 */
public final class AnimatedSheetParams implements Function2 {
    public final BoxScopeInstance boxScope;
    public final MutableTransitionState transitionState;
    public final Modifier modifier;
    /**
     * The three colors are kept as raw long values, the form Compose colors take when passed into
     * these functions.
     */
    public final long containerColor;
    public final long contentColor;
    public final long scrimColor;
    public final RoundedCornerShape shape;
    public final boolean enabled;
    public final Function0 onDismissRequest;
    public final ComposableLambda content;
    /**
     * Changed flags of the original call; unlike the other restart lambdas in this package, no
     * defaults mask is kept, because AnimatedSheetContent takes none.
     */
    public final int changed;

    public AnimatedSheetParams(BoxScopeInstance boxScope, MutableTransitionState transitionState, Modifier modifier, long containerColor, long contentColor, long scrimColor, RoundedCornerShape shape, boolean enabled, Function0 onDismissRequest, ComposableLambda content, int changed) {
        this.boxScope = boxScope;
        this.transitionState = transitionState;
        this.modifier = modifier;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.scrimColor = scrimColor;
        this.shape = shape;
        this.enabled = enabled;
        this.onDismissRequest = onDismissRequest;
        this.content = content;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        ((Integer) changedArg).intValue();
        // The lowest bit is set on the saved flags, which Compose reads as a forced call, and
        // updateChangedFlags turns them into the flags for the new call.
        SettingSheetSurfaceKt.AnimatedSheetContent(this.boxScope, this.transitionState, this.modifier, this.containerColor, this.contentColor, this.scrimColor, this.shape, this.enabled, this.onDismissRequest, this.content, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
