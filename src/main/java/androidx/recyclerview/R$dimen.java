/*
 * Holds the generated dimension resource IDs for the three fastscroll values as static fields.
 */
package androidx.recyclerview;

public abstract class R$dimen {
    public static int fastscroll_default_thickness = 2131165326;
    public static int fastscroll_margin = 2131165327;
    public static int fastscroll_minimum_range = 2131165328;
}
