/*
 * Restartable call for the liquidIconButton composable. It captures the button arguments, and when
 * Compose invokes it with a Composer it calls liquidIconButton again with those same values.
 */
package app.camera.edit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableCallWrapper implements Function2 {
    public final Function0 onClick;
    public final boolean enabled;
    public final float size;
    public final ComposableLambda content;
    public final int changed;
    public final int flags;

    public ComposableCallWrapper(final Function0 onClick, final boolean enabled, final float size, final ComposableLambda content, final int changed, final int flags) {
        this.onClick = onClick;
        this.enabled = enabled;
        this.size = size;
        this.content = content;
        this.changed = changed;
        this.flags = flags;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final Function0 onClick = this.onClick;
        final boolean enabled = this.enabled;
        final float size = this.size;
        final ComposableLambda content = this.content;
        // The stored changed flags get their lowest bit set and are then normalised by
        // updateChangedFlags before the call. flags is passed unchanged, and the second invoke
        // argument is never read.
        final int n = this.changed | 0x1;
        final int flags = this.flags;
        final Composer composer = (Composer)o;
        FoodEditUiKt.liquidIconButton(onClick, enabled, size, content, composer, RecomposeScopeImplKt.updateChangedFlags(n), flags);
        return Unit.INSTANCE;
    }
}
