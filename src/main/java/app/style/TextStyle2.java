/*
 * Immutable text-style value. Its only constructor takes the visible flag and sets every other
 * field to a default: mode 1, zero offset, count and spacing, false flags, null extra and an empty
 * item list. isDefault checks mode, offset, count and spacing but ignores visible. equals and
 * hashCode use those four fields plus visible, so underline, italic, extra and items never affect
 * equality. toString serializes the object to JSON with the shared Gson instance.
 */
package app.style;

import com.airbnb.lottie.StoredEnum;
import com.lorvodex.thread_lib.utils.GsonUtils;

import java.util.ArrayList;

import helpers.ComposeHelpers;
import styles.StyleData;

public final class TextStyle2 {
    public final boolean underline;
    public final int mode;
    public final boolean visible;
    public final int offset;
    public final float spacing;
    public final boolean italic;
    public final StyleData extra;
    public final ArrayList items;
    public final int count;

    // 默认值
    public TextStyle2(boolean visible) {
        this.mode = 1;
        this.offset = 0;
        this.count = 0;
        this.spacing = 0.0f;
        this.underline = false;
        this.italic = false;
        this.visible = visible;
        this.extra = null;
        this.items = new ArrayList<>();
    }

    public final boolean isDefault() {
        // The constructor fixes all four of these values, so every instance built through it
        // returns true.
        if (mode == 1 && offset == 0 && count == 0 && spacing == 0.0f) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class; a null argument maps to a null class and compares unequal.
        if (!TextStyle2.class.equals(obj != null ? obj.getClass() : null)) {
            return false;
        } else {
            TextStyle2 textStyle2 = (TextStyle2) obj;
            return mode == textStyle2.mode && offset == textStyle2.offset && count == textStyle2.count && spacing == textStyle2.spacing && visible == textStyle2.visible;
        }
    }

    @Override
    public final int hashCode() {
        int modeValue = mode;
        int hashCode2 = (((StoredEnum.ordinal(modeValue) * 31) + offset) * 31 + count) * 31;
        int hashCode3 = ComposeHelpers.hashFloat(spacing, hashCode2, 31);
        return Boolean.hashCode(visible) + hashCode3;
    }

    @Override
    public final String toString() {
        String s = GsonUtils.INSTANCE.getGson().toJson(this, new DecodeKeyTypeToken().getType());
        return s;
    }
}
