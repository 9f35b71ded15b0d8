/*
 * Holds one binding definition: a primary KClass, an optional qualifier, a kind code from 1 to 3
 * and any extra bound types, with equality taken from the primary type alone.
 */
package di

import app.classcache.ClassNameCache
import kotlin.reflect.KClass

class BeanDefinition(val primaryType: KClass<*>, val qualifier: Function2<*, *, *>?, val kind: Int) {
    var secondaryTypes: List<KClass<*>> = emptyList()

    // Only the primary type tells definitions apart.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BeanDefinition) return false
        if (this.primaryType != other.primaryType) return false
        return true
    }

    // The remaining key parts add a fixed amount.
    override fun hashCode(): Int = primaryType.hashCode() * 31 - 1466499394

    override fun toString(): String {
        val type = when (kind) {
            1 -> "Singleton"
            2 -> "Factory"
            3 -> "Scoped"
            else -> throw NullPointerException()
        }
        // The bound types are listed by cached class name only when present, e.g.
        // [Factory:'Foo',binds:Bar,Baz].
        return "[$type:'${ClassNameCache.nameOf(primaryType)}'${if (secondaryTypes.isNotEmpty()) ",binds:${secondaryTypes.joinToString(",", transform = ScopeFunction.instance)}" else ""}]"
    }
}
