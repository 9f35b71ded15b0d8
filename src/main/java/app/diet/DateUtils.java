package app.diet;

import android.view.View;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class DateUtils {

    public static LocalDate previousWeek(LocalDate d) {
        return d.minusDays(7);
    }

    public static LocalDate nextWeek(LocalDate d) {
        return d.plusDays(7);
    }

    /** ISO date of the Monday on or before today (v.y() / getCurrentWeekStart). */
    public static String currentWeekStart() {
        return LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).format(DateTimeFormatter.ISO_LOCAL_DATE);
    }

    /** Days from the ISO weekStart to today, clamped to 0..6: today's index in that week (v.z() / daysSinceDate). */
    public static int dayIndexInWeek(String weekStart) {
        long days = ChronoUnit.DAYS.between(LocalDate.parse(weekStart, DateTimeFormatter.ISO_LOCAL_DATE), LocalDate.now());
        return (int) Math.max(0, Math.min(6, days));
    }

    /** ISO date six days after the ISO weekStart: the last day of that week. */
    public static String weekEnd(String weekStart) {
        return LocalDate.parse(weekStart, DateTimeFormatter.ISO_LOCAL_DATE).plusDays(6).format(DateTimeFormatter.ISO_LOCAL_DATE);
    }

    /** The seven ISO dates from the ISO weekStart on (AppUtilityHelpers.weekDatesFrom). */
    public static List<String> weekDates(String weekStart) {
        LocalDate start = LocalDate.parse(weekStart, DateTimeFormatter.ISO_LOCAL_DATE);
        List<String> dates = new ArrayList<>(7);
        for (int i = 0; i < 7; i++) {
            dates.add(start.plusDays(i).format(DateTimeFormatter.ISO_LOCAL_DATE));
        }
        return dates;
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
