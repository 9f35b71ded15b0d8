package camera.activity

import androidx.compose.runtime.MutableState
import app.food.action.FoodAction
import com.ixrara.nosh.feature.camera.CameraActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Kind 4 of the merged event collector (its OTP kind is app.account.otp.NavigationEventCollector):
 * the camera page's landing sheet. On [FoodAction.SaveFood] it shows the sheet with the flight's
 * request id, once per flight: not while the sheet is shown ([resultState]) or after the camera
 * stack was dismissed ([flashState], written by the sheet's dismissal).
 */
class NavigationEventCollector(
    private val activity: CameraActivity,
    private val resultState: MutableState<Long>,
    private val flashState: MutableState<Long>,
    private val kind: Int,
) : FlowCollector<FoodAction> {
    override suspend fun emit(value: FoodAction) {
        if (kind != 4 || value !is FoodAction.SaveFood) return
        if (resultState.value != 0L || flashState.value != 0L) return
        resultState.value = activity.lazyOverlayState.value.state.value.homeScrollResetRequestId
    }
}
