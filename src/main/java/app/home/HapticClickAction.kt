package app.home

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

/** Every kind plays the long-press haptic and then calls onClick, so kind does not change behavior. */
class HapticClickAction(
    private val hapticFeedback: HapticFeedback,
    private val onClick: () -> Unit,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // The feedback comes before the callback, so it still plays if onClick throws.
        hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
        onClick()
    }
}
