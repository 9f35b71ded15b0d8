/*
 * Declares Observable access to experiment values and update events, plus registering and
 * unregistering ExpUpdateCallback listeners; addToFront defaults to false.
 */
package com.lorvodex.abtest

import io.reactivex.Observable

import kotlin.reflect.KClass

interface XYExperimentObservableFactory {
    fun <T> create(key: String, clazz: KClass<*>): Observable<T>

    fun create(addToFront: Boolean = false): Observable<Boolean>

    fun registerUpdateCallback(callback: ExpUpdateCallback, addToFront: Boolean = false)

    fun unRegisterUpdateCallback(callback: ExpUpdateCallback)
}
