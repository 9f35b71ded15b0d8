/*
 * Carries one network status event to NewAPINetStatusManager on another thread. caseId 0 calls
 * onStatusUpdated and any other value calls onStatusChanged, and both receive the manager with the
 * same network info, source string, Network, availability flag and notify flag.
 */
package com.lorvodex.net.statusv2;

import android.net.Network;

import com.lorvodex.net.statusv2.entities.NetworkInfo;

public final class NetStatusUpdateTask implements Runnable {
    public final int caseId;
    public final NewAPINetStatusManager manager;
    public final NetworkInfo networkInfo;
    public final String source;
    public final Network network;
    /**
     * Boxed, unlike shouldNotify, so it may be null. It is forwarded as is, without unboxing,
     * here.
     */
    public final Boolean available;
    public final boolean shouldNotify;

    /**
     * The case number comes last, after the notify flag.
     */
    public NetStatusUpdateTask(NewAPINetStatusManager manager, NetworkInfo networkInfo, String str, Network network, Boolean bool, boolean z, int i) {
        this.caseId = i;
        this.manager = manager;
        this.networkInfo = networkInfo;
        this.source = str;
        this.network = network;
        this.available = bool;
        this.shouldNotify = z;
    }

    @Override
    public final void run() {
        switch (this.caseId) {
            case 0:
                NewAPINetStatusManager.onStatusUpdated(this.manager, this.networkInfo, this.source, this.network, this.available, this.shouldNotify);
                return;
            default:
                NewAPINetStatusManager.onStatusChanged(this.manager, this.networkInfo, this.source, this.network, this.available, this.shouldNotify);
                return;
        }
    }
}
