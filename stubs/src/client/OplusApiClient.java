/*
 * Stand-in for the Oplus COSA SDK client (renamed package "client"), which no registry serves. Only the members the app
 * calls: one shared client per process, created by CommonUtils.getOplusClient.
 */
package client;

import android.content.Context;

import com.oplus.ocs.base.internal.ClientSettings;

import java.util.ArrayList;

public final class OplusApiClient {
    public static final ArrayList capabilities = new ArrayList();
    public static final Object api = new Object();
    public static volatile OplusApiClient instance;
    public static OplusClientConfig config;

    public final Context context;
    public final ClientSettings settings;
    private boolean cached;

    public OplusApiClient(Context context, Object api, Object options, ClientSettings settings) {
        this.context = context;
        this.settings = settings;
    }

    /** Registers this client in the SDK's cache of live clients. */
    public void addThis2Cache() {
        cached = true;
    }

    /** Checks the wanted capabilities against the service; without a bound service there is nothing to check. */
    public void checkCapability() {
        addThis2Cache();
    }
}
