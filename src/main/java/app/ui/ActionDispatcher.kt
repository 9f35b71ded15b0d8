/*
 * Holds a target object and a branch number and, when invoked, casts the target to the type that
 * branch expects and performs one action on it. The actions are finishing a screen, clearing draft
 * state, snapshotting a pager, opening a key-value store, building a segment processor, wrapping
 * login cells in state, or launching coroutine work on a view model. The branch and target must
 * match, since a mismatched pair throws ClassCastException only when invoked. Any branch outside 0
 * to 18 treats the target as FoodDetailActivity.
 */
package app.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import app.dispatch.ActionLambda
import app.camera.food.IdleImageState
import app.camera.food.ImageCaches
import cityui.CityViewModel
import city.LoadCityLambda
import com.ixrara.nosh.base.vision.FoodStrokeProcessorImpl
import com.ixrara.nosh.base.vision.segment.SubjectSegmentProcessor
import com.ixrara.nosh.feature.account.countrycode.CountryCodeActivity
import com.ixrara.nosh.feature.account.login.LoginActivity
import com.ixrara.nosh.feature.account.onboarding.OnboardingActivity
import com.ixrara.nosh.feature.account.otp.OtpActivity
import com.ixrara.nosh.feature.account.phonelogin.PhoneLoginActivity
import com.ixrara.nosh.feature.camera.CameraActivity
import com.ixrara.nosh.feature.camera.edit.FoodEditActivity
import com.ixrara.nosh.feature.food.detail.FoodDetailActivity
import com.ixrara.nosh.feature.setting.SettingActivity
import com.ixrara.nosh.feature.setting.about.AboutActivity
import com.ixrara.nosh.feature.setting.lang.LanguageActivity
import com.ixrara.nosh.feature.setting.safe.AccountSafeActivity
import com.facebook.imageutils.c_2
import com.tencent.mmkv.MMKV
import app.home.DayPagerSample
import app.login.ui.LoginUiState
import com.therouter.TheRouter
import kotlinx.coroutines.CoroutineScope
import camera.result.FoodResultViewModel
import camera.result.gvaExceptionHandler1
import scan.SaveFoodImage
import camera.result.ScanState
import app.di.DecoderRegistry
import app.di.PreferenceStore

/** Runs one of several captured actions on [target], chosen by [branch]. */
class ActionDispatcher(
    private val target: Any,
    private val branch: Int,
) : () -> Any? {
    /**
     * Each call re-reads the target and repeats the branch's side effects, because nothing is
     * cached between invocations.
     */
    override operator fun invoke(): Any? {
        return when (branch) {
            0 -> (target as DraftStateHolder).clear()

            1 -> {
                val pagerState = target as PagerState
                // Page and scroll flag are read at invocation, so the snapshot reflects the pager
                // at that moment, not at construction.
                DayPagerSample(pagerState.currentPage, pagerState.isScrollInProgress)
            }

            2 -> (target as SettingActivity).finish()

            3 -> (target as AboutActivity).finish()
            4 -> (target as LanguageActivity).finish()
            5 -> (target as AccountSafeActivity).finish()
            // Returns the MMKV instance opened under the registry's id.
            6 -> MMKV.mmkvWithID((target as DecoderRegistry).id)
            7 -> SubjectSegmentProcessor((target as FoodStrokeProcessorImpl).context)
            8 -> (target as CountryCodeActivity).finish()
            9 -> (target as LoginActivity).finish()
            // The onboarding flag is written before navigating. The activity is finished last, so
            // Back does not return to onboarding.
            10 -> {
                (PreferenceStore.global.value as DecoderRegistry).store().encode("has_shown_onboarding", true)
                val activity = target as OnboardingActivity
                TheRouter.build("/login/pre").navigation(activity)
                activity.finish()
            }

            // Returns the size as an Int. Any List works because elements are never read.
            11 -> (target as List<*>).size
            12 -> (target as OtpActivity).finish()
            // Reads the login state's current value once, so later changes to that state are not
            // reflected in the new mutable state.
            13 -> mutableStateOf(
                c_2.otpCellsFromDigits(((target as State<*>).value as LoginUiState).countryCode),
            )

            14 -> (target as PhoneLoginActivity).finish()
            15 -> (target as CameraActivity).finish()
            16 -> (target as FoodEditActivity).finish()
            // Saving starts only when the cached value is non-empty and no scan is analyzing. For
            // example, an empty currentUri, or analyzing set to true, makes this branch do
            // nothing.
            17 -> {
                val register = (target as FoodResultViewModel)
                val last = ImageCaches.currentPath
                val foodImageBase64 = ImageCaches.currentUri
                if (foodImageBase64.length != 0) {
                    if (!(register.stateFlow.value as ScanState).analyzing) {
                        // The loading state is published before the launch, so observers see
                        // loading before the save coroutine runs.
                        ImageCaches.publishState(IdleImageState.loadingInstance)
                        register.launchWithCatch(
                            gvaExceptionHandler1(),
                            SaveFoodImage(register, foodImageBase64, null) as suspend CoroutineScope.() -> Unit,
                        )
                    }
                }
                // Returns Unit explicitly, so this branch yields Unit whichever nested check
                // fails.
                Unit
            }

            18 -> {
                val viewModel = (target as CityViewModel)
                // Loads with an empty string and null. Exceptions go to the handler lambda, which
                // forwards them to ActionLambda with branch 10.
                viewModel.launchWithCatch({ ActionLambda(viewModel, 10)(it) }, LoadCityLambda(viewModel, "", null))
            }

            else -> (target as FoodDetailActivity).finish()
        }
    }
}
