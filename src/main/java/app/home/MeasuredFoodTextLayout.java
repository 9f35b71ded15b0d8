/*
 * Value holder pairing a measured text's line count with its height in dp, with equality and
 * hashing over both fields.
 */
package app.home;

public final class MeasuredFoodTextLayout {

  public final int lineCount;
  public final float heightDp;

  public MeasuredFoodTextLayout(int lineCount, float heightDp) {
    this.lineCount = lineCount;
    this.heightDp = heightDp;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof MeasuredFoodTextLayout)) return false;
    MeasuredFoodTextLayout other = (MeasuredFoodTextLayout) obj;
    if (this.lineCount != other.lineCount) return false;
    // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, unlike ==.
    return Float.compare(this.heightDp, other.heightDp) == 0;
  }

  @Override
  public final int hashCode() {
    // Combines lineCount * 31 with the hash of heightDp, consistent with equals.
    return Float.hashCode(this.heightDp) + (Integer.hashCode(this.lineCount) * 31);
  }

  @Override
  public final String toString() {
    return "HomeMeasuredFoodTextLayout(lineCount="
        + this.lineCount
        + ", heightDp="
        + this.heightDp
        + ")";
  }
}
