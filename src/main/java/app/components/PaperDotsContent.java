/*
 * Calls PaperComposables.PaperDots again with the captured title and modifier when invoked with a
 * Composer; the second invoke argument is not used.
 */
package app.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class PaperDotsContent implements kotlin.jvm.functions.Function2 {
    public final String title;
    public final Modifier modifier;
    public final int flags;
    public final int changed;

        public PaperDotsContent(String title, Modifier modifier, int flags, int changed) {
            this.title = title;
            this.modifier = modifier;
            this.flags = flags;
            this.changed = changed;
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            Composer composer = (Composer) obj;
            Modifier modifier = this.modifier;
            int flags = this.flags;
            // Only the changed word gets its lowest bit set and goes through updateChangedFlags.
            // flags is passed on exactly as captured.
            PaperComposables.PaperDots(title, modifier, flags, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
            return kotlin.Unit.INSTANCE;
        }
    }
