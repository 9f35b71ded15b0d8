package app.trace

import app.dispatch2.DispatchAdapter

/** Trace points of the sticker renderer. */
object StrokeTrace {
    fun onCutoutFailed() = DispatchAdapter.logWarning("cutout failed, whole photo used")
    fun onStrokeFinished() = DispatchAdapter.logDebug("stroke finished")
}
