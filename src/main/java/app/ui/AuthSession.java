/*
 * Holds the login state and its coroutine scope. Login starts as true exactly when the secure
 * store already holds a non-empty auth token. The mutable flow stays inside while a read-only
 * StateFlow view is exposed. The scope runs on the main immediate dispatcher under a supervisor
 * job, so one failing child does not cancel the others.
 */
package app.ui;

import app.di.PreferenceStore;

import app.food.action.AnalyticsSink;

import com.ixrara.nosh.base.storage.SecureTokenStore;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class AuthSession {
    public final SecureTokenStore tokenStore;
    public final AnalyticsSink authRepository;
    public final CoroutineScope scope;
    public final MutableStateFlow<Boolean> loggedIn;
    public final StateFlow<Boolean> loggedInFlow;

    public static String currentAuthUid() {
        // Reads the stored uid from the MMKV preference store and returns an empty string when
        // none is saved.
        return PreferenceStore.instance().mmkv().decodeString("auth_uid", "");
    }

    public AuthSession(SecureTokenStore secureTokenStore, AnalyticsSink analyticsSink) {
        tokenStore = secureTokenStore;
        authRepository = analyticsSink;
        Job job = SupervisorKt.SupervisorJob(null);
        scope = CoroutineScopeKt.CoroutineScope(job.plus(Dispatchers.getMain().getImmediate()));
        loggedIn = StateFlowKt.MutableStateFlow(secureTokenStore.getAuthToken().length() > 0);
        loggedInFlow = FlowKt.asStateFlow(loggedIn);
    }
}
