/*
 * Coroutine body that clears the loading flag once the cache is no longer expired. invoke creates
 * a fresh instance through create and runs it straight through, with no suspension.
 */
package app.home;

import androidx.compose.runtime.MutableState;

public final class LoadingStateSuspend extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MutableState loadingState;
    public final HomeUiState uiState;

    public LoadingStateSuspend(HomeUiState homeUiState, MutableState mutableState, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.uiState = homeUiState;
        this.loadingState = mutableState;
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new LoadingStateSuspend(this.uiState, this.loadingState, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume result is rethrown before the state is touched.
        kotlin.ResultKt.throwOnFailure(obj);
        float defaultDp = HomeScreenKt.defaultDp;
        // The new value is the old value AND isCacheExpired(uiState): true stays true only while
        // the cache is expired, and false never turns true. Example: loading true with a fresh
        // cache gives false.
        this.loadingState.setValue(((Boolean) this.loadingState.getValue()).booleanValue() && HomeScreenKt.isCacheExpired(this.uiState));
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadingStateSuspend) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }
}
