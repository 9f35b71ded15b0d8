package helpers;

/** Shared small helpers: string joins, data-class hash steps and a linear size band. */
public final class ComposeHelpers {
    private ComposeHelpers() {
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static StringBuilder startBuilder(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static String buildWithIntSuffix(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static String buildIndexMessage(int index, String prefix, String suffix) {
        return prefix + index + suffix;
    }

    /** One hash step: (hash of value + accumulated) times multiplier. */
    public static int combineHash(float value, int accumulated, int multiplier) {
        return (Float.hashCode(value) + accumulated) * multiplier;
    }

    public static int combineFloatHash(float value, int accumulated, int multiplier) {
        return combineHash(value, accumulated, multiplier);
    }

    public static int hashFloat(float value, int accumulated, int multiplier) {
        return combineHash(value, accumulated, multiplier);
    }

    /** (slope * ratio + base) * scale. */
    public static float linearScale(float ratio, float slope, float base, float scale) {
        return (slope * ratio + base) * scale;
    }

    public static float scaledByAspect(float aspect, float slope, float base, float scale) {
        return linearScale(aspect, slope, base, scale);
    }
}
