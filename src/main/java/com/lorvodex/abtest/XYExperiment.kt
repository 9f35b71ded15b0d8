/*
 * Provides the two top-level entry points, Exp and ExpLocal, plus reified helpers. The helpers
 * turn a Kotlin type argument into the KClass or Gson Type that the underlying calls take.
 */
package com.lorvodex.abtest

import android.util.Log

import com.google.gson.reflect.TypeToken
import com.lorvodex.abtest.impl.XYExperimentImpl
import com.lorvodex.abtest.localabtest.LocalExp
import com.lorvodex.abtest.localabtest.LocalExpImpl

import io.reactivex.Observable

/**
 * Built once when this file's top-level properties are initialized; the instance is kept even if
 * AB was not yet initialized.
 */
val Exp: XYExperiment = experiments()

val ExpLocal: LocalExp = experimentsLocal()


inline fun <reified T> XYExperiment.getValue(key: String): T {
    return getValue(key, T::class)
}
inline fun <reified T> XYExperiment.getValueJustOnce(key: String): T {
    return getValueJustOnce(key, T::class)
}
inline fun <reified T> XYExperiment.create(key: String): Observable<T> {
    return create(key, T::class)
}

/**
 * The anonymous TypeToken subclass keeps generic arguments, so List<String> arrives as a
 * parameterized Type instead of a raw class.
 */
inline fun <reified T> XYExperiment.getValue(key: String, defaultValue: T): T {
    return getValue(key, object : TypeToken<T>() {}.type, defaultValue)
}

inline fun <reified T> XYExperiment.getValueJustOnce(key: String, defaultValue: T): T {
    return getValueJustOnce(key, object : TypeToken<T>() {}.type, defaultValue)
}

/**
 * If AB is uninitialized it only logs an error and still returns a new XYExperimentImpl on each
 * call.
 */
fun experiments(): XYExperiment {
    if (!AB.isInitialized()) {
        Log.e("AB", "WARNING!! has not initialized")
    }
    return XYExperimentImpl()
}

fun experimentsLocal(): LocalExp {
    if (!AB.isInitialized()) {
        Log.e("AB", "WARNING!! has not initialized")
    }
    return LocalExpImpl()
}
