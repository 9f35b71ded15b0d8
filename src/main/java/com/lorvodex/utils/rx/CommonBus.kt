package com.lorvodex.utils.rx

import E6.d_2
import io.reactivex.Observable

object CommonBus {
    private val mBus: SyncSerializedSubject<Any> = SyncSerializedSubject(d_2())

    /**
     * Concurrent posts are serialized by the lock in SyncSerializedSubject.
     */
    fun post(event: Any) {
        mBus.onNext(event)
    }

    fun <T> toObservable(eventType: Class<T>): Observable<T> {
        return mBus.ofType(eventType)
    }
}
