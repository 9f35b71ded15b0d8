/*
 * Collects `HomeViewModel.uiEvent` and shows each `ShowToastEvent` as a short toast on the given
 * context, ignoring all other events; `collect` suspends for as long as the flow is collected.
 */
package app.home

import android.content.Context

internal class UiEventCollector(
    private val viewModel: HomeViewModel,
    private val context: Context
) {
    suspend fun collect() {
        viewModel.uiEvent.collect { event ->
            if (event is app.dispatch.ShowToastEvent) {
                android.widget.Toast.makeText(context, event.message, android.widget.Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }
}
