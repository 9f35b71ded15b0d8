/*
 * Recomposition callback for BottomBar. It stores the three action lambdas and the enabled and
 * selected flags. When Compose invokes it with a Composer, it calls BottomBar again with the same
 * values and sets bit 0 of the saved changed flags so the call is not skipped.
 */
package app.camera2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ContentWrapper implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function0 content;
    public final boolean enabled;
    public final kotlin.jvm.functions.Function0 leading;
    public final int changedFlags;
    public final kotlin.jvm.functions.Function0 trailing;
    public final boolean selected;

    public ContentWrapper(kotlin.jvm.functions.Function0 leading, kotlin.jvm.functions.Function0 trailing, kotlin.jvm.functions.Function0 content, boolean enabled, boolean selected, int changedFlags) {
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
        return kotlin.Unit.INSTANCE;
    }
}
