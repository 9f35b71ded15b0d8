package app.dispatch2

import android.util.Log

/** App log: [setTag] names the next line, the static calls write it with their arguments. */
class DispatchAdapter {
    fun setTag(tag: String) {
        nextTag.set(tag)
    }

    companion object {
        private val nextTag = ThreadLocal<String>()

        private fun write(priority: Int, args: Array<out Any?>) {
            val tag = nextTag.get() ?: "Nosh"
            nextTag.remove()
            Log.println(priority, tag, args.joinToString(" "))
        }

        @JvmStatic fun logVerbose(vararg args: Any?) = write(Log.VERBOSE, args)
        @JvmStatic fun logDebug(vararg args: Any?) = write(Log.DEBUG, args)
        @JvmStatic fun logInfo(vararg args: Any?) = write(Log.INFO, args)
        @JvmStatic fun logWarning(vararg args: Any?) = write(Log.WARN, args)
        @JvmStatic fun logError(vararg args: Any?) = write(Log.ERROR, args)
        @JvmStatic fun logWtf(vararg args: Any?) = write(Log.ASSERT, args)
    }
}
