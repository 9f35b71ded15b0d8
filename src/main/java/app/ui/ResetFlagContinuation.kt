package app.ui

/** Runs [block], then clears the host's updating flag. */
class ResetFlagContinuation(
    private val block: suspend () -> Unit,
    private val host: BottomControlsUpdateScope,
) {
    /**
     * The flag is cleared only after [block] returns normally. An exception from [block] leaves it
     * set.
     */
    suspend operator fun invoke() {
        block()
        host.isUpdating.value = false
    }
}
