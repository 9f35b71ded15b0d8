/*
 * Base for a subscriber placed between an upstream subscription and a downstream h_2. onSubscribe
 * stores the upstream when z6.c_2.g accepts it, keeps it as the queue when it also implements d_2,
 * and hands this object downstream. cancel and request then go to the upstream, clear and isEmpty
 * to the queue. The done flag lets each terminal signal reach downstream at most once.
 */
package app.rx.subscriber;

import io.reactivex.h_2;
import o6.d_2;
import app.util3.CommonUtils;

public abstract class BasicFuseableSubscriber implements h_2, d_2 {
    public boolean done;
    public final h_2 downstream;
    public d_2 queue;
    public M7.c_2 upstream;

    public BasicFuseableSubscriber(h_2 downstream) {
        this.downstream = downstream;
    }

    @Override
    public final void cancel() {
        // Valid only after onSubscribe has stored upstream; before that upstream is null.
        this.upstream.cancel();
    }

    @Override
    public final void clear() {
        // queue is set only when the upstream implements d_2; otherwise clear and isEmpty have no
        // queue to use.
        this.queue.clear();
    }

    @Override
    public final boolean isEmpty() {
        return this.queue.isEmpty();
    }

    @Override
    public final boolean offer(Object value) {
        // Offering values into this subscriber is not supported.
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public void onComplete() {
        // done makes completion one-shot: a second onComplete, or one after onError, is dropped.
        if (this.done) {
            return;
        }
        this.done = true;
        this.downstream.onComplete();
    }

    @Override
    public void onError(Throwable error) {
        if (this.done) {
            // A terminal signal was already sent, so the error cannot go downstream and is passed
            // to CommonUtils.reportUndeliverable.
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
            // Downstream receives this object, not the upstream, so its cancel and request pass
            // through here.
            this.downstream.onSubscribe(this);
        }
    }

    @Override
    public final void request(long n) {
        this.upstream.request(n);
    }
}
