/*
 * Process-wide event bus: posts pass through one serialized subject, and subscribers filter events
 * by class.
 */
package com.lorvodex.utils.rx

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object CommonBus {
    /**
     * Late subscribers miss earlier posts.
     */
    private val mBus: SyncSerializedSubject<Any> = SyncSerializedSubject(PublishSubject.create())

    fun post(event: Any) {
        mBus.onNext(event)
    }

    fun <T> toObservable(eventType: Class<T>): Observable<T> {
        return mBus.ofType(eventType)
    }
}
