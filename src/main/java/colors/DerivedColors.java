/*
 * Immutable pair of long colors, background and text, with value equality over both fields, a
 * 31-based hash and a hex toString; DEFAULT takes its two values from ColorRepository.
 */
package colors;

public final class DerivedColors {
    public final long background;
    public final long text;

    public DerivedColors(long background, long text) {
        this.background = background;
        this.text = text;
    }

    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof DerivedColors)) return false;
        DerivedColors derivedColors = (DerivedColors) object;

        return background == derivedColors.background && text == derivedColors.text;
    }

    public int hashCode() {
        int hash = 0;
        // Example: background 1 and text 2 give 0*31+1 = 1, then 1*31+2 = 33.
        hash = (hash * 31 + Long.hashCode(background));
        hash = (hash * 31 + Long.hashCode(text));
        return hash;
    }

    public String toString() {
        // Long.toHexString drops leading zeros, so 0x00FF0000 prints as ff0000.
        return "DerivedColors(bg=" + Long.toHexString(background) +
                ", text=" + Long.toHexString(text) + ')';
    }

    public static final DerivedColors DEFAULT = new DerivedColors(ColorRepository.defaultBackground, ColorRepository.defaultText);
}
