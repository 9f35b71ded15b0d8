/*
 * One-shot coroutine body that rewrites the view model's HomeUiState flow with a copy built by
 * HomeUiState.copy$default. It reads the current state and makes the copy from fixed false, null
 * and zero arguments plus a bitmask. The loop re-reads state for as long as state.h returns false
 * for the value read and its copy.
 */
package app.home;

public final class ViewModelCollectSuspend extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function1<Object, Object> {
    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        ScheduleViewModel viewModel = this.viewModel;
        kotlinx.coroutines.flow.MutableStateFlow state;
        Object value;
        HomeUiState homeUiState;
        do {
            state = viewModel.state;
            value = state.getValue();
            homeUiState = (HomeUiState) value;
        } while (!state.h(value, HomeUiState.copy$default(homeUiState, false, false, null, null, null, 0, 0L, null, false, null, false, false, false, null, 15359)));
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj) {
        // invoke makes a fresh instance for the given continuation through create and runs it
        // right away; create reuses the same view model.
        return ((ViewModelCollectSuspend) create((kotlin.coroutines.Continuation) obj)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    public final ScheduleViewModel viewModel;

    public ViewModelCollectSuspend(ScheduleViewModel viewModel, kotlin.coroutines.Continuation continuation) {
        super(1, continuation);
        this.viewModel = viewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final kotlin.coroutines.Continuation create(kotlin.coroutines.Continuation continuation) {
        return new ViewModelCollectSuspend(viewModel, continuation);
    }
}
