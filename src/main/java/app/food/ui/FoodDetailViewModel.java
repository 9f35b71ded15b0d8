package app.food.ui;

import app.coroutine.FoodRecordRepository;
import app.food.action.AnalyticsSink;
import app.dispatch.BaseViewModel;

import flow.FlowFactory;
import kotlinx.coroutines.flow.MutableStateFlow;
import flow.ReadonlyFlow;

public final class FoodDetailViewModel extends BaseViewModel {
    public final FoodRecordRepository repository;
    public final AnalyticsSink settings;
    public final MutableStateFlow uiState;
    public final ReadonlyFlow uiStateFlow;

    public FoodDetailViewModel(FoodRecordRepository repository, AnalyticsSink settings) {
        this.repository = repository;
        this.settings = settings;
        // This is the state before any record loads: the fourth flag starts true and every other
        // field starts null or false. uiStateFlow wraps the same flow, so observers see every
        // later update.
        MutableStateFlow state = FlowFactory.mutableFlowOf(new FoodDetailUiState(null, false, null, true, null, false, false, false));
        this.uiState = state;
        this.uiStateFlow = new ReadonlyFlow(state);
    }
}
