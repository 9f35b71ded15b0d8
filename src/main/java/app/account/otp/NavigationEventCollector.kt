/*
 * Maps each login UiEvent to screen state or navigation: EmptyResult.instance clears the error and
 * opens /home/main, a ShowToastEvent ends loading and shows its text, and every other event is
 * dropped. Both MutableStates belong to the caller, so these writes reach its screen.
 */
package app.account.otp

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.compose.runtime.MutableState
import app.dispatch.EmptyResult
import app.dispatch.ShowToastEvent
import app.dispatch.UiEvent
import com.therouter.TheRouter
import kotlinx.coroutines.flow.FlowCollector

/**
 * 处理登录 UI 事件：出错时结束加载并展示信息，完成时跳转首页。
 */
class NavigationEventCollector(
    private val context: Context,
    private val isLoading: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>
) : FlowCollector<UiEvent> {
    override suspend fun emit(uiEvent: UiEvent) {
        when (uiEvent) {
            // Matched by equality with the single EmptyResult.instance value, not by type as
            // ShowToastEvent is.
            EmptyResult.instance -> {
                Log.w("NoshLoginTrace", "otp received Finish navigateHome")
                errorMessage.value = null
                // 清空任务栈后打开首页
                TheRouter.build("/home/main")
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .navigation(context)
                Log.w("NoshLoginTrace", "otp navigation requested")
            }
            is ShowToastEvent -> {
                isLoading.value = false
                errorMessage.value = uiEvent.message
            }
            else -> Unit
        }
    }
}
