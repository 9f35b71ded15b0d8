/*
 * Stand-in for the Oplus COSA SDK client (renamed package "client"), which no registry serves. Only the members the app
 * calls. There is no COSA service to bind to here, so connect leaves the config unbound.
 */
package client;

import android.content.Context;

import tasks.OplusSwitchRunnable;

public final class OplusClientConfig {
    /** 1 when the COSA service package is installed, else 0. */
    public final int variant;
    public Object service;
    public Object listener;
    public boolean bound;
    public OplusSwitchRunnable switchRunnable;
    public OplusCallbackHandler callbackHandler;

    public OplusClientConfig(int variant) {
        this.variant = variant;
    }

    /** Binds to the COSA service; on a device without it nothing is bound. */
    public void connect(Context context) {
        bound = false;
        service = null;
    }
}
