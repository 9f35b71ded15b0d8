/*
 * Handler that compares the shared horizontal offset with a threshold, fires the right or left
 * swipe callback, and then snaps the offset back to zero.
 */
package app.home;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SwipeDismissAction implements Function0 {
    public final float threshold;
    public final Function0 onSwipeRight;
    public final boolean enabled;
    public final Function0 onSwipeLeft;
    public final MutableState offsetState;

    public SwipeDismissAction(float threshold, Function0 onSwipeRight, boolean enabled, Function0 onSwipeLeft, MutableState offsetState) {
        this.threshold = threshold;
        this.onSwipeRight = onSwipeRight;
        this.enabled = enabled;
        this.onSwipeLeft = onSwipeLeft;
        this.offsetState = offsetState;
    }

    @Override
    public final Object invoke() {
        MutableState offsetX$delegate = offsetState;
        float v = ((Number) offsetX$delegate.getValue()).floatValue();
        float f = threshold;
        // Example with threshold 80: an offset of 100 calls onSwipeRight, -100 calls onSwipeLeft
        // only when enabled, and 50 calls neither.
        if (v > f) {
            onSwipeRight.invoke();
        } else if (v < -f && enabled) {
            onSwipeLeft.invoke();
        }
        // The reset runs on every path, including when no callback fired.
        offsetX$delegate.setValue(0.0f);
        return Unit.INSTANCE;
    }
}
