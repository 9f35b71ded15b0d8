/*
 * Value type for a target bitmap's pixel width, height and stroke width, with field-by-field
 * equality, a hash over the same three fields and a readable toString.
 */
package app.overlay;

import app.support.CompatUtils;

public final class OverlayTargetBitmapSpec {

    public final int heightPx;
    public final float strokeWidthPx;
    public final int widthPx;

    public OverlayTargetBitmapSpec(int widthPx, int heightPx, float strokeWidthPx) {
        this.widthPx = widthPx;
        this.heightPx = heightPx;
        this.strokeWidthPx = strokeWidthPx;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OverlayTargetBitmapSpec)) {
            return false;
        }
        OverlayTargetBitmapSpec other = (OverlayTargetBitmapSpec) obj;
        if (this.widthPx != other.widthPx) {
            return false;
        }
        if (this.heightPx != other.heightPx) {
            return false;
        }
        // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, matching
        // Float.hashCode, so equal objects hash alike.
        return Float.compare(this.strokeWidthPx, other.strokeWidthPx) == 0;
    }

    public final int hashCode() {
        // Starts from width times 31, passes height, that value and 31 to
        // CompatUtils.combineIntHash, then adds the stroke width's Float.hashCode.
        int hash = Integer.hashCode(this.widthPx) * 31;
        return Float.hashCode(this.strokeWidthPx) + CompatUtils.combineIntHash(this.heightPx, hash, 31);
    }

    public final String toString() {
        return "OverlayTargetBitmapSpec(widthPx=" + this.widthPx + ", heightPx=" + this.heightPx + ", strokeWidthPx=" + this.strokeWidthPx + ")";
    }
}
