/*
 * Holds a resumed result with optional cancellation hooks, resume token and cause.
 */
package coroutines

public data class CompletedContinuation(
  val result: Any?,
  val cancelHandler: CancelHook? = null,
  val onCancellation: ((Throwable) -> Unit)? = null,
  val idempotentResume: Any? = null,
  val cancelCause: Throwable? = null
)
