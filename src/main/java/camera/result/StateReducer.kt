/*
 * Copies values from ImageCaches flows into the view model's ScanState. The bitmap collector sets
 * only the food, and the state collector maps analysis states onto the food, analyzing and failed
 * fields. Every change goes through update, which applies it to the latest state.
 */
package camera.result

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import app.diet2.Food
import app.camera.food.AnalysisState
import app.camera.food.IdleImageState
import app.camera.food.ImageCaches
import app.camera.food.SuccessState
import app.camera.food.ErrorState
import kotlin.NoWhenBranchMatchedException

suspend fun scanFlowCollector(
    viewModel: FoodResultViewModel
) {
    ImageCaches.stateFlowView.collect(StateReducer(viewModel, 1))
}

suspend fun resultFlowCollector(
    viewModel: FoodResultViewModel
) {
    ImageCaches.bitmapFlowView.collect(StateReducer(viewModel, 0))
}

/**
 * If type is 0, each value is cast to Food; any other type casts it to AnalysisState. A value of
 * the wrong kind makes the cast throw.
 */
class StateReducer(private val viewModel: FoodResultViewModel, private val type: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (type == 0) {
            val food = value as Food?

            viewModel.stateFlow.update { it.copy(food = food) }

        } else {
            val result = value as AnalysisState?
            when {
                result == IdleImageState.idleInstance -> viewModel.stateFlow.update {
                    it.copy(analyzing = false)
                }
                // The idle and loading states are matched by equality with shared instances.
                // Loading also clears any earlier failure.
                result == IdleImageState.loadingInstance -> viewModel.stateFlow.update {
                    it.copy(analyzing = true, failed = false)
                }

                result is SuccessState -> viewModel.stateFlow.update {
                    it.copy(food = result.food, analyzing = false, failed = false)
                }
                // An error keeps the earlier food; only a success replaces it.
                result is ErrorState -> viewModel.stateFlow.update { it.copy(analyzing = false, failed = true) }
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
