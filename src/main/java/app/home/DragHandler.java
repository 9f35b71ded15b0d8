/*
 * Horizontal drag callback that adds each drag delta to a shared float offset. It damps leftward
 * movement and keeps the result within plus or minus maxOffset.
 */
package app.home;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputChange;

import kotlin.Unit;
import kotlin.ranges.RangesKt;
import kotlin.jvm.functions.Function2;

public final class DragHandler implements Function2 {
    public final boolean allowOvershoot;
    public final float maxOffset;
    public final MutableState offsetState;

    public DragHandler(boolean allowOvershoot, float maxOffset, MutableState offsetState) {
        this.allowOvershoot = allowOvershoot;
        this.maxOffset = maxOffset;
        this.offsetState = offsetState;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        final PointerInputChange change = (PointerInputChange) p0;
        final Offset dragAmount = (Offset) p1;
        if (Math.abs(Offset.getX_impl(dragAmount.unbox_impl())) > Math.abs(Offset.getY_impl(dragAmount.unbox_impl()))) {
            // The event is consumed only when the drag is mostly horizontal; mostly vertical drags
            // are left unconsumed.
            change.consume();
        }
        // Leftward deltas are cut to a quarter unless allowOvershoot is set, so a delta of -40
        // adds only -10.
        final float fx = (Offset.getX_impl(dragAmount.unbox_impl()) >= 0.0f || allowOvershoot) ? Offset.getX_impl(dragAmount.unbox_impl()) : Offset.getX_impl(dragAmount.unbox_impl()) * 0.25f;
        final MutableState offsetX$delegate = offsetState;
        // Clamp example: with maxOffset 60 and a current offset of 55, a delta of +20 gives 60.
        offsetX$delegate.setValue(RangesKt.coerceIn(((Number) offsetX$delegate.getValue()).floatValue() + fx, -maxOffset, maxOffset));
        return Unit.INSTANCE;
    }
}
