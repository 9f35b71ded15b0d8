/*
 * Memoizes each KClass's JVM class name (java.name) in a process-wide concurrent map, computing it
 * only on the first lookup.
 */
package app.classcache

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

// 类名缓存，减少反射开销
private val cache = ConcurrentHashMap<KClass<*>, String>()

fun KClass<*>.cachedSimpleName(): String {
    var name = cache[this]
    if (name == null) {
        name = java.name
        cache[this] = name
    }
    return name
}
