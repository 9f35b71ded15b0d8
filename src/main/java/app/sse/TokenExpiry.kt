package app.sse

import java.util.concurrent.atomic.AtomicBoolean

/** Set while a token expiry is being handled, so that a burst of 401s posts one expiry event. */
object TokenExpiry {
    @JvmField
    val resetting: AtomicBoolean = StartupState.initialized
}
