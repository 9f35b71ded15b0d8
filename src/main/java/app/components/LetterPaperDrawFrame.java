/*
 * Immutable value holding where an image is drawn: left and top offsets plus width and height in
 * pixels. It provides value equality, hashing and a readable toString. BitmapCenterCropDrawer
 * builds it and passes it to DrawImageAction.
 */
package app.components;

import helpers.ComposeHelpers;

public final class LetterPaperDrawFrame {
    public final float leftPx;
    public final float topPx;
    public final float widthPx;
    public final float heightPx;

    public LetterPaperDrawFrame(float f, float f2, float f3, float f4) {
        this.leftPx = f;
        this.topPx = f2;
        this.widthPx = f3;
        this.heightPx = f4;
    }

    /**
     * Float.compare is used rather than ==, so NaN equals NaN and 0.0f differs from -0.0f, which
     * keeps equals consistent with Float.hashCode.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LetterPaperDrawFrame)) {
            return false;
        }
        LetterPaperDrawFrame letterPaperDrawFrame = (LetterPaperDrawFrame) obj;
        return Float.compare(this.leftPx, letterPaperDrawFrame.leftPx) == 0 &&
               Float.compare(this.topPx, letterPaperDrawFrame.topPx) == 0 &&
               Float.compare(this.widthPx, letterPaperDrawFrame.widthPx) == 0 &&
               Float.compare(this.heightPx, letterPaperDrawFrame.heightPx) == 0;
    }

    /**
     * Folds the fields in the order left, top, width, height. It starts from left's hash times 31
     * and passes 31 to combineHash at each step.
     */
    @Override
    public final int hashCode() {
        float f = this.leftPx;
        float f2 = this.topPx;
        return Float.hashCode(this.heightPx) + ComposeHelpers.combineHash(this.widthPx, ComposeHelpers.combineHash(f2, Float.hashCode(f) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        float f = this.leftPx;
        float f2 = this.topPx;
        float f3 = this.widthPx;
        float f4 = this.heightPx;
        StringBuilder sb = new StringBuilder("LetterPaperDrawFrame(leftPx=");
        sb.append(f);
        sb.append(", topPx=");
        sb.append(f2);
        sb.append(", widthPx=");
        sb.append(f3);
        sb.append(", heightPx=");
        sb.append(f4);
        sb.append(")");
        return sb.toString();
    }
}
