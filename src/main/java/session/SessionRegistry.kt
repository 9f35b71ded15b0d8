/*
 * Keeps session factories by a key derived from their type, along with sets of observers and
 * tokens and a list of history entries. Identity rests on a random UUID created per instance, so
 * two separately built registries are not equal even with the same contents.
 */
package session

import app.inject.core.InstanceFactory
import app.inject.core.SynchronizedLazyValue
import util.JsonUtils
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.UUID

class SessionRegistry(val enabled: Boolean) {
    val uuid = UUID.randomUUID().toString()
    val observers = HashSet<SynchronizedLazyValue<*>>()

    val sessionsByKey = HashMap<String, InstanceFactory>()
    val tokens = HashSet<SessionTokenRef>()
    val history = ArrayList<ScopedToken>()

    fun registerSession(factory: InstanceFactory) {
        val defn = factory.definition
        // The key comes from the definition's type alone, so registering a second factory with the
        // same type replaces the first.
        val key = JsonUtils.keyOf(defn.type, null)
        sessionsByKey[key] = factory
    }

    fun addObserver(observer: SynchronizedLazyValue<*>) {
        observers.add(observer)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing `javaClass` makes a subclass instance unequal to a base instance, even when
        // the UUIDs match.
        if (other == null || javaClass != other.javaClass) return false
        return uuid == (other as SessionRegistry).uuid
    }

    override fun hashCode(): Int {
        return uuid.hashCode()
    }
}
