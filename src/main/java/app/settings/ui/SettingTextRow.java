/*
 * Restart callback for NoshCardHighlight, which takes the column scope as its first argument. It
 * stores that scope, two strings, a packed color, an optional font weight and two masks. On
 * invoke, it repeats the call with the first mask plus the force bit.
 */
package app.settings.ui;

import kotlin.jvm.functions.Function2;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.text.font.FontWeight;

import kotlin.Unit;

public final class SettingTextRow implements Function2 {
    public final int $$changed;
    public final int $$changed1;
    public final long $contentColor;
    public final String $text;
    public final String $title;
    public final ColumnScope $this_NoshCardHighlight;
    public final FontWeight $titleWeight;

    public SettingTextRow(ColumnScope columnScope, String str, String str2, long j, FontWeight fontWeight, int i, int i2) {
        // The column scope is kept so that a redraw places the highlight in the same column as the
        // original call.
        this.$this_NoshCardHighlight = columnScope;
        this.$text = str;
        this.$title = str2;
        this.$contentColor = j;
        this.$titleWeight = fontWeight;
        this.$$changed = i;
        this.$$changed1 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        FontWeight fontWeight = this.$titleWeight;
        SettingScreenKt.NoshCardHighlight(this.$this_NoshCardHighlight, this.$text, this.$title, this.$contentColor, fontWeight, composer, updateChangedFlags, this.$$changed1);
        return Unit.INSTANCE;
    }
}
