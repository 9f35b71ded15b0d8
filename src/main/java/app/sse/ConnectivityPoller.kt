/*
 * poll reads whether the active network is validated, via the owner, and passes the result to the
 * owner's listener.
 */
package app.sse

import android.net.ConnectivityManager

internal class ConnectivityPoller(
    private val owner: NetworkMonitor,
    private val connectivityManager: ConnectivityManager,
) {
    suspend fun poll() {
        owner.listener.updateState(NetworkMonitor.isActiveNetworkValidated(owner, connectivityManager))
    }
}
