/*
 * Base for factories tied to one BeanDefinition: subclasses implement resolve, while
 * createInstance runs the definition's primaryType with the holder's scope and parameters and
 * rethrows any Exception as InstanceCreationException. Equality and hashing follow the definition
 * alone, so two factories for equal definitions count as the same key.
 */
package app.inject.core

import di.BeanDefinition
import app.support.DiParameters
import org.koin.core.error.InstanceCreationException
import java.util.ArrayList

abstract class InstanceFactory(val definition : BeanDefinition) {
    abstract fun resolve(context : CoroutineDispatcherHolder) : Any
    open fun createInstance(context : CoroutineDispatcherHolder) : Any {
        definition.toString()
        val logger = context.logger
        logger.log(
            1
        )
        try {
            // Null parameters are replaced by an empty DiParameters before the call.
            return definition.primaryType(context.scope, context.parameters ?: DiParameters())
        } catch (exc : Exception) {
            exc.toString()
            val stack = exc.stackTrace
            val list = ArrayList<StackTraceElement>()
            // 只保留反射调用之前的堆栈帧
            for (element in stack) {
                if (element.className.startsWith("sun.reflect")) {
                    break
                }
                list.add(element)
            }
            list.joinToString("\n\t")
            definition.toString()
            logger.log(
                4
            )
            // The caught exception stays attached as the cause.
            throw InstanceCreationException("Could not create instance for '$definition'", exc)
        }
    }
    override fun equals(other : Any?) : Boolean {
        return definition == (other as? InstanceFactory)?.definition
    }
    override fun hashCode() : Int {
        return definition.hashCode()
    }
}
