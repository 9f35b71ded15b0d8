/*
 * Gives Kotlin callers extension functions on KClass that pass the class's Java class to
 * ServiceLoader. The lookup functions build a request with ServiceLoader.with, add the alias,
 * callback and other options, and finish with getService. The remaining functions forward
 * registering, unregistering and callback removal unchanged.
 */
package com.lorvodex.spi.service

import android.app.Activity
import com.lorvodex.spi.service.base.SPICallback
import kotlin.reflect.KClass

/**
 * The alias used when the caller does not name one.
 */
internal const val DEFAULT_ALIAS = ""

fun <T : Any> KClass<T>.service(
        alias: String = DEFAULT_ALIAS,
        spiCallback: SPICallback? = null): T {
    return ServiceLoader.with(this.java)
            .setAlias(alias)
            .setSpiCallback(spiCallback)
            .getService()
}

/**
 * Returns nothing, so the result reaches the caller only through spiCallback. The showTips flag
 * and activity are passed to the loader together.
 */
fun <T : Any> KClass<T>.asyncService(
        alias: String = DEFAULT_ALIAS,
        spiCallback: SPICallback,
        showTips: Boolean = false,
        activity: Activity? = null) {
    ServiceLoader.with(this.java)
            .setAlias(alias)
            .setSpiCallback(spiCallback)
            .showTipsWithActivity(showTips, activity)
            .getService()
}

/**
 * ignoreDefault is passed to the loader, and serviceInstance is handed to setDefaultIfNull.
 */
fun <T : Any> KClass<T>.service(
        alias: String = DEFAULT_ALIAS,
        spiCallback: SPICallback? = null,
        ignoreDefault: Boolean = false,
        serviceInstance: T? = null): T {
    return ServiceLoader.with(this.java)
            .setAlias(alias)
            .setSpiCallback(spiCallback)
            .ignoreDefault(ignoreDefault)
            .setDefaultIfNull(serviceInstance)
            .getService()
}

/**
 * The instance is stored under the interface's Java class and the given alias.
 */
fun <T : Any> KClass<T>.register(instance: T, alias: String = DEFAULT_ALIAS) {
    ServiceLoader.register(this.java, instance, alias)
}

fun <T : Any> KClass<T>.unregister(instance: T, alias: String = DEFAULT_ALIAS) {
    ServiceLoader.unRegister(this.java, instance, alias)
}

/**
 * Removes a callback stored for this interface and alias so that it is not called when a result
 * arrives.
 */
fun <T : Any> KClass<T>.deleteSpiCallback(alias: String = DEFAULT_ALIAS, spiCallback: SPICallback) {
    ServiceLoader.deleteSpiCallback(this.java, alias, spiCallback)
}
