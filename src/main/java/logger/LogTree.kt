package logger

import app.dispatch2.DispatchAdapter

/** Tagged log lines of the segmentation model loader. */
object LogTree {
    fun tag(tag: String) = DispatchAdapter().setTag(tag)
    fun logSuccess(vararg args: Any?) = DispatchAdapter.logDebug("ok", *args)
    fun logMissing(vararg args: Any?) = DispatchAdapter.logWarning("missing", *args)
    fun logNotFound(vararg args: Any?) = DispatchAdapter.logWarning("not found", *args)
    fun logFailure(vararg args: Any?) = DispatchAdapter.logError("failed", *args)
    fun logLoadFailed(vararg args: Any?) = DispatchAdapter.logError("load failed", *args)
}
