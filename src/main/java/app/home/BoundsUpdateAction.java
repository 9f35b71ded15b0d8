package app.home;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.layout.LayoutCoordinatesKt;
import app.overlay.OverlayStateHolder;
import app.overlay.PeelState;

import java.util.Arrays;

/**
 * Publishes the bounds of the laid-out item into the overlay state, but only when enabled and a
 * holder is present.
 */
public final class BoundsUpdateAction implements S6.c_2 {
    public final boolean enabled;
    public final OverlayStateHolder stateHolder;
    public final int frameIndex;
    public final int rotation;
    public final float scale;

    public BoundsUpdateAction(boolean z, OverlayStateHolder overlayStateHolder, int i, int i2, float f) {
        this.enabled = z;
        this.stateHolder = overlayStateHolder;
        this.frameIndex = i;
        this.rotation = i2;
        this.scale = f;
    }

    @Override // S6.c_2
    public final Object invoke(Object obj) {
        LayoutCoordinates layoutCoordinates = (LayoutCoordinates) obj;
        if (this.enabled) {
            Rect boundsInRoot = LayoutCoordinatesKt.boundsInRoot(layoutCoordinates);
            // Zero or NaN sizes fail these comparisons, so such bounds are ignored. Infinite or
            // NaN left and top are rejected next.
            if (boundsInRoot.getWidth() > 0.0f && boundsInRoot.getHeight() > 0.0f) {
                float left = boundsInRoot.getLeft();
                if (!Float.isInfinite(left) && !Float.isNaN(left)) {
                    float top = boundsInRoot.getTop();
                    if (!Float.isInfinite(top) && !Float.isNaN(top)) {
                        OverlayStateHolder stateHolder = this.stateHolder;
                        if (stateHolder != null) {
                            // The frame order is left, top, width, height.
                            float[] fArr = {boundsInRoot.getLeft(), boundsInRoot.getTop(), boundsInRoot.getWidth(), boundsInRoot.getHeight()};
                            e7.O_2 stateFlow;
                            Object value;
                            PeelState peelState;
                            // The loop rereads the state until h returns true. When nothing
                            // changed, the same state object is passed back.
                            do {
                                stateFlow = stateHolder.state;
                                value = stateFlow.getValue();
                                peelState = (PeelState) value;
                                // A new state is built only on a change: the frame fails isSame,
                                // rotation is more than 0.5 away from 0, either int differs
                                // exactly, or stroke width differs from scale by more than 0.5.
                                // For example, a stored 2.0 against a scale of 2.4 counts as
                                // equal.
                                if (!OverlayStateHolder.isSame(stateHolder, peelState.firstItemFrame, fArr) || !(Math.abs(peelState.firstItemRotationDegrees - 0.0f) <= 0.5f) || peelState.firstItemTargetWidthPx != this.frameIndex || peelState.firstItemTargetHeightPx != this.rotation || !(Math.abs(peelState.firstItemStrokeWidthPx - this.scale) <= 0.5f)) {
                                    // The array is copied, so the state holds its own frame.
                                    peelState = PeelState.copy$default(peelState, null, null, null, null, null, Arrays.copyOf(fArr, fArr.length), this.frameIndex, this.rotation, this.scale, 0L, 0L, 0L, 0L, false, null, false, null, null, 1046591);
                                }
                            } while (!stateFlow.h(value, peelState));
                        }
                    }
                }
            }
        }
        return F6.j.a;
    }
}
