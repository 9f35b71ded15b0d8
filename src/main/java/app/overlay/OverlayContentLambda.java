/*
 * Function2 that keeps the arguments of one SaveAnimationOverlay call so Compose can run it again
 * with a given Composer. Holder, analytics sink, modifier and endpoint go through unchanged,
 * extraFlags is passed as the last argument, and flags is ORed with 1 and run through
 * RecomposeScopeImplKt.updateChangedFlags first.
 */
package app.overlay;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.food.action.AnalyticsSink;

public final class OverlayContentLambda implements kotlin.jvm.functions.Function2 {

    public final int kind;
    public final Modifier modifier;
    public final HandoffTarget endpoint;
    public final int flags;
    /**
     * Holds the AnalyticsSink, which becomes SaveAnimationOverlay's second argument.
     */
    public final AnalyticsSink stateHolder;
    public final int extraFlags;
    public final OverlayStateHolder holder;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        int changed0 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        HandoffTarget endpoint = this.endpoint;
        SaveAnimationOverlayKt.SaveAnimationOverlay(this.holder, this.stateHolder, this.modifier, endpoint, composer, changed0, this.extraFlags);
        return kotlin.Unit.INSTANCE;
    }

    public OverlayContentLambda(OverlayStateHolder overlayStateHolder, AnalyticsSink analyticsSink, Modifier modifier, HandoffTarget handoffTarget, int flags, int extraFlags, int kind) {
        this.kind = kind;
        this.holder = overlayStateHolder;
        this.stateHolder = analyticsSink;
        this.modifier = modifier;
        this.endpoint = handoffTarget;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }
}
