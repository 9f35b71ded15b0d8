/*
 * Fetches an instance from the global Koin container on each invoke, picked by the type code fixed
 * at construction. Codes 0, 5 and 6 give the overlay state holder, codes 1 and 4 and every
 * unlisted code give the analytics sink, code 2 gives the auth service and code 3 gives the
 * language manager.
 */
package app.home.ui

import app.food.action.AnalyticsSink
import androidx.activity.ComponentActivity
import app.locale.LanguageManager
import login.AuthService
import org.koin.core.context.GlobalContext
import app.overlay.OverlayStateHolder

/**
 * 依赖提供器
 * 根据 type 从全局作用域取出对应的实例
 */
class KoinDependencyProvider(activity: ComponentActivity, @JvmField val type: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (type) {
            0 -> GlobalContext.get().get(OverlayStateHolder::class)
            1 -> GlobalContext.get().get(AnalyticsSink::class)
            2 -> GlobalContext.get().get(AuthService::class)
            3 -> GlobalContext.get().get(LanguageManager::class)
            4 -> GlobalContext.get().get(AnalyticsSink::class)
            5 -> GlobalContext.get().get(OverlayStateHolder::class)
            6 -> GlobalContext.get().get(OverlayStateHolder::class)
            else -> GlobalContext.get().get(AnalyticsSink::class)
        }
    }
}
