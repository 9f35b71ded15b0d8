/*
 * A Runnable that carries one of many unrelated small tasks, picked by the id in a, with b and c
 * cast to whatever that task needs. Ids 0 through 22 each select their own case in run(), and any
 * other id falls to the default, which unregisters a tracked item. Both constructors fill the same
 * three fields and differ only in argument order. b is the only field that changes after
 * construction: the id 10 loop replaces it with each next task, so the same instance can be
 * dispatched again. Only id 0 has its own toString, and ids 15 and 16 pass this same instance
 * onward together with the id 15.
 */
package com.google.common.util.concurrent;

import J.N;

import android.net.Network;
import android.net.TrafficStats;
import android.os.IBinder;
import android.util.Log;
import android.util.Pair;
import android.widget.AutoCompleteTextView;

import channel.Channel;
import channel.ChannelCheck;
import channel.ChannelGroup;
import channel.ChannelHealth;

import com.facebook.imagepipeline.producers.h0;
import com.facebook.imagepipeline.producers.s0_2;
import com.facebook.imagepipeline.producers.t0_2;

import context.EmptyContext;

import b7.CoroutineLauncher;
import coroutines.ResumeHandle;
import coroutines.ResumeToken;

import datasource.AbstractDataSource;
import datasource.DataSubscriber;

import dispatch.LimitedDispatcher;

import app.inject.core.CoroutineDispatcherHolder;

import java.net.URI;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import app.media.MultiRoleAdapter;
import app.media.NetworkCacheHelper;

import network.HolderRef;

import observable.DrainingObserver;
import observable.PendingEntry;
import observable.ScheduledObserver;
import observable.SubscribingObservable;
import observable.SubscribingObserver;

import rx.RxSubscription;

import service.BinderServiceConnection;
import service.ChapterPreferences;

import signal.ResumeSignal;

import tasks.CallbackTask;

import tracking.ItemRegistry;
import tracking.TrackedItem;

import util.JsonUtils;

import values.EntryValue;

public final class y implements Runnable {
    // selects which task run() performs
    public final int a;
    /**
     * Payload of the task; it is not final because id 10 stores the next queued task here before
     * this object is dispatched again.
     */
    public Object b;
    /**
     * Object the task acts on or reports to, such as the callback for id 0 or the dispatcher for
     * id 10.
     */
    public final Object c;

    /**
     * Takes the id, then the payload for b, then the target for c.
     */
    public y(int id, Object payload, Object target) {
        a = id;
        b = payload;
        c = target;
    }

