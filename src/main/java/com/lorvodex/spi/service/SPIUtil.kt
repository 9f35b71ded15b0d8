/*
 * Moves work onto the main thread or one background thread, and hands service lookup results to
 * whoever is waiting for them. A success or error result first goes to the callbacks stored in
 * ServiceManager.spiCallbacks under its interface name and alias, then to the global listener in
 * ServiceLoader. Each stored callback is removed as soon as it fires, so it answers only one
 * lookup. The object also forwards beforeCall and afterCall to the global listener, and builds
 * loader class names from a plugin name and an optional group.
 */
package com.lorvodex.spi.service

import android.os.Handler
import android.os.Looper
import com.lorvodex.component.common.ComponentLog
import com.lorvodex.component.common.ComponentLogTag
import com.lorvodex.component.common.Utils
import com.lorvodex.spi.service.base.SPICallback
import com.lorvodex.spi.service.data.ServiceErrorResult
import com.lorvodex.spi.service.data.ServiceResult
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Main thread handler. Will be inited immediately during class loading so can be called anywhere.
 */
internal object SPIUtil {
    /**
     * A single thread, so tasks run one at a time in the order they are submitted; nothing here
     * shuts it down.
     */
    private val workPool: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Created when the object is first used, so a Runnable posted from any thread runs on the main
     * thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 是否是主线程
     */
    @JvmStatic
    fun isMainThread(): Boolean {
        // Compares the calling thread with the thread that owns the main looper.
        return Thread.currentThread() == Looper.getMainLooper().thread
    }

    /**
     * 在主线程执行任务
     */
    @JvmStatic
    fun postActionToMainThread(r: Runnable) {
        // When already on the main thread the task runs at once, before this call returns;
        // otherwise it is queued and runs later.
        if (isMainThread()) {
            r.run()
        } else {
            mainHandler.post(r)
        }
    }

    /**
     * 在主线程执行任务
     */
    @JvmStatic
    fun postActionToMainThreadAnyway(r: Runnable) {
        // Always queued, even from the main thread, so the task runs only after the current
        // main-thread message has finished.
        mainHandler.post(r)
    }

    /**
     * 在子线程线程执行任务
     */
    @JvmStatic
    fun postActionToWorkThread(r: Runnable) {
        // The Future returned by submit is discarded, so an exception thrown by the task stays
        // inside that Future.
        workPool.submit(r)
    }

    /**
     * 延时执行任务
     */
    @JvmStatic
    fun postDelayActionToMainThread(r: Runnable, delayMillis: Long) {
        // The task runs on the main thread once the delay has passed.
        mainHandler.postDelayed(r, delayMillis)
    }

    /**
     * 执行error回调
     */
    @JvmStatic
    fun errorCallback(serviceErrorResult: ServiceErrorResult) {
        // Called directly with no thread switch, so the callbacks run on whichever thread calls
        // this method.
        errorCallbackOnMainThread(serviceErrorResult)
    }

    /**
     * 执行success回调
     */
    @JvmStatic
    fun successCallback(successResult: ServiceResult) {
        successCallbackOnMainThread(successResult)
    }

    private fun errorCallbackOnMainThread(serviceErrorResult: ServiceErrorResult) {
        // Logs only when ServiceLoader is in debug mode.
        if (ServiceLoader.getIsDebug()) {
            ComponentLog.log {
                level(ComponentLogTag.LogLevel.ERROR)
                customTag("SPI")
                msg("get service failed, service name = ${serviceErrorResult.iClazzName},alias = ${serviceErrorResult.alias},service instance = ${serviceErrorResult.serviceImpl},info = ${serviceErrorResult.info},errorMsg = ${serviceErrorResult.throwable?.message}")
            }
        }
        // The callbacks are stored in two levels: first by interface name, then by alias.
        val iClazCallbacks = ServiceManager.spiCallbacks[serviceErrorResult.iClazzName]
        iClazCallbacks?.let {
            it[serviceErrorResult.alias]?.forEach {
                it?.let {
                    it.onError(serviceErrorResult)
                    // Each callback is deleted right after it fires, so a later result for the
                    // same service does not reach it again.
                    ServiceManager.deleteSpiCallback(serviceErrorResult.iClazzName, serviceErrorResult.alias, it)
                }
            }
        }
        // The global listener is told about every error, whether or not any per-call callback was
        // registered.
        ServiceLoader.spiGlobalListener?.let {
            it.onError(serviceErrorResult)
        }
    }

    private fun successCallbackOnMainThread(successResult: ServiceResult) {
        if (ServiceLoader.getIsDebug()) {
            ComponentLog.log {
                level(ComponentLogTag.LogLevel.INFO)
                customTag("SPI")
                msg("get service success,service name = ${successResult.iClazzName}, service alias  = ${successResult.alias},service instance = ${successResult.serviceImpl}")
                throwable(null)
            }
        }
        ServiceManager.spiCallbacks[successResult.iClazzName]?.let {
            it[successResult.alias]?.forEach {
                it?.let {
                    it.onSuccess(successResult)
                    ServiceManager.deleteSpiCallback(successResult.iClazzName, successResult.alias, it)
                }
            }
        }
        // As with errors, the global listener receives every success after the per-call callbacks.
        ServiceLoader.spiGlobalListener?.let {
            it.onSuccess(successResult)
        }
    }

    /**
     * beforeCall 回调
     */
    @JvmStatic
    fun spiBeforeCall(interfaceName: String, alias: String?) {
        ServiceLoader.spiGlobalListener?.beforeCall(interfaceName, alias)
    }

    /**
     * afterCall 回调
     */
    @JvmStatic
    fun spiAfterCall(interfaceName: String, alias: String?) {
        ServiceLoader.spiGlobalListener?.afterCall(interfaceName, alias)
    }

    /**
     * @param group nullable
     */
    @JvmStatic
    fun getSpiLoaderFullClassName(pluginName: String, group: String?): String {
        // With a null group the name is "ServiceMetaLoader". Plugin "host" gives
        // "com.lorvodex.spi.loader.ServiceMetaLoader", and plugin "foo" gives
        // "com.lorvodex.spi.loader.foo.ServiceMetaLoader".
        val loaderName =
            group?.let { String.format("ServiceMetaLoaderFor%s", Utils.capitalize(it)) } ?: "ServiceMetaLoader"
        // Only the plugin name "host" maps to the base loader package; any other name adds its own
        // package segment.
        return if (pluginName == "host") {
            String.format("%s.%s", "com.lorvodex.spi.loader", loaderName)
        } else {
            String.format("%s.%s.%s", "com.lorvodex.spi.loader", pluginName, loaderName)
        }
    }
}
