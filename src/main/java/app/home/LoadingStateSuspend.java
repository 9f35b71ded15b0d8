package app.home;

import androidx.compose.runtime.MutableState;

public final class LoadingStateSuspend extends M6.i_2 implements S6.e {
    public final MutableState loadingState;
    public final HomeUiState uiState;

    public LoadingStateSuspend(HomeUiState homeUiState, MutableState mutableState, K6.d_2 continuation) {
        super(2, continuation);
        this.uiState = homeUiState;
        this.loadingState = mutableState;
    }

    @Override // M6.i_2
    public final K6.d_2 create(Object obj, K6.d_2 continuation) {
        return new LoadingStateSuspend(this.uiState, this.loadingState, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        N4.a_2.s(obj);
        float defaultDp = HomeScreenKt.defaultDp;
        // The flag can only stay true or turn false here. It stays true only while the cache
        // counts as expired. For example, true with an unexpired cache becomes false, and false
        // always stays false.
        this.loadingState.setValue(((Boolean) this.loadingState.getValue()).booleanValue() && HomeScreenKt.isCacheExpired(this.uiState));
        return F6.j.a;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadingStateSuspend) create((b7.z) obj, (K6.d_2) obj2)).invokeSuspend(F6.j.a);
    }
}
