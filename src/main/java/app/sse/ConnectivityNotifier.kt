/*
 * Turns successive connected/disconnected readings into one analytics event, sent when the device
 * comes back online.
 */
package app.sse

import app.food.action.AnalyticsSink
import app.food.action.ConnectivityChanged

class ConnectivityNotifier(
    private val handler: AnalyticsSink,
) {
    private var lastConnected: Boolean? = null

    // Reports only a change from offline back to online.
    suspend fun updateState(connected: Boolean) {
        // lastConnected starts null, so the first reading never counts as a reconnection; only
        // true right after false does.
        val reconnected = lastConnected == false && connected
        lastConnected = connected
        if (reconnected) {
            handler.send(ConnectivityChanged)
        }
    }
}
