package app.home;

public final class ViewModelCollectSuspend extends M6.i_2 implements S6.c_2 {
    @Override
    public final Object invokeSuspend(Object obj) {
        N4.a_2.s(obj);
        ScheduleViewModel viewModel = this.viewModel;
        e7.O_2 state;
        Object value;
        HomeUiState homeUiState;
        // Each retry starts from a fresh read, so the copy is always built from the value that h
        // is given. The loop ends only when h returns true.
        do {
            state = viewModel.state;
            value = state.getValue();
            homeUiState = (HomeUiState) value;
        } while (!state.h(value, HomeUiState.copy$default(homeUiState, false, false, null, null, null, 0, 0L, null, false, null, false, false, false, null, 15359)));
        return F6.j.a;
    }

    @Override
    public final Object invoke(Object obj) {
        // Each call builds a new instance through create before running it.
        return ((ViewModelCollectSuspend) create((K6.d_2) obj)).invokeSuspend(F6.j.a);
    }

    public final ScheduleViewModel viewModel;

    public ViewModelCollectSuspend(ScheduleViewModel viewModel, K6.d_2 continuation) {
        super(1, continuation);
        this.viewModel = viewModel;
    }

    @Override // M6.i_2
    public final K6.d_2 create(K6.d_2 continuation) {
        return new ViewModelCollectSuspend(viewModel, continuation);
    }
}
