/*
 * Restart callback for DetailInfoRow, despite the class name. It stores the icon id, title,
 * subtitle, three booleans, click handler and two masks from one call. On invoke, it repeats the
 * call with the first mask plus the force bit and the second mask unchanged.
 */
package app.settings.ui;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

public final class SettingSwitchRow implements Function2 {
    public final int $$changed;
    public final int $$changed1;
    public final int $iconResId;
    public final boolean $visible;
    public final String $subtitle;
    public final String $title;
    public final Function0 $onClick;
    public final boolean $showTrailingIcon;
    public final boolean $enabled;

    /**
     * The booleans reach DetailInfoRow in constructor order; ContactPageContent passes false,
     * true, false for its first row and true, false, true for its second in these positions.
     */
    public SettingSwitchRow(int i, String str, String str2, boolean z, boolean z2, boolean z3, Function0 clickHandler, int i2, int i3) {
        this.$iconResId = i;
        this.$title = str;
        this.$subtitle = str2;
        this.$showTrailingIcon = z;
        this.$enabled = z2;
        this.$visible = z3;
        this.$onClick = clickHandler;
        this.$$changed = i2;
        this.$$changed1 = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        Function0 clickHandler = this.$onClick;
        SettingScreenKt.DetailInfoRow(this.$iconResId, this.$title, this.$subtitle, this.$showTrailingIcon, this.$enabled, this.$visible, clickHandler, composer, updateChangedFlags, this.$$changed1);
        return Unit.INSTANCE;
    }
}
