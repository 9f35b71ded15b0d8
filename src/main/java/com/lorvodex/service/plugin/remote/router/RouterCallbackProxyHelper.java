/*
 * Binds to one of two callback services in the host application's package and wraps the returned
 * binder in a RouterControl. initService starts a background thread, which posts the bind to the
 * main looper and waits up to 10 seconds for the bind request's result. The connection itself
 * arrives later in onServiceConnected, which stores the control. mServiceConnecting keeps a second
 * bind from starting while one is pending.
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

public class RouterCallbackProxyHelper {

    private static RouterCallbackProxyHelper instance;

    private RouterControl mCallbackControl;

    protected Handler mUiHandler = new Handler(Looper.getMainLooper());
    private Application hostApplication;
    private AtomicBoolean mServiceConnecting = new AtomicBoolean(false);
    /**
     * A fresh latch is set before each bind is posted, so onServiceConnected has one to count
     * down.
     */
    private AtomicReference<CountDownLatch> mConnectCountDownLatch = new AtomicReference<>();

    private RouterCallbackProxyHelper() {
    }

    public static void runBindService(RouterCallbackProxyHelper helper, String remoteName, boolean[] isBindSuccess, CountDownLatch downLatch) {
        helper.bindRemoteService(remoteName, isBindSuccess, downLatch);
    }

    public static void connectPluginToHostCallback(RouterCallbackProxyHelper helper) {
        helper.bindPluginToHostCallbackService();
    }

    public static void connectHostToPluginCallback(RouterCallbackProxyHelper helper) {
        helper.bindHostToPluginCallbackService();
    }

    public static RouterCallbackProxyHelper getInstance() {
        if (instance == null) {
            instance = new RouterCallbackProxyHelper();
        }
        return instance;
    }

    private void bindRemoteService(String remoteName, boolean[] isBindSuccess, final CountDownLatch downLatch) {
        Thread.currentThread().getName();

        Intent intent = new Intent();

        // Explicit intent: the component is the given class name inside the host application's
        // package.
        intent.setComponent(new ComponentName(hostApplication.getApplicationContext(), remoteName));

        // This boolean only says whether the bind request was accepted; the binder comes later
        // through onServiceConnected on the main thread.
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
                mCallbackControl = new RouterControl(service);
                mConnectCountDownLatch.get().countDown();
            }

            /**
             * On disconnected.
             *
             * @param name the name
             */
            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Only the flag is cleared: mCallbackControl keeps the old wrapper, so
                // getCallbackControl still returns it and initService will not rebind.
                mServiceConnecting.set(false);
            }
        }, Context.BIND_AUTO_CREATE);
        // Counted down after the result is written, so the waiting thread sees isBindSuccess[0]
        // once await returns.
        downLatch.countDown();
    }

    private void bindPluginToHostCallbackService() {
        bindPluginProcessService("com.lorvodex.xrouter.remote.PluginToHostCallbackService");
    }

    private void bindHostToPluginCallbackService() {
        bindPluginProcessService("com.lorvodex.xrouter.remote.HostToPluginCallbackService");
    }

    @TryCatchReviewed
    public final void bindPluginProcessService(String remoteName) {
        // While a bind is pending, this returns at once, without waiting or throwing.
        if (mServiceConnecting.get()) {
            return;
        }

        mConnectCountDownLatch.set(new CountDownLatch(1));
        mServiceConnecting.set(true);
        CountDownLatch downLatch = new CountDownLatch(1);
        // Single slot through which the posted task hands back the bindService result.
        boolean[] isBindSuccess = new boolean[1];

        Thread.currentThread().getName();

        // The caller must be off the main thread: the posted task runs there, and blocking that
        // thread in await would hold the bind back until the timeout.
        mUiHandler.post(new RouterDispatchTask(this, remoteName, isBindSuccess, downLatch, 0));

        try {
            // Waits at most 10 seconds. On timeout isBindSuccess[0] is still false, so it throws
            // below. The connecting flag is cleared first so a later bind can be attempted.
            downLatch.await(10L, TimeUnit.SECONDS);
            if (!isBindSuccess[0]) {
                mServiceConnecting.set(false);
                throw new IllegalArgumentException("无法绑定Remote :" + remoteName);
            }
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Get callback helper
     *
     * @return serviceControl
     */

    public RouterControl getCallbackControl() {
        // Null until the first onServiceConnected.
        if (this.mCallbackControl == null) {
            throw new RuntimeException("请先初始化服务 initService For RouterCallback");
        }
        return mCallbackControl;
    }

    /**
     * 初始化远端服务
     *
     * @param hostApplication                  Host Applicaition
     * @param isHostProcess 是否在主进程
     */

    public void initService(Application hostApplication, boolean isHostProcess) {
        // Skipped once a connection has been stored, so repeated calls don't start new threads.
        if (this.mCallbackControl == null) {
            this.hostApplication = hostApplication;
            if (isHostProcess) {//当前是主进程，绑定XrouterRemote
                new Thread(new InitServiceRunnable(this, 0)).start();
            } else {//当前是插件进程，绑定Remote 插件进程Service
                new Thread(new InitServiceRunnable(this, 1)).start();
            }
        }
    }
}
