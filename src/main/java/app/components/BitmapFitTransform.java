/*
 * Immutable value holding a uniform scale and an x and y offset, with value-based equality,
 * hashing and text form.
 */
package app.components;

import helpers.ComposeHelpers;

public final class BitmapFitTransform {
    public final float offsetX;
    public final float offsetY;
    public final float scale;

    public BitmapFitTransform(float scale, float offsetX, float offsetY) {
        this.scale = scale;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BitmapFitTransform)) {
            return false;
        }
        BitmapFitTransform bitmapFitTransform = (BitmapFitTransform) other;
        // Float.compare, unlike ==, treats NaN as equal to itself and tells 0.0f from -0.0f, so
        // two transforms built from the same floats always compare equal.
        return Float.compare(this.scale, bitmapFitTransform.scale) == 0 && Float.compare(this.offsetX, bitmapFitTransform.offsetX) == 0 && Float.compare(this.offsetY, bitmapFitTransform.offsetY) == 0;
    }

    @Override
    public final int hashCode() {
        // All three fields feed the hash, matching the three fields that equals compares.
        return Float.hashCode(this.offsetY) + ComposeHelpers.combineHash(this.offsetX, Float.hashCode(this.scale) * 31, 31);
    }

    @Override
    public final String toString() {
        return "BitmapFitTransform(scale=" + this.scale + ", offsetX=" + this.offsetX + ", offsetY=" + this.offsetY + ")";
    }
}
