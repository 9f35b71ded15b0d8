/*
 * Failed stream result carrying the chunk count and an error message.
 */
package app.sse

data class ChunkErrorResult(
    val chunkCount: Int,
    val message: String,
) : ChunkResult<Nothing>() {
    override fun toString(): String = "Error(chunkCount=$chunkCount, message=$message)"
}
