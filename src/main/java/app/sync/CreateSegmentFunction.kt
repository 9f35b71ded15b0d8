package app.sync

/**
 * Returns a function that creates a new [SemaphoreSegment] with the given id after the given
 * previous segment.
 */
fun createSegmentFunction(): (id: Long, prev: SemaphoreSegment?) -> SemaphoreSegment =
    { id, prev -> SemaphoreSegment(id, prev, 0) }
