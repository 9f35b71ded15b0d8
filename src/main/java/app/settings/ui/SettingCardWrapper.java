/*
 * Restart callback for SettingModalSheetFrame. It captures every argument of one call: the click
 * handler, the modifier, three packed colors and the content lambda. When Compose invokes it with
 * a composer, it repeats the call with the first stored mask gaining the force bit.
 */
package app.settings.ui;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import kotlin.Unit;

public final class SettingCardWrapper implements Function2 {
    public final int $$changed;
    public final int $$changed1;
    /**
     * Colors are kept as packed long values, the same form in which they are handed to the frame
     * call.
     */
    public final long $borderColor;
    public final ComposableLambda $content;
    public final long $containerColor;
    public final long $contentColor;
    public final Modifier $modifier;
    /**
     * Despite its name, this field holds the click handler that is passed first to the constructor
     * and first to the frame call.
     */
    public final Function0 $this_SettingCard;

    public SettingCardWrapper(Function0 clickHandler, Modifier modifier, long j, long j2, long j3, ComposableLambda composableLambda, int i, int i2) {
        this.$this_SettingCard = clickHandler;
        this.$modifier = modifier;
        this.$containerColor = j;
        this.$contentColor = j2;
        this.$borderColor = j3;
        this.$content = composableLambda;
        this.$$changed = i;
        this.$$changed1 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Only the first mask receives bit 0; the second is passed exactly as captured.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        ComposableLambda composableLambda = this.$content;
        SettingScreenKt.SettingModalSheetFrame(this.$this_SettingCard, this.$modifier, this.$containerColor, this.$contentColor, this.$borderColor, composableLambda, composer, updateChangedFlags, this.$$changed1);
        return Unit.INSTANCE;
    }
}
