/*
 * Runs one no-argument action, chosen by the integer `kind`, on a receiver passed in as `Any` and
 * cast to the type that `kind` expects. Kinds 0 to 7 drive week navigation and the food handle on
 * `HomeViewModel`. Kinds 8 and 9 return a `DeviceInfoProvider` value, and kinds 10 and 11 close or
 * follow the upgrade screen. Kinds 12 and 13 return hardware text for `AppConfig`, kind 14 starts
 * saving a food photo, kinds 15 and 16 reset the camera, and the rest act on
 * `FoodDetailViewModel`. A receiver whose type does not match its kind throws `ClassCastException`
 * at the cast.
 */
package app.home

import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.lifecycle.viewModelScope
import app.camera.food.ImageCaches
import app.camera2.CameraViewModel
import app.config.AppConfig
import app.diet2.Food
import app.device.DeviceInfoProvider
import app.dispatch.ActionLambda
import app.dispatch.ShowToastEvent
import app.food.ui.FoodDetailViewModel
import app.forceupgrade.UpgradeReminder
import app.log.LogInstance
import camera.result.SaveFoodImageJob
import camera.result.FoodResultViewModel
import com.ixrara.nosh.forceupgrade.ForceUpgradeActivity
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.io.File
import java.time.LocalDate

// Resolves a string resource through the application context held by AppStrings.
private fun getString(resId: Int): String {
    // Throws `IllegalArgumentException` while the application context is still null, so kind 14's
    // toast path must run only after startup has set it.
    val context = com.facebook.imageutils.c_2.appContext
        ?: throw IllegalArgumentException("AppStrings must be initialized in App.onCreate")
    return context.getString(resId)
}

/**
 * Both fields are fixed at construction, so one instance always performs the same action; the
 * caller must pair each `kind` with a receiver of the matching type.
 */
