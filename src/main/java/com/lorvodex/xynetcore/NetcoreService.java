/*
 * Android service that exposes the long-link operations over a binder: each INetcoreService method
 * forwards to the stub built in onCreate, and onBind and asBinder hand out that same stub. Because
 * stub is null until onCreate runs, no method works before it. When the stub reports through
 * MainDiedCallback, the service deinitializes the stub and stops itself.
 */
package com.lorvodex.xynetcore;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.lorvodex.xynetcore.client.slog;
import com.lorvodex.xynetcore.common.AccountInfo;
import com.lorvodex.xynetcore.common.DeviceInfo;
import com.lorvodex.xynetcore.common.LogConfig;
import com.lorvodex.xynetcore.common.LonglinkConfig;
import com.lorvodex.xynetcore.common.NetworkDetectConfig;
import com.lorvodex.xynetcore.common.TaskProperties;
import com.lorvodex.xynetcore.remote.ILonglinkCallback;
import com.lorvodex.xynetcore.remote.INetcoreService;
import com.lorvodex.xynetcore.remote.ITaskWrapper;

public class NetcoreService extends Service implements INetcoreService {
    private static final String tag = "NetcoreService";

    /**
     * Every binder method dereferences this field, so it must be assigned in onCreate before any
     * call arrives.
     */
    private Stub stub;

    @Override
    public int sendTask(ITaskWrapper task, TaskProperties properties) throws RemoteException {
        return stub.sendTask(task, properties);
    }

    @Override
    public void cancelTask(int taskId) throws RemoteException {
        stub.cancelTask(taskId);
    }

    @Override
    public void init(LonglinkConfig longlinkConfig, NetworkDetectConfig networkDetectConfig, LogConfig logConfig, ILonglinkCallback callback) throws RemoteException {
        slog.INSTANCE.i(tag, "init");
        stub.init(longlinkConfig, networkDetectConfig, logConfig, callback);
    }

    @Override
    public void deinit() throws RemoteException {
        stub.deinit();
    }

    @Override
    public void debugNetworkChange() throws RemoteException {
        stub.debugNetworkChange();
    }

    @Override
    public void login(AccountInfo account, DeviceInfo deviceInfo) throws RemoteException {
        stub.login(account, deviceInfo);
    }

    @Override
    public void logout() throws RemoteException {
        stub.logout();
    }

    @Override
    public void onForeground(boolean isForeground) throws RemoteException {
        stub.onForeground(isForeground);
    }

    @Override
    public void makeSureConnected() throws RemoteException {
        stub.makeSureConnected();
    }

    @Override
    public void manualPingPong() throws RemoteException {
        stub.manualPingPong();
    }

    @Override
    public long getServerTime() throws RemoteException {
        return stub.getServerTime();
    }

    @Override
    public String getChatToken() throws RemoteException {
        return stub.getChatToken();
    }

    @Override
    public void nativeCrash() throws RemoteException {
        stub.nativeCrash();
    }

    @Override
    public boolean serviceAlive() throws RemoteException {
        return stub.serviceAlive();
    }

    @Override
    public void setHostAndPort(final String host, final int port) throws RemoteException {
        stub.setHostAndPort(host, port);
    }

    @Override
    public IBinder asBinder() {
        // asBinder and onBind return the same stub object, so every client of this service talks
        // to one instance.
        return stub;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return stub;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        slog.INSTANCE.i(tag, "onCreate");
        // The stub gets the application context, not the service, and a callback that shuts the
        // service down when the stub reports that the main process died.
        stub = new NetcoreServiceStub(getApplicationContext(), new NetcoreServiceStub.MainDiedCallback() {
            @Override
            public void onMainProcessDied() {
                slog.INSTANCE.e(tag, "onMainProcessDied, stopSelf");
                try {
                    // Deinitializes before stopSelf; a RemoteException here is printed and
                    // shutdown still proceeds.
                    stub.deinit();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                stopSelf();
            }
        });
    }

    @Override
    public void onDestroy() {
        slog.INSTANCE.w(tag, "onDestroy");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Returns the Service default result, so restart behavior is left to the platform default.
        return super.onStartCommand(intent, flags, startId);
    }
}
