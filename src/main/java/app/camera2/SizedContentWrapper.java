/*
 * Recomposition callback for CircleIconBtn. When Compose invokes it with a Composer, it replays
 * the call with the saved index, selected flag, content lambda and two dp values. It sets bit 0 of
 * the saved changed flags so the restarted call is not skipped.
 */
package app.camera2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class SizedContentWrapper implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function0 content;
    public final float endDp;
    public final int changedFlags;
    public final int index;
    public final boolean selected;
    public final float startDp;

    /**
     * start and end are raw dp floats, passed on unchanged.
     */
    public SizedContentWrapper(int index, boolean selected, kotlin.jvm.functions.Function0 content, float start, float end, int changedFlags) {
        this.index = index;
        this.selected = selected;
        this.content = content;
        this.startDp = start;
        this.endDp = end;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        CameraScreenKt.CircleIconBtn(this.index, this.selected, this.content, this.startDp, this.endDp, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return kotlin.Unit.INSTANCE;
    }
}
