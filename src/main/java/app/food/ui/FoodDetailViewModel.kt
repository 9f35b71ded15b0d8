package app.food.ui

import androidx.lifecycle.viewModelScope
import app.coroutine.FoodRecordRepository
import app.dispatch.BaseViewModel
import app.dispatch.ShowToastEvent
import app.food.action.AnalyticsSink
import app.food.action.PendingFoodRetryRequested
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The food detail screen: load, menu, delete and retry. The actions are the bodies of
 * LoginActionDispatcher kinds 17-22 (the Java copy of this class stays out as a repeat).
 */
class FoodDetailViewModel(
    @JvmField val repository: FoodRecordRepository,
    @JvmField val settings: AnalyticsSink,
) : BaseViewModel() {
    // This is the state before any record loads: the fourth flag starts true and every other
    // field starts null or false. uiStateFlow wraps the same flow, so observers see every later
    // update.
    @JvmField
    val uiState = MutableStateFlow(FoodDetailUiState(null, false, null, true, null, false, false, false))

    @JvmField
    val uiStateFlow: StateFlow<FoodDetailUiState> = uiState.asStateFlow()

    /** Fetches the record and merges it into the food shown. */
    suspend fun loadFoodData(foodId: Long) = coroutineScope { FoodDetailStateUpdater(this@FoodDetailViewModel, foodId).invoke(this) }

    fun showMenu() {
        uiState.update { it.copy(menuVisible = true) }
    }

    fun dismissMenu() {
        uiState.update { it.copy(menuVisible = false) }
    }

    fun requestDelete() {
        uiState.update { it.copy(menuVisible = false, confirmDeleteVisible = true) }
    }

    fun cancelDelete() {
        uiState.update { it.copy(confirmDeleteVisible = false) }
    }

    fun confirmDelete() {
        val food = uiState.value.food ?: return
        val serverId = food.serverId
        // Without a server id the confirm dialog stays open and only a toast is sent.
        if (serverId <= 0L) {
            val context = com.facebook.imageutils.c_2.b
                ?: throw IllegalArgumentException("AppStrings must be initialized in App.onCreate")
            sendEvent(ShowToastEvent(context.getString(2131886219)))
            return
        }
        // Hides the dialog and marks deleting before the coroutine starts.
        uiState.update { it.copy(confirmDeleteVisible = false, deleting = true) }
        viewModelScope.launch(block = FoodDetailEventCollector(this, serverId))
    }

    fun retryPending() {
        val currentFood = uiState.value.food ?: return
        // Only a failed recognition or save is retried; any other food is left unchanged.
        if (currentFood.recogFailed || currentFood.saveFailed) {
            // retryDate is the first 10 characters of recordTime; a shorter value gives an empty
            // retryDate.
            val retryDate = currentFood.recordTime.takeIf { it.length >= 10 }?.substring(0, 10) ?: ""
            // The food is shown as recognizing again, with its errors cleared, before the retry
            // request is sent.
            uiState.update {
                it.copy(
                    food = currentFood.copy(
                        isRecognizing = true,
                        recogFailed = false,
                        saveFailed = false,
                        lastFailureMessage = ""
                    )
                )
            }
            viewModelScope.launch { settings.send(PendingFoodRetryRequested(uid = currentFood.id, date = retryDate)) }
        }
    }
}
