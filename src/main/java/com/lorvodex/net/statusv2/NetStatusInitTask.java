/*
 * Runs one of six start-up jobs against a stored Context, picked by caseId. These are network
 * status init, two ProfileInstallerInitializer calls, a Fresco-labelled c_2 init followed by a
 * main-thread post, lifecycle and interceptor registration, and by default the route-map and
 * service-registry setup for TheRouter. The default job loads the generated route maps, then the
 * service providers, then the routes from a JSON asset. It then queues a follow-up StartupTask and
 * merges the pending registry lists and maps into ServiceRegistry.entries. A failure in any one
 * generated map or in the asset read is caught and logged, so start-up carries on.
 */
package com.lorvodex.net.statusv2;

import dispatch.ComposeDefaults;
import dispatch.ComposeScopeRunner;

import app.sse.StartupTask;

import a.RouterMap__TheRouter__1226746768;
import a.RouterMap__TheRouter__1402066882;
import a.RouterMap__TheRouter__1564072067;
import a.RouterMap__TheRouter__201089276;
import a.RouterMap__TheRouter__924790966;
import a.RouterMap__TheRouter__936293861;
import a.TheRouterServiceProvideInjecter;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.profileinstaller.ProfileInstallerInitializer;

import callback.InitCallback;
import closeable.Closeables;

import com.facebook.imagepipeline.nativecode.c_2;
import com.therouter.router.RouteItem;

import defaults.DefaultInterceptor;

import imaging.PaperDots;

import interceptor.IndexedInterceptor;

import lifecycle.HandlingAnchor;
import lifecycle.InterceptorChain;
import lifecycle.WorkExecutors;

import logging.InitLog;

import mainthread.MainThreadTask;

import provider.ServiceProviders;

import registry.ServiceRegistry;

import routelog.RouteLog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import routemap.RouteItemListToken;
import routemap.RouteMap;
import routemap.ServiceProvider;

public final class NetStatusInitTask implements Runnable {
    /**
     * Values 0 to 4 pick their own job, and 5 or any other value runs the default route-map setup.
     */
    public final int caseId;
    public final Context context;

