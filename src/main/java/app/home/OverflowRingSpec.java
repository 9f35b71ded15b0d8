/*
 * Immutable description of the overflow ring: whether it shows, the overflow fraction and the arc
 * length, plus two settings the constructor fixes for every instance. equals, hashCode and
 * toString cover all five fields, so two specs built from the same three arguments are always
 * equal.
 */
package app.home;

public final class OverflowRingSpec {

  public final boolean visible;
  public final float overflowFraction;
  public final float arcLength;
  /**
   * Always 0.75 in instances made by the only constructor.
   */
  public final float arcEndBase;
  /**
   * Always false, because no constructor parameter sets it.
   */
  public final boolean drawWhiteRepaintArc;

  /**
   * Parameter order is overflow fraction, arc length, then visible, unlike the field order.
   */
  public OverflowRingSpec(float overflowFraction, float arcLength, boolean visible) {
    this.visible = visible;
    this.overflowFraction = overflowFraction;
    this.arcLength = arcLength;
    this.arcEndBase = 0.75f;
    this.drawWhiteRepaintArc = false;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof OverflowRingSpec)) return false;
    OverflowRingSpec other = (OverflowRingSpec) obj;
    if (this.visible != other.visible) return false;
    if (Float.compare(this.overflowFraction, other.overflowFraction) != 0) return false;
    if (Float.compare(this.arcLength, other.arcLength) != 0) return false;
    if (Float.compare(this.arcEndBase, other.arcEndBase) != 0) return false;
    return this.drawWhiteRepaintArc == other.drawWhiteRepaintArc;
  }

  @Override
  public final int hashCode() {
    // Chains hashStep over visible, overflowFraction, arcLength and arcEndBase with 31 each time,
    // then adds the hash of drawWhiteRepaintArc.
    int n = d7.FloatSteps.hashStep(this.arcEndBase,
            d7.FloatSteps.hashStep(this.arcLength,
                d7.FloatSteps.hashStep(this.overflowFraction, Boolean.hashCode(this.visible) * 31, 31), 31), 31)
        + Boolean.hashCode(this.drawWhiteRepaintArc);
    return n;
  }

  @Override
  public final String toString() {
    return "HomeOverflowRingSpec(visible="
        + this.visible
        + ", overflowFraction="
        + this.overflowFraction
        + ", arcLength="
        + this.arcLength
        + ", arcEndBase="
        + this.arcEndBase
        + ", drawWhiteRepaintArc="
        + this.drawWhiteRepaintArc
        + ")";
  }
}
