package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.diet2.DailyDiet;
import app.overlay.OverlayStateHolder;

/**
 * Calls dayPage again with the captured arguments, in the order dayPage takes them.
 */
public final class ComposableTextAction implements S6.e {
    public final DailyDiet text;
    public final OverlayStateHolder stateHolder;
    public final String label;
    public final boolean enabled;
    public final long duration;
    public final S6.a_2 onClick;
    public final S6.c_2 content;
    public final S6.f handler;
    public final S6.c_2 trailing;
    public final int changedFlags;

    /**
     * Arguments are stored by position, whatever their parameter names. The first goes to text,
     * the second to stateHolder and the third to label.
     */
    public ComposableTextAction(DailyDiet activeFast, OverlayStateHolder onFastStyleChange, String onRefresh, boolean z, long j, S6.a_2 clickHandler, S6.c_2 compose, S6.f handler, S6.c_2 compose2, int i) {
        this.text = activeFast;
        this.stateHolder = onFastStyleChange;
        this.label = onRefresh;
        this.enabled = z;
        this.duration = j;
        this.onClick = clickHandler;
        this.content = compose;
        this.handler = handler;
        this.trailing = compose2;
        this.changedFlags = i;
    }

    @Override // S6.e
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        F6.j unit = F6.j.a;
        HomeScreenKt.dayPage(this.text, this.stateHolder, this.label, this.enabled, this.duration, this.onClick, this.content, this.handler, this.trailing, composer, iUpdateChangedFlags);
        return unit;
    }
}
