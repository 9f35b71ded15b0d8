package app.camera2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Restart lambda for BottomBar. The arguments must stay in BottomBar's parameter order: leading,
 * trailing, content, enabled, selected.
 */
public final class ContentWrapper implements S6.e {
    public final S6.a_2 content;
    public final boolean enabled;
    public final S6.a_2 leading;
    public final int changedFlags;
    public final S6.a_2 trailing;
    public final boolean selected;

    public ContentWrapper(S6.a_2 leading, S6.a_2 trailing, S6.a_2 content, boolean enabled, boolean selected, int changedFlags) {
        this.leading = leading;
        this.trailing = trailing;
        this.content = content;
        this.enabled = enabled;
        this.selected = selected;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        CameraScreenKt.BottomBar(this.leading, this.trailing, this.content, this.enabled, this.selected, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return F6.j.a;
    }
}
