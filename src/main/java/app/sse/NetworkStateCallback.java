package app.sse;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import b7.A_2;

import org.chromium.net.l_2;
import org.chromium.net.m_2;

/**
 * Field meaning depends on kind. With kind 0, linkProperties holds the scope, capabilities holds
 * the monitor and owner holds the ConnectivityManager. With kind 1, they hold the latest link
 * properties, the latest capabilities and the notifier.
 */
public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    // 0: forwards changes to a NetworkMonitor, 1: reports network snapshots to the chromium notifier
    public final int kind;
    public Object capabilities;
    public Object linkProperties;
    public final Object owner;

    public NetworkStateCallback(g7.e coroutineScope, NetworkMonitor networkMonitor, ConnectivityManager connectivityManager) {
        this.kind = 0;
        this.linkProperties = coroutineScope;
        this.capabilities = networkMonitor;
        this.owner = connectivityManager;
    }

    /**
     * Only for kind 1 with both capabilities and link properties cached. Transports map to legacy
     * network types: WiFi or WiFi Aware gives 1, cellular 0, ethernet 9, bluetooth 7. VPN gives
     * the underlying type, or 17 when unknown. Only cellular reports a subtype; all others use -1.
     */
    public l_2 buildNetworkState(Network network) {
        int networkTypeWiFi;
        int networkTypeUnknown;
        if (((NetworkCapabilities) this.capabilities).hasTransport(1) || ((NetworkCapabilities) this.capabilities).hasTransport(5)) {
            networkTypeUnknown = 1;
            networkTypeWiFi = -1;
        } else if (((NetworkCapabilities) this.capabilities).hasTransport(0)) {
            NetworkInfo networkInfoT = ((m_2) this.owner).f.t(network);
            if (networkInfoT != null) {
                networkTypeWiFi = networkInfoT.getSubtype();
            } else {
                networkTypeWiFi = -1;
            }
            networkTypeUnknown = 0;
        } else if (((NetworkCapabilities) this.capabilities).hasTransport(3)) {
            networkTypeUnknown = 9;
            networkTypeWiFi = -1;
        } else if (((NetworkCapabilities) this.capabilities).hasTransport(2)) {
            networkTypeUnknown = 7;
            networkTypeWiFi = -1;
        } else if (((NetworkCapabilities) this.capabilities).hasTransport(4)) {
            NetworkInfo networkInfoS = ((m_2) this.owner).f.s(network);
            if (networkInfoS != null) {
                networkTypeUnknown = networkInfoS.getType();
            } else {
                networkTypeUnknown = 17;
            }
            networkTypeWiFi = -1;
        } else {
            networkTypeUnknown = -1;
            networkTypeWiFi = -1;
        }
        // The fourth value is true when the network lacks NOT_METERED (11). The network handle, as
        // a string, identifies the network.
        return new l_2(true, networkTypeUnknown, networkTypeWiFi, !((NetworkCapabilities) this.capabilities).hasCapability(11), String.valueOf(network.getNetworkHandle()), ((LinkProperties) this.linkProperties).isPrivateDnsActive(), ((LinkProperties) this.linkProperties).getPrivateDnsServerName());
    }

    @Override
    public final void onAvailable(Network network) {
        Object obj;
        switch (this.kind) {
            case 0:
                g7.e coroutineScope = (g7.e) this.linkProperties;
                obj = new ConnectivityWatcher((NetworkMonitor) this.capabilities, (ConnectivityManager) this.owner, null);
                A_2.r(coroutineScope, null, 0, obj, 3);
                return;
            default:
                this.linkProperties = null;
                this.capabilities = null;
                return;
        }
    }

    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        Object obj;
        switch (this.kind) {
            case 0:
                g7.e coroutineScope = (g7.e) this.linkProperties;
                obj = new ValidatedNetworkCollector((NetworkMonitor) this.capabilities, networkCapabilities, null);
                A_2.r(coroutineScope, null, 0, obj, 3);
                return;
            default:
                this.capabilities = networkCapabilities;
                m_2 networkChangeNotifier = (m_2) this.owner;
                // Capabilities are cached even when nothing is reported. A report needs i set and
                // link properties already known.
                if (networkChangeNotifier.i && ((LinkProperties) this.linkProperties) != null && networkCapabilities != null) {
                    networkChangeNotifier.b(buildNetworkState(network));
                    return;
                }
                return;
        }
    }

    @Override
    public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
        switch (this.kind) {
            case 0:
                // Kind 0 takes no action of its own on link-property changes.
                super.onLinkPropertiesChanged(network, linkProperties);
                return;
            default:
                this.linkProperties = linkProperties;
                m_2 networkChangeNotifier = (m_2) this.owner;
                if (networkChangeNotifier.i && linkProperties != null && ((NetworkCapabilities) this.capabilities) != null) {
                    networkChangeNotifier.b(buildNetworkState(network));
                    return;
                }
                return;
        }
    }

    @Override
    public final void onLost(Network network) {
        Object obj;
        switch (this.kind) {
            case 0:
                g7.e coroutineScope = (g7.e) this.linkProperties;
                obj = new ConnectivityMonitor((NetworkMonitor) this.capabilities, (ConnectivityManager) this.owner, null);
                A_2.r(coroutineScope, null, 0, obj, 3);
                return;
            default:
                this.linkProperties = null;
                this.capabilities = null;
                m_2 networkChangeNotifier = (m_2) this.owner;
                // After clearing state, reports a disconnected snapshot with no handle, -1 types
                // and an empty DNS name, but only when i is set.
                if (networkChangeNotifier.i) {
                    networkChangeNotifier.b(new l_2(false, -1, -1, false, null, false, ""));
                    return;
                }
                return;
        }
    }

    /**
     * Cached state starts null, so nothing is reported before both capabilities and link
     * properties have arrived.
     */
    public NetworkStateCallback(m_2 networkChangeNotifier) {
        this.kind = 1;
        this.owner = networkChangeNotifier;
    }
}
