/*
 * Restart lambda for HomeScreenKt.dayPage. It holds the DailyDiet, overlay state holder, label
 * string, enabled flag, duration and four function values passed in the original call. invoke
 * replays the call with the new Composer, with changedFlags given the low bit and passed through
 * updateChangedFlags; the Integer argument is only unboxed.
 */
package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.diet2.DailyDiet;
import app.overlay.OverlayStateHolder;

public final class ComposableTextAction implements kotlin.jvm.functions.Function2 {
    public final DailyDiet text;
    public final OverlayStateHolder stateHolder;
    public final String label;
    public final boolean enabled;
    public final long duration;
    public final kotlin.jvm.functions.Function0 onClick;
    public final kotlin.jvm.functions.Function1 content;
    /**
     * handler is a three-argument function passed to dayPage between content and trailing; the
     * order matters because dayPage takes them positionally.
     */
    public final kotlin.jvm.functions.Function3 handler;
    public final kotlin.jvm.functions.Function1 trailing;
    public final int changedFlags;

    /**
     * Parameter names do not match the fields: activeFast fills text, onFastStyleChange fills
     * stateHolder and onRefresh fills label.
     */
    public ComposableTextAction(DailyDiet activeFast, OverlayStateHolder onFastStyleChange, String onRefresh, boolean z, long j, kotlin.jvm.functions.Function0 clickHandler, kotlin.jvm.functions.Function1 compose, kotlin.jvm.functions.Function3 handler, kotlin.jvm.functions.Function1 compose2, int i) {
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

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        HomeScreenKt.dayPage(this.text, this.stateHolder, this.label, this.enabled, this.duration, this.onClick, this.content, this.handler, this.trailing, composer, iUpdateChangedFlags);
        return unit;
    }
}
