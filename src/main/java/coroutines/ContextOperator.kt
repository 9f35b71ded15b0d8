/*
 * Two shared two-argument operators shaped like a CoroutineContext fold step. Kind 1 returns the
 * first argument cast to Boolean and ignores the second. Kind 0, and any other kind, adds the
 * element to the context.
 */
package coroutines

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda

internal class ContextOperator(arity: Int, val kind: Int) : Lambda<Any?>(arity), Function2<Any?, Any?, Any?> {
  public override fun invoke(p1: Any?, p2: Any?): Any? {
    return when (kind) {
      0 -> (p1 as CoroutineContext).plus(p2 as CoroutineContext.Element)
      // passes the accumulated flag through unchanged
      1 -> p1 as Boolean
      else -> (p1 as CoroutineContext).plus(p2 as CoroutineContext.Element)
    }
  }

  public companion object {
    public val PLUS: ContextOperator = ContextOperator(2, 0)

    public val PASS_FLAG: ContextOperator = ContextOperator(2, 1)
  }
}
