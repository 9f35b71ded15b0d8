package app.home

import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.lifecycle.viewModelScope
import app.camera.food.ImageCaches
import app.camera2.CameraViewModel
import app.config.AppConfig
import app.diet.DateUtils
import app.diet2.Food
import app.device.DeviceInfoProvider
import app.dispatch.ActionLambda
import app.dispatch.ShowToastEvent
import app.food.action.PendingFoodRetryRequested
import app.food.ui.FoodDetailEventCollector
import app.food.ui.FoodDetailViewModel
import app.forceupgrade.UpgradeReminder
import app.log.LogInstance
import camera.result.SaveFoodImageJob
import camera.result.FoodResultViewModel
import com.ixrara.nosh.forceupgrade.ForceUpgradeActivity
import com.google.common.util.concurrent.v
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.io.File
import java.time.LocalDate

// Resolves a string resource through the application context held by AppStrings.
private fun getString(resId: Int): String {
    // Throws instead of returning a placeholder, so a missing context fails loudly on the first
    // lookup.
    val context = com.facebook.imageutils.c_2.b
        ?: throw IllegalArgumentException("AppStrings must be initialized in App.onCreate")
    return context.getString(resId)
}

internal class LoginActionDispatcher(
    private val kind: Int,
    private val receiver: Any
) {
    /**
     * Action kinds return Unit; kinds 8, 9, 12 and 13 return a value instead. Every kind above 21,
     * or below 0, falls into the final branch.
     */
    operator fun invoke(): Any? {
        when (kind) {
            0 -> {
                val _vm = receiver as HomeViewModel
                val currentState = _vm._uiState.value
                // An empty weekStartDate falls back to v.y(); parse throws if the string does not
                // match dateFormatter.
                val base = currentState.weekStartDate.ifEmpty { v.y() }
                val prevWeekStart = DateUtils.previousWeek(
                    LocalDate.parse(
                        base,
                        HomeViewModel.dateFormatter
                    )
                ).format(HomeViewModel.dateFormatter)
                _vm.setPeriod(1, prevWeekStart)
                return Unit
            }
            1 -> {
                val _vm = receiver as HomeViewModel
                val currentState = _vm._uiState.value
                // Moves forward only while isWeekStale is set; otherwise nothing changes.
                if (currentState.isWeekStale) {
                    val base = currentState.weekStartDate.ifEmpty { v.y() }
                    val nextWeekStart = DateUtils.nextWeek(
                        LocalDate.parse(
                            base,
                            HomeViewModel.dateFormatter
                        )
                    ).format(HomeViewModel.dateFormatter)
                    _vm.setPeriod(1, nextWeekStart)
                }
                return Unit
            }
            2 -> {
                val _vm = receiver as HomeViewModel
                val currentState = _vm._uiState.value
                val base = currentState.weekStartDate.ifEmpty { v.y() }
                val prevMonthStart = DateUtils.previousWeek(
                    LocalDate.parse(
                        base,
                        HomeViewModel.dateFormatter
                    )
                ).format(HomeViewModel.dateFormatter)
                _vm.setPeriod(4, prevMonthStart)
                return Unit
            }
            3 -> {
                val _vm = receiver as HomeViewModel
                val currentState = _vm._uiState.value
                if (currentState.isWeekStale) {
                    val base = currentState.weekStartDate.ifEmpty { v.y() }
                    val nextMonthStart = DateUtils.nextWeek(
                        LocalDate.parse(
                            base,
                            HomeViewModel.dateFormatter
                        )
                    ).format(HomeViewModel.dateFormatter)
                    _vm.setPeriod(3, nextMonthStart)
                }
                return Unit
            }
            4 -> {
                val _vm = receiver as HomeViewModel
                val todayWeekStart = v.y()
                // Already on this week: only currentDayIndex is refreshed, and no new period is
                // loaded.
                if (_vm._uiState.value.weekStartDate != todayWeekStart) {
                    _vm.setPeriod(2, todayWeekStart)
                } else {
                    _vm._uiState.update {
                        it.copy(
                            currentDayIndex = v.z(todayWeekStart)
                        )
                    }
                }
                return Unit
            }
            5 -> {
                val _vm = receiver as HomeViewModel
                _vm._uiState.update {
                    // handlingFoodIsLeftColumn is left as it was; every other handling field is
                    // reset.
                    it.copy(
                        handlingFood = null,
                        handlingFoodAnchor = null,
                        handlingFoodSourceHidden = false,
                        handleDeleting = false,
                        handleDeleteSucceeded = false,
                        handleToastMessage = null
                    )
                }
                return Unit
            }
            6 -> {
                val _vm = receiver as HomeViewModel
                _vm._uiState.update {
                    it.copy(handleToastMessage = null)
                }
                return Unit
            }
            7 -> {
                val _vm = receiver as HomeViewModel
                // Nothing is handled: no-op.
                val food = _vm._uiState.value.handlingFood ?: return Unit
                val retryKind = food.pendingRetryKind
                // Checks run in this order: a pending retry, then recognition in progress, then
                // delete, and finally reload for a failed food.
                if (retryKind != 0) {
                    // Any result other than 0 or 1 throws NoWhenBranchMatchedException.
                    val message = when (com.airbnb.lottie.y.b(retryKind)) {
                        0 -> getString(2131886251)
                        1 -> getString(2131886252)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    _vm._uiState.update {
                        it.copy(
                            handleDeleting = false,
                            handleDeleteSucceeded = false,
                            handleToastMessage = message
                        )
                    }
                } else if (food.isRecognizing) {
                    _vm._uiState.update {
                        it.copy(
                            handleDeleting = false,
                            handleDeleteSucceeded = false,
                            handleToastMessage = getString(2131886246)
                        )
                    }
                } else if (!food.recogFailed && !food.saveFailed || food.pendingRetryKind != 0) {
                    val foodId = food.id ?: ""
                    // The cached id for the local food id wins over food.serverId; an empty id
                    // skips the cache.
                    var serverId = if (foodId.isNotEmpty()) _vm.foodCache.serverIds[foodId] ?: 0L else 0L
                    if (serverId <= 0L) {
                        serverId = food.serverId
                    }
                    // A non-positive id means there is no server record to delete, so only a toast
                    // is shown and handleDeleting stays unchanged.
                    if (serverId <= 0L) {
                        _vm._uiState.update {
                            it.copy(
                                handleToastMessage = getString(2131886253)
                            )
                        }
                    } else {
                        // handleDeleting is set before the launch so the state shows it before the
                        // coroutine starts.
                        _vm._uiState.update {
                            it.copy(handleDeleting = true)
                        }
                        _vm.viewModelScope.launch(block = FetchDayLambda(_vm, serverId))
                    }
                } else {
                    _vm.viewModelScope.launch(block = LoadDateLambda(_vm, food))
                }
                return Unit
            }
            8 -> {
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
                // A blank jumpUrl falls back to a fixed default address.
                val url = if (jumpUrl.isBlank()) "https://www.app.example/" else jumpUrl
                // A non-forced upgrade records the dismissal and finishes; a forced one keeps the
                // activity open.
                if (!_vm.upgradeState.value.force) {
                    UpgradeReminder.saveDismissTime(_vm)
                    _vm.finish()
                }
                // A failure to open the link, such as no activity to handle it, is only logged
                // with the url.
                runCatching {
                    _vm.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }.onFailure {
                    LogInstance.instance.error(url)
                }
                return Unit
            }
            11 -> {
                val _vm = receiver as ForceUpgradeActivity
                if (!_vm.upgradeState.value.force) {
                    UpgradeReminder.saveDismissTime(_vm)
                    _vm.finish()
                }
                return Unit
            }
            12 -> {
                val _vm = receiver as AppConfig
                val fromProc = runCatching {
                    // Takes the first line starting with one of these labels, ignoring case, and
                    // keeps the text after the first colon, trimmed. For example, "model name : X"
                    // gives "X".
                    File("/proc/cpuinfo").readLines().firstOrNull { line ->
                        listOf("Hardware", "Processor", "model name").any { line.startsWith(it, ignoreCase = true) }
                    }
                        ?.substringAfter(':')
                        ?.trim()
                        ?.toString()
                }.getOrNull().orEmpty()
                // A read failure or no matching line gives an empty string, so Build.HARDWARE is
                // used instead.
                if (fromProc.isBlank()) {
                    return Build.HARDWARE ?: ""
                }
                return fromProc
            }
            13 -> {
                val _vm = receiver as AppConfig
                return ""
            }
            14 -> {
                val _vm = receiver as FoodResultViewModel
                val state = _vm.stateFlow.value
                // With no recognized food, a placeholder marked recogFailed is saved instead.
                val foodToSave = state.food ?: Food(recogFailed = true)
                // Ignores repeat taps while a save is running.
                if (state.saving) return Unit
                val imagePath = ImageCaches.currentPath
                val imageUri = ImageCaches.currentUri
                // Both the path and the uri must be present; otherwise a toast is shown and saving
                // stays false.
                if (imagePath.isEmpty() || imageUri.isEmpty()) {
                    val message = getString(2131886147)
                    _vm.sendEvent(ShowToastEvent(message))
                    return Unit
                }
                // saving is set before the launch so a second call returns at the check above.
                _vm.stateFlow.update { it.copy(saving = true) }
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
                _vm.reset()
                return Unit
            }
            16 -> {
                val _vm = receiver as CameraViewModel
                _vm.reset()
                return Unit
            }
            17 -> {
                val _vm = receiver as FoodDetailViewModel
                _vm._uiState.update { it.copy(menuVisible = true) }
                return Unit
            }
            18 -> {
                val _vm = receiver as FoodDetailViewModel
                _vm._uiState.update { it.copy(menuVisible = false) }
                return Unit
            }
            19 -> {
                val _vm = receiver as FoodDetailViewModel
                _vm._uiState.update { it.copy(menuVisible = false, confirmDeleteVisible = true) }
                return Unit
            }
            20 -> {
                val _vm = receiver as FoodDetailViewModel
                _vm._uiState.update { it.copy(confirmDeleteVisible = false) }
                return Unit
            }
            21 -> {
                val _vm = receiver as FoodDetailViewModel
                val food = _vm._uiState.value.food ?: return Unit
                val serverId = food.serverId
                // Without a server id the confirm dialog stays open and only a toast is sent.
                if (serverId <= 0L) {
                    val message = getString(2131886219)
                    _vm.sendEvent(ShowToastEvent(message))
                    return Unit
                }
                // Hides the dialog and marks deleting before the coroutine starts.
                _vm._uiState.update { it.copy(confirmDeleteVisible = false, deleting = true) }
                _vm.viewModelScope.launch(block = FoodDetailEventCollector(
                        viewModel = _vm,
                        serverId = serverId
                    ))
                return Unit
            }
            else -> {
                val _vm = receiver as FoodDetailViewModel
                val currentFood = _vm._uiState.value.food ?: return Unit
                // Only a failed recognition or save is retried; any other food is left unchanged.
                if (currentFood.recogFailed || currentFood.saveFailed) {
                    // retryDate is the first 10 characters of recordTime; a shorter value gives an
                    // empty retryDate.
                    val retryDate = currentFood.recordTime.takeIf { it.length >= 10 }
                        ?.substring(0, 10)
                        ?: ""
                    // The food is shown as recognizing again, with its errors cleared, before the
                    // retry request is sent.
                    _vm._uiState.update {
                        it.copy(
                            food = currentFood.copy(
                                isRecognizing = true,
                                recogFailed = false,
                                saveFailed = false,
                                errorMessage = ""
                            )
                        )
                    }
                    _vm.settings.send(
                        PendingFoodRetryRequested(
                            foodId = currentFood.id,
                            retryDate = retryDate
                        )
                    )
                }
                return Unit
            }
        }
    }
}
