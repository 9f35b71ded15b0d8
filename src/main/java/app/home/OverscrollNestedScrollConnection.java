/*
 * Nested-scroll connection that turns drags past either end of a ScrollState into an elastic
 * overscroll offset held in shared state. onPostScroll takes leftover drag delta at the top or
 * bottom edge, damps it, clamps it to plus or minus maxOverscroll, stores it and marks
 * isOverscrolling. onPreScroll lets a drag in the opposite direction eat that offset back toward
 * zero before the content scrolls. Both fling callbacks end the effect by resetting the two
 * states, and neither consumes velocity.
 */
package app.home;

import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.geometry.OffsetKt;
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection;
import androidx.compose.ui.input.nestedscroll.NestedScrollSource;
import androidx.compose.ui.unit.Velocity;

public final class OverscrollNestedScrollConnection implements NestedScrollConnection {

  public final MutableFloatState overscrollOffset;
  public final MutableState isOverscrolling;
  public final ScrollState scrollState;
  /**
   * Bound on the offset's magnitude. A value of 0 or below keeps the offset at 0 during drags.
   */
  public final float maxOverscroll;

  public OverscrollNestedScrollConnection(
      MutableFloatState overscrollOffset,
      MutableState isOverscrolling,
      ScrollState scrollState,
      float maxOverscroll) {
    this.overscrollOffset = overscrollOffset;
    this.isOverscrolling = isOverscrolling;
    this.scrollState = scrollState;
    this.maxOverscroll = maxOverscroll;
  }

  @Override
  public final Object onPostFling_RZ2iAVY(long consumed, long available, K6.d_2 continuation) {
    // Snaps the offset to 0 without animation once the fling ends. Returning zero velocity means
    // no post-fling velocity is consumed here.
    this.isOverscrolling.setValue(Boolean.FALSE);
    this.overscrollOffset.setFloatValue(0.0f);
    return Velocity.box_impl(Velocity.Companion.getZero_9UxMQ8M());
  }

  @Override
  public final long onPostScroll_DzOQY0M(long consumed, long available, int source) {
    // Only user drags feed the overscroll. Other sources pass through with nothing consumed.
    if (!NestedScrollSource.equals_impl0(
        source, NestedScrollSource.Companion.getDrag_WNlRxjI())) {
      return Offset.Companion.getZero_F1C5BW0();
    }
    float y = Offset.getY_impl(available);
    boolean atTop = this.scrollState.getValue() == 0;
    boolean atBottom = this.scrollState.getValue() >= this.scrollState.getMaxValue();
    // Requires the leftover delta to point outward: positive y at the top, or negative y at the
    // bottom. Otherwise nothing is consumed.
    if (!(atTop && y > 0.0f) && !(atBottom && y < 0.0f)) {
      return Offset.Companion.getZero_F1C5BW0();
    }
    this.isOverscrolling.setValue(Boolean.TRUE);
    MutableFloatState mutableFloatState = this.overscrollOffset;
    float floatValue = mutableFloatState.getFloatValue();
    float iconSize = HomeScreenKt.iconSize;
    float maxOffset = this.maxOverscroll;
    // The drag step passed to dampedOffset is 0.75 * y. With it goes the offset's magnitude over
    // maxOverscroll, clamped to 0 to 0.92; for example, offset -200 with max 100 gives 2.0, which
    // becomes 0.92. The result is then clamped to -max..max.
    mutableFloatState.setFloatValue(maxOffset <= 0.0f ? 0.0f
        : kotlin.ranges.RangesKt.coerceIn(d7.FloatSteps.dampedOffset(1.0f,
            kotlin.ranges.RangesKt.coerceIn(Math.abs(floatValue) / maxOffset, 0.0f, 0.92f), 0.75f * y, floatValue),
            -maxOffset, maxOffset));
    // Reports all of y as consumed even when clamping stored less, so the parent sees no leftover.
    return OffsetKt.Offset(0.0f, y);
  }

  @Override
  public final Object onPreFling_QWom1Mo(long available, K6.d_2 continuation) {
    // Resetting before the fling starts means a released overscroll never carries into the fling.
    this.isOverscrolling.setValue(Boolean.FALSE);
    this.overscrollOffset.setFloatValue(0.0f);
    return Velocity.box_impl(Velocity.Companion.getZero_9UxMQ8M());
  }

  @Override
  public final long onPreScroll_OzD1aCk(long available, int source) {
    // Runs before the child scrolls, so a drag back toward the content first shrinks the offset.
    if (NestedScrollSource.equals_impl0(
        source, NestedScrollSource.Companion.getDrag_WNlRxjI())) {
      MutableFloatState mutableFloatState = this.overscrollOffset;
      if (mutableFloatState.getFloatValue() != 0.0f) {
        float y = Offset.getY_impl(available);
        if (mutableFloatState.getFloatValue() > 0.0f && y < 0.0f
            || mutableFloatState.getFloatValue() < 0.0f && y > 0.0f) {
          this.isOverscrolling.setValue(Boolean.TRUE);
          // Moves the offset by y but never across zero. For example, offset 30 with y -50 gives
          // 0, consuming only -30 and leaving -20 for the content.
          float floatValue =
              mutableFloatState.getFloatValue() > 0.0f
                  ? Math.max(0.0f, mutableFloatState.getFloatValue() + y)
                  : Math.min(0.0f, mutableFloatState.getFloatValue() + y);
          float consumedY = floatValue - mutableFloatState.getFloatValue();
          mutableFloatState.setFloatValue(floatValue);
          return OffsetKt.Offset(0.0f, consumedY);
        }
      }
    }
    // Non-drag input, a zero offset, or a drag that would grow the offset consumes nothing here.
    return Offset.Companion.getZero_F1C5BW0();
  }
}
