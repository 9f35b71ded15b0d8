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
        onDragEnd = SwipeDismissAction(
            threshold = thresholdPx,
            onSwipe = onSwipe,
            isRtl = isRtl,
            onDrag = onTrigger,
            offset = dragOffset
        ),
        onDragCancel = StateSetterAction(offset = dragOffset, value = 2),
        onDrag = DragHandler(
            isRtl = isRtl,
            threshold = wrappedAxis,
            offset = dragOffset
        )
    )
}
