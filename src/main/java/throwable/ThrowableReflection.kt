/*
 * Looks up Throwable's public addSuppressed method once through reflection, when the object is
 * first used.
 */
package throwable

import java.lang.reflect.Method

object ThrowableReflection {
    /**
     * Null when Throwable has no public addSuppressed taking exactly one Throwable, so callers
     * must check before invoking.
     */
    val addSuppressedMethod: Method?
    init {
        val methods = Throwable::class.java.methods
        addSuppressedMethod = methods.find { method ->
                    method.name == "addSuppressed" &&
                            method.parameterTypes.singleOrNull() == Throwable::class.java
                }

        // Looks up getSuppressed; the result is not kept.
        methods.find { method -> method.name == "getSuppressed" }
    }
}
