/*
 * Pairs a result with a callback that receives the cancellation Throwable.
 */
package coroutines

public data class CompletedWithCancellation(val result: Any?, val onCancellation: (Throwable) -> Unit)
