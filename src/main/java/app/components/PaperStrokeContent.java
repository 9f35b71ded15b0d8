/*
 * Calls StrokeImageEffects.FoodStrokedImage again with every captured argument when invoked with a
 * Composer, so the original call is reproduced as it was made. The source, label, crop flag,
 * modifier, tint and style pass through unchanged, and the second invoke argument is not used.
 */
package app.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;

public final class PaperStrokeContent implements kotlin.jvm.functions.Function2 {
    public final Object source;
    public final String label;
    public final boolean crop;
    public final Modifier modifier;
    public final float radius;
    public final Color tint;
    public final boolean grayscale;
    public final float offsetX;
    public final float offsetY;
    public final float dotSize;
    public final float opacity;
    public final PaperTuning style;
    /**
     * changedFlags and changedFlags1 are the two change-tracking words passed on to
     * FoodStrokedImage. scale is a separate integer passed after them.
     */
    public final int changedFlags;
    public final int changedFlags1;
    public final int scale;

        public PaperStrokeContent(Object source, String label, boolean crop, Modifier modifier, float radius, Color tint, boolean grayscale, float offsetX, float offsetY, float dotSize, float opacity, PaperTuning style, int changedFlags, int changedFlags1, int scale) {
            this.source = source;
            this.label = label;
            this.crop = crop;
            this.modifier = modifier;
            this.radius = radius;
            this.tint = tint;
            this.grayscale = grayscale;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.dotSize = dotSize;
            this.opacity = opacity;
            this.style = style;
            this.changedFlags = changedFlags;
            this.changedFlags1 = changedFlags1;
            this.scale = scale;
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            Composer composer = (Composer) obj;
            // The two words are treated differently. Only the first gets its lowest bit set before
            // updateChangedFlags; the second goes through updateChangedFlags as captured, and
            // scale is passed last without change.
            int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
            int changed1 = RecomposeScopeImplKt.updateChangedFlags(changedFlags1);
            PaperTuning paperTuning = this.style;
            int scale = this.scale;

            StrokeImageEffects.FoodStrokedImage(source, label, this.crop, modifier, radius, tint, grayscale, offsetX, offsetY, dotSize, opacity, paperTuning, composer, changed, changed1, scale);
            return kotlin.Unit.INSTANCE;
        }
    }
