/*
 * Restart lambda that re-runs HomeScreenKt.ScrollableColumn with the twelve values captured at
 * construction, including four callbacks of different arity and two flag words.
 */
package app.home;

import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import app.overlay.OverlayStateHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class ScrollableColumnContent implements Function2 {
    public final List items;
    public final OverlayStateHolder style;
    public final String title;
    public final boolean enabled;
    public final ScrollState scrollState;
    public final float elevation;
    public final long backgroundColor;
    public final long contentColor;
    public final Function1 onFirst;
    public final Function1 onSecond;
    public final Function3 onThird;
    public final Function1 onFourth;
    /**
     * A second flag word, needed because the callee's change flags do not fit in one int.
     */
    public final int changeFlags;
    public final int changeFlags1;

    public ScrollableColumnContent(List items, OverlayStateHolder style, String title, boolean enabled, ScrollState scrollState, float elevation, long backgroundColor, long contentColor, Function1 onFirst, Function1 onSecond, Function3 onThird, Function1 onFourth, int changeFlags, int changeFlags1) {
        this.items = items;
        this.style = style;
        this.title = title;
        this.enabled = enabled;
        this.scrollState = scrollState;
        this.elevation = elevation;
        this.backgroundColor = backgroundColor;
        this.contentColor = contentColor;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.onThird = onThird;
        this.onFourth = onFourth;
        this.changeFlags = changeFlags;
        this.changeFlags1 = changeFlags1;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).intValue();
        // Only the first word gets its low bit set with | 1; the second passes through
        // updateChangedFlags as stored.
        HomeScreenKt.ScrollableColumn(items, style, title, enabled, scrollState, elevation, backgroundColor, contentColor, onFirst, onSecond, onThird, onFourth, composer, RecomposeScopeImplKt.updateChangedFlags(changeFlags | 1), RecomposeScopeImplKt.updateChangedFlags(changeFlags1));
        return Unit.INSTANCE;
    }
}
