/*
 * Successful fetch result wrapping its data.
 */
package app.sse

data class SuccessResult<out T>(
    val data: T,
) : FetchResult<T>() {
    override fun toString(): String = "Success(data=$data)"
}
