package logging

import app.dispatch2.DispatchAdapter
import logger.LogTree

/** Holders of the app log: [logger] (tag then static line), [tree] (tag then [LogTree] line), [instance]. */
object LogInstance {
    @JvmField val logger = DispatchAdapter()
    @JvmField val tree = LogTree
    @JvmField val instance = Instance()

    @JvmStatic fun logFirebaseException() = DispatchAdapter.logError("exception")

    class Instance {
        fun verbose(tag: String) = logger.setTag(tag)
        fun logInfo() = DispatchAdapter.logInfo()
    }
}
