package app.dispatch;

import android.os.Handler;
import android.os.Looper;

import b7.CoroutineLauncher;
import tasks.Dispatchers;
import tasks.ProcessScope;

import com.ixrara.nosh.App;

import common.ColorStop;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Runs registered initializers grouped by mode: HEAD, then MAIN, BACKGROUND and IDLE are
 * scheduled.
 */
public final class Dispatcher {
    /**
     * Static, so every registration shares one list; first holds the DispatchMode, second the
     * AppInitializer.
     */
    public static final ArrayList<ColorStop> handlers = new ArrayList<>();
    public static final Dispatcher instance = new Dispatcher();

    public static void dispatchAll(App app) {
        List<ColorStop> headInitializers = handlers.stream().filter(pair -> {
            DispatchMode mode = ((DispatchMode) pair.first);
            return mode == DispatchMode.HEAD;
        }).collect(Collectors.toList());

        // HEAD initializers run synchronously on the calling thread, in registration order, before
        // anything else is scheduled.
        for (ColorStop pair : headInitializers) {
            AppInitializer listener = (AppInitializer) pair.second;

            listener.init(app);
        }

        Handler mainHandler = new Handler(Looper.getMainLooper());
        List<ColorStop> mainInitializers = handlers.stream().filter(pair -> {
            DispatchMode mode = ((DispatchMode) pair.first);
            return mode == DispatchMode.MAIN;
        }).collect(Collectors.toList());

        for (ColorStop pair : mainInitializers) {
            AppInitializer listener = (AppInitializer) pair.second;
            // Posted to the main looper, so they run later, after the current message, in
            // registration order.
            mainHandler.post(new DispatchRunnable(0, listener, app));
        }

        List<ColorStop> backgroundInitializers = handlers.stream().filter(pair -> {
            return (pair.first) == DispatchMode.BACKGROUND;
        }).collect(Collectors.toList());

        for (ColorStop pair : backgroundInitializers) {
            AppInitializer listener = (AppInitializer) pair.second;
            // Each BACKGROUND initializer gets its own coroutine on the background dispatcher.
            CoroutineLauncher.launch(ProcessScope.INSTANCE, Dispatchers.background, 0, new BackgroundDispatch(listener, app, null), 2);
        }

        List<ColorStop> idleInitializers = handlers.stream().filter(pair -> {
            return (pair.first) == DispatchMode.IDLE;
        }).collect(Collectors.toList());

        for (ColorStop pair : idleInitializers) {
            AppInitializer listener = (AppInitializer) pair.second;
            // Uses the calling thread's queue, so the caller must have a Looper.
            Looper.myQueue().addIdleHandler(new IdleDispatch(listener, app));
        }
    }

    public final void register(DispatchMode dispatchMode, AppInitializer appInitializer) {
        // Only a later dispatchAll runs this; within a mode, registration order is kept.
        handlers.add(new ColorStop(dispatchMode, appInitializer));
    }
}
