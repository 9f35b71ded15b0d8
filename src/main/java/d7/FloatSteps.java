package d7;

/** Merged float helpers: one step of a data-class hash and a damped offset step. */
public final class FloatSteps {
    private FloatSteps() {
    }

    /** One hash step: (hash of value + accumulated) times multiplier. */
    public static int hashStep(float value, int accumulated, int multiplier) {
        return (Float.hashCode(value) + accumulated) * multiplier;
    }

    /** offset + (limit - resistance) * delta: the further the pull already is, the less it moves. */
    public static float dampedOffset(float limit, float resistance, float delta, float offset) {
        return (limit - resistance) * delta + offset;
    }
}