    @Override
    public final void run() {
        switch (a) {
            case 0:
                {
                    FutureCallback callback = (FutureCallback) this.c;
                    Object value;
                    try {
                        // The value from v.j on the payload goes to onSuccess. An
                        // ExecutionException is reported through its cause rather than itself,
                        // while runtime exceptions and errors are reported as thrown.
                        value = v.j((B) b);
                    } catch (ExecutionException e) {
                        callback.onFailure(e.getCause());
                        return;
                    } catch (RuntimeException | Error e) {
                        callback.onFailure(e);
                        return;
                    }
                    // onSuccess is outside the try, so an exception thrown by the callback itself
                    // is never turned into an onFailure call.
                    callback.onSuccess(value);
                    return;
                }
            case 1:
                try {
                    System.currentTimeMillis();
                    ((BinderServiceConnection) this.c).binderQueue.offer((IBinder) b);
                } catch (Throwable e) {
                    // An exception while offering the binder is only logged, so it never leaves
                    // run().
                    Log.w("PPSSerivceConnection", "onServiceConnected  ".concat(e.getClass().getSimpleName()));
                }
                return;
            case 2:
                {
                    ChapterPreferences chapterPreferences = (ChapterPreferences) b;
                    String chapter = (String) this.c;
                    // The write happens while holding the preferences' lock; apply() updates the
                    // in-memory preferences at once and writes to storage in the background.
                    synchronized (chapterPreferences.lock) {
                        chapterPreferences.sharedPreferences.edit().putString("read_second_chapter", chapter).apply();
                        return;
                    }
                }
            case 3:
                {
                    ChannelGroup group = (ChannelGroup) b;
                    Set channels = group.getChannels();
                    Channel channel = (Channel) this.c;
                    // The channel may have left the group after this task was scheduled, so it is
                    // checked only if still present. It is removed and reported only when its
                    // health is failed or closed; a healthy channel stays.
                    if (channels.contains(channel)) {
                        ChannelCheck check = channel.check(group.state);
                        ChannelHealth channelHealth = check.health;
                        if (channelHealth.isFailed() || channelHealth.isClosed()) {
                            channels.remove(channel);
                            JsonUtils.reportRemoval(group, channel, channelHealth, check.source.value);
                        }
                    }
                    return;
                }
            // Id 4 resumes c with the token in b, while id 5 swaps the roles and resumes b with
            // the signal in c.
            case 4:
                ((ResumeHandle) this.c).resume((ResumeToken) b);
                return;
            case 5:
                ((ResumeHandle) b).resume((ResumeSignal) this.c);
                return;
            case 6:
                try {
                    // Unlike id 13, a failure to change the priority here does not stop the
                    // wrapped runnable from running.
                    android.os.Process.setThreadPriority(((com.facebook.imagepipeline.core.l_2) this.c).a);
                } catch (Throwable e) {
                    // a failure to set the priority is ignored
                }
                ((Runnable) b).run();
                return;
            case 7:
                {
                    t0_2 producer = ((s0_2) this.c).c;
                    Pair input = (Pair) b;
                    com.facebook.imagepipeline.producers.m_2 consumer =
                            (com.facebook.imagepipeline.producers.m_2) input.first;
                    // The context's listener is told that the throttling stage finished
                    // successfully before the consumer is wrapped and the request is passed on to
                    // producer.a.
                    h0 producerContext = (h0) input.second;
                    ((com.facebook.imagepipeline.producers.d_2) producerContext).d
                            .onProducerFinishWithSuccess(producerContext, "ThrottlingProducer", null);
                    s0_2 wrappedConsumer = new s0_2(producer, consumer);
                    producer.a.produceResults(wrappedConsumer, producerContext);
                    return;
                }
            case 8:
                {
                    // The popup state is read once, and that same value is passed to f and stored
                    // in g_2 on owner.b.
                    boolean popupShowing = ((AutoCompleteTextView) b).isPopupShowing();
                    com.google.android.material.textfield.a_2 owner = (com.google.android.material.textfield.a_2) this.c;
                    ((com.google.android.material.textfield.l_2) owner.b).f(popupShowing);
                    ((com.google.android.material.textfield.l_2) owner.b).g_2 = popupShowing;
                    return;
                }
            case 9:
                {
                    DataSubscriber dataSubscriber = (DataSubscriber) this.b;
                    AbstractDataSource abstractDataSource = (AbstractDataSource) this.c;
                    dataSubscriber.onProgressUpdate(abstractDataSource);
                    return;
                }
            case 10:
                {
                    // i counts the tasks run in this pass. For example, 40 queued tasks all run in
                    // one pass when the delegate never needs a dispatch; when it does, the pass
                    // stops after 16 tasks and the rest continue in a later dispatch.
                    int i = 0;
                    LimitedDispatcher dispatcher;
                    // after 16 tasks in a row, the rest is handed back to the delegate if it needs a dispatch
                    do {
                        try {
                            ((Runnable) b).run();
                        } catch (Throwable e) {
                            // A throwing task is handed to the exception handler with an empty
                            // context, so the remaining queued tasks still run.
                            CoroutineLauncher.handleException(EmptyContext.INSTANCE, e);
                        }
                        dispatcher = (LimitedDispatcher) this.c;
                        Runnable nextTask = dispatcher.pollTask();
                        if (nextTask == null) {
                            // When the queue is empty the loop simply ends and nothing is
                            // dispatched again.
                            return;
                        }
                        // Storing the next task in b is what lets the dispatch below hand this
                        // same object to the delegate and resume with that task.
                        b = nextTask;
                    } while (++i < 16 || !dispatcher.delegate.isDispatchNeeded(dispatcher));
                    dispatcher.delegate.dispatch(dispatcher, this);
                    return;
                }
            case 11:
                {
                    MultiRoleAdapter multiRoleAdapter = (MultiRoleAdapter) b;
                    try {
                        multiRoleAdapter.setResult(((Callable) this.c).call());
                    } catch (CancellationException e) {
                        multiRoleAdapter.cancelTask();
                    } catch (Exception e) {
                        multiRoleAdapter.setException(e);
                    }
                    return;
                }
            case 12:
                {
                    HolderRef policy = ((org.chromium.net.k) this.c).b.d;
                    long newDefaultNetwork = ((Network) b).getNetworkHandle();
                    CoroutineDispatcherHolder coroutineDispatcherHolder = (CoroutineDispatcherHolder) policy.holder;
                    // Each handle in the holder's list is passed to the native method in turn,
                    // together with the new network's handle; an empty list does nothing.
                    for (Long handle : (ArrayList<Long>) coroutineDispatcherHolder.values) {
                        N.MDpuHJTB(handle, coroutineDispatcherHolder, newDefaultNetwork);
                    }
                    return;
                }
            case 13:
                // The thread is renamed and its priority set before the runnable runs. A failure
                // in setThreadPriority here propagates, and the runnable is then skipped.
                Thread.currentThread().setName("JavaCronetEngine");
                android.os.Process.setThreadPriority(((org.chromium.net.impl.k) this.c).a);
                ((Runnable) b).run();
                return;
            case 14:
                {
                    // The previous tag is saved and then restored in finally, so the thread's
                    // traffic tag returns to its old value even if the runnable throws.
                    int previousTag = TrafficStats.getThreadStatsTag();
                    TrafficStats.setThreadStatsTag(((org.chromium.net.impl.p_2) this.c).b);
                    try {
                        ((Runnable) b).run();
                    } finally {
                        TrafficStats.setThreadStatsTag(previousTag);
                    }
                    return;
                }
            case 15:
                {
                    org.chromium.net.impl.t_2 request = (org.chromium.net.impl.t_2) this.c;
                    org.chromium.net.impl.s executor = request.b;
                    // This same object, with id 15, is wrapped and submitted through the request's
                    // executor.
                    NetworkCacheHelper task = new NetworkCacheHelper(this, 15);
                    executor.execute(new org.chromium.net.impl.n(request, task, 1));
                    return;
                }
            case 16:
                {
                    org.chromium.net.impl.t_2 request = (org.chromium.net.impl.t_2) this.c;
                    // The location in b is resolved against the URI string in request.l. A
                    // relative location becomes absolute against that base, and an absolute one is
                    // kept as given.
                    String locationUrl = URI.create(request.l).resolve((String) b).toString();
                    request.o = locationUrl;
                    // The resolved location is both stored in request.o and appended to the list
                    // in request.e.
                    request.e.add(locationUrl);
                    request.k(2, 3, new CallbackTask(this, 15));
                    return;
                }
            case 17:
                {
                    RxSubscription subscription = (RxSubscription) this.b;
                    io.reactivex.i_2 emitter = (io.reactivex.i_2) this.c;
                    emitter.b(subscription);
                    return;
                }
            case 18:
                {
                    ScheduledObserver observer = (ScheduledObserver) this.c;
                    try {
                        observer.downstream.onError((Throwable) b);
                    } finally {
                        // The worker is disposed in finally, so it is released even when the
                        // downstream onError throws.
                        observer.worker.dispose();
                    }
                    return;
                }
            // Id 19 forwards the payload to the downstream onNext with no error handling of its
            // own.
            case 19:
                ((ScheduledObserver) this.c).downstream.onNext(b);
                return;
            // Id 20 subscribes the observer in b to the source of the observable in c.
            case 20:
                ((SubscribingObservable) this.c).source.subscribe((SubscribingObserver) b);
                return;
            case 21:
                {
                    DrainingObserver drainingObserver = (DrainingObserver) this.c;
                    PendingEntry entry = new PendingEntry((EntryValue) this.b, false);
                    // The entry is queued before tryEnter, so it is already in the queue when
                    // drain runs. If tryEnter returns false, the entry stays queued and drain is
                    // not called from here.
                    drainingObserver.queue.offer(entry);
                    if (drainingObserver.tryEnter()) {
                        drainingObserver.drain();
                    }
                    return;
                }
            case 22:
                {
                    io.reactivex.c_2 completable = (io.reactivex.c_2) this.b;
                    try {
                        ((Runnable) this.c).run();
                    } finally {
                        // onComplete runs in finally, so the completable completes even if the
                        // runnable throws.
                        completable.onComplete();
                    }
                    return;
                }
            // Any id not matched above, negative ones included, ends here. The item is flagged
            // removed before it leaves the registry.
            default:
                ((TrackedItem) b).removed = true;
                ((ItemRegistry) this.c).items.remove((TrackedItem) b);
                return;
        }
    }

    @Override
    public String toString() {
        // Only id 0 has a custom string; every other id uses Object.toString.
        switch (a) {
            case 0:
                {
                    CoroutineDispatcherHolder toStringHelper =
                            new CoroutineDispatcherHolder(y.class.getSimpleName(), 21);
                    org.chromium.net.impl.y valueHolder = new org.chromium.net.impl.y(2);
                    ((org.chromium.net.impl.y) toStringHelper.tail).c = valueHolder;
                    toStringHelper.tail = valueHolder;
                    valueHolder.b = (FutureCallback) c;
                    return toStringHelper.toString();
                }
            default:
                return super.toString();
        }
    }

    // the boolean only selects this argument order
    public y(int id, Object target, boolean swapped, Object payload) {
        a = id;
        c = target;
        b = payload;
    }
}
