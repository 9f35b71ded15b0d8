/*
 * Carries one target object and a variant number. On run, it casts the target to the type that
 * variant needs and performs one action with it. Variants 0 to 17 forward analytics models or
 * objects to SolarEngine calls. The others drain queued image work into the Fresco pipeline,
 * finish router setup, register a callback, look up cached providers, close camera or surface
 * resources, or hand objects to okhttp and camera helpers. A target of the wrong type only fails,
 * with a ClassCastException, when run executes, not when the task is built.
 */
package app.analytics.tasks;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.camera.core.SafeCloseImageReaderProxy;
import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.reyun.solar.engine.SolarEngineManager;
import com.reyun.solar.engine.core.LogReporter;
import com.reyun.solar.engine.core.SolarEngine;
import com.reyun.solar.engine.core.SolarEngineEvent;
import com.reyun.solar.engine.infos.SEAdClickEventModel;
import com.reyun.solar.engine.infos.SEAdImpEventModel;
import com.reyun.solar.engine.infos.SEAppAchieveLevelModel;
import com.reyun.solar.engine.infos.SEAppClickModel;
import com.reyun.solar.engine.infos.SEAppReEngagementModel;
import com.reyun.solar.engine.infos.SEAttrEventModel;
import com.reyun.solar.engine.infos.SEBaseFirstEventModel;
import com.reyun.solar.engine.infos.SECustomEventModel;
import com.reyun.solar.engine.infos.SEOrderEventModel;
import com.reyun.solar.engine.infos.SEPurchaseEventModel;
import com.reyun.solar.engine.infos.SERegisterEventModel;
import com.reyun.solar.engine.infos.SEViewScreenModel;
import com.reyun.solar.engine.lifecycle.ApplicationLifecycleManager;
import com.reyun.solar.engine.partner.SolarEnginePartnerManager;
import com.reyun.solar.engine.tracker.SEUserDeleteType;
import com.lorvodex.library.videoedit.asr.NamedTaskRunnable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.internal.connection.RealConnectionPool;
import okhttp3.internal.ws.RealWebSocket;
import okhttp3.xhs.AsyncRequestMonitor;

import app.media.pool.MultiTypeHolder;
import app.media.prefetch.PendingListenerCall;
import app.media.prefetch.PrefetchTask;
import app.provider.ProviderInfo;
import app.provider.cache.ProviderCache;
import app.router.core.RouterHolder;
import app.router.registry.CallbackEntry;
import app.router.registry.CallbackRegistry;
import app.router.task.RouterInitializer;
import app.router.task.RouterTask;
import app.support.CompatUtils;

public final class SdkTaskRunnable implements Runnable {
    /**
     * Selects the case in run. Any value outside 0 to 28 reaches the default case, which closes a
     * SurfaceOutput.
     */
    public final int variant;
    public final Object target;

