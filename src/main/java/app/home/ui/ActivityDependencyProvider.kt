/*
 * Returns a value chosen by the integer type code fixed at construction, applied to the single
 * held object. Codes 0, 6, 9, 10 and every code outside 0 to 12 cast that object to a particular
 * activity and resolve a view model for it from Koin. The remaining codes cast it to other types,
 * such as an iterable, a parameters holder, folder usage info, a serial descriptor or a value
 * holder, and derive a value from it, or return it as it is. Each code expects its own class, and
 * a mismatched pairing throws ClassCastException when invoked.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package app.home.ui

import androidx.activity.ComponentActivity
import com.ixrara.nosh.feature.account.profile.ProfileActivity
import com.ixrara.nosh.feature.camera.edit.FoodEditActivity
import com.ixrara.nosh.feature.camera.result.FoodResultActivity
import com.ixrara.nosh.feature.food.detail.FoodDetailActivity
import com.ixrara.nosh.feature.home.HomeActivity
import com.xingyin.disk_manager.usage_rate.SingleFolderUsageRateInfo
import app.disk.usage.UsageRateConfigs
import app.food.ui.FoodDetailViewModel
import app.camera.edit.NameEditViewModel
import camera.result.FoodResultViewModel
import home.HomeViewModel
import java.util.Arrays
import org.koin.core.context.GlobalContext
import profile.ClearTextAction
import provider.ValueHolder

/**
 * 多用途提供器
 * 根据 type 对传入的对象执行对应的取值逻辑
 */
class ActivityDependencyProvider(@JvmField val activity: Any?, @JvmField val type: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (type) {
            0 -> {
                // Codes 6, 9, 10 and the default branch repeat these steps exactly. Each takes the
                // activity's ViewModelStore and default creation extras, then resolves a view
                // model class from the Koin root scope with no qualifier, key or parameters. Only
                // the activity class and the view model class differ.
                val owner: ComponentActivity = activity as HomeActivity
                val viewModelStore = owner.viewModelStore
                val defaultViewModelCreationExtras = owner.defaultViewModelCreationExtras
                val scope = GlobalContext.get().scopeRegistry.rootScope
                org.koin.viewmodel.resolveViewModel(HomeViewModel::class, viewModelStore, null, defaultViewModelCreationExtras, null, scope, null)
            }
            1 -> {
                G6.e(activity as Array<Any?>, 2)
            }
            // Builds a new iterator over the held iterable on every invoke.
            2 -> {
                (activity as Iterable<*>).iterator()
            }
            // Builds text from a fixed prefix, the parameters holder's string form and a trailing
            // space.
            3 -> {
                "| >> parameters " + (activity as org.koin.core.parameter.ParametersHolder) + " "
            }
            4 -> {
                val info = activity as SingleFolderUsageRateInfo
                // A missing per-folder config or report ratio falls back to the global default.
                // With a ratio of 2500, a uniform draw in [0, 10000) passes about a quarter of the
                // time, and a ratio of 10000 or more passes without drawing.
                val ratio = info.singleFolderUsageRateStatConfig?.reportRatio
                    ?: UsageRateConfigs.usageRateConfig.getDefault_single_folder_report_ratio()
                // 按万分比采样，达到 10000 时总是上报
                ratio >= 10000 || Math.random() * 10000 <= ratio
            }
            5 -> {
                // Returns the held object unchanged, with no cast.
                activity
            }
            6 -> {
                val owner: ComponentActivity = activity as ProfileActivity
                val viewModelStore = owner.viewModelStore
                val defaultViewModelCreationExtras = owner.defaultViewModelCreationExtras
                val scope = GlobalContext.get().scopeRegistry.rootScope
                org.koin.viewmodel.resolveViewModel(ClearTextAction::class, viewModelStore, null, defaultViewModelCreationExtras, null, scope, null)
            }
            7 -> {
                // 由名称、类型参数以及各元素的名称与种类组合出哈希值
                val serialDescriptor = activity as kotlinx.serialization.descriptors.SerialDescriptor
                val hashCode = Arrays.hashCode(serialDescriptor.f)
                val result = serialDescriptor.serialName.hashCode() * 31 + hashCode
                var namesHash = 1
                // Both loops read index elementsCount - i, so with three elements they visit 0, 1
                // and 2 in declaration order. A null serial name or kind adds 0, an empty
                // descriptor leaves both hashes at 1, and every product wraps on Int overflow.
                for (i in serialDescriptor.elementsCount downTo 1) {
                    namesHash = namesHash * 31 + (serialDescriptor.getElementDescriptor(serialDescriptor.elementsCount - i).serialName?.hashCode() ?: 0)
                }
                var kindsHash = 1
                for (i2 in serialDescriptor.elementsCount downTo 1) {
                    kindsHash = kindsHash * 31 + (serialDescriptor.getElementDescriptor(serialDescriptor.elementsCount - i2).kind?.hashCode() ?: 0)
                }
                (result * 31 + namesHash) * 31 + kindsHash
            }
            8 -> {
                com.facebook.imagepipeline.nativecode.c_2.b(
                    "kotlin.Unit",
                    l7.h_2.l,
                    arrayOf<l7.e>(),
                    G6.a_2(activity as m7.r_2, 7)
                )
            }
            9 -> {
                val owner: ComponentActivity = activity as FoodEditActivity
                val viewModelStore = owner.viewModelStore
                val defaultViewModelCreationExtras = owner.defaultViewModelCreationExtras
                val scope = GlobalContext.get().scopeRegistry.rootScope
                org.koin.viewmodel.resolveViewModel(NameEditViewModel::class, viewModelStore, null, defaultViewModelCreationExtras, null, scope, null)
            }
            10 -> {
                val owner: ComponentActivity = activity as FoodResultActivity
                val viewModelStore = owner.viewModelStore
                val defaultViewModelCreationExtras = owner.defaultViewModelCreationExtras
                val scope = GlobalContext.get().scopeRegistry.rootScope
                org.koin.viewmodel.resolveViewModel(FoodResultViewModel::class, viewModelStore, null, defaultViewModelCreationExtras, null, scope, null)
            }
            // Asks the holder's supplier for a value on every invoke, and nothing is cached here.
            11 -> {
                (activity as ValueHolder).supplier.get()
            }
            12 -> {
                activity as w7.a_2
            }
            else -> {
                val owner: ComponentActivity = activity as FoodDetailActivity
                val viewModelStore = owner.viewModelStore
                val defaultViewModelCreationExtras = owner.defaultViewModelCreationExtras
                val scope = GlobalContext.get().scopeRegistry.rootScope
                org.koin.viewmodel.resolveViewModel(FoodDetailViewModel::class, viewModelStore, null, defaultViewModelCreationExtras, null, scope, null)
            }
        }
    }
}
