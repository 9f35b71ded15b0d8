package app.overlay;

import e7.E;
import e7.O_2;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class OverlayStateHolder {
    public final O_2 stateFlow;
    public final e7.z state;

    // True when both arrays have the same length and no pair of entries differs by more than 0.5
    public static boolean offsetsMatch(OverlayStateHolder holder, float[] offsets, float[] other) {
        if (offsets == null || offsets.length != other.length) {
            return false;
        }
        int index = 0;
        int last = offsets.length - 1;
        // Two empty arrays match.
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
        // The initial state is Idle, with an empty id map.
        O_2 mutableStateFlow = E.b(new PeelState(null, null, null, null, null, null, null, 0.0f, 0, 0, 0.0f, 0L, 0L, 0L, 0L, false, OverlayPhase.Idle, false, null, G6.C_2.a));
        this.stateFlow = mutableStateFlow;
        this.state = new e7.z(mutableStateFlow);
    }

    /**
     * Stores timestamp under serverFoodId and leaves the state as it was when the value is already
     * equal.
     */
    public final void setTimestamp(long timestamp, String serverFoodId) {
        O_2 mutableFlow;
        Object expected;
        PeelState peelState;
        // Retries until the state flow accepts the update
        do {
            mutableFlow = this.stateFlow;
            expected = mutableFlow.getValue();
            peelState = (PeelState) expected;
            Long current = (Long) peelState.localFoodServerIdMap.get(serverFoodId);
            if (current == null || current.longValue() != timestamp) {
                Long boxedTimestamp = timestamp;
                // The current state's map is never changed in place, so a retried attempt starts
                // again from untouched data.
                Map idMap = peelState.localFoodServerIdMap;
                Map updatedMap;
                if (idMap.isEmpty()) {
                    // A singletonMap cannot be modified, so later updates always copy it into a
                    // LinkedHashMap, which keeps insertion order.
                    updatedMap = Collections.singletonMap(serverFoodId, boxedTimestamp);
                } else {
                    AbstractMap copiedMap = new LinkedHashMap<>(idMap);
                    copiedMap.put(serverFoodId, boxedTimestamp);
                    updatedMap = copiedMap;
                }
                peelState = PeelState.copy(peelState, null, null, null, null, null, null, 0, 0, 0.0f, 0L, 0L, 0L, 0L, false, null, false, null, updatedMap, 524287);
            }
        } while (!mutableFlow.h(expected, peelState));
    }

    public final void updateLimit(long requestId) {
        O_2 mutableFlow;
        Object expected;
        PeelState peelState;
        do {
            mutableFlow = this.stateFlow;
            expected = mutableFlow.getValue();
            peelState = (PeelState) expected;
            // Only positive ids are written, and only if they are at least
            // homeScrollResetRequestId and above cameraStackDismissedRequestId. For example, with
            // 5 and 7, id 6 is ignored and id 8 is stored.
            if (requestId > 0 && requestId >= peelState.homeScrollResetRequestId && peelState.cameraStackDismissedRequestId < requestId) {
                peelState = PeelState.copy(peelState, null, null, null, null, null, null, 0, 0, 0.0f, 0L, 0L, 0L, requestId, false, null, false, null, null, 1032191);
            }
        } while (!mutableFlow.h(expected, peelState));
    }

    /**
     * offsets must be non-null, because both the comparison and the copy read its length.
     */
    public final void setOffsets(float[] offsets) {
        O_2 mutableFlow;
        Object expected;
        PeelState peelState;
        do {
            mutableFlow = this.stateFlow;
            expected = mutableFlow.getValue();
            peelState = (PeelState) expected;
            // Changes of 0.5 or less per entry keep the old state. The stored copy is not affected
            // by later writes to the caller's array.
            if (!offsetsMatch(this, peelState.saveAnimationSourceFrame, offsets)) {
                peelState = PeelState.copy(peelState, null, null, null, null, Arrays.copyOf(offsets, offsets.length), null, 0, 0, 0.0f, 0L, 0L, 0L, 0L, false, null, false, null, null, 1048543);
            }
        } while (!mutableFlow.h(expected, peelState));
    }
}
