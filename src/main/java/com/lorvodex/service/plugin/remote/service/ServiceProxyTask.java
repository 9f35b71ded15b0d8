/*
 * Thread body started by initService: mode 0 binds the host-to-plugin SPI service and any other
 * mode binds the plugin-to-host one, both through bindPluginProcessService, which blocks this
 * thread for up to ten seconds.
 */
package com.lorvodex.service.plugin.remote.service;

public final class ServiceProxyTask implements Runnable {

    public final int mode;

    public final ServiceProxyHelper helper;

    public ServiceProxyTask(ServiceProxyHelper serviceProxyHelper, int i) {
        this.mode = i;
        this.helper = serviceProxyHelper;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        ServiceProxyHelper serviceProxyHelper = this.helper;
        switch (i) {
            case 0:
                ServiceProxyHelper.bindHostToPluginService(serviceProxyHelper);
                return;
            default:
                ServiceProxyHelper.bindPluginToHostService(serviceProxyHelper);
                return;
        }
    }
}
