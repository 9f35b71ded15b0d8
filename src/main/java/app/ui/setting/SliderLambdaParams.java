/*
 * Only the composer is taken from the restart call. The flags come from the saved field rather
 * than from changedArg: the lowest bit is set and the result passes through updateChangedFlags.
 */
package app.ui.setting;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * Restart lambda that calls SettingSheetSurface again with the captured arguments on
 * recomposition.
 */
public final class SliderLambdaParams implements Function2 {
    public final Modifier modifier;
    /**
     * The color is kept as a raw long, the form Compose colors take when passed into such
     * functions.
     */
    public final long color;
    public final float elevation;
    public final ComposableLambda content;
    public final int changed;
    /**
     * Defaults mask of the original call, passed back as is so omitted parameters again take their
     * defaults.
     */
    public final int defaults;

    public SliderLambdaParams(Modifier modifier, long color, float elevation, ComposableLambda content, int changed, int defaults) {
        this.modifier = modifier;
        this.color = color;
        this.elevation = elevation;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        ((Integer) changedArg).intValue();
        SettingSheetSurfaceKt.SettingSheetSurface(this.modifier, this.color, this.elevation, this.content, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
