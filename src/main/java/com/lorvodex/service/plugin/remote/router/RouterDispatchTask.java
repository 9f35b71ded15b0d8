package com.lorvodex.service.plugin.remote.router;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.webkit.WebView;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.DynamicRange;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.core.UseCaseGroup;
import androidx.camera.core.ViewPort;
import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.camera.core.processing.ShaderProvider;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.B;
import com.reyun.solar.engine.SolarEngineConfig;
import com.reyun.solar.engine.core.SolarEngine;
import com.reyun.solar.engine.remoteconfig.OnRemoteConfigReceivedGenericsData;
import com.reyun.solar.engine.remoteconfig.api.GetRemoteConfigService;
import com.reyun.solar.engine.report.EventLibraryManager;
import com.reyun.solar.engine.utils.SolarEngineFileLogger;
import com.lorvodex.service.plugin.remote.service.ServiceProxyHelper;
import com.lorvodex.tiny.internal.LayoutHost;
import com.lorvodex.tiny.walify.CaptchaData;
import com.lorvodex.tiny.walify.internal.layout.BaseCaptchaLayout;
import com.lorvodex.xywebview.origin.XYOriginWebView;

import java.util.concurrent.CountDownLatch;

import graphics.GraphicsLayerBlock;

/**
 * Runnable shared by several call sites; {@link #mode} selects which call runs with the stored arguments.
 */
public final class RouterDispatchTask implements Runnable {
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
                case 3:
                    LayoutHost.showLayout((BaseCaptchaLayout) target, (CaptchaData) first, (Activity) second, (Application) third);
                    return;
                case 4:
                    XYOriginWebView.runWebViewCallback((String) first, (WebView) target, (GraphicsLayerBlock) second, (XYOriginWebView) third);
                    return;
                case 5:
                    SolarEngine.c((SolarEngine) target, (SolarEngineConfig) second, (Context) third, (String) first);
                    return;
                case 6:
                    GetRemoteConfigService.b((GetRemoteConfigService) target, (OnRemoteConfigReceivedGenericsData) third, (String) first, second);
                    return;
                case 7:
                    DefaultSurfaceProcessor.i((DefaultSurfaceProcessor) target, (DynamicRange) first, (ShaderProvider) second, (CallbackToFutureAdapter.Completer) third);
                    return;
                case 8:
                    ProcessCameraProvider processCameraProvider = (ProcessCameraProvider) ((B) target).get();
                    Preview preview = new Preview.Builder().build();
                    PreviewView previewView = (PreviewView) first;
                    preview.setSurfaceProvider(previewView.getSurfaceProvider());
                    CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;
                    ViewPort viewPort;
                    // camera setup failures are ignored
                    try {
                        processCameraProvider.unbindAll();
                        viewPort = previewView.getViewPort();
                    } catch (Throwable ignored) {
                        return;
                    }
                    ImageCapture imageCapture = (ImageCapture) second;
                    LifecycleOwner lifecycleOwner = (LifecycleOwner) third;
                    try {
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
                case 9:
                    EventLibraryManager.e((EventLibraryManager) target, (String) first, (String[]) second, (EventLibraryManager.EventLibraryDatabaseResultListener) third);
                    return;
                default:
                    SolarEngineFileLogger.b((SolarEngineFileLogger) target, (String) first, (String) second, (String) third);
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public RouterDispatchTask(Object target, Object first, Object second, Object third, int mode) {
        this.mode = mode;
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public RouterDispatchTask(SolarEngine solarEngine, SolarEngineConfig solarEngineConfig, Context context, String str) {
        this.mode = 5;
        this.target = solarEngine;
        this.second = solarEngineConfig;
        this.third = context;
        this.first = str;
    }

    public RouterDispatchTask(String str, WebView webView, GraphicsLayerBlock graphicsLayerBlock, XYOriginWebView xyOriginWebView) {
        this.mode = 4;
        this.first = str;
        this.target = webView;
        this.second = graphicsLayerBlock;
        this.third = xyOriginWebView;
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
