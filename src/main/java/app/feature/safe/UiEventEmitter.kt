/*
 * Suspends while collecting viewModel.uiEvent, with ToastEmitter(context, 1) as the collector.
 */
package app.feature.safe

import android.content.Context
import app.home.ToastEmitter

class UiEventEmitter(val viewModel: AccountSafeViewModel, val context: Context) {


    suspend operator fun invoke() {
        viewModel.uiEvent.collect(ToastEmitter(context, 1))
    }
}
