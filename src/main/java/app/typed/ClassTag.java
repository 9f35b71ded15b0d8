/*
 * Pairs a Class with an int code; both are fixed at construction.
 */
package app.typed;

public final class ClassTag {

    public final int code;

    public final Class type;

    public ClassTag(Class type, int i) {
        this.code = i;
        this.type = type;
    }
}
