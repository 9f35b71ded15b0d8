/*
 * Holds a branch number, a target and an argument and, when invoked, casts both to the types that
 * branch expects and runs one UI event handler. The handlers close dialogs, forward callbacks,
 * move focus, submit names, finish the result screen, reset camera state, pick images or open app
 * settings. Mismatched casts fail only at invocation. Several branches clear ImageCaches before
 * calling back, so callbacks see emptied caches.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.dispatch.EmptyResult
import app.camera.food.ImageCaches
import app.camera2.CameraPhase
import app.camera2.CameraUiState
import app.camera2.CameraViewModel
import com.ixrara.nosh.feature.camera.result.FoodResultActivity
import app.upgrade.UpgradeConfig
import app.camera.edit.NameEditViewModel
import kotlinx.coroutines.flow.update
import onboarding.OnboardingLanguageOption
import camera.result.FoodResultViewModel

/** Runs one of several captured UI event handlers, chosen by [branch], with [target] and [argument]. */
class UiEventDispatcher(
    private val branch: Int,
    private val target: Any?,
    private val argument: Any?,
) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(): Any? {
        return when (branch) {
            0 -> {
                // The tap callback runs before the draft holder is cleared. A null callback goes
                // straight to the clear.
                val dialogState: DialogState = (argument as State<DialogState>).value
                val tap: (() -> Unit)? = dialogState.onButtonTap
                if (tap != null) {
                    tap()
                }
                (target as DraftStateHolder).clear()
            }
            1 -> (target as (Any?) -> Unit).invoke(argument)
            2 -> {
                // The flag is set before the callback, so the callback already sees it as true.
                val state: MutableState<Boolean> = argument as MutableState<Boolean>
                state.value = true
                (target as () -> Unit).invoke()
            }
            3 -> {
                val view: View = target as View
                view.performHapticFeedback(3)
                (argument as () -> Unit).invoke()
            }
            4 -> {
                // Only a non-forced upgrade can be dismissed. A forced one ignores the event.
                if (!(target as UpgradeConfig).force) {
                    (argument as () -> Unit).invoke()
                }
                Unit
            }
            5 -> (target as (Any?) -> Unit).invoke(argument)
            6 -> {
                // Forwards only the option's language, not the option itself.
                val language = (argument as OnboardingLanguageOption).language
                (target as (Any?) -> Unit).invoke(language)
            }
            7 -> {
                val focusManager: FocusManager = target as FocusManager
                focusManager.clearFocus()
                // The controller may be null, in which case only focus is cleared.
                val keyboardController: SoftwareKeyboardController? = argument as SoftwareKeyboardController?
                keyboardController?.hide()
            }
            8 -> {
                // Surrounding whitespace is dropped, so "  Apple " submits "Apple". A blank entry
                // submits "".
                val trimmedName: String = (argument as MutableState<String>).value.trim()
                (target as NameEditViewModel).submit(trimmedName)
            }
            9 -> {
                // Any Number is accepted and truncated by toLong, so 3.7 becomes 3.
                val longValue: Long = ((argument as MutableState<*>).value as Number).toLong()
                // A positive value is used as-is. Zero or negative falls back to
                // cameraStackDismissedRequestId: 42 stays 42, while -5 takes the stored id.
                val newLimit: Long? = if (longValue > 0L) longValue else null
                val resultActivity: FoodResultActivity = target as FoodResultActivity
                val limit: Long = newLimit ?: resultActivity.stateHolder.state.value.cameraStackDismissedRequestId
                resultActivity.stateHolder.updateLimit(limit)
                ImageCaches.resetState()
                // Called on both sides of finish with zero animations, so the screen closes
                // without a transition.
                resultActivity.overridePendingTransition(0, 0)
                resultActivity.finish()
                resultActivity.overridePendingTransition(0, 0)
            }
            10 -> {
                val viewModel: FoodResultViewModel = target as FoodResultViewModel
                // Caches are cleared and EmptyResult is sent before the callback runs.
                ImageCaches.clearCaches()
                viewModel.sendEvent(EmptyResult.instance)
                (argument as () -> Unit).invoke()
            }
            11 -> {
                val viewModel: CameraViewModel = target as CameraViewModel
                ImageCaches.clearCaches()
                // update applies copy atomically, keeping every field except phase.
                viewModel.uiStateFlow.update { current ->
                    current.copy(phase = CameraPhase.Idle)
                }
                (argument as () -> Unit).invoke()
            }
            12 -> {
                val cameraState: State<CameraUiState> = argument as State<CameraUiState>
                // The picker opens only in the Idle phase and is limited to images. Any other
                // phase does nothing.
                if (cameraState.value.phase == CameraPhase.Idle) {
                    val request: PickVisualMediaRequest = PickVisualMediaRequest(
                        ActivityResultContracts.PickVisualMedia.ImageOnly,
                    )
                    (target as ManagedActivityResultLauncher<PickVisualMediaRequest, Uri>).launch(request)
                }
                Unit
            }
            else -> {
                (target as CameraViewModel).reset()
                // Resets the camera view model, then opens this package's system app-details
                // screen.
                val context: Context = argument as Context
                val intent = Intent(
                    "android.settings.APPLICATION_DETAILS_SETTINGS",
                    Uri.fromParts("package", context.packageName, null),
                )
                // Required when the context is not an Activity, since starting an activity from a
                // non-Activity context needs a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }
}
