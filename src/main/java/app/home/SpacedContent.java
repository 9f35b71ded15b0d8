/*
 * Restart lambda that re-runs HomeScreenKt.SpacedBox with the two paddings, the spacing and the
 * modifier captured at construction.
 */
package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SpacedContent implements Function2 {
    public final float horizontalPadding;
    public final float verticalPadding;
    public final float spacing;
    public final Modifier modifier;
    public final int changeFlags;

    public SpacedContent(float horizontalPadding, float verticalPadding, float spacing, Modifier modifier, int changeFlags) {
        this.horizontalPadding = horizontalPadding;
        this.verticalPadding = verticalPadding;
        this.spacing = spacing;
        this.modifier = modifier;
        this.changeFlags = changeFlags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).intValue();
        // The stored flags get their low bit set and pass through updateChangedFlags, so SpacedBox
        // runs its body instead of skipping.
        HomeScreenKt.SpacedBox(horizontalPadding, verticalPadding, spacing, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changeFlags | 1));
        return Unit.INSTANCE;
    }
}
