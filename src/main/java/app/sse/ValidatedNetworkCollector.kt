/*
 * Reports the network as available only when the capabilities include both internet access and
 * validation; if either is missing, it reports unavailable.
 */
package app.sse

import android.net.NetworkCapabilities

internal class ValidatedNetworkCollector(
    private val owner: NetworkMonitor,
    private val capabilities: NetworkCapabilities,
) {
    suspend fun collect() {
        val notifier = owner.listener
        val available =
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                    capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        notifier.updateState(available)
    }
}
