/*
 * Wraps an existing Compose ViewConfiguration and forwards every setting to it except the
 * long-press timeout, which is fixed at 250 ms. Long presses are therefore detected after 250 ms
 * regardless of the delegate's value. Double-tap, fling, touch-slop and touch-target values stay
 * those of the delegate.
 */
package app.home;

import androidx.compose.ui.platform.ViewConfiguration;

public final class LongPressViewConfiguration implements ViewConfiguration {

  public final ViewConfiguration delegate;
  public final long longPressTimeout;

  public LongPressViewConfiguration(ViewConfiguration viewConfiguration) {
    this.delegate = viewConfiguration;
    float iconSize = HomeScreenKt.iconSize;
    // Stored once here; getLongPressTimeoutMillis never consults the delegate.
    this.longPressTimeout = 250L;
  }

  @Override
  public final long getDoubleTapMinTimeMillis() {
    return this.delegate.getDoubleTapMinTimeMillis();
  }

  @Override
  public final long getDoubleTapTimeoutMillis() {
    return this.delegate.getDoubleTapTimeoutMillis();
  }

  @Override
  public final long getLongPressTimeoutMillis() {
    return this.longPressTimeout;
  }

  @Override
  public final float getMaximumFlingVelocity() {
    return this.delegate.getMaximumFlingVelocity();
  }

  @Override
  public final long getMinimumTouchTargetSize_MYxV2XQ() {
    return this.delegate.getMinimumTouchTargetSize_MYxV2XQ();
  }

  @Override
  public final float getTouchSlop() {
    return this.delegate.getTouchSlop();
  }
}
