/*
 * Holds the food detail screen's state in one MutableStateFlow and exposes it read-only. Menu and
 * delete-dialog calls rewrite three UI flags through setFlags, while confirmDelete and
 * retryPending check the current food and start coroutine jobs in viewModelScope. Every update
 * here reads the latest value and replaces it with a copy, so observers get a whole new snapshot
 * each time.
 */
package app.food.ui;

import android.content.Context;

import androidx.lifecycle.ViewModelKt;

import app.coroutine.FoodRecordRepository;
import app.diet2.Food;
import app.dispatch.ShowToastEvent;
import app.food.action.AnalyticsSink;
import app.dispatch.BaseViewModel;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class FoodDetailViewModel extends BaseViewModel {
    public final FoodRecordRepository repository;
    public final AnalyticsSink settings;
    public final MutableStateFlow<FoodDetailUiState> uiState;
    public final StateFlow<FoodDetailUiState> uiStateFlow;

    public FoodDetailViewModel(FoodRecordRepository repository, AnalyticsSink settings) {
        this.repository = repository;
        this.settings = settings;
        // Starts with no food, loading true, no error, and the menu, dialog and deleting flags all
        // false.
        MutableStateFlow<FoodDetailUiState> state = StateFlowKt.MutableStateFlow(new FoodDetailUiState(null, false, null, true, null, false, false, false));
        this.uiState = state;
        this.uiStateFlow = FlowKt.asStateFlow(state);
    }

    // Replaces the menu, delete-dialog and deleting flags; every other field is kept.
    private void setFlags(boolean menuVisible, boolean confirmDeleteVisible, boolean deleting) {
        FoodDetailUiState s = uiState.getValue();
        uiState.setValue(s.copy(s.getFood(), s.isFromResult(), s.getPreviewStrokeNoiseArgb(), s.isLoading(), s.getErrorMessage(), menuVisible, confirmDeleteVisible, deleting));
    }

    public final void showMenu() {
        setFlags(true, uiState.getValue().getConfirmDeleteVisible(), uiState.getValue().getDeleting());
    }

    public final void dismissMenu() {
        setFlags(false, uiState.getValue().getConfirmDeleteVisible(), uiState.getValue().getDeleting());
    }

    /**
     * Opening the delete dialog also closes the menu; the deleting flag is left as it was.
     */
    public final void requestDelete() {
        setFlags(false, true, uiState.getValue().getDeleting());
    }

    public final void cancelDelete() {
        setFlags(uiState.getValue().getMenuVisible(), false, uiState.getValue().getDeleting());
    }

    public final void confirmDelete() {
        Food food = uiState.getValue().getFood();
        if (food == null) {
            return;
        }
        long serverId = food.getServerId();
        // A server id of 0 or below stops here with a toast. No flag changes, so the dialog stays
        // as it was.
        if (serverId <= 0L) {
            // Throws IllegalArgumentException when the application context has not been set yet.
            Context context = com.facebook.imageutils.c_2.appContext;
            if (context == null) {
                throw new IllegalArgumentException("AppStrings must be initialized in App.onCreate");
            }
            sendEvent(new ShowToastEvent(context.getString(2131886219)));
            return;
        }
        // Closes the dialog and sets deleting before launching, so the state shows the pending
        // delete before the job runs.
        setFlags(uiState.getValue().getMenuVisible(), false, true);
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FoodDetailEventCollector(this, serverId));
    }

    public final void retryPending() {
        Food currentFood = uiState.getValue().getFood();
        // Only a food whose recognition or save failed gets a retry job; a null food, or one with
        // neither failure, does nothing.
        if (currentFood != null && (currentFood.getRecogFailed() || currentFood.getSaveFailed())) {
            BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FoodDetailRetryJob(this, currentFood));
        }
    }
}
