/*
 * Holds the generated attribute resource ID recyclerViewStyle as a static field.
 */
package androidx.recyclerview;

public abstract class R$attr {
    public static int recyclerViewStyle = 2130969290;
}
