package android.support.v4.media.session

import io.reactivex.exceptions.Exceptions
import java.io.IOException
import java.io.InputStream
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.TimeZone

/**
 * Short names of helpers that AppUtilityHelpers holds under readable names. Each hands on to the library function
 * where one does the work.
 */
object a_2 {
    /** The seven ISO dates starting at [start] (AppUtilityHelpers.weekDatesFrom). */
    @JvmStatic
    fun l(start: String): List<String> {
        val date = LocalDate.parse(start, DateTimeFormatter.ISO_LOCAL_DATE)
        return (0 until 7).map { date.plusDays(it.toLong()).format(DateTimeFormatter.ISO_LOCAL_DATE) }
    }

    /** All remaining bytes of [input] (AppUtilityHelpers.readStreamBytes). */
    @JvmStatic
    @Throws(IOException::class)
    fun z(input: InputStream): ByteArray = input.readBytes()

    /** Rethrows errors that must not be swallowed (AppUtilityHelpers.rethrowFatal). */
    @JvmStatic
    fun C(error: Throwable) = Exceptions.throwIfFatal(error)

    /** Appends [element] through [transform] when given (AppUtilityHelpers.appendElement). */
    @JvmStatic
    @Throws(IOException::class)
    fun b(appendable: Appendable, element: Any?, transform: ((Any?) -> CharSequence)?) {
        when {
            transform != null -> appendable.append(transform(element))
            element == null || element is CharSequence -> appendable.append(element as CharSequence?)
            element is Char -> appendable.append(element)
            else -> appendable.append(element.toString())
        }
    }

    /** Today at UTC midnight (AppUtilityHelpers.getTodayUtcDate). */
    @JvmStatic
    fun s(): Calendar {
        val now = t(Calendar.getInstance())
        val today = t(null)
        today.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH))
        return today
    }

    /** A UTC calendar at the time of [calendar], or a cleared one (AppUtilityHelpers.getUtcCalendar). */
    @JvmStatic
    fun t(calendar: Calendar?): Calendar {
        val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        if (calendar == null) utc.clear() else utc.timeInMillis = calendar.timeInMillis
        return utc
    }
}
