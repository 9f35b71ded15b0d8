/*
 * Process-wide holder of the ServiceControl used to call SPI services in the plugin process.
 * initService starts a background thread that binds one of two fixed service classes.
 * bindPluginProcessService posts the bindService call to the main thread as RouterDispatchTask
 * mode 2 and waits up to ten seconds for its answer. The ServiceConnection later stores a
 * ServiceControl wrapping the returned binder, and getServiceControl throws until that has
 * happened. mServiceConnecting suppresses overlapping bind attempts.
 */
package com.lorvodex.service.plugin.remote.service;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.lorvodex.service.plugin.remote.router.RouterDispatchTask;
import com.lorvodex.utils.annotation.TryCatchReviewed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class ServiceProxyHelper {
    private static ServiceProxyHelper instance;
    protected Handler mUiHandler = new Handler(Looper.getMainLooper());
    private ServiceControl mServiceControl;
    private AtomicBoolean mServiceConnecting = new AtomicBoolean(false);
    /**
     * A fresh latch is set on each bind attempt and counted down when the connection arrives.
     */
    private AtomicReference<CountDownLatch> mConnectCountDownLatch = new AtomicReference<>();
    private Application clientApplication;

    private ServiceProxyHelper() {
    }

    /**
     * The instance is created on the first call and reused afterwards.
     */
    public static ServiceProxyHelper getInstance() {
        if (instance == null) {
            instance = new ServiceProxyHelper();
        }
        return instance;
    }

    private void bindHostToPluginSpi() {
        bindPluginProcessService("com.lorvodex.spi.service.remote.HostToPluginSPIService");
    }

    private void bindPluginToHostSpi() {
        bindPluginProcessService("com.lorvodex.spi.service.remote.PluginToHostSPIService");
    }

    public ServiceControl getServiceControl() {
        if (this.mServiceControl == null) {
            throw new RuntimeException("请先初始化服务 initService For SPI");
        }
        return this.mServiceControl;
    }

    /**
     * Does nothing once a ServiceControl exists; true selects the host-to-plugin service (task
     * mode 0), false the plugin-to-host one.
     */
    public void initService(Application application, boolean hostToPlugin) {
        if (this.mServiceControl == null) {
            this.clientApplication = application;
            if (hostToPlugin) {
                new Thread(new ServiceProxyTask(this, 0)).start();
            } else {
                new Thread(new ServiceProxyTask(this, 1)).start();
            }
        }
    }

    @TryCatchReviewed
    public final void bindPluginProcessService(final String serviceClassName) {
        // While a bind is in progress a second caller returns at once, with no exception and no
        // guarantee that a connection exists yet.
        if (this.mServiceConnecting.get()) {
            return;
        }
        this.mConnectCountDownLatch.set(new CountDownLatch(1));
        this.mServiceConnecting.set(true);
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final boolean[] bindResult = new boolean[1];
        Thread.currentThread().getName();
        // binding happens on the main thread; wait here for its result
        this.mUiHandler.post(new RouterDispatchTask(this, serviceClassName, bindResult, countDownLatch, 2));
        try {
            // The await result is ignored: after the ten-second timeout bindResult[0] is still
            // false, so a slow main thread is reported the same way as a refused bind.
            countDownLatch.await(10L, TimeUnit.SECONDS);
            // True only means bindService accepted the request; the ServiceControl is set later,
            // in onServiceConnected.
            if (bindResult[0]) {
                return;
            }
            this.mServiceConnecting.set(false);
            throw new IllegalArgumentException("无法绑定Remote SPI Service:" + serviceClassName);
        } catch (InterruptedException e) {
            this.mServiceConnecting.set(false);
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs on the main thread and needs clientApplication, which initService sets before starting
     * the bind.
     */
    private void runBindPluginProcessService(String serviceClassName, boolean[] bindResult, CountDownLatch countDownLatch) {
        Thread.currentThread().getName();
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(this.clientApplication.getApplicationContext(), serviceClassName));
        // The return value is stored before countDown, so the waiting thread sees it once await
        // returns.
        bindResult[0] = this.clientApplication.bindService(intent, new ServiceConnection() {
            @Override // android.content.ServiceConnection
            public void onServiceConnected(ComponentName name, IBinder service) {
                ServiceProxyHelper.this.mServiceConnecting.set(false);
                ServiceProxyHelper.this.mServiceControl = new ServiceControl(service);
                ServiceProxyHelper.this.mConnectCountDownLatch.get().countDown();
            }

            @Override // android.content.ServiceConnection
            public void onServiceDisconnected(ComponentName name) {
                // Disconnection clears the flag but keeps the old ServiceControl, so
                // getServiceControl still returns it.
                ServiceProxyHelper.this.mServiceConnecting.set(false);
            }
        }, Context.BIND_AUTO_CREATE);
        countDownLatch.countDown();
    }

    public static void bindHostToPluginService(ServiceProxyHelper serviceProxyHelper) {
        serviceProxyHelper.bindHostToPluginSpi();
    }

    public static void bindPluginToHostService(ServiceProxyHelper serviceProxyHelper) {
        serviceProxyHelper.bindPluginToHostSpi();
    }

    /**
     * Entry point for RouterDispatchTask mode 2, which runs on the main looper.
     */
    public static void bindPluginProcessServiceLatched(ServiceProxyHelper serviceProxyHelper, String serviceClassName, boolean[] bindResult, CountDownLatch countDownLatch) {
        serviceProxyHelper.runBindPluginProcessService(serviceClassName, bindResult, countDownLatch);
    }
}
