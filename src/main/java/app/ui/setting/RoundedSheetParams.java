/*
 * Restart path for SettingAnimatedSheet. Compose calls invoke with a fresh composer, and the
 * captured arguments are passed straight back in the same order, with adjusted changed flags and
 * the unchanged defaults mask.
 */
package app.ui.setting;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * Restart lambda for SettingAnimatedSheet. It holds every argument of the first call so the sheet
 * can be recomposed on its own.
 */
public final class RoundedSheetParams implements Function2 {
    public final Function0 onDismissRequest;
    public final Modifier modifier;
    public final long containerColor;
    public final long contentColor;
    public final long scrimColor;
    public final RoundedCornerShape shape;
    public final boolean enabled;
    /**
     * The same content lambda instance is passed on each restart, so the sheet body keeps its
     * identity.
     */
    public final ComposableLambda content;
    /**
     * Changed flags of the first call; each restart sets the lowest bit, which Compose reads as a
     * forced call, before updateChangedFlags.
     */
    public final int changed;
    /**
     * Defaults mask of the first call, handed back untouched so parameters that took defaults then
     * take them again.
     */
    public final int defaults;

    public RoundedSheetParams(Function0 onDismissRequest, Modifier modifier, long containerColor, long contentColor, long scrimColor, RoundedCornerShape shape, boolean enabled, ComposableLambda content, int changed, int defaults) {
        this.onDismissRequest = onDismissRequest;
        this.modifier = modifier;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.scrimColor = scrimColor;
        this.shape = shape;
        this.enabled = enabled;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        ((Integer) changedArg).intValue();
        SettingSheetSurfaceKt.SettingAnimatedSheet(this.onDismissRequest, this.modifier, this.containerColor, this.contentColor, this.scrimColor, this.shape, this.enabled, this.content, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
