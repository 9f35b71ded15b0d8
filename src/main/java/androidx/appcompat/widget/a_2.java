package androidx.appcompat.widget;

/** Merged small helpers (not part of appcompat): a string join and one step of a data-class hash. */
public final class a_2 {
    private a_2() {
    }

    /** builder + text + last, as a string. */
    public static String m(StringBuilder builder, String text, char last) {
        return builder.append(text).append(last).toString();
    }

    /** One hash step: (hash of value + accumulated) times multiplier. */
    public static int b(float value, int accumulated, int multiplier) {
        return (Float.hashCode(value) + accumulated) * multiplier;
    }
}
