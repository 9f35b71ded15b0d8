package app.sse

object DefaultNetworkState : FetchResult<Nothing>() {
    /**
     * One shared instance. The class adds no state of its own.
     */
    @JvmField
    val instance: DefaultNetworkState = this
}
