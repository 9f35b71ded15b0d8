/*
 * Owns the save-animation state as a MutableStateFlow of PeelState and exposes a read-only
 * StateFlow of it. Every mutator follows one pattern: read the current value, build a changed copy
 * or keep it when nothing needs changing, and retry compareAndSet until no other writer replaced
 * the value in between, so concurrent updates are not lost. Each method touches only its own
 * fields and carries every other PeelState field over from the value it read. One starts a save
 * flight, others record a per-food entry in the id map, advance the dismissed request id, or store
 * the source frame.
 */
package app.overlay;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class OverlayStateHolder {
    /**
     * The methods here write it only through compareAndSet loops; it starts as an Idle PeelState
     * with an empty id map.
     */
    public final MutableStateFlow<PeelState> stateFlow;
    /**
     * Read-only view of stateFlow, so collectors of state cannot set the value.
     */
    public final StateFlow<PeelState> state;

    // True when both arrays have the same length and no pair of entries differs by more than 0.5
    public static boolean offsetsMatch(OverlayStateHolder holder, float[] offsets, float[] other) {
        // A null current frame never matches, so the first setOffsets always stores; other must
        // not be null or reading its length throws.
        if (offsets == null || offsets.length != other.length) {
            return false;
        }
        int index = 0;
        int last = offsets.length - 1;
        // Two empty arrays give last = -1 and match. Example: {1.0, 2.0} matches {1.4, 2.5}
        // (differences 0.4 and 0.5) but not {1.6, 2.0}.
        if (index > last) {
            return true;
        }
        while (Math.abs(offsets[index] - other[index]) <= 0.5f) {
            if (index == last) {
                return true;
            }
            index++;
        }
        return false;
    }

    public OverlayStateHolder() {
        // Initial value: no saved food, paths, color or frames, zero sizes and request ids, not
        // animating, phase Idle, not landed, and an empty id map.
        MutableStateFlow<PeelState> mutableStateFlow = StateFlowKt.MutableStateFlow(new PeelState(null, null, null, null, null, null, null, 0.0f, 0, 0, 0.0f, 0L, 0L, 0L, 0L, false, OverlayPhase.Idle, false, null, Collections.emptyMap()));
        this.stateFlow = mutableStateFlow;
        this.state = FlowKt.asStateFlow(mutableStateFlow);
    }

    /**
     * Stores timestamp under serverFoodId in the local food server id map; all other PeelState
     * fields stay as they were.
     */
    public final void setTimestamp(long timestamp, String serverFoodId) {
        MutableStateFlow<PeelState> mutableFlow;
        PeelState expected;
        PeelState peelState;
        // Retries until the state flow accepts the update
        do {
            mutableFlow = this.stateFlow;
            expected = mutableFlow.getValue();
            peelState = expected;
            Long current = (Long) peelState.getLocalFoodServerIdMap().get(serverFoodId);
            // When the map already holds this exact value, peelState stays the object that was
            // read and compareAndSet writes nothing new.
            if (current == null || current.longValue() != timestamp) {
                Long boxedTimestamp = timestamp;
                Map idMap = peelState.getLocalFoodServerIdMap();
                Map updatedMap;
                // Collections.singletonMap cannot be changed later, so growing the map always goes
                // through a LinkedHashMap copy, and the map inside the old state is never changed.
                // Example: {} with ("a", 5) gives {a=5}; then ("b", 7) copies to {a=5, b=7}.
                if (idMap.isEmpty()) {
                    updatedMap = Collections.singletonMap(serverFoodId, boxedTimestamp);
                } else {
                    AbstractMap copiedMap = new LinkedHashMap<>(idMap);
                    copiedMap.put(serverFoodId, boxedTimestamp);
                    updatedMap = copiedMap;
                }
                peelState = peelState.copy(peelState.getSavedFood(), peelState.getSavedFoodImagePath(),
                        peelState.getSavedCleanFoodImagePath(), peelState.getSavedNoisedFoodImagePath(),
                        peelState.getSavedFoodDecorationColor(), peelState.getSaveAnimationSourceFrame(),
                        peelState.getFirstItemFrame(), peelState.getFirstItemRotationDegrees(),
                        peelState.getFirstItemTargetWidthPx(), peelState.getFirstItemTargetHeightPx(),
                        peelState.getFirstItemStrokeWidthPx(), peelState.getHomeScrollResetRequestId(),
                        peelState.getHomeScrollResetCompletedRequestId(),
                        peelState.getHomeFlightPreparedRequestId(),
                        peelState.getCameraStackDismissedRequestId(), peelState.isSaveAnimating(),
                        peelState.getFlightPhase(), peelState.getSaveAnimationLanded(),
                        peelState.getLastInsertedLocalFoodId(), updatedMap);
            }
        } while (!mutableFlow.compareAndSet(expected, peelState));
    }

    /**
     * Starts the save flight for a food the camera handed to home (InsertLocalFoodWithAnimation):
     * the saved food and its images, PeelUpFromSource, and requestId as the home scroll reset that
     * the camera stack dismissal and home's overlay wait for.
     */
    public final void startSaveAnimation(app.food.action.InsertLocalFoodWithAnimation event, long requestId) {
        PeelState expected;
        PeelState peelState;
        do {
            expected = this.stateFlow.getValue();
            // The image path prefers the stroked image and falls back to the clean one when it is
            // null; the noised path slot receives the stroked path, which may be null.
            String image = event.getStrokedImagePath() != null ? event.getStrokedImagePath() : event.getCleanImagePath();
            // The text color becomes a Long, or null when the event has none.
            Long color = event.getTextColor() != null ? Long.valueOf(event.getTextColor().longValue()) : null;
            // Keeps frames, item sizes, the completed, prepared and dismissed ids and the id map;
            // sets animating to true and landed to false, and stores the food's id as
            // lastInsertedLocalFoodId.
            peelState = expected.copy(event.getFood(), image, event.getCleanImagePath(), event.getStrokedImagePath(), color,
                    expected.getSaveAnimationSourceFrame(), expected.getFirstItemFrame(), expected.getFirstItemRotationDegrees(),
                    expected.getFirstItemTargetWidthPx(), expected.getFirstItemTargetHeightPx(),
                    expected.getFirstItemStrokeWidthPx(), requestId, expected.getHomeScrollResetCompletedRequestId(),
                    expected.getHomeFlightPreparedRequestId(), expected.getCameraStackDismissedRequestId(), true,
                    OverlayPhase.PeelUpFromSource, false, event.getFood().getId(), expected.getLocalFoodServerIdMap());
        } while (!this.stateFlow.compareAndSet(expected, peelState));
    }

    /**
     * Moves cameraStackDismissedRequestId forward to requestId, never back.
     */
    public final void updateLimit(long requestId) {
        MutableStateFlow<PeelState> mutableFlow;
        PeelState expected;
        PeelState peelState;
        do {
            mutableFlow = this.stateFlow;
            expected = mutableFlow.getValue();
            peelState = expected;
            // Example: with reset id 5 and dismissed id 3, requestId 5 is stored; 4 is ignored as
            // older than the reset; 5 again is ignored because dismissed is no longer below it; 0
            // or a negative id is always ignored.
            if (requestId > 0 && requestId >= peelState.getHomeScrollResetRequestId() && peelState.getCameraStackDismissedRequestId() < requestId) {
                peelState = peelState.copy(peelState.getSavedFood(), peelState.getSavedFoodImagePath(),
                        peelState.getSavedCleanFoodImagePath(), peelState.getSavedNoisedFoodImagePath(),
                        peelState.getSavedFoodDecorationColor(), peelState.getSaveAnimationSourceFrame(),
                        peelState.getFirstItemFrame(), peelState.getFirstItemRotationDegrees(),
                        peelState.getFirstItemTargetWidthPx(), peelState.getFirstItemTargetHeightPx(),
                        peelState.getFirstItemStrokeWidthPx(), peelState.getHomeScrollResetRequestId(),
                        peelState.getHomeScrollResetCompletedRequestId(),
                        peelState.getHomeFlightPreparedRequestId(), requestId, peelState.isSaveAnimating(),
                        peelState.getFlightPhase(), peelState.getSaveAnimationLanded(),
                        peelState.getLastInsertedLocalFoodId(), peelState.getLocalFoodServerIdMap());
            }
        } while (!mutableFlow.compareAndSet(expected, peelState));
    }

    /**
     * Stores offsets as the save animation source frame unless every entry is within 0.5 of the
     * frame already held.
     */
    public final void setOffsets(float[] offsets) {
        MutableStateFlow<PeelState> mutableFlow;
        PeelState expected;
        PeelState peelState;
        do {
            mutableFlow = this.stateFlow;
            expected = mutableFlow.getValue();
            peelState = expected;
            // Within that tolerance the old frame is kept and the state object does not change, so
            // small differences produce no new state.
            if (!offsetsMatch(this, peelState.getSaveAnimationSourceFrame(), offsets)) {
                // Arrays.copyOf stops the state from sharing the caller's array, so later writes
                // to that array do not change the stored frame.
                peelState = peelState.copy(peelState.getSavedFood(), peelState.getSavedFoodImagePath(),
                        peelState.getSavedCleanFoodImagePath(), peelState.getSavedNoisedFoodImagePath(),
                        peelState.getSavedFoodDecorationColor(), Arrays.copyOf(offsets, offsets.length),
                        peelState.getFirstItemFrame(), peelState.getFirstItemRotationDegrees(),
                        peelState.getFirstItemTargetWidthPx(), peelState.getFirstItemTargetHeightPx(),
                        peelState.getFirstItemStrokeWidthPx(), peelState.getHomeScrollResetRequestId(),
                        peelState.getHomeScrollResetCompletedRequestId(),
                        peelState.getHomeFlightPreparedRequestId(),
                        peelState.getCameraStackDismissedRequestId(), peelState.isSaveAnimating(),
                        peelState.getFlightPhase(), peelState.getSaveAnimationLanded(),
                        peelState.getLastInsertedLocalFoodId(), peelState.getLocalFoodServerIdMap());
            }
        } while (!mutableFlow.compareAndSet(expected, peelState));
    }
}
