package app.sse

/**
 * Type 0 is [StartupTask] type 0: five seconds after a token expiry it lets the next one through.
 */
class ResetTask(private val type: Int) : Runnable {
    override fun run() {
        try {
            Thread.sleep(5000L)
        } catch (unused: InterruptedException) {
        }
        StartupState.initialized.set(false)
    }
}
