package app.week

import java.time.format.DateTimeFormatter
import java.util.Locale

object WeekDateUtils {
    /** Second date form that ExifDates accepts: the EXIF text "yyyy:MM:dd HH:mm:ss". */
    @JvmStatic
    fun formatFallback(locale: Locale): DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy:MM:dd HH:mm:ss", locale)
}
