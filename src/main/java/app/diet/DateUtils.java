package app.diet;

import android.view.View;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public abstract class DateUtils {

    public static LocalDate previousWeek(LocalDate d) {
        return d.minusDays(7);
    }

    public static LocalDate nextWeek(LocalDate d) {
        return d.plusDays(7);
    }

    /**
     * Builds a new formatter each call; HH is the 24-hour clock.
     */
    public static DateTimeFormatter formatDateDots(Locale l) {
        return DateTimeFormatter.ofPattern("yyyy.MM.dd HH:mm", l);
    }

    /**
     * Also a new formatter each call; the seconds field is included here.
     */
    public static DateTimeFormatter formatDateTime(Locale l) {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", l);
    }

    /**
     * setImportantForAutofill exists only from API level 26 on.
     */
    public static void enableAutofill(View view) {
        view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
    }
}
