package app.sse

/** The outcome of one streamed answer: [ChunkSuccessResult] or [ChunkErrorResult]. */
sealed class ChunkResult<out T>
