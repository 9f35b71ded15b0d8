/*
 * Maps a coroutine context element to itself when it is a ThreadContextElement, and to null
 * otherwise.
 */
package coroutines

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda

internal class ThreadContextFilter(arity: Int) : Lambda<ThreadContextElement<*>?>(arity), Function1<CoroutineContext.Element, ThreadContextElement<*>?> {
  public override fun invoke(it: CoroutineContext.Element): ThreadContextElement<*>? {
    return if (it is ThreadContextElement<*>) it else null
  }

  public companion object {
    /**
     * One shared instance is enough because the filter holds no state.
     */
    public val INSTANCE: ThreadContextFilter = ThreadContextFilter(1)
  }
}
