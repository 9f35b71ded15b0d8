/*
 * Value object holding the grid's left, top and right edges, the root width and height, density,
 * scroll offset and grid content top, all as floats. It has no behaviour beyond field-wise
 * equality, hashing and toString, so two snapshots are equal only when all eight floats match.
 */
package app.home;

public final class WaterfallViewport {

  public final float gridLeftPx;
  public final float gridTopPx;
  public final float gridRightPx;
  public final float rootWidthPx;
  public final float rootHeightPx;
  public final float density;
  public final float scrollOffsetPx;
  public final float gridContentTopPx;

  /**
   * Parameter order matches field order. All eight parameters are floats, so swapped arguments
   * compile without complaint.
   */
  public WaterfallViewport(float gridLeftPx, float gridTopPx, float gridRightPx, float rootWidthPx, float rootHeightPx, float density, float scrollOffsetPx, float gridContentTopPx) {
    this.gridLeftPx = gridLeftPx;
    this.gridTopPx = gridTopPx;
    this.gridRightPx = gridRightPx;
    this.rootWidthPx = rootWidthPx;
    this.rootHeightPx = rootHeightPx;
    this.density = density;
    this.scrollOffsetPx = scrollOffsetPx;
    this.gridContentTopPx = gridContentTopPx;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof WaterfallViewport)) return false;
    WaterfallViewport waterfallViewport = (WaterfallViewport) obj;
    if (Float.compare(this.gridLeftPx, waterfallViewport.gridLeftPx) != 0) return false;
    if (Float.compare(this.gridTopPx, waterfallViewport.gridTopPx) != 0) return false;
    if (Float.compare(this.gridRightPx, waterfallViewport.gridRightPx) != 0) return false;
    if (Float.compare(this.rootWidthPx, waterfallViewport.rootWidthPx) != 0) return false;
    if (Float.compare(this.rootHeightPx, waterfallViewport.rootHeightPx) != 0) return false;
    if (Float.compare(this.density, waterfallViewport.density) != 0) return false;
    if (Float.compare(this.scrollOffsetPx, waterfallViewport.scrollOffsetPx) != 0) return false;
    // Float.compare makes NaN fields equal to each other and separates 0.0 from -0.0, which keeps
    // equals consistent with Float.hashCode.
    return Float.compare(this.gridContentTopPx, waterfallViewport.gridContentTopPx) == 0;
  }

  @Override
  public final int hashCode() {
    // Starts from gridLeftPx's hash times 31, folds in each following field in declaration order
    // through hashStep with 31, and adds gridContentTopPx's hash last.
    return Float.hashCode(this.gridContentTopPx) + d7.FloatSteps.hashStep(
        this.scrollOffsetPx, d7.FloatSteps.hashStep(
            this.density, d7.FloatSteps.hashStep(
                this.rootHeightPx, d7.FloatSteps.hashStep(
                    this.rootWidthPx, d7.FloatSteps.hashStep(
                        this.gridRightPx, d7.FloatSteps.hashStep(
                            this.gridTopPx, Float.hashCode(this.gridLeftPx) * 31, 31), 31), 31), 31), 31), 31);
  }

  @Override
  public final String toString() {
    // Output is labelled HomeWaterfallViewport rather than the class name, so search logs for that
    // label.
    return "HomeWaterfallViewport(gridLeftPx=" + this.gridLeftPx
        + ", gridTopPx=" + this.gridTopPx
        + ", gridRightPx=" + this.gridRightPx
        + ", rootWidthPx=" + this.rootWidthPx
        + ", rootHeightPx=" + this.rootHeightPx
        + ", density=" + this.density
        + ", scrollOffsetPx=" + this.scrollOffsetPx
        + ", gridContentTopPx=" + this.gridContentTopPx + ")";
  }
}
