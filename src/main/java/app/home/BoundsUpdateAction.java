/*
 * Records a laid-out element's root bounds into the first-item frame of the shared PeelState flow.
 * It acts only when enabled is true, the bounds have positive width and height and a finite left
 * and top, and a state holder exists; otherwise the callback does nothing. The update runs in a
 * compare-and-set loop, so a concurrent writer to the same flow causes a retry on fresh state
 * rather than a lost write.
 */
package app.home;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.layout.LayoutCoordinatesKt;
import app.overlay.OverlayStateHolder;
import app.overlay.PeelState;

import java.util.Arrays;

public final class BoundsUpdateAction implements kotlin.jvm.functions.Function1<LayoutCoordinates, kotlin.Unit> {
    public final boolean enabled;
    public final OverlayStateHolder stateHolder;
    /**
     * frameIndex is written to, and compared with, the first item's target width in pixels.
     */
    public final int frameIndex;
    /**
     * rotation is written to, and compared with, the first item's target height in pixels, not a
     * rotation angle.
     */
    public final int rotation;
    /**
     * scale is written to, and compared with, the first item's stroke width in pixels.
     */
    public final float scale;

    public BoundsUpdateAction(boolean z, OverlayStateHolder overlayStateHolder, int i, int i2, float f) {
        this.enabled = z;
        this.stateHolder = overlayStateHolder;
        this.frameIndex = i;
        this.rotation = i2;
        this.scale = f;
    }

    @Override
    public final kotlin.Unit invoke(LayoutCoordinates layoutCoordinates) {
        if (this.enabled) {
            Rect boundsInRoot = LayoutCoordinatesKt.boundsInRoot(layoutCoordinates);
            if (boundsInRoot.getWidth() > 0.0f && boundsInRoot.getHeight() > 0.0f) {
                float left = boundsInRoot.getLeft();
                // NaN or infinite coordinates are dropped, so they never reach the stored frame.
                if (!Float.isInfinite(left) && !Float.isNaN(left)) {
                    float top = boundsInRoot.getTop();
                    if (!Float.isInfinite(top) && !Float.isNaN(top)) {
                        OverlayStateHolder stateHolder = this.stateHolder;
                        if (stateHolder != null) {
                            // The frame layout is left, top, width, height.
                            float[] fArr = {boundsInRoot.getLeft(), boundsInRoot.getTop(), boundsInRoot.getWidth(), boundsInRoot.getHeight()};
                            kotlinx.coroutines.flow.MutableStateFlow<PeelState> stateFlow;
                            Object value;
                            PeelState peelState;
                            do {
                                stateFlow = stateHolder.stateFlow;
                                value = stateFlow.getValue();
                                peelState = (PeelState) value;
                                // A copy is made only when something differs: the frame per
                                // offsetsMatch, a stored rotation more than 0.5 from 0, either
                                // target size unequal, or a stroke width more than 0.5 from scale.
                                // Example: a stored stroke of 3.2 against a scale of 3.5 counts as
                                // equal and leaves the state untouched. When nothing differs,
                                // compareAndSet receives the same object and the flow keeps its
                                // value.
                                if (!OverlayStateHolder.offsetsMatch(stateHolder, peelState.getFirstItemFrame(), fArr) || !(Math.abs(peelState.getFirstItemRotationDegrees() - 0.0f) <= 0.5f) || peelState.getFirstItemTargetWidthPx() != this.frameIndex || peelState.getFirstItemTargetHeightPx() != this.rotation || !(Math.abs(peelState.getFirstItemStrokeWidthPx() - this.scale) <= 0.5f)) {
                                    // The copy keeps every other field, gives the state its own
                                    // copy of the frame array and resets the rotation to 0.
                                    peelState = peelState.copy(peelState.getSavedFood(), peelState.getSavedFoodImagePath(),
                                            peelState.getSavedCleanFoodImagePath(), peelState.getSavedNoisedFoodImagePath(),
                                            peelState.getSavedFoodDecorationColor(), peelState.getSaveAnimationSourceFrame(),
                                            Arrays.copyOf(fArr, fArr.length), 0.0f, this.frameIndex, this.rotation, this.scale,
                                            peelState.getHomeScrollResetRequestId(), peelState.getHomeScrollResetCompletedRequestId(),
                                            peelState.getHomeFlightPreparedRequestId(), peelState.getCameraStackDismissedRequestId(),
                                            peelState.isSaveAnimating(), peelState.getFlightPhase(), peelState.getSaveAnimationLanded(),
                                            peelState.getLastInsertedLocalFoodId(), peelState.getLocalFoodServerIdMap());
                                }
                            } while (!stateFlow.compareAndSet((PeelState) value, peelState));
                        }
                    }
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
