/*
 * Runnable that starts one RouterCallbackProxyHelper binding on its thread: mode 0 binds the
 * plugin-to-host callback service, and any other mode binds the host-to-plugin one.
 */
package com.lorvodex.service.plugin.remote.router;

public final class InitServiceRunnable implements Runnable {
    public final RouterCallbackProxyHelper helper;
    public final int mode;

    public InitServiceRunnable(RouterCallbackProxyHelper routerCallbackProxyHelper, int i) {
        this.mode = i;
        this.helper = routerCallbackProxyHelper;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                RouterCallbackProxyHelper.connectPluginToHostCallback(helper);
                return;
            default:
                RouterCallbackProxyHelper.connectHostToPluginCallback(helper);
                return;
        }
    }
}
