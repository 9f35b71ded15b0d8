/*
 * Runs one deferred call chosen by an integer mode, casting the four stored Object slots to
 * whatever that call expects. Modes 0 to 2 pass a helper, a service class name, a one-element
 * result array and a latch to a bind routine, and a thread waiting on the latch then reads the
 * array; ServiceProxyHelper posts mode 2 to the main looper. Mode 8 waits on a camera-provider
 * future and binds a back-camera preview plus a capture use case to a lifecycle owner. Unknown
 * modes do nothing.
 */
package com.lorvodex.service.plugin.remote.router;


import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.core.UseCaseGroup;
import androidx.camera.core.ViewPort;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;
import com.lorvodex.service.plugin.remote.service.ServiceProxyHelper;

import java.util.concurrent.CountDownLatch;

/**
 * Runnable shared by several call sites; {@link #mode} selects which call runs with the stored arguments:
 * 0-2 bind the plugin-process services, 8 binds the camera preview and capture to a lifecycle. The merged
 * build's other modes (captcha layout, web view callback, CameraX and SolarEngine internals) belong to code
 * that is not part of this app and are left out.
 */
public final class RouterDispatchTask implements Runnable {
    /**
     * Only 0, 1, 2 and 8 do work; any other value falls to the default branch and returns.
     */
    public final int mode;
    public final Object target;
    public final Object first;
    public final Object second;
    public final Object third;

    @Override // java.lang.Runnable
    public final void run() {
        try {
            switch (this.mode) {
                case 0:
                    RouterCallbackProxyHelper.runBindService((RouterCallbackProxyHelper) target, (String) first, (boolean[]) second, (CountDownLatch) third);
                    return;
                case 1:
                    RouterProxyHelper.runBindService((RouterProxyHelper) target, (String) first, (boolean[]) second, (CountDownLatch) third);
                    return;
                case 2:
                    ServiceProxyHelper.bindPluginProcessServiceLatched((ServiceProxyHelper) target, (String) first, (boolean[]) second, (CountDownLatch) third);
                    return;
                case 8:
                    // get() blocks until the provider future completes; an ExecutionException or
                    // InterruptedException from it reaches the outer catch and is rethrown
                    // unchanged.
                    ProcessCameraProvider processCameraProvider = (ProcessCameraProvider) ((ListenableFuture) target).get();
                    Preview preview = new Preview.Builder().build();
                    PreviewView previewView = (PreviewView) first;
                    // Preview frames are drawn into the PreviewView passed in first, so that slot
                    // must hold a PreviewView.
                    preview.setSurfaceProvider(previewView.getSurfaceProvider());
                    CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;
                    ViewPort viewPort;
                    // camera setup failures are ignored
                    try {
                        // unbindAll drops any use cases bound earlier so the bind below starts
                        // clean; if it or getViewPort throws, the task returns without binding
                        // anything.
                        processCameraProvider.unbindAll();
                        viewPort = previewView.getViewPort();
                    } catch (Throwable ignored) {
                        return;
                    }
                    ImageCapture imageCapture = (ImageCapture) second;
                    LifecycleOwner lifecycleOwner = (LifecycleOwner) third;
                    try {
                        // A viewport present means both use cases are grouped under it so they
                        // share one crop; a null viewport binds preview and capture directly
                        // without one.
                        if (viewPort != null) {
                            UseCaseGroup.Builder builder = new UseCaseGroup.Builder();
                            builder.setViewPort(viewPort);
                            builder.addUseCase(preview);
                            builder.addUseCase(imageCapture);
                            processCameraProvider.bindToLifecycle(lifecycleOwner, cameraSelector, builder.build());
                            return;
                        }
                        processCameraProvider.bindToLifecycle(lifecycleOwner, cameraSelector, preview, imageCapture);
                        return;
                    } catch (Throwable ignored) {
                        return;
                    }
                default:
                    return;
            }
        } catch (Throwable thrown) {
            // sneakyThrow's type parameter is inferred as RuntimeException, so checked exceptions
            // leave run() without a throws clause; the throw keyword only satisfies flow analysis,
            // because sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Mode comes last, after the target and the three argument slots.
     */
    public RouterDispatchTask(Object target, Object first, Object second, Object third, int mode) {
        this.mode = mode;
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
