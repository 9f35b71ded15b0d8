package app.home.ui

import app.food.action.AnalyticsSink
import androidx.activity.ComponentActivity
import app.locale.LanguageManager
import login.AuthService
import app.overlay.OverlayStateHolder

/**
 * 依赖提供器
 * 根据 type 从全局作用域取出对应的实例
 */
class KoinDependencyProvider(activity: ComponentActivity, @JvmField val type: Int) : () -> Any? {
    override fun invoke(): Any? {
        // type is fixed at construction, and several values share a class: 0, 5 and 6 give
        // OverlayStateHolder; 1, 4 and any other value give AnalyticsSink.
        return when (type) {
            0 -> U6.a_2.i().get(OverlayStateHolder::class)
            1 -> U6.a_2.i().get(AnalyticsSink::class)
            2 -> U6.a_2.i().get(AuthService::class)
            3 -> U6.a_2.i().get(LanguageManager::class)
            4 -> U6.a_2.i().get(AnalyticsSink::class)
            5 -> U6.a_2.i().get(OverlayStateHolder::class)
            6 -> U6.a_2.i().get(OverlayStateHolder::class)
            else -> U6.a_2.i().get(AnalyticsSink::class)
        }
    }
}
