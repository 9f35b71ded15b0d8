/*
 * Same forwarding base as BasicFuseableSubscriber, but its downstream is another
 * ConditionalFuseableSubscriber and subclasses must add tryOnNext. onSubscribe stores the upstream
 * when z6.c_2.g accepts it, takes it as the queue when it implements d_2, and gives this object
 * downstream. Terminal signals reach downstream at most once, and cancelAndError lets a subclass
 * stop the upstream and fail in one call.
 */
package app.rx.subscriber;

import io.reactivex.h_2;
import o6.d_2;
import app.util3.CommonUtils;

public abstract class ConditionalFuseableSubscriber implements d_2, h_2 {
    public boolean done;
    public final ConditionalFuseableSubscriber downstream;
    public d_2 queue;
    public M7.c_2 upstream;

    public ConditionalFuseableSubscriber(ConditionalFuseableSubscriber downstream) {
        this.downstream = downstream;
    }

    /**
     * Exceptions.throwIfFatal runs first, so a fatal error is thrown from here before the upstream
     * is cancelled; otherwise the upstream is cancelled and then onError runs.
     */
    public final void cancelAndError(Throwable error) {
        io.reactivex.exceptions.Exceptions.throwIfFatal(error);
        this.upstream.cancel();
        // onError still respects done, so if a terminal signal was already sent the error goes to
        // CommonUtils.reportUndeliverable.
        onError(error);
    }

    @Override
    public final void cancel() {
        // Needs onSubscribe to have stored upstream; before that it is null.
        this.upstream.cancel();
    }

    @Override
    public final void clear() {
        // queue exists only when the upstream implements d_2.
        this.queue.clear();
    }

    @Override
    public final boolean isEmpty() {
        return this.queue.isEmpty();
    }

    @Override
    public final boolean offer(Object value) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public void onComplete() {
        // A repeated onComplete, or one after onError, is ignored once done is set.
        if (this.done) {
            return;
        }
        this.done = true;
        this.downstream.onComplete();
    }

    @Override
    public void onError(Throwable error) {
        if (this.done) {
            // After a terminal signal the error is reported through
            // CommonUtils.reportUndeliverable rather than sent downstream.
            CommonUtils.reportUndeliverable(error);
            return;
        }
        this.done = true;
        this.downstream.onError(error);
    }

    @Override
    public final void onSubscribe(M7.c_2 s) {
        if (z6.c_2.g(this.upstream, s)) {
            this.upstream = s;
            if (s instanceof d_2) {
                this.queue = (d_2) s;
            }
            // Downstream gets this object, so its request and cancel calls are forwarded through
            // this class.
            this.downstream.onSubscribe(this);
        }
    }

    @Override
    public final void request(long n) {
        this.upstream.request(n);
    }

    public abstract boolean tryOnNext(Object value);
}
