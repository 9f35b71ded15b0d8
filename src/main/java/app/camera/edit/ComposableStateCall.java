/*
 * Re-invokes svgCheckButton with the captured enabled flag, size and click handler, using the
 * Composer that Compose passes as the first argument; the second argument is ignored.
 */
package app.camera.edit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableStateCall implements Function2 {
    public final boolean enabled;
    public final float size;
    public final Function0 onClick;
    public final int changed;

    public ComposableStateCall(final boolean enabled, final float size, final Function0 onClick, final int changed) {
        this.enabled = enabled;
        this.size = size;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final boolean enabled = this.enabled;
        final float size = this.size;
        final Function0 onClick = this.onClick;
        final Composer composer = (Composer)o;
        // The captured changed flags get their lowest bit set before updateChangedFlags normalises
        // them, the same pattern ComposableCallWrapper uses for liquidIconButton.
        final int changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1);
        FoodEditUiKt.svgCheckButton(enabled, size, onClick, composer, changed);
        return Unit.INSTANCE;
    }
}
