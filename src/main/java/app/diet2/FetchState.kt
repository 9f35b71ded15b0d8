package app.diet2

/** State of one step (recognition or save) of a pending photo record; stored by name in pending_food. */
enum class FetchState {
    PENDING,
    SUCCESS,
    FAILED,
}
