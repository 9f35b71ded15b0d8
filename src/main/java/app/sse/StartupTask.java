/*
 * Runs one action selected by an int type, so a single Runnable class can stand for many separate
 * deferred tasks. Most types forward to a single static call in a networking, monitoring, camera
 * or configuration component. Type 0 resets the shared startup flag after a pause, and type 22
 * drains the callback registry.
 */
package app.sse;

import androidx.camera.camera2.internal.Camera2CameraControlImpl;
import androidx.camera.core.processing.DefaultSurfaceProcessor;

import callbacks.Callback;
import callbacks.CallbackRegistry;

import com.reyun.solar.engine.SolarEngineManager;
import com.reyun.solar.engine.remoteconfig.RCGlobal;
import com.lorvodex.android.apm_core.heartbeat.ApmLiteHeartBeat;
import com.lorvodex.net.fastnqe.FastNqeManager;
import com.lorvodex.net.nqev2.helper.NQETrackerHelper;
import com.lorvodex.net.status.XYNetworkConnManager;
import com.lorvodex.net.statusv2.BackUpNetStatusManager;
import com.lorvodex.net.statusv2.NetRecoverManager;
import com.lorvodex.net.statusv2.NetRecoverManager$appStatusListener$1;
import com.lorvodex.skynet.factory.CronetEngineFactory;
import com.lorvodex.tiny.internal.j6_2;
import com.lorvodex.tiny.internal.u2_2;
import com.lorvodex.xhs.sliver.checktime.CheckTimeManager;
import com.lorvodex.xhs.xylog.XyLog;

import java.util.Iterator;
import java.util.LinkedList;

public final class StartupTask implements Runnable {
    public final int type;

    public StartupTask(int type) {
        this.type = type;
    }

    @Override
    public final void run() {
        // The type is fixed at construction; any value outside 0 to 23 falls through to the
        // surface processor call.
        switch (this.type) {
            case 0:
                // Clear the flag once five seconds have passed
                try {
                    // The sleep blocks whichever thread runs this task for the full delay. An
                    // interrupt cuts the wait short, and the flag is then cleared at once.
                    Thread.sleep(5000L);
                } catch (InterruptedException unused) {
                }
                StartupState.initialized.set(false);
                return;
            case 1:
                CronetEngineFactory.a();
                return;
            case 2:
                u2_2.c();
                return;
            case 3:
                ApmLiteHeartBeat.a();
                return;
            case 4:
                FastNqeManager.a();
                return;
            case 5:
                NQETrackerHelper.a();
                return;
            case 6:
                // Types 6 to 10 all target the network connection manager or its callback class,
                // each through a different static entry point.
                XYNetworkConnManager.b();
                return;
            case 7:
                XYNetworkConnManager.a();
                return;
            case 8:
                XYNetworkConnManager.XYNetworkCallback.c();
                return;
            case 9:
                XYNetworkConnManager.XYNetworkCallback.b();
                return;
            case 10:
                XYNetworkConnManager.XYNetworkCallback.a();
                return;
            case 11:
                BackUpNetStatusManager.a();
                return;
            case 12:
                NetRecoverManager.a();
                return;
            case 13:
                NetRecoverManager$appStatusListener$1.a();
                return;
            case 14:
                NetRecoverManager$appStatusListener$1.b();
                return;
            case 15:
                j6_2.b();
                return;
            case 16:
                CheckTimeManager.b();
                return;
            case 17:
                CheckTimeManager.a();
                return;
            case 18:
                ((XyLog.Companion) null).a();
                return;
            case 19:
                SolarEngineManager.m0();
                return;
            case 20:
                Camera2CameraControlImpl.d();
                return;
            case 21:
                Camera2CameraControlImpl.g();
                return;
            case 22:
                // Each registered callback's block runs in list order, and the list is then
                // cleared so no callback runs again on a later drain. Adding to the list from
                // inside a block would make the iterator throw ConcurrentModificationException.
                LinkedList linkedList = CallbackRegistry.callbacks;
                Iterator it = linkedList.iterator();
                while (it.hasNext()) {
                    ((Callback) it.next()).block.invoke();
                }
                linkedList.clear();
                return;
            case 23:
                RCGlobal.a();
                return;
            default:
                DefaultSurfaceProcessor.a();
                return;
        }
    }
}
