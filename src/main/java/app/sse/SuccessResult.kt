package app.sse

data class SuccessResult(
    val data: Any?,
) : FetchResult() {
    /**
     * This prints as Success(...) rather than the class name, matching the other result types.
     */
    override fun toString(): String = "Success(data=$data)"
}
