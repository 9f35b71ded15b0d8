/*
 * Thread body that makes one router connection on the given RouterProxyHelper: mode 0 connects
 * host to plugin, and every other mode connects plugin to host.
 */
package com.lorvodex.service.plugin.remote.router;

public final class RouterProxyTask implements Runnable {

    public final int mode;

    public final RouterProxyHelper helper;

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        RouterProxyHelper routerProxyHelper = this.helper;
        switch (i) {
            case 0:
                RouterProxyHelper.connectHostToPluginRouter(routerProxyHelper);
                return;
            default:
                // Any nonzero mode lands here, not only 1.
                RouterProxyHelper.connectPluginToHostRouter(routerProxyHelper);
                return;
        }
    }

    public RouterProxyTask(RouterProxyHelper routerProxyHelper, int i) {
        this.mode = i;
        this.helper = routerProxyHelper;
    }
}