    public SdkTaskRunnable(Object obj, int i10) {
        this.variant = i10;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i10 = this.variant;
        Object obj = this.target;
        switch (i10) {
            // Variants 0 to 17 each make a single call with the target and do nothing else. Most
            // take a model object, but variant 0 takes the engine itself, variant 6 a Uri and
            // variant 11 a String array.
            case 0:
                ((SolarEngine) obj).logout();
                return;
            case 1:
                SolarEngineManager.w((SEAppAchieveLevelModel) obj);
                return;
            case 2:
                SolarEngineManager.d((SEAppClickModel) obj);
                return;
            case 3:
                SolarEngineManager.t((SEAppReEngagementModel) obj);
                return;
            case 4:
                SolarEngineManager.F((SEPurchaseEventModel) obj);
                return;
            case 5:
                SolarEngineManager.n((SEBaseFirstEventModel) obj);
                return;
            case 6:
                SolarEngineManager.a0((Uri) obj);
                return;
            case 7:
                SolarEngineManager.R((SEAdClickEventModel) obj);
                return;
            case 8:
                SolarEngineManager.G((SEAdImpEventModel) obj);
                return;
            case 9:
                SolarEngineManager.l0((SECustomEventModel) obj);
                return;
            case 10:
                SolarEngineManager.p((SEViewScreenModel) obj);
                return;
            case 11:
                SolarEngineManager.B((String[]) obj);
                return;
            case 12:
                SolarEngineManager.n0((SEAttrEventModel) obj);
                return;
            case 13:
                SolarEngineManager.U((SEUserDeleteType) obj);
                return;
            case 14:
                SolarEngineManager.E((SERegisterEventModel) obj);
                return;
            case 15:
                SolarEngineManager.W((SEOrderEventModel) obj);
                return;
            // Variants 16, 17, 21 and 23 pass the target to a static helper on its own class
            // rather than calling an instance method.
            case 16:
                LogReporter.a((LogReporter) obj);
                return;
            case 17:
                SolarEngine.b((SolarEngineEvent) obj);
                return;
            case 18:
                // Listener calls are drained before prefetches. A null request, or a request with
                // no listener, is removed from the queue without any call.
                MultiTypeHolder multiTypeHolder = (MultiTypeHolder) obj;
                ConcurrentLinkedQueue concurrentLinkedQueue = (ConcurrentLinkedQueue) multiTypeHolder.pendingCalls;
                Iterator it = concurrentLinkedQueue.iterator();
                while (it.hasNext()) {
                    PendingListenerCall request = (PendingListenerCall) it.next();
                    it.remove();
                    if (request != null) {
                        com.facebook.imagepipeline.core.h_2 listener = request.listener;
                        if (listener != null) {
                            listener.e(request.argument);
                        }
                    }
                }
                ConcurrentLinkedQueue concurrentLinkedQueue2 = (ConcurrentLinkedQueue) multiTypeHolder.pendingPrefetches;
                Iterator it2 = concurrentLinkedQueue2.iterator();
                while (it2.hasNext()) {
                    PrefetchTask prefetch = (PrefetchTask) it2.next();
                    it2.remove();
                    // Each prefetch asks the Fresco image pipeline to load its request into the
                    // bitmap cache, using the stored caller context and options.
                    com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().prefetchToBitmapCache(prefetch.imageRequest, prefetch.callerContext, prefetch.options);
                }
                // Each entry is removed as it is taken, so entries added after the iterators
                // passed them stay queued for a later run.
                return;
            case 19:
                ((SafeCloseImageReaderProxy) obj).safeClose();
                return;
            case 20:
                RouterInitializer routerInitializer = (RouterInitializer) obj;
                LinkedList linkedList = RouterHolder.pendingRoutes;
                // Every registered task runs first, then initialized is set, then the queued
                // actions run. Because the flag is set before the queue is walked, an action that
                // checks it sees initialization as done.
                Iterator it3 = routerInitializer.tasks.values().iterator();
                while (it3.hasNext()) {
                    routerInitializer.runTask((RouterTask) it3.next());
                }
                routerInitializer.initialized = true;
                Iterator it4 = routerInitializer.pendingActions.iterator();
                while (it4.hasNext()) {
                    ((Runnable) it4.next()).run();
                }
                // If the shared initializer is this same object, the flag set above is already
                // true and the named task executes now. Otherwise the task waits in the shared
                // queue until that initializer's own queued actions are run.
                RouterInitializer sharedInitializer = RouterHolder.initializer;
                // Runs the initialization task now, or queues it until initialization has completed.
                if (sharedInitializer.initialized) {
                    sharedInitializer.findTask("TheRouter_Initialization").execute();
                    return;
                } else {
                    sharedInitializer.pendingActions.add(new NamedTaskRunnable("TheRouter_Initialization", 7));
                    return;
                }
            case 21:
                ApplicationLifecycleManager.AppEndEventDataUpdateTimerListener.a((ApplicationLifecycleManager.AppEndEventDataUpdateTimerListener) obj);
                return;
            case 22:
                // The registry key is the current counter as text, and then the counter advances.
                // With nextId 5, for example, the entry is stored under "5" and nextId becomes 6.
                String valueOf = String.valueOf(CallbackRegistry.nextId);
                CallbackRegistry.nextId++;
                CallbackRegistry.callbacks.put(valueOf, (CallbackEntry) obj);
                return;
            case 23:
                SolarEnginePartnerManager.a((SolarEnginePartnerManager) obj);
                return;
            case 24:
                ArrayList observerPool = new ArrayList();
                // Looks up the cached providers for this provider's key and copies them into a
                // CopyOnWriteArrayList, so the loop walks a snapshot. A key with no entry gives
                // null, and the loop is skipped.
                List cachedProviders = (List) ProviderCache.providers.get(((ProviderInfo) obj).getKey());
                CopyOnWriteArrayList providerList;
                if (cachedProviders != null) {
                    providerList = new CopyOnWriteArrayList((Collection) cachedProviders);
                } else {
                    providerList = null;
                }
                new Bundle();
                if (providerList != null) {
                    Iterator it5 = providerList.iterator();
                    while (it5.hasNext()) {
                        CompatUtils.requireNull(it5.next());
                    }
                }
                Iterator it6 = observerPool.iterator();
                if (it6.hasNext()) {
                    CompatUtils.requireNull(it6.next());
                    throw null;
                }
                return;
            // Variants 25 to 28 hand the target to static helpers of okhttp's connection pool and
            // web socket, the request monitor and the default surface processor.
            case 25:
                RealConnectionPool.a((RealConnectionPool) obj);
                return;
            case 26:
                RealWebSocket.a((RealWebSocket) obj);
                return;
            case 27:
                AsyncRequestMonitor.b((AsyncRequestMonitor) obj);
                return;
            case 28:
                DefaultSurfaceProcessor.e((CallbackToFutureAdapter.Completer) obj);
                return;
            default:
                ((SurfaceOutput) obj).close();
                return;
        }
    }

    /**
     * Builds the same task as the two-argument constructor with variant 24, taking the provider as
     * its target.
     */
    public SdkTaskRunnable(ProviderInfo providerInfo, Context context) {
        this.variant = 24;
        this.target = providerInfo;
    }
}
