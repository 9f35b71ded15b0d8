package androidx.compose.ui.input.pointer

import androidx.compose.ui.platform.ViewConfiguration

/**
 * Receiver scope for pointer input handling.
 */
interface PointerInputScope : androidx.compose.ui.unit.Density {

    /**
     * The size of the composable receiving pointer input.
     */
    val size: Long

    /**
     * The [ViewConfiguration] for the platform being used.
     */
    val viewConfiguration: androidx.compose.ui.platform.ViewConfiguration

    /**
     * Suspends while block runs with an AwaitPointerEventScope as receiver. Whatever block returns
     * becomes the R returned here.
     */
    suspend fun <R> awaitPointerEventScope(block: suspend (androidx.compose.ui.input.pointer.AwaitPointerEventScope).() -> R): R

}
