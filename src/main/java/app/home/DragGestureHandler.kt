package app.home

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.dragGestureHandler(
    thresholdPx: Float,
    onSwipe: () -> Unit,
    isRtl: Boolean,
    onTrigger: () -> Unit,
    dragOffset: MutableState<Float>,
    wrappedAxis: Float
) {
    // Release goes to SwipeDismissAction with thresholdPx; cancel only resets dragOffset; each
    // drag delta goes to DragHandler with wrappedAxis as its threshold.
    detectDragGestures(
        onDragEnd = {
            // With threshold 100: 120 fires onSwipe, -120 fires onTrigger only when isRtl, and 80
            // fires neither. The offset snaps back to 0 either way.
            val offset = dragOffset.value
            if (offset > thresholdPx) {
                onSwipe()
            } else if (offset < -thresholdPx && isRtl) {
                onTrigger()
            }
            dragOffset.value = 0f
        },
        onDragCancel = { dragOffset.value = 0f },
        onDrag = { change, dragAmount ->
            // Only a mostly horizontal move is consumed, so vertical moves stay with the others.
            if (kotlin.math.abs(dragAmount.x) > kotlin.math.abs(dragAmount.y)) change.consume()
            // Leftward deltas are cut to a quarter unless isRtl is set: -40 px becomes -10.
            val dx = if (dragAmount.x >= 0f || isRtl) dragAmount.x else dragAmount.x * 0.25f
            dragOffset.value = (dragOffset.value + dx).coerceIn(-wrappedAxis, wrappedAxis)
        }
    )
}
