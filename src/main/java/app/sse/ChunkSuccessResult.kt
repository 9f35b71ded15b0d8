/*
 * Successful stream result with its value, chunk count and byte total.
 */
package app.sse

data class ChunkSuccessResult<T>(val value: T, val chunkCount: Int, val bytes: Int) : ChunkResult<T>() {
    override fun toString(): String = "Success(value=$value, chunkCount=$chunkCount, bytes=$bytes)"
}
