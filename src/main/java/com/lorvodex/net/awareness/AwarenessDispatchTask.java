/*
 * Packs a case number and three untyped references into a Runnable, so that one class can defer
 * several unrelated static calls to an executor or handler. The constructor takes target,
 * firstArg, secondArg and then the case number. run() picks the call by caseId, casts the three
 * references to the types that call expects, and forwards them. A non-null argument of the wrong
 * type for its case is caught only when run() executes, as a ClassCastException, and not when the
 * task is constructed.
 */
package com.lorvodex.net.awareness;

import android.content.SharedPreferences;

import androidx.camera.camera2.internal.Camera2CameraControlImpl;
import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.camera.core.processing.SurfaceEdge;
import androidx.camera.core.processing.SurfaceProcessorNode;
import androidx.camera.video.VideoCapture;
import androidx.camera.video.internal.encoder.EncoderImpl;

import com.reyun.solar.engine.h5bridge.NativeInteractiveH5Util;
import com.reyun.solar.engine.remoteconfig.OnRemoteConfigReceivedData;
import com.reyun.solar.engine.remoteconfig.api.GetRemoteConfigService;
import com.reyun.solar.engine.utils.cache.AbsFastKV;
import com.lorvodex.net.awareness.entities.TaskResult;
import com.lorvodex.net.awareness.task.IAwarenessTask;
import com.lorvodex.skynet.tracker.SkynetXhsNetOkhttpTracker;
import com.lorvodex.thread_lib.rxjava_compat.XhsExecutorScheduler;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AwarenessDispatchTask implements Runnable {
    /**
     * Fixed at construction. Together with the three references, it is the whole state of the
     * task, and nothing changes between runs, so running the same instance twice repeats the same
     * call.
     */
    public final int caseId;
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;

    public AwarenessDispatchTask(Object obj, Object obj2, Object obj3, int i) {
        this.caseId = i;
        this.target = obj;
        this.firstArg = obj2;
        this.secondArg = obj3;
    }

    @Override
    public final void run() {
        switch (this.caseId) {
            case 0:
                RealUserNetworkAwareness.reportResult((IAwarenessTask) this.target, (SkynetXhsNetOkhttpTracker) this.firstArg, (TaskResult) this.secondArg);
                return;
            case 1:
                XhsExecutorScheduler.runTracked((String) this.target, (StackTraceElement[]) this.firstArg, (Runnable) this.secondArg);
                return;
            case 2:
                NativeInteractiveH5Util.a((Method) this.target, this.firstArg, (String) this.secondArg);
                return;
            case 3:
                Camera2CameraControlImpl.i((Camera2CameraControlImpl) this.target, (Executor) this.firstArg, (CameraCaptureCallback) this.secondArg);
                return;
            case 4:
                // Case 4 reverses the order: the callback travels as secondArg and the string as
                // firstArg, yet the call takes the callback before the string.
                GetRemoteConfigService.e((GetRemoteConfigService) this.target, (OnRemoteConfigReceivedData) this.secondArg, (String) this.firstArg);
                return;
            case 5:
                DefaultSurfaceProcessor.l((DefaultSurfaceProcessor) this.target, (Runnable) this.firstArg, (Runnable) this.secondArg);
                return;
            case 6:
                SurfaceProcessorNode.a((SurfaceProcessorNode) this.target, (SurfaceEdge) this.firstArg, (Map.Entry) this.secondArg);
                return;
            case 7:
                VideoCapture.e((AtomicBoolean) this.target, (SessionConfig.Builder) this.firstArg, (CameraCaptureCallback) this.secondArg);
                return;
            case 8:
                AbsFastKV.b((AbsFastKV) this.target, (SharedPreferences.OnSharedPreferenceChangeListener) this.firstArg, (String) this.secondArg);
                return;
            // Covers 9 and every value with no case above, negatives included, so an out-of-range
            // caseId still reaches EncoderImpl.d instead of doing nothing.
            default:
                EncoderImpl.d((EncoderImpl) this.target, (ArrayList) this.firstArg, (Runnable) this.secondArg);
                return;
        }
    }
}
