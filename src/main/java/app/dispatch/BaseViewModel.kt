/*
 * Base ViewModel that runs coroutines with error handling and delivers one-off UI events through a
 * buffered channel. launchWithCatch ties work to viewModelScope, while launchAppScope uses one
 * scope shared by all instances. Both rethrow cancellation and pass other failures to onError.
 * appString works only after c_2.appContext is set and throws IllegalArgumentException otherwise.
 */
package app.dispatch

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import com.facebook.imageutils.c_2

// 通过 App 初始化时保存的 Context 读取字符串资源
internal fun appString(resId: Int): String {
    val context = c_2.appContext ?: throw IllegalArgumentException("AppStrings must be initialized in App.onCreate")
    return context.getString(resId)
}
abstract class BaseViewModel : ViewModel() {
    private val _uiEvent = Channel<UiEvent>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each event to only one collector.
     */
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    fun launchWithCatch(
        onError: (Throwable) -> Unit = { e -> sendEvent(ShowToastEvent(e.message ?: appString(2131886179))) },
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        return viewModelScope.launch {
            try {
                block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                onError.invoke(e)
            }
        }
    }

    fun launchAppScope(
        onError: (Throwable) -> Unit = { e -> Log.e("AppScope", "error", e) },
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        return AppScope.launch {
            try {
                block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                onError.invoke(e)
            }
        }
    }

    fun sendEvent(event: UiEvent) {
        // Sending inside a coroutine keeps callers from suspending when the buffer is full.
        viewModelScope.launch {
            _uiEvent.send(event)
        }
    }

    companion object {
        /**
         * SupervisorJob keeps one failed child from cancelling the others.
         */
        private val AppScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    }
}
