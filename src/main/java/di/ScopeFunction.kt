/*
 * Function object giving ClassNameCache's name for a KClass, shared through one instance.
 */
package di

import app.classcache.ClassNameCache
import kotlin.reflect.KClass

class ScopeFunction : (KClass<*>) -> String {
    override fun invoke(kClass: KClass<*>): String = ClassNameCache.nameOf(kClass)

    companion object {
        val instance = ScopeFunction()
    }
}
