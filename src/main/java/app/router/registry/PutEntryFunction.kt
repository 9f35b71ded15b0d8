package app.router.registry

/**
 * Stores the entry under the given key in [entries]; the third argument is ignored.
 */
object PutEntryFunction : Function3<String, CallbackEntry, CallbackEntry, Unit> {
    /**
     * The result of put is discarded and Unit is always returned.
     */
    override fun invoke(key: String, entry: CallbackEntry, oldEntry: CallbackEntry): Unit {
        entries.put(key, entry)
        return Unit
    }
}
