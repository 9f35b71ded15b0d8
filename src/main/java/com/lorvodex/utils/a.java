package com.lorvodex.utils;

import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

/** Date helpers of the maker's utils. */
public final class a {
    private a() {
    }

    /** The display form of a date in the user's locale, e.g. in a "start - end" week label. */
    public static DateTimeFormatter C() {
        return DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT);
    }
}
