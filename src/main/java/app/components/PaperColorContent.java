/*
 * Calls PaperComposables.PaperColor again with the captured label, size and two colors when
 * invoked with a Composer; the second invoke argument is not used.
 */
package app.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class PaperColorContent implements kotlin.jvm.functions.Function2 {
    public final String label;
    public final float size;
    public final long startColor;
    public final long endColor;
    public final int flags;

        public PaperColorContent(String label, float size, long startColor, long endColor, int flags) {
            this.label = label;
            this.size = size;
            this.startColor = startColor;
            this.endColor = endColor;
            this.flags = flags;
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            Composer composer = (Composer) obj;
            // Sets the lowest bit of the captured flags before updateChangedFlags. Compose reads
            // that bit as a force flag, so the call recomposes instead of skipping.
            int changed = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
            long startColor = this.startColor;
            long endColor = this.endColor;
            PaperComposables.PaperColor(label, size, startColor, endColor, composer, changed);
            return kotlin.Unit.INSTANCE;
        }
    }
