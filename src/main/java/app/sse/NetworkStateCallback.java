/*
 * Turns default-network events into coroutines. Available, capability-change and lost events each
 * launch a new job in the stored scope that runs a checker over the monitor: a
 * ConnectivityWatcher, a ValidatedNetworkCollector given the new capabilities, or a
 * ConnectivityMonitor. Link-property changes only reach the base class.
 */
package app.sse;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;


/**
 * Forwards default-network changes to a NetworkMonitor: linkProperties holds the scope,
 * capabilities holds the monitor and owner holds the ConnectivityManager. The app creates it with
 * kind 0 only.
 */
public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    public final int kind;
    public Object capabilities;
    public Object linkProperties;
    public final Object owner;

    public NetworkStateCallback(CoroutineScope coroutineScope, NetworkMonitor networkMonitor, ConnectivityManager connectivityManager) {
        this.kind = 0;
        this.linkProperties = coroutineScope;
        this.capabilities = networkMonitor;
        this.owner = connectivityManager;
    }

    @Override
    public final void onAvailable(Network network) {
        // Each event builds its own watcher. Earlier jobs are not cancelled, so checks from quick
        // successive events can run at the same time.
        ConnectivityWatcher watcher = new ConnectivityWatcher((NetworkMonitor) this.capabilities, (ConnectivityManager) this.owner);
        // The callback returns as soon as the job is launched, and the work runs on the scope's
        // dispatcher.
        BuildersKt.launch((CoroutineScope) this.linkProperties, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> watcher.poll(continuation));
    }

    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        // The collector gets the capabilities delivered with the event instead of re-querying the
        // manager.
        ValidatedNetworkCollector collector = new ValidatedNetworkCollector((NetworkMonitor) this.capabilities, networkCapabilities);
        BuildersKt.launch((CoroutineScope) this.linkProperties, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> collector.collect(continuation));
    }

    @Override
    public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
        // No action of its own on link-property changes.
        super.onLinkPropertiesChanged(network, linkProperties);
    }

    @Override
    public final void onLost(Network network) {
        // On loss the monitor is checked again through the manager, because another network may
        // already be the default.
        ConnectivityMonitor monitor = new ConnectivityMonitor((NetworkMonitor) this.capabilities, (ConnectivityManager) this.owner);
        BuildersKt.launch((CoroutineScope) this.linkProperties, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> monitor.poll(continuation));
    }
}
