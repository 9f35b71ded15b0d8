/*
 * Restart callback for three single-string card text composables that share one column scope.
 * Kinds 0 and 1 both redraw NoshCardBodyIfNotBlank, kind 2 redraws NoshCardBody, and any other
 * kind redraws NoshCardTitle. Each redraw gives the stored changed mask the force bit.
 */
package app.settings.ui;

import kotlin.jvm.functions.Function2;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

public final class SettingTextWrapper implements Function2 {
    public final int kind;
    public final ColumnScope scope;
    public final String text;
    public final int changedFlags;

    /**
     * The constructor takes the scope and text first, then the mask, with the kind last.
     */
    public SettingTextWrapper(ColumnScope columnScope, String str, int i, int i2) {
        this.kind = i2;
        this.scope = columnScope;
        this.text = str;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int updateChangedFlags;
        // kind selects which text composable is recomposed
        switch (kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                SettingScreenKt.NoshCardBodyIfNotBlank(scope, text, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                SettingScreenKt.NoshCardBodyIfNotBlank(scope, text, composer2, updateChangedFlags);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                SettingScreenKt.NoshCardBody(scope, text, composer3, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer4 = (Composer) obj;
                ((Number) obj2).intValue();
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                SettingScreenKt.NoshCardTitle(scope, text, composer4, updateChangedFlags);
                return Unit.INSTANCE;
        }
    }
}
