/*
 * Runs one of three deferred actions picked by kind, casting target and argument to what that kind
 * needs: filling a SynchronizedLazyValue on first call, performing a RouterAction, or asking a
 * ViewModelStateList for the entry of a KClass.
 */
package app.inject.core

import app.support.RouterAction
import app.support.TheRouterRegistry
import app.viewmodel.savedstate.ViewModelStateList
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

class ActionLambda(val kind : Int, val target : Any, val argument : Any) : Lambda<Any>(0), () -> Any {
    override fun invoke() : Any {
        val lazy = target
        val scope = argument
        when (kind) {
            0 -> {
                lazy as SynchronizedLazyValue
                // Builds only while instance is null, and returns Unit either way.
                if (lazy.instance == null) {
                    lazy.instance = lazy.createInstance(scope as CoroutineDispatcherHolder)
                }
                return Unit
            }
            1 -> {
                TheRouterRegistry.queue
                (lazy as RouterAction).perform()
                return Unit
            }
            else -> {
                lazy as ViewModelStateList
                scope as KClass<*>
                return lazy.forClass(scope)
            }
        }
    }
}
