/*
 * Collects initializers tagged with a DispatchMode and runs them in four passes each time
 * dispatchAll is called. HEAD initializers run synchronously on the calling thread. MAIN
 * initializers are posted to the main looper. BACKGROUND initializers are launched as GlobalScope
 * coroutines on Dispatchers.Default. IDLE initializers are added as idle handlers on the calling
 * thread's queue. Within each mode the registration order is kept. Only the HEAD initializers are
 * sure to have finished when dispatchAll returns. Calling dispatchAll again runs every registered
 * initializer again.
 */
package app.dispatch;

import android.os.Handler;
import android.os.Looper;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import com.ixrara.nosh.App;

import kotlin.Pair;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public final class Dispatcher {
    /**
     * Static and shared by all callers; each Pair holds a DispatchMode first and its
     * AppInitializer second, in the order they were registered.
     */
    public static final ArrayList<Pair> handlers = new ArrayList<>();
    public static final Dispatcher instance = new Dispatcher();

    public static void dispatchAll(App app) {
        List<Pair> headInitializers = handlers.stream().filter(pair -> {
            DispatchMode mode = ((DispatchMode) pair.getFirst());
            return mode == DispatchMode.HEAD;
        }).collect(Collectors.toList());

        for (Pair pair : headInitializers) {
            AppInitializer listener = (AppInitializer) pair.getSecond();

            listener.init(app);
        }

        Handler mainHandler = new Handler(Looper.getMainLooper());
        List<Pair> mainInitializers = handlers.stream().filter(pair -> {
            DispatchMode mode = ((DispatchMode) pair.getFirst());
            return mode == DispatchMode.MAIN;
        }).collect(Collectors.toList());

        for (Pair pair : mainInitializers) {
            AppInitializer listener = (AppInitializer) pair.getSecond();
            // Posting defers the call, so if dispatchAll itself runs on the main thread, MAIN
            // initializers start only after it returns.
            mainHandler.post(() -> listener.init(app));
        }

        List<Pair> backgroundInitializers = handlers.stream().filter(pair -> {
            return (pair.getFirst()) == DispatchMode.BACKGROUND;
        }).collect(Collectors.toList());

        for (Pair pair : backgroundInitializers) {
            AppInitializer listener = (AppInitializer) pair.getSecond();
            BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getDefault(), CoroutineStart.DEFAULT, new BackgroundDispatch(listener, app, null));
        }

        List<Pair> idleInitializers = handlers.stream().filter(pair -> {
            return (pair.getFirst()) == DispatchMode.IDLE;
        }).collect(Collectors.toList());

        for (Pair pair : idleInitializers) {
            AppInitializer listener = (AppInitializer) pair.getSecond();
            // Uses the calling thread's queue, not the main one; IdleDispatch returns false, so
            // each handler fires once.
            Looper.myQueue().addIdleHandler(new IdleDispatch(listener, app));
        }
    }

    public final void register(DispatchMode dispatchMode, AppInitializer appInitializer) {
        // Duplicates are kept, so an initializer registered twice runs twice.
        handlers.add(new Pair(dispatchMode, appInitializer));
    }
}
