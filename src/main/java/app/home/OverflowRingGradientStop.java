/*
 * Describes one colour stop of a ring gradient: its position, an ARGB colour int and a separate
 * alpha. Stops are compared and hashed by all three fields.
 */
package app.home;

import app.support.CompatUtils;

public final class OverflowRingGradientStop {

  public final float position;
  public final int argb;
  public final float alpha;

  /**
   * Parameter order is position, alpha, argb, which differs from the field order. An int passed
   * second widens silently into alpha, so check the order at call sites.
   */
  public OverflowRingGradientStop(float position, float alpha, int argb) {
    this.position = position;
    this.argb = argb;
    this.alpha = alpha;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof OverflowRingGradientStop)) return false;
    OverflowRingGradientStop other = (OverflowRingGradientStop) obj;
    if (Float.compare(this.position, other.position) != 0) return false;
    if (this.argb != other.argb) return false;
    return Float.compare(this.alpha, other.alpha) == 0;
  }

  @Override
  public final int hashCode() {
    // Starts from position's hash times 31, mixes in argb through combineIntHash with 31 as its
    // last argument, then adds alpha's hash.
    return CompatUtils.combineIntHash(this.argb, Float.hashCode(this.position) * 31, 31)
        + Float.hashCode(this.alpha);
  }

  @Override
  public final String toString() {
    return "HomeOverflowRingGradientStop(position="
        + this.position
        + ", argb="
        + this.argb
        + ", alpha="
        + this.alpha
        + ")";
  }
}
