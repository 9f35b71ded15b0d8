/*
 * Failed fetch result carrying a numeric code and a message.
 */
package app.sse

data class ErrorResult(
    val code: Int,
    val message: String,
) : FetchResult<Nothing>() {
    override fun toString(): String = "Error(code=$code, message=$message)"
}
