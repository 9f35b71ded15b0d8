package app.ui;

import app.di.PreferenceStore;

import app.food.action.AnalyticsSink;

import com.ixrara.nosh.base.storage.SecureTokenStore;

import b7.CoroutineLauncher;
import coroutine.DispatcherProvider;
import coroutine.JobHandle;

import dispatch.MainDispatchers;
import dispatch.ScopeHandle;

import scheduling.WorkScheduler;

import stateflow.MutableFlow;
import stateflow.ReadonlyFlow;
import stateflow.StateFlows;

public final class AuthSession {
    public final SecureTokenStore tokenStore;
    public final AnalyticsSink authRepository;
    public final ScopeHandle scope;
    public final MutableFlow loggedIn;
    public final ReadonlyFlow loggedInFlow;

    /**
     * Not cached. Every call goes back to PreferenceStore.instance().
     */
    public static String currentAuthUid() {
        return com.facebook.imageutils.c_2.q(PreferenceStore.instance(), "auth_uid");
    }

    public AuthSession(SecureTokenStore secureTokenStore, AnalyticsSink analyticsSink) {
        tokenStore = secureTokenStore;
        authRepository = analyticsSink;
        JobHandle job = CoroutineLauncher.newRootJob();
        WorkScheduler defaultDispatcher = DispatcherProvider.defaultDispatcher;
        scope = CoroutineLauncher.scopeOf(com.facebook.imagepipeline.nativecode.b_2.s(job, MainDispatchers.instance.immediateDispatcher));
        // Logged in means a non-empty token at construction time. Nothing in this class updates
        // the flag afterwards.
        loggedIn = StateFlows.create(secureTokenStore.getAuthToken().length() > 0);
        loggedInFlow = new ReadonlyFlow(loggedIn);
    }
}
