/*
 * Starts cross-process setup by calling initService on the service, router and router-callback
 * helpers, in that order, with the same application and process flag.
 */
package com.lorvodex.service.plugin;

import android.app.Application;

import com.lorvodex.service.plugin.remote.router.RouterCallbackProxyHelper;
import com.lorvodex.service.plugin.remote.router.RouterProxyHelper;
import com.lorvodex.service.plugin.remote.service.ServiceProxyHelper;

public class RemoteProxyHelper {
    /**
     * 初始化远端服务
     * @param hostApplication Host Applicaition
     * @param isHostProcess  是否在主进程
     */
    public static void initService(Application hostApplication, boolean isHostProcess){
        ServiceProxyHelper.getInstance().initService(hostApplication,isHostProcess);
        // The two router helpers start binding on background threads and return at once, so their
        // connections may not exist yet when this returns.
        RouterProxyHelper.getInstance().initService(hostApplication,isHostProcess);
        RouterCallbackProxyHelper.getInstance().initService(hostApplication,isHostProcess);
    }
}
