/*
 * Wraps a Subject so every incoming signal reaches it under a lock on the wrapper, which keeps
 * calls from several threads from overlapping. Subscriptions and state queries pass straight to
 * the wrapped subject. Once onError or onComplete has run, the volatile done flag drops later
 * onNext calls, disposes new upstream subscriptions and sends further errors to RxJavaPlugins.
 */
package com.lorvodex.utils.rx

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.internal.util.AppendOnlyLinkedArrayList.NonThrowingPredicate
import io.reactivex.internal.util.NotificationLite
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.subjects.Subject

class SyncSerializedSubject<T : Any>(val actual: Subject<T>) : Subject<T>(), NonThrowingPredicate<Any> {
    @Volatile
    var done: Boolean = false

    public override fun subscribeActual(observer: Observer<in T>) {
        actual.subscribe(observer)
    }

    override fun onSubscribe(d: Disposable) {
        if (done) {
            d.dispose()
        } else {
            synchronized(this) { actual.onSubscribe(d) }
        }
    }

    override fun onNext(value: T) {
        // This check runs without the lock, so done is checked again inside it, because a terminal
        // call on another thread may win the race.
        if (done) {
            return
        }
        synchronized(this) { if (!done) actual.onNext(value) }
    }

    override fun onError(e: Throwable) {
        if (done) {
            RxJavaPlugins.onError(e)
            return
        }
        synchronized(this) {
            // d records whether another thread has already terminated the subject, so this error
            // goes to the global handler instead of becoming a second terminal event.
            val d: Boolean
            if (!done) {
                d = false
                done = true
            } else {
                d = true
            }
            if (d) {
                RxJavaPlugins.onError(e)
                return
            }
            actual.onError(e)
        }
    }

    override fun onComplete() {
        if (done) {
            return
        }
        synchronized(this) {
            if (done) {
                return
            }
            done = true
            actual.onComplete()
        }
    }

    override fun hasObservers(): Boolean {
        return actual.hasObservers()
    }

    override fun hasThrowable(): Boolean {
        return actual.hasThrowable()
    }

    override fun hasComplete(): Boolean {
        return actual.hasComplete()
    }

    override fun getThrowable(): Throwable? {
        return actual.getThrowable()
    }

    override fun test(o: Any): Boolean {
        return NotificationLite.acceptFull(o, actual)
    }
}
