/*
 * A coroutine context key made from another key and an element-casting function; nested pairs keep
 * the first key that is not itself a pair as rootKey.
 */
package coroutines

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda

internal class ContextKeyPair : CoroutineContext.Key<CoroutineContext.Element> {
  constructor(receiver: CoroutineContext.Key<*>, fn: (CoroutineContext.Element) -> Any?) {
    this.elementCast = fn as Lambda<*>
    // nested pairs always point at the outermost base key
    this.rootKey = if (receiver is ContextKeyPair) receiver.rootKey else receiver
  }

  public val elementCast: Lambda<*>

  public val rootKey: CoroutineContext.Key<*>
}
