/*
 * Abstract base for suspend lambdas run as restricted coroutines; it exposes arity through
 * FunctionBase.
 */
package coroutines

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

internal abstract class RestrictedSuspendLambda(
    override val arity: Int,
    completion: Continuation<Any?>?
) : RestrictedCoroutine(completion), FunctionBase<Any?> {

    /**
     * With no completion, the lambda is shown in Reflection's lambda format; otherwise the
     * parent's toString is used.
     */
    override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(this) else super.toString()
}
