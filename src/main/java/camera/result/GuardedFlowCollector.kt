package camera.result

import androidx.compose.runtime.MutableState
import app.food.action.FoodAction
import com.ixrara.nosh.feature.camera.result.FoodResultActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Kind 6 of the merged flow collector (its other kinds stand in app.home.GuardedFlowCollector,
 * which stays out of the build for its kind 0): the result page's landing sheet. The request id is
 * captured only once, on the first [FoodAction.SaveFood] while [holder] is still 0.
 */
class GuardedFlowCollector(
    private val kind: Int,
    private val callback: FoodResultActivity,
    private val holder: MutableState<Long>
) : FlowCollector<FoodAction> {
    override suspend fun emit(value: FoodAction) {
        if (kind != 6 || value !is FoodAction.SaveFood) return
        if (holder.value != 0L) return
        holder.value = callback.stateHolder.state.value.homeScrollResetRequestId
    }
}
