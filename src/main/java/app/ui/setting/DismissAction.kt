package app.ui.setting

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.MutableState

internal class DismissAction(
    val variant: Int,
    val dismissible: Boolean,
    val transitionState: MutableTransitionState<Boolean>,
    val visibleState: MutableState<Boolean>,
) : Function0<Unit> {
    // Marks the dismissal as started once, then animates the sheet out.
    override fun invoke() {
        // Ignored when not dismissible; after the first click visibleState is true, so repeat
        // clicks do nothing.
        if (dismissible && !visibleState.value) {
            visibleState.value = true
            transitionState.targetState = false
        }
    }
}
