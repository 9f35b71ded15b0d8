/*
 * Turns a layout callback for an anchor into a vertical anchor position and a WaterfallViewport
 * popup description. Each invoke reads the anchor's root bounds and compares top plus offset with
 * the Y held in anchorYState. It writes the chosen Y back to that state and publishes a new
 * viewport, built from the bounds and the constructor's values, into popupState.
 */
package app.home;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.layout.LayoutCoordinatesKt;

public final class AnchorPositionAction implements kotlin.jvm.functions.Function1 {
    public final float offset;
    public final float tolerance;
    public final float bottom;
    public final float padding;
    public final MutableState anchorYState;
    public final MutableState popupState;

    public AnchorPositionAction(float f, float f2, float f3, float f4, MutableState mutableState, MutableState mutableState2) {
        this.offset = f;
        this.tolerance = f2;
        this.bottom = f3;
        this.padding = f4;
        this.anchorYState = mutableState;
        this.popupState = mutableState2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        LayoutCoordinates anchor = (LayoutCoordinates) obj;
        Rect bounds = LayoutCoordinatesKt.boundsInRoot(anchor);
        Float previousAnchorY = (Float) this.anchorYState.getValue();
        float clampedAnchorY = bounds.getTop() + this.offset;
        float defaultDp = HomeScreenKt.defaultDp;
        // Keeps the previous anchor when the new one moved beyond the tolerance.
        if (previousAnchorY != null) {
            // A tolerance below 1 is raised to 1. Example: top 100 and offset 8 give 108; with a
            // previous 107.5 the gap of 0.5 fits and 108 is used, while with a previous 90 the gap
            // of 18 does not and 90 stays.
            float minTolerance = kotlin.ranges.RangesKt.coerceAtLeast(this.tolerance, 1.0f);
            if (!(Math.abs(clampedAnchorY - previousAnchorY) <= minTolerance)) {
                clampedAnchorY = previousAnchorY;
            }
        }
        this.anchorYState.setValue(clampedAnchorY);
        this.popupState.setValue(new WaterfallViewport(bounds.getLeft(), bounds.getTop(), bounds.getRight(), this.bottom, this.tolerance, this.padding, this.offset, clampedAnchorY));
        return kotlin.Unit.INSTANCE;
    }
}
