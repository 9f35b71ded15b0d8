package app.sse

/**
 * The outcome of one server call: [SuccessResult] with its data, [ErrorResult] with a code and a
 * message, or [DefaultNetworkState] while nothing has come back yet.
 */
sealed class FetchResult<out T>
