/*
 * Holds the dot-pattern values for the paper effect and compares by value. Its only constructor
 * assigns constants to final fields, so every instance, DEFAULT included, equals every other.
 * equals, hashCode and toString all cover the same nine fields. toString output becomes part of
 * the bitmap cache key that PaperBitmapJob builds.
 */
package app.components;

public final class PaperTuning {

    public static final PaperTuning DEFAULT = new PaperTuning();

    public final float paperStepX;

    public final float paperStepY;

    public final float paperDotSize;

    public final float paperPositionJitterX;

    public final float paperPositionJitterY;

    public final float paperOpacity;

    public final float paperColorBrighten;

    public final float paperAngleDegrees;

    public final float paperOuterInset;

    public PaperTuning() {
        this.paperStepX = 4.43f;
        this.paperStepY = 4.44f;
        this.paperDotSize = 1.35f;
        this.paperPositionJitterX = 0.55f;
        this.paperPositionJitterY = 0.5f;
        this.paperOpacity = 0.24f;
        this.paperColorBrighten = 0.1f;
        this.paperAngleDegrees = 30f;
        this.paperOuterInset = 0f;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaperTuning)) {
            return false;
        }
        PaperTuning paperTuning = (PaperTuning) obj;
        // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, which is the
        // same rule Float.hashCode follows.
        return Float.compare(this.paperStepX, paperTuning.paperStepX) == 0 && Float.compare(this.paperStepY, paperTuning.paperStepY) == 0 && Float.compare(this.paperDotSize, paperTuning.paperDotSize) == 0 && Float.compare(this.paperPositionJitterX, paperTuning.paperPositionJitterX) == 0 && Float.compare(this.paperPositionJitterY, paperTuning.paperPositionJitterY) == 0 && Float.compare(this.paperOpacity, paperTuning.paperOpacity) == 0 && Float.compare(this.paperColorBrighten, paperTuning.paperColorBrighten) == 0 && Float.compare(this.paperAngleDegrees, paperTuning.paperAngleDegrees) == 0 && Float.compare(this.paperOuterInset, paperTuning.paperOuterInset) == 0;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, starting from paperStepX and
        // adding paperOuterInset last with no multiply on that line. Reordering these steps
        // changes every hash value.
        int result = Float.hashCode(this.paperStepX) * 31;
        result = d7.FloatSteps.hashStep(this.paperStepY, result, 31);
        result = d7.FloatSteps.hashStep(this.paperDotSize, result, 31);
        result = d7.FloatSteps.hashStep(this.paperPositionJitterX, result, 31);
        result = d7.FloatSteps.hashStep(this.paperPositionJitterY, result, 31);
        result = d7.FloatSteps.hashStep(this.paperOpacity, result, 31);
        result = d7.FloatSteps.hashStep(this.paperColorBrighten, result, 31);
        result = d7.FloatSteps.hashStep(this.paperAngleDegrees, result, 31);
        return Float.hashCode(this.paperOuterInset) + result;
    }

    @Override
    public String toString() {
        // The label text differs from the class name. PaperBitmapJob appends this string to its
        // cache key, so any change to the wording or field order changes every key.
        StringBuilder sb = new StringBuilder("FoodStrokeDotTuning(paperStepX=").append(this.paperStepX);
        sb.append(", paperStepY=");
        sb.append(this.paperStepY);
        sb.append(", paperDotSize=");
        sb.append(this.paperDotSize);
        sb.append(", paperPositionJitterX=");
        sb.append(this.paperPositionJitterX);
        sb.append(", paperPositionJitterY=");
        sb.append(this.paperPositionJitterY);
        sb.append(", paperOpacity=");
        sb.append(this.paperOpacity);
        sb.append(", paperColorBrighten=");
        sb.append(this.paperColorBrighten);
        sb.append(", paperAngleDegrees=");
        sb.append(this.paperAngleDegrees);
        sb.append(", paperOuterInset=");
        sb.append(this.paperOuterInset);
        sb.append(')');
        return sb.toString();
    }
}
