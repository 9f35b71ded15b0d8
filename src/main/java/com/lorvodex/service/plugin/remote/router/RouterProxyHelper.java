/*
 * Binds to a remote router service in the host application's package and keeps a RouterControl for
 * sending requests into another process. initService starts a background thread with a
 * RouterProxyTask. bindPluginProcessService posts the bind to the main looper and waits up to 10
 * seconds for bindService's answer. The control is set later in onServiceConnected and cleared on
 * disconnect, and isCrossProcessSupport reports whether it is present for the host application.
 */
package com.lorvodex.service.plugin.remote.router;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.lorvodex.utils.annotation.TryCatchReviewed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class RouterProxyHelper {

    private static RouterProxyHelper instance;

    private RouterControl mRouterControl;

    protected Handler mUiHandler = new Handler(Looper.getMainLooper());
    private Application hostApplication;
    private AtomicBoolean mServiceConnecting = new AtomicBoolean(false);
    /**
     * A fresh latch is set before each bind is posted, so onServiceConnected has one to count
     * down.
     */
    private AtomicReference<CountDownLatch> mConnectCountDownLatch = new AtomicReference<>();


    private RouterProxyHelper() {
    }

    public static void runBindService(RouterProxyHelper helper, String remoteName, boolean[] isBindSuccess, CountDownLatch downLatch) {
        helper.bindRemoteService(remoteName, isBindSuccess, downLatch);
    }

    public static void connectHostToPluginRouter(RouterProxyHelper helper) {
        helper.bindHostToPluginRouterService();
    }

    public static void connectPluginToHostRouter(RouterProxyHelper helper) {
        helper.bindPluginToHostRouterService();
    }

    public static RouterProxyHelper getInstance() {
        if (instance == null) {
            instance = new RouterProxyHelper();
        }
        return instance;
    }

    public static boolean isCrossProcessSupport(Context context) {
        // Compares by identity: true only while a control is held and the context's application
        // context is the same Application object passed to initService.
        return (getInstance().mRouterControl != null && context.getApplicationContext() == getInstance().hostApplication);
    }

    private void bindRemoteService(String remoteName, boolean[] isBindSuccess, final CountDownLatch downLatch) {
        Thread.currentThread().getName();

        Intent intent = new Intent();

        intent.setComponent(new ComponentName(hostApplication.getApplicationContext(), remoteName));

        // True means the bind request was accepted; the binder itself comes later through
        // onServiceConnected on the main thread.
        isBindSuccess[0] = hostApplication.bindService(intent, new ServiceConnection() {
            /**
             * On connected.
             *
             * @param name    the name
             * @param service the service
             */
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mServiceConnecting.set(false);
                mRouterControl = new RouterControl(service);
                mConnectCountDownLatch.get().countDown();
            }

            /**
             * On disconnected.
             *
             * @param name the name
             */
            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Clears the flag and drops the old binder.
                mServiceConnecting.set(false);
                // After this, getRouterControl throws, isCrossProcessSupport is false and
                // initService will bind again.
                mRouterControl = null;
            }
        }, Context.BIND_AUTO_CREATE);
        // Released only after the result is stored, so the waiting thread sees the written value
        // once await returns.
        downLatch.countDown();
    }

    private void bindHostToPluginRouterService() {
        bindPluginProcessService("com.lorvodex.xrouter.remote.HostToPluginRouterService");
    }

    private void bindPluginToHostRouterService() {
        bindPluginProcessService("com.lorvodex.xrouter.remote.PluginToHostRouterService");
    }

    @TryCatchReviewed
    public final void bindPluginProcessService(String remoteName) {
        // While a bind is pending, later calls return immediately instead of starting another.
        if (mServiceConnecting.get()) {
            return;
        }
        mConnectCountDownLatch.set(new CountDownLatch(1));
        mServiceConnecting.set(true);
        CountDownLatch downLatch = new CountDownLatch(1);
        // Single slot through which the posted task hands back bindService's result.
        boolean[] isBindSuccess = new boolean[1];

        Thread.currentThread().getName();

        // The caller must be off the main thread: the posted task runs there, and blocking that
        // thread in await would hold the bind back until the timeout.
        mUiHandler.post(new RouterDispatchTask(this, remoteName, isBindSuccess, downLatch, 1));

        try {
            // Waits at most 10 seconds. On timeout isBindSuccess[0] is still false, so it throws
            // below. The connecting flag is cleared first so a later bind can be attempted.
            downLatch.await(10L, TimeUnit.SECONDS);
            if (!isBindSuccess[0]) {
                mServiceConnecting.set(false);
                throw new IllegalArgumentException("无法绑定Remote Router Service:" + remoteName);
            }
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Get router helper
     *
     * @return serviceControl
     */

    public RouterControl getRouterControl() {
        // Null before the first connection and again after a disconnect.
        if (this.mRouterControl == null) {
            throw new RuntimeException("请先初始化服务 initService For Router");
        }
        return mRouterControl;
    }

    /**
     * 初始化远端服务
     *
     * @param hostApplication                  Host Applicaition
     * @param isHostProcess 是否在主进程
     */

    public void initService(Application hostApplication, boolean isHostProcess) {
        // Runs only while no control is held, so a new bind can follow a disconnect; in the host
        // process the task gets mode 0, and elsewhere mode 1.
        if (this.mRouterControl == null) {
            this.hostApplication = hostApplication;

            if (isHostProcess) {//当前是主进程，绑定XrouterRemote
                new Thread(new RouterProxyTask(this, 0)).start();
            } else {//当前是插件进程，绑定Remote 插件进程Service
                new Thread(new RouterProxyTask(this, 1)).start();
            }
        }
    }
}
