/*
 * Restart lambda that re-runs HomeScreenKt.SizedBox with the stored width, height and modifier.
 * Both kind branches make the same call, so kind has no effect on the result.
 */
package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SizedContent implements Function2 {
    public final int kind;
    public final float width;
    public final float height;
    public final Modifier modifier;
    public final int changeFlags;

    /**
     * width and height reach SizedBox unchanged as floats, while changeFlags gets its low bit set
     * before the call.
     */
    public SizedContent(float width, float height, Modifier modifier, int changeFlags, int kind) {
        this.kind = kind;
        this.width = width;
        this.height = height;
        this.modifier = modifier;
        this.changeFlags = changeFlags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                HomeScreenKt.SizedBox(width, height, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changeFlags | 1));
                return Unit.INSTANCE;
            }
            // Reached for any kind other than 0.
            default: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                HomeScreenKt.SizedBox(width, height, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changeFlags | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
