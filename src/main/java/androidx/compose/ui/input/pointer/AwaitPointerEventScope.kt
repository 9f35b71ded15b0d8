package androidx.compose.ui.input.pointer

/**
 * Receiver scope for awaiting pointer events.
 */
interface AwaitPointerEventScope : androidx.compose.ui.unit.Density {

    /**
     * The extra touchable padding around the composable.
     */
    val extendedTouchPadding: Long

    /**
     * The size of the composable receiving pointer input.
     */
    val size: Long

    /**
     * A set of utility tools to assist developers in modifying the way Compose interacts with
     * pointer events, like touch slop, double tap to click timeout, etc.
     */
    val viewConfiguration: androidx.compose.ui.platform.ViewConfiguration

    /**
     * Suspends until any single pointer event, including changes or initially down events, occurs.
     */
    suspend fun awaitPointerEvent(
        pass: androidx.compose.ui.input.pointer.PointerEventPass = androidx.compose.ui.input.pointer.PointerEventPass.Main
    ): androidx.compose.ui.input.pointer.PointerEvent

    /**
     * The most recent pointer event.
     */
    val currentEvent: androidx.compose.ui.input.pointer.PointerEvent


    /**
     * Runs block with this scope as its receiver, so it can await pointer events itself.
     * timeMillis sets the limit, and T is returned directly, not wrapped.
     */
    suspend fun <T> withTimeout(timeMillis: Long, block: suspend (androidx.compose.ui.input.pointer.AwaitPointerEventScope).() -> T): T

    /**
     * The result is T?, so when T itself is nullable, a block that returns null looks the same as
     * getting no result.
     */
    suspend fun <T> withTimeoutOrNull(timeMillis: Long, block: suspend (androidx.compose.ui.input.pointer.AwaitPointerEventScope).() -> T): T?

}
