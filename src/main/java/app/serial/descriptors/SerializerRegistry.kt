/*
 * Holds a fixed lookup from primitive, primitive-array, String and Unit classes to their
 * serializer objects, plus a locale-independent first-letter capitalizer.
 */
package app.serial.descriptors

import java.util.Locale
import kotlin.reflect.KClass

object SerializerRegistry {
    /**
     * Keyed by KClass; a class not listed here yields null on lookup.
     */
    val serializersByClass: Map<KClass<*>, Any> = mapOf(
        String::class to StringSerializer,
        Char::class to CharSerializer,
        CharArray::class to CharArraySerializer,
        Double::class to DoubleSerializer,
        DoubleArray::class to DoubleArraySerializer,
        Float::class to FloatSerializer,
        FloatArray::class to FloatArraySerializer,
        Long::class to LongSerializer,
        LongArray::class to LongArraySerializer,
        Int::class to IntSerializer,
        IntArray::class to IntArraySerializer,
        Short::class to ShortSerializer,
        ShortArray::class to ShortArraySerializer,
        Byte::class to ByteSerializer,
        ByteArray::class to ByteArraySerializer,
        Boolean::class to BooleanSerializer,
        BooleanArray::class to BooleanArraySerializer,
        Unit::class to UnitSerializer,
    )

    /**
     * Only the first character can change, and only when it is lowercase; an empty string is
     * returned as is.
     */
    fun capitalize(s: String): String {
        if (s.isEmpty()) return s
        val first = s[0]
        val capitalized = if (first.isLowerCase()) {
            val upperStr = first.toString().uppercase(Locale.ROOT)
            when {
                // A one-character uppercase result uses the titlecase form instead, which differs
                // for digraphs, e.g. 'ǆ' becomes 'ǅ'.
                upperStr.length == 1 -> first.titlecaseChar().toString()
                // U+0149 keeps its full uppercase string; other multi-character results keep the
                // first character and lowercase the rest, e.g. 'ß' uppercases to "SS" and yields
                // "Ss".
                first == '\u0149' -> upperStr
                else -> upperStr[0] + upperStr.substring(1).lowercase(Locale.ROOT)
            }
        } else first.toString()
        return capitalized + s.substring(1)
    }
}
