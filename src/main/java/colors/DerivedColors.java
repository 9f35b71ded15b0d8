package colors;

import androidx.compose.ui.graphics.Color;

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

        return Color.equals_impl0(background, derivedColors.background) &&
                Color.equals_impl0(text, derivedColors.text);
    }

    public int hashCode() {
        int hash = 0;
        hash = (hash * 31 + Color.hashCode_impl(background));
        hash = (hash * 31 + Color.hashCode_impl(text));
        return hash;
    }

    public String toString() {
        return "DerivedColors(bg=" + Color.toString_impl(background) +
                ", text=" + Color.toString_impl(text) + ')';
    }

    public static final DerivedColors DEFAULT = new DerivedColors(ColorRepository.defaultBackground, ColorRepository.defaultText);
}
