/*
 * Holds one result or failure produced over time and pushes state changes to subscribers, each on
 * the executor it subscribed with. Producers call setResult with intermediate or final values, or
 * call setFailure. Both take effect only while the source is open and in progress, and each
 * accepted change dispatches one DeliverResultTask per registered subscriber. Status, result,
 * progress and the closed flag are read and written under the instance lock, while callbacks and
 * closeResult run outside it. close ends the lifecycle: it releases the held result, signals
 * cancellation if nothing finished, and drops all subscribers.
 */
package datasource;

import android.util.Pair;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

public abstract class AbstractDataSource<T> implements DataSource<T> {

    /**
     * Owned by this source; a value that is replaced or removed is handed to closeResult.
     */
    public T mResult = null;

    public Throwable mFailure = null;

    /**
     * Set to 1.0 only when a final result is accepted; nothing in this class sets an intermediate
     * value.
     */
    public float mProgress = 0.0f;

    public boolean mIsClosed = false;

    // 1 = in progress, 2 = finished with a result, 3 = failed
    public int mStatus = 1;

    /**
     * A lock-free queue, so notifyDataSubscribers can iterate it without the instance lock while
     * subscribe adds under the lock.
     */
    public final ConcurrentLinkedQueue<Pair<DataSubscriber<T>, Executor>> mSubscribers = new ConcurrentLinkedQueue<>();

    /**
     * Hook for releasing a value this source no longer holds; it does nothing here and every call
     * site invokes it outside the lock.
     */
    public void closeResult(T t) {
    }

    @Override
    public synchronized boolean hasResult() {
        return this.mResult != null;
    }

    public final synchronized float getProgress() {
        return this.mProgress;
    }

    @Override
    public boolean close() {
        T t;
        // The flag flip and the result removal happen together under the lock, so a second close
        // returns false and the result is released once.
        synchronized (this) {
            if (this.mIsClosed) {
                return false;
            }
            this.mIsClosed = true;
            t = this.mResult;
            this.mResult = null;
        }
        if (t != null) {
            closeResult(t);
        }
        // Closing before any final result or failure makes isClosedAndFinished true, so
        // subscribers receive onCancellation; a finished source notifies no one here.
        if (!isFinished()) {
            notifyDataSubscribers();
        }
        // Cleared only after dispatch, because notifyDataSubscribers walks this queue to build its
        // tasks.
        synchronized (this) {
            this.mSubscribers.clear();
        }
        return true;
    }

    public final synchronized boolean isClosed() {
        return this.mIsClosed;
    }

    public final synchronized boolean isFinished() {
        return this.mStatus != 1;
    }

    public final void notifyDataSubscribers() {
        boolean checkNotInProgress;
        // Both flags are snapshotted once, so every subscriber gets the same failure or
        // cancellation decision even if state changes during dispatch.
        synchronized (this) {
            checkNotInProgress = this.mStatus == 3;
        }
        boolean isClosedAndFinished = isClosedAndFinished();
        Iterator<Pair<DataSubscriber<T>, Executor>> it = this.mSubscribers.iterator();
        while (it.hasNext()) {
            // Each task runs on the subscriber's own executor, so callbacks may run concurrently
            // and after this method returns.
            Pair<DataSubscriber<T>, Executor> next = it.next();
            ((Executor) next.second).execute(new DeliverResultTask(this, checkNotInProgress, (DataSubscriber) next.first, isClosedAndFinished));
        }
    }

    public boolean setFailure(Throwable th2) {
        boolean z = false;
        synchronized (this) {
            // Only the first terminal transition wins; a failure after a final result or after
            // close is ignored and returns false.
            if (!this.mIsClosed && this.mStatus == 1) {
                this.mStatus = 3;
                this.mFailure = th2;
                z = true;
            }
        }
        if (z) {
            notifyDataSubscribers();
        }
        return z;
    }


    @Override
    public synchronized T getResult() {
        return this.mResult;
    }

    /**
     * z marks the value as final. Example: setResult(a, false) then setResult(b, true) releases a
     * and holds b with status 2 and progress 1.0; a later setResult(c, true) is rejected, releases
     * c and returns false.
     */
    public final boolean setResult(T t, boolean z) {
        T obj;
        boolean z4;
        synchronized (this) {
            if (!this.mIsClosed && this.mStatus == 1) {
                if (z) {
                    this.mStatus = 2;
                    this.mProgress = 1.0f;
                }
                T t8 = this.mResult;
                // Setting the same object again releases nothing, so the held value is never
                // closed while it is still held.
                if (t8 == t) {
                    obj = null;
                } else {
                    this.mResult = t;
                    obj = t8;
                }
                z4 = true;
            } else {
                // the value was not accepted, so it is released here
                obj = t;
                z4 = false;
            }
        }

        if (obj != null) {
            closeResult(obj);
        }

        if (z4) {
            notifyDataSubscribers();
        }
        return z4;
    }

    /**
     * A subscriber that arrives after a result exists or the source finished is called back at
     * once; while in progress it is also queued, so an intermediate result reaches it now and
     * again on later changes.
     */
    public final void subscribe(DataSubscriber<T> dataSubscriber, Executor executor) {
        // Throws NullPointerException for a null executor before any state is touched.
        executor.getClass();
        boolean z4;
        synchronized (this) {
            if (this.mIsClosed) {
                // A closed source accepts no subscriber and sends no callback.
                return;
            }
            int i = this.mStatus;
            if (i == 1) {
                this.mSubscribers.add(Pair.create(dataSubscriber, executor));
            }
            boolean z = false;
            if (hasResult() || isFinished() || isClosedAndFinished()) {
                z = true;
            }
            z4 = z;
        }
        if (z4) {
            boolean checkNotInProgress;
            synchronized (this) {
                checkNotInProgress = this.mStatus == 3;
            }
            executor.execute(new DeliverResultTask(this, checkNotInProgress, dataSubscriber, isClosedAndFinished()));
        }
    }

    /**
     * True when the source was closed before reaching a final result or failure; DeliverResultTask
     * treats this as cancellation.
     */
    public final synchronized boolean isClosedAndFinished() {
        return isClosed() && !isFinished();
    }
}
