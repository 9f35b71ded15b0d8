/*
 * Same restart pattern as ComposableDispatcher, but for card composables that take a composable
 * lambda. Kind 0 redraws SettingCard, and any other kind redraws NoshDetailCard. Each redraw uses
 * the stored lambda and the stored changed mask with the force bit added.
 */
package app.settings.ui;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import kotlin.Unit;

public final class ComposableWrapper implements Function2 {
    public final int kind;
    public final ComposableLambda content;
    public final int changedFlags;

    /**
     * As in ComposableDispatcher, the first int is the changed mask and the second is the kind.
     */
    public ComposableWrapper(ComposableLambda composableLambda, int i, int i2) {
        this.kind = i2;
        this.content = composableLambda;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int updateChangedFlags;
        // kind selects which card composable is recomposed
        switch (kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                SettingScreenKt.SettingCard(this.content, composer, updateChangedFlags);
                return Unit.INSTANCE;
            // Any nonzero kind, not just 1, selects the detail card.
            default:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                SettingScreenKt.NoshDetailCard(this.content, composer2, updateChangedFlags);
                return Unit.INSTANCE;
        }
    }
}
