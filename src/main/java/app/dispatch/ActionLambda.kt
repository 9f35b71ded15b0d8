/*
 * A single function object that picks one of several behaviours by `$type`, casting the captured
 * `$id` and the argument p to whatever that branch expects. Types 0 to 10 each have their own
 * branch, and any other value falls through to the Koin startup branch. A mismatched `$type`,
 * `$id` and argument throws ClassCastException, so each place that builds an ActionLambda must
 * pair them correctly. Types 6 and 7 return a value; every other branch returns Unit.
 */
package app.dispatch

import android.app.Activity
import android.content.Intent
import androidx.camera.view.PreviewView
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.boundsInRoot
import app.account.accountModule
import app.camera.cameraModule
import app.city.cityModule
import app.core.coreModule
import app.database.databaseModule
import app.diet.dietModule
import app.diet2.FetchState
import app.diet2.PendingFoodSnapshot
import app.network.networkModule
import app.overlay.OverlayStateHolder
import app.repository.repositoryModule
import app.sse.ErrorResult
import camera.result.FoodResultViewModel
import cityui.CityItemRow
import com.ixrara.nosh.feature.city.data.CityItem
import cityui.CityStateHolder
import com.ixrara.nosh.App
import com.ixrara.nosh.feature.account.countrycode.CountryCodeActivity
import com.therouter.TheRouter
import country.CountryCode
import kotlinx.coroutines.flow.update
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.scope.Scope

/**
 * `$id` is the captured object that the chosen branch acts on, and `$type` selects the branch.
 */
internal class ActionLambda(
    private val `$id`: Any,
    private val `$type`: Int,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any? {
        when (`$type`) {
            // Reports a failure as a toast, falling back to a string resource when the Throwable
            // has no message.
            0 -> {
                (`$id` as BaseViewModel).sendEvent(
                    ShowToastEvent(
                        (p as Throwable).message ?: appString(2131886179)
                    )
                )
            }
            1 -> {
                // placeRelative can only be called inside a PlacementScope, so the placeable is
                // placed at the origin within that receiver.
                with(p as Placeable.PlacementScope) {
                    (`$id` as Placeable).placeRelative(0, 0)
                }
            }
            2 -> {
                val pathOrUrl = p as String
                // The route string is resolved by the router and opened with the Android context
                // taken from the Koin scope.
                TheRouter.build(pathOrUrl).navigation((`$id` as Scope).androidContext())
            }
            3 -> {
                val country = p as CountryCode
                // The caller of this activity reads these two extras from the result Intent.
                val intent = Intent().apply {
                    putExtra("phone_code", country.phoneCode)
                    putExtra("country_code", country.countryCode)
                }
                val activity = `$id` as CountryCodeActivity
                // The result must be set before finish, or the caller gets no data back.
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
            4 -> {
                // Bounds are relative to the root layout; for example left 10, top 20, width 100,
                // height 50 are passed on as [10, 20, 100, 50].
                val bounds = (p as LayoutCoordinates).boundsInRoot()
                // 只上报尺寸有效、位置有限的区域：left, top, width, height
                if (bounds.width > 0f && bounds.height > 0f && !bounds.left.isInfinite() && !bounds.left.isNaN() && !bounds.top.isInfinite() && !bounds.top.isNaN()) {
                    (`$id` as OverlayStateHolder).setOffsets(floatArrayOf(bounds.left, bounds.top, bounds.width, bounds.height))
                }
            }
            // Clears the saving flag first, then shows a toast read from a string resource.
            5 -> {
                (`$id` as FoodResultViewModel).stateFlow.update { it.copy(saving = false) }
                (`$id` as FoodResultViewModel).sendEvent(ShowToastEvent(appString(2131886155)))
            }
            6 -> {
                // Marks the snapshot as failed: for example saveRetry 2 becomes 3, lastError is
                // taken from the ErrorResult and updatedAt is set to the current time.
                return (p as PendingFoodSnapshot).copy(saveStatus = FetchState.FAILED, saveRetry = p.saveRetry + 1, lastError = (`$id` as ErrorResult).message, updatedAt = System.currentTimeMillis())
            }
            7 -> {
                // Ignores p and returns the captured PreviewView itself.
                return `$id` as PreviewView
            }
            8 -> {
                val graphicsLayer = p as GraphicsLayerScope
                val offsets = `$id` as FloatArray
                // Only indices 0 and 1 are read, so the array needs at least two entries.
                graphicsLayer.translationX = offsets[0]
                graphicsLayer.translationY = offsets[1]
                // With clipping off, the shifted content can draw outside its own bounds.
                graphicsLayer.clip = false
            }
            9 -> {
                // Rows are keyed by their index, so a row that moves to a new position also gets a
                // new key.
                val list = `$id` as List<Any?>
                (p as LazyListScope).itemsIndexed(list, key = { index, _ -> index }) { _, item ->
                    CityItemRow(item as CityItem)
                }
            }
            10 -> {
                // Ends loading and stores the error message, falling back to a string resource.
                val error = p as Throwable
                (`$id` as CityStateHolder).uiState.update {
                    it.copy(loading = false, message = error.message ?: appString(2131886179))
                }
            }
            else -> {
                // The Android context is registered before the modules, so modules that depend on
                // androidContext can resolve it.
                val koinApplication = p as KoinApplication
                koinApplication.androidContext(`$id` as App)
                koinApplication.modules(
                    listOf(
                        coreModule,
                        networkModule,
                        databaseModule,
                        repositoryModule,
                        accountModule,
                        dietModule,
                        cameraModule,
                        cityModule
                    )
                )
            }
        }
        return Unit
    }
}
