/*
 * Watches connectivity for a listener. startMonitoring launches a poller once in the given scope
 * and registers a default-network callback whose events launch further checks in the same scope.
 * The ConnectivityManager comes from the application context and may be null, in which case
 * nothing starts. A static helper reports whether the active network has internet access and is
 * validated.
 */
package app.sse;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import app.dispatch2.DispatchAdapter;

public final class NetworkMonitor {
    public final ConnectivityManager connectivityManager;
    public final ConnectivityNotifier listener;
    public boolean registered;

    public NetworkMonitor(Context context, ConnectivityNotifier connectivityNotifier) {
        // The application context keeps the manager from being tied to a shorter-lived context
        // passed in. "connectivity" is the connectivity service name.
        Object systemService = context.getApplicationContext().getSystemService("connectivity");
        // Any other result leaves the field null, which startMonitoring treats as nothing to
        // watch.
        this.connectivityManager = systemService instanceof ConnectivityManager ? (ConnectivityManager) systemService : null;
        this.listener = connectivityNotifier;
    }

    // True when the active network has internet access (12) and has been validated (16).
    public static final boolean isActiveNetworkValidated(NetworkMonitor networkMonitor, ConnectivityManager manager) {
        // With no active network the result is false and capabilities are never queried.
        Network activeNetwork = manager.getActiveNetwork();
        boolean validated = false;
        if (activeNetwork != null) {
            NetworkCapabilities networkCapabilities = manager.getNetworkCapabilities(activeNetwork);
            if (networkCapabilities != null && networkCapabilities.hasCapability(12) && networkCapabilities.hasCapability(16)) {
                validated = true;
            }
        }
        return validated;
    }

    public final void startMonitoring(CoroutineScope coroutineScope) {

        if (this.registered) {
            return;
        }
        // The flag is set before the null check, so a device without the service is not retried on
        // later calls.
        this.registered = true;
        ConnectivityManager connectivityManager = this.connectivityManager;
        if (connectivityManager == null) {
            return;
        }
        ConnectivityPoller poller = new ConnectivityPoller(this, connectivityManager);
        // The poller starts before the callback is registered, and its lifetime follows the given
        // scope.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> poller.poll(continuation));
        try {
            // A failed registration, for example a missing permission, is only logged. The poller
            // keeps running and registered stays true.
            connectivityManager.registerDefaultNetworkCallback(new NetworkStateCallback(coroutineScope, this, connectivityManager));
        } catch (Throwable th) {
            Object[] objArr = new Object[0];
            DispatchAdapter.logInfo(objArr);
        }
    }
}