    /**
     * The Context comes first and the case number second.
     */
    public NetStatusInitTask(Context context, int i) {
        this.caseId = i;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.caseId) {
            case 0:
                NetStatusManager.initStatus(this.context);
                return;
            case 1:
                ProfileInstallerInitializer.c(this.context);
                return;
            case 2:
                ProfileInstallerInitializer.b(this.context);
                return;
            case 3: {
                Context context = this.context;
                InitLog.info("FrescoInit", "Fresco.initFrescoNativeOnLine()\uff0c5, initFrescoNative() in Thread");
                c_2.initFresco(context);
                // This is set only after c_2.initFresco(context) returns, so an exception there leaves it
                // unchanged and skips the post below.
                c_2.frescoInitState = 3;
                InitCallback callback = PaperDots.callback;
                // The MainThreadTask is queued on the main looper, so it runs later on the UI
                // thread and never inline on this worker.
                new Handler(Looper.getMainLooper()).post(new MainThreadTask(callback, 18));
                return;
            }
            case 4: {
                Context context = this.context;
                // A null Context skips only the lifecycle registration, and the interceptors below
                // are still added. A non-null one must yield an Application from
                // getApplicationContext(), or the cast throws.
                if (context != null) {
                    ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(HandlingAnchor.callbacks);
                }
                LinkedList interceptors = InterceptorChain.interceptors;
                // Each addFirst puts its item ahead of the previous one. The head therefore ends
                // as DefaultInterceptor, ComposeScopeRunner, ComposeDefaults,
                // IndexedInterceptor(7), followed by whatever the list held before, and running
                // this case twice adds a second set.
                interceptors.addFirst(new IndexedInterceptor(7));
                interceptors.addFirst(new ComposeDefaults(8));
                interceptors.addFirst(new ComposeScopeRunner());
                interceptors.addFirst(new DefaultInterceptor());
                return;
            }
            default: {
                Context context = this.context;
                RouteLog.debug("RouteMap", "will be add route map from\uff1a initDefaultRouteMap()");
                // Each generated map loads inside its own try, so a Throwable from one is printed
                // and the remaining maps still load.
                try {
                    RouterMap__TheRouter__1226746768.addRoute();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                try {
                    RouterMap__TheRouter__1402066882.addRoute();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                try {
                    RouterMap__TheRouter__1564072067.addRoute();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                try {
                    RouterMap__TheRouter__201089276.addRoute();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                try {
                    RouterMap__TheRouter__924790966.addRoute();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                try {
                    RouterMap__TheRouter__936293861.addRoute();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // When asm is false, providers are discovered from the Context and each one's
                // init() runs in list order before the flag below is set.
                if (!TheRouterServiceProvideInjecter.asm) {
                    ServiceProviders.load(context);
                    for (ServiceProvider provider : (ArrayList<ServiceProvider>) ServiceProviders.providers) {
                        provider.init();
                    }
                }
                // Set before the asset routes are read, so the map already reports itself
                // initialized while those routes are still being added.
                RouteMap.initialized = true;
                try {
                    Context appContext = com.facebook.imageutils.c_2.appContext;
                    Resources resources;
                    AssetManager assets;
                    InputStream stream;
                    // If the app context, its Resources or its AssetManager is null, stream
                    // becomes null. A missing asset file makes open() throw an IOException, which
                    // the outer catch logs.
                    if (appContext != null && (resources = appContext.getResources()) != null
                            && (assets = resources.getAssets()) != null) {
                        stream = assets.open("therouter/routeMap.json");
                    } else {
                        stream = null;
                    }
                    // With a null stream this constructor throws NullPointerException, which skips
                    // every asset route and reaches the error log below.
                    InputStreamReader reader = new InputStreamReader(stream, Charset.forName("UTF-8"));
                    try {
                        BufferedReader bufferedReader = new BufferedReader(reader);
                        try {
                            // Each line is stored with a trailing newline, so a file with the
                            // lines "[" and "]" becomes "[\n]\n". The capacity of 8192 only sizes
                            // the first buffer.
                            StringBuilder builder = new StringBuilder(8192);
                            while (true) {
                                String line = bufferedReader.readLine();
                                if (line == null) {
                                    break;
                                }
                                builder.append(line);
                                builder.append("\n");
                            }
                            String json = builder.toString();
                            RouteLog.debug("RouteMap", "will be add route map from assets: " + json);
                            if (!TextUtils.isEmpty(json)) {
                                // If the file holds the literal JSON null, Gson returns null,
                                // isEmpty() throws NullPointerException, and that exception is
                                // logged by the outer catch.
                                List<RouteItem> routes = RouteMap.gson.fromJson(json, new RouteItemListToken().getType());
                                if (!routes.isEmpty()) {
                                    for (RouteItem item : routes) {
                                        RouteMap.addRoute(item);
                                    }
                                }
                            }
                        } catch (Throwable t) {
                            // The BufferedReader goes to closeFinally before the outer
                            // InputStreamReader. It receives the caught Throwable on failure and
                            // null on success.
                            Closeables.closeFinally(bufferedReader, t);
                            throw t;
                        }
                        Closeables.closeFinally(bufferedReader, null);
                    } catch (Throwable t) {
                        Closeables.closeFinally(reader, t);
                        throw t;
                    }
                    Closeables.closeFinally(reader, null);
                } catch (Exception e) {
                    // Only Exception is caught here, so an Error rethrown from the inner blocks
                    // still propagates out of run().
                    RouteLog.debug("RouteMap", "initRouteMap InputStreamReader error");
                }
                // Handed to WorkExecutors and not awaited, so the registry merge below does not
                // wait for it.
                WorkExecutors.execute(new StartupTask(22));
                HashMap pendingLists = ServiceRegistry.pendingLists;
                HashMap entries = ServiceRegistry.entries;
                // Each key found in either pending map first gets a fresh empty HashMap in
                // entries, replacing any value it held before.
                for (String key : (Set<String>) pendingLists.keySet()) {
                    entries.put(key, new HashMap<>());
                }
                HashMap pendingMaps = ServiceRegistry.pendingMaps;
                for (String key : (Set<String>) pendingMaps.keySet()) {
                    entries.put(key, new HashMap<>());
                }
                // Visits every key in entries, including keys with no pending data. For those keys
                // both lookups return null and the existing value is kept, or replaced by an empty
                // map if it was null.
                for (String key : (Set<String>) entries.keySet()) {
                    Iterable list = (ArrayList) pendingLists.get(key);
                    HashMap map = (HashMap) pendingMaps.get(key);
                    Object value = entries.get(key);
                    if (value == null) {
                        value = new HashMap<>();
                    }
                    if (map != null) {
                        ((HashMap) value).putAll(map);
                    }
                    if (list != null) {
                        // A non-empty pending list always fails here.
                        Iterator iterator = list.iterator();
                        if (iterator.hasNext()) {
                            // The first element decides the exception: null gives
                            // NullPointerException and anything else gives ClassCastException. An
                            // empty list passes through.
                            if (iterator.next() == null) {
                                throw new NullPointerException();
                            }
                            throw new ClassCastException();
                        }
                    }
                    entries.put(key, value);
                }
                // Cleared only after every key has merged, so if the loop throws, both pending
                // maps keep their contents.
                pendingLists.clear();
                pendingMaps.clear();
                return;
            }
        }
    }
}
