package app.sync

/**
 * Releases [mutex] for the owner of [waiter]. With a non-zero [mode], that owner is
 * first stored as the owner of [mutex].
 */
class CancelHandler(
    private val mutex: SyncMutex,
    private val waiter: LockWaiter,
    private val mode: Int,
) : (Throwable) -> Unit {
    override fun invoke(cause: Throwable) {
        when (mode) {
            0 -> mutex.release(waiter.owner)
            else -> {
                val owner = waiter.owner
                // The owner is stored before release, so release runs with the waiter's owner
                // already set on the mutex.
                SyncMutex.ownerUpdater.set(mutex, owner)
                mutex.release(waiter.owner)
            }
        }
    }
}
