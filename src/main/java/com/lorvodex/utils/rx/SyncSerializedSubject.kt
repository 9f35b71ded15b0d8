package com.lorvodex.utils.rx

import E6.f
import io.reactivex.Observer
import io.reactivex.internal.util.a_2
import io.reactivex.internal.util.j
import k6.b_2

class SyncSerializedSubject<T : Any>(val actual: f<T>) : f<T>(), a_2 {
    @Volatile
    var done: Boolean = false

    public override fun subscribeActual(observer: Observer<in T>) {
        actual.subscribe(observer)
    }

    override fun onSubscribe(d: b_2) {
        if (done) {
            d.dispose()
        } else {
            // Holding the lock keeps calls into actual from overlapping.
            synchronized(this) { actual.onSubscribe(d) }
        }
    }

    override fun onNext(value: T) {
        if (done) {
            return
        }
        // done is read again inside the lock because onError may set it between the first check
        // and acquiring the lock.
        synchronized(this) { if (!done) actual.onNext(value) }
    }

    override fun onError(e: Throwable) {
        if (done) {
            b.a_2.t(e)
            return
        }
        synchronized(this) {
            val d: Boolean
            // done is re-checked under the lock so that, among racing calls, only one forwards its
            // error to actual; the rest go the same way as a late error.
            if (!done) {
                d = false
                done = true
            } else {
                d = true
            }
            if (d) {
                b.a_2.t(e)
                return
            }
            actual.onError(e)
        }
    }

    override fun onComplete() {
        if (done) {
            return
        }
        synchronized(this) { actual.onComplete() }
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
        return j.b(actual, o)
    }
}