internal class LoginActionDispatcher(
    private val kind: Int,
    private val receiver: Any
) {
    /**
     * Returns `Any?` so the value-returning kinds (8, 9, 12, 13) and the `Unit` kinds can share
     * one signature.
     */
    operator fun invoke(): Any? {
        // Any `kind` outside 0..21, negatives included, falls through to the final branch and
        // calls `retryPending`.
        when (kind) {
            0 -> {
                // The body stands in HomeViewModel.switchToPreviousWeek.
                (receiver as HomeViewModel).switchToPreviousWeek()
                return Unit
            }
            1 -> {
                // The body stands in HomeViewModel.switchToNextWeek.
                (receiver as HomeViewModel).switchToNextWeek()
                return Unit
            }
            2 -> {
                // The body stands in HomeViewModel.switchToPreviousWeekFromEdge.
                (receiver as HomeViewModel).switchToPreviousWeekFromEdge()
                return Unit
            }
            3 -> {
                // The body stands in HomeViewModel.switchToNextWeekFromEdge.
                (receiver as HomeViewModel).switchToNextWeekFromEdge()
                return Unit
            }
            4 -> {
                // The body stands in HomeViewModel.switchToCurrentWeek.
                (receiver as HomeViewModel).switchToCurrentWeek()
                return Unit
            }
            5 -> {
                // The body stands in HomeViewModel.dismissHandle.
                (receiver as HomeViewModel).dismissHandle()
                return Unit
            }
            6 -> {
                // The body stands in HomeViewModel.dismissHandleToast.
                (receiver as HomeViewModel).dismissHandleToast()
                return Unit
            }
            7 -> {
                // The body stands in HomeViewModel.confirmDeleteFromHandle.
                (receiver as HomeViewModel).confirmDeleteFromHandle()
                return Unit
            }
            8 -> {
                // Kinds 8 and 9 run the same code and both return whatever `provide()` yields.
                val _vm = receiver as DeviceInfoProvider
                return _vm.provide()
            }
            9 -> {
                val _vm = receiver as DeviceInfoProvider
                return _vm.provide()
            }
            10 -> {
                val _vm = receiver as ForceUpgradeActivity
                val jumpUrl = _vm.upgradeState.value.jumpUrl
                // A blank `jumpUrl`, including one that is only whitespace, is replaced by the
                // fixed fallback address.
                val url = if (jumpUrl.isBlank()) "https://www.app.example/" else jumpUrl
                // A forced upgrade skips this block, so the activity stays open and no dismiss
                // time is recorded; only a non-forced upgrade saves the time and then finishes.
                if (!_vm.upgradeState.value.force) {
                    UpgradeReminder.saveDismissTime(_vm)
                    _vm.finish()
                }
                // The view intent is still started after `finish()` in the non-forced case; if no
                // app can open the URL, the failure is caught and the URL is logged instead of
                // crashing.
                runCatching {
                    _vm.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }.onFailure {
                    LogInstance.instance.error(url)
                }
                return Unit
            }
            11 -> {
                val _vm = receiver as ForceUpgradeActivity
                // Kind 11 dismisses the same way as kind 10 but opens nothing, so on a forced
                // upgrade it has no effect.
                if (!_vm.upgradeState.value.force) {
                    UpgradeReminder.saveDismissTime(_vm)
                    _vm.finish()
                }
                return Unit
            }
            12 -> {
                val _vm = receiver as AppConfig
                // Takes the first `/proc/cpuinfo` line that starts with "Hardware", "Processor" or
                // "model name" in any letter case, and keeps the trimmed text after its first
                // colon: "model name : X" gives "X". A read error or no matching line gives "".
                val fromProc = runCatching {
                    File("/proc/cpuinfo").readLines().firstOrNull { line ->
                        listOf("Hardware", "Processor", "model name").any { line.startsWith(it, ignoreCase = true) }
                    }
                        ?.substringAfter(':')
                        ?.trim()
                        ?.toString()
                }.getOrNull().orEmpty()
                // A blank result from the file falls back to `Build.HARDWARE`, and a null there
                // becomes "".
                if (fromProc.isBlank()) {
                    return Build.HARDWARE ?: ""
                }
                return fromProc
            }
            13 -> {
                // Kind 13 always returns "", but the cast still throws if the receiver is not an
                // `AppConfig`.
                val _vm = receiver as AppConfig
                return ""
            }
            14 -> {
                val _vm = receiver as FoodResultViewModel
                val state = _vm.stateFlow.value
                // With no recognised food in the state, a placeholder `Food` marked `recogFailed`
                // is saved instead.
                val foodToSave = state.food ?: Food(recogFailed = true)
                // While a save is in progress, another call returns at once, so repeated taps
                // start no second job.
                if (state.saving) return Unit
                val imagePath = ImageCaches.currentPath
                val imageUri = ImageCaches.currentUri
                // If either the cached path or the URI is empty, only a toast is sent; `saving`
                // stays false, so the user can try again.
                if (imagePath.isEmpty() || imageUri.isEmpty()) {
                    val message = getString(2131886147)
                    _vm.sendEvent(ShowToastEvent(message))
                    return Unit
                }
                // `saving` is set before the job is launched, so a call arriving while the job
                // runs stops at the guard above.
                _vm.stateFlow.update { it.copy(saving = true) }
                // The job receives the food, path and URI read from this one snapshot, so later
                // changes to `ImageCaches` do not reach this save.
                _vm.launchWithCatch(ActionLambda(_vm, 5), SaveFoodImageJob(
                        food = foodToSave,
                        viewModel = _vm,
                        imageUri = imageUri,
                        imagePath = imagePath
                    ))
                return Unit
            }
            15 -> {
                val _vm = receiver as CameraViewModel
                // Kinds 15 and 16 run the same code: both only call `reset()`.
                _vm.reset()
                return Unit
            }
            16 -> {
                val _vm = receiver as CameraViewModel
                _vm.reset()
                return Unit
            }
            17 -> {
                // The body stands in FoodDetailViewModel.showMenu.
                (receiver as FoodDetailViewModel).showMenu()
                return Unit
            }
            18 -> {
                // The body stands in FoodDetailViewModel.dismissMenu.
                (receiver as FoodDetailViewModel).dismissMenu()
                return Unit
            }
            19 -> {
                // The body stands in FoodDetailViewModel.requestDelete.
                (receiver as FoodDetailViewModel).requestDelete()
                return Unit
            }
            20 -> {
                // The body stands in FoodDetailViewModel.cancelDelete.
                (receiver as FoodDetailViewModel).cancelDelete()
                return Unit
            }
            21 -> {
                // The body stands in FoodDetailViewModel.confirmDelete.
                (receiver as FoodDetailViewModel).confirmDelete()
                return Unit
            }
            else -> {
                // The body stands in FoodDetailViewModel.retryPending.
                (receiver as FoodDetailViewModel).retryPending()
                return Unit
            }
        }
    }
}
