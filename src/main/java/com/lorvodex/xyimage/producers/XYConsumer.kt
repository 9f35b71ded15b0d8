/*
 * Base for consumer wrappers that run a subclass hook before each Fresco consumer event and then
 * pass the event to the wrapped consumer. Each callback runs the hook through
 * XYFrescoTrackerHelper.safeExecutor: the hook is the first lambda, the second sends any throwable
 * to reportError, and the third forwards to delegate. The callbacks are final, so subclasses only
 * supply the four before-hooks.
 */
package com.lorvodex.xyimage.producers

import com.facebook.imagepipeline.producers.Consumer
import com.lorvodex.xyimage.StartupImageConfig
import com.lorvodex.xyimage.config.XYImageConfig
import com.lorvodex.xyimage.tracker.XYFrescoTrackerHelper

abstract class XYConsumer<T> constructor(private val delegate: Consumer<T>) : Consumer<T> {

    /**
     * Tags the report with fixed module values and this consumer's toString. Nothing is sent if no
     * errorReporter is configured. The generic null return lets it serve as the error fallback for
     * any result type.
     */
    fun <T> reportError(e: Throwable): T? {
        val requirements: MutableMap<String, String> = HashMap()
        requirements.put("MOUDLE", "NET")
        requirements.put("BIZ-TAG", this.toString())
        val errorReporter = XYImageConfig.getInstance().errorReporter
        errorReporter?.reportError("", -1.0, requirements, e)
        return null
    }

    final override fun onCancellation() {
        XYFrescoTrackerHelper.safeExecutor({
            beforeOnCancellation()
        }, {
            reportError<Unit>(it)
        }, {
            delegate.onCancellation()
        })
    }

    abstract fun beforeOnCancellation()

    final override fun onFailure(t: Throwable) {
        XYFrescoTrackerHelper.safeExecutor({
            beforeOnFailure(t)
        }, {
            reportError<Unit>(it)
        }, {
            delegate.onFailure(t)
        })
    }

    abstract fun beforeOnFailure(t: Throwable)

    final override fun onNewResult(newResult: T, status: Int) {
        XYFrescoTrackerHelper.safeExecutor({
            beforeOnNewResult(newResult, status)
        }, {
            reportError<Unit>(it)
        }, {
            delegate.onNewResult(newResult, status)
        })
    }

    abstract fun beforeOnNewResult(newResult: T, status: Int)

    final override fun onProgressUpdate(progress: Float) {
        XYFrescoTrackerHelper.safeExecutor({
            beforeOnProgressUpdate(progress)
        }, {
            reportError<Unit>(it)
        }, {
            delegate.onProgressUpdate(progress)
        })
    }

    abstract fun beforeOnProgressUpdate(progress: Float)
}
