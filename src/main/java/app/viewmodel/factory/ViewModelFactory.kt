/*
 * Builds ViewModels through the DI system: each create call wraps the optional extras supplier and
 * the CreationExtras in a ViewModelStateList and asks initializer to build viewModelClass within
 * creator. The object is built for viewModelClass, not modelClass, and cast unchecked to T.
 */
package app.viewmodel.factory

import injection.DiScope
import scope.Scope
import parameters.DiParameters
import app.viewmodel.savedstate.ViewModelStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/**
 * 一个通用的 ViewModel.Factory，可用于创建通过我们的 DI 系统注入依赖的 ViewModel。
 */
class ViewModelFactory(
    private val viewModelClass: KClass<*>,
    private val initializer: DiScope,
    private val creator: Scope?,
    private val extras: (() -> DiParameters)?) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // 创建一个包含 CreationExtras 的自定义 DI 参数容器
        val customDiParameters = ViewModelStateList(this.extras, extras)

        // Every invocation of this supplier within one create call returns the same container.
        val activityParams = { customDiParameters }
        return initializer.initialize(creator, activityParams, viewModelClass) as T
    }
}
