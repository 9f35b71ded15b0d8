/*
 * Runs as a coroutine body that pauses 300 ms, then requests focus for the field and, when a
 * keyboard controller exists, shows the keyboard.
 */
package app.countrycode.ui

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Waits briefly, then focuses the field and shows the keyboard. */
class RequestFocusDelayed(
  val focusRequester: FocusRequester,
  val keyboardController: SoftwareKeyboardController?
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    delay(300L)
    focusRequester.requestFocus()
    keyboardController?.show()
  }
}
