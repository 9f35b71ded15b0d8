/*
 * An immutable value holding a rectangle's left, top, width and height as Dp values stored as raw
 * floats. It provides value-based equality, hashing and a readable string form.
 */
package app.camera2;

import androidx.compose.ui.unit.Dp;

public final class TargetFrame {
    public final float left;
    public final float top;
    public final float width;
    public final float height;

    public TargetFrame(float left, float top, float width, float height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TargetFrame)) {
            return false;
        }
        TargetFrame that = (TargetFrame) other;
        // Each field is compared with Dp equality, and all four must match.
        if (!Dp.equals_impl0(this.left, that.left)) {
            return false;
        }
        if (!Dp.equals_impl0(this.top, that.top)) {
            return false;
        }
        if (!Dp.equals_impl0(this.width, that.width)) {
            return false;
        }
        if (!Dp.equals_impl0(this.height, that.height)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds left, top, width and height in that order, starting from left's hash times 31.
        // Each field's hash comes from its Dp value, so frames that are equal give equal hashes.
        int result = Dp.hashCode_impl(this.left) * 31;
        result = d7.FloatSteps.hashStep(this.top, result, 31);
        result = d7.FloatSteps.hashStep(this.width, result, 31);
        return Dp.hashCode_impl(this.height) + result;
    }

    @Override
    public final String toString() {
        // Each field uses Dp's own string form, so units appear in the output.
        String left = Dp.toString_impl(this.left);
        String top = Dp.toString_impl(this.top);
        String width = Dp.toString_impl(this.width);
        String height = Dp.toString_impl(this.height);
        StringBuilder sb = new StringBuilder();
        sb.append("TargetFrame(left=");
        sb.append(left);
        sb.append(", top=");
        sb.append(top);
        sb.append(", width=");
        sb.append(width);
        sb.append(", height=");
        sb.append(height);
        sb.append(")");
        return sb.toString();
    }
}
