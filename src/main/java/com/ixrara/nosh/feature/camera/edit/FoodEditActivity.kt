/*
 * Hosts the food name edit screen on the current capture. It first sets edge-to-edge drawing and
 * the system bar styles, then collects the view model's events while started, and last hands the
 * view model to FoodEditScreen in setContent. The page closes from the view model's EmptyResult or
 * from the screen's back action.
 */
package com.ixrara.nosh.feature.camera.edit

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.dispatch.EmptyResult
import app.dispatch.ShowToastEvent
import app.theme.AppTheme
import kotlinx.coroutines.launch
import app.camera.edit.FoodEditScreen
import app.camera.edit.NameEditViewModel
import app.ui.AppSystemBarPolicy
import org.koin.androidx.viewmodel.ext.android.viewModel

class FoodEditActivity : ComponentActivity() {
    /** The edit works on the current capture in ImageCaches; the view model comes from Koin. */
    private val viewModel: NameEditViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        // This runs after enableEdgeToEdge, so these bar colors and icon styles are set last and
        // not overwritten by that call.
        AppSystemBarPolicy.applyStatusBarStyle(
            activity = this,
            statusBarColor = 0xFFF5F5F5.toInt(),
            navigationBarColor = 0xFFF5F5F5.toInt(),
            lightStatusBars = true,
            lightNavigationBars = true
        )

        // The view model's events: a toast, or EmptyResult when the name was taken (the page closes).
        lifecycleScope.launch {
            // The collector is cancelled when the activity drops below STARTED and is started
            // again on return, so no toast is shown while the page is hidden.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiEvent.collect { event ->
                    when (event) {
                        is ShowToastEvent -> Toast.makeText(this@FoodEditActivity, event.message, Toast.LENGTH_SHORT).show()
                        is EmptyResult -> finish()
                        else -> Unit
                    }
                }
            }
        }

        // onBack and EmptyResult both end in finish(), so back leaves without waiting on the view
        // model.
        setContent {
            AppTheme.ProvideTheme(false) {
                FoodEditScreen(
                    viewModel = viewModel,
                    onBack = { finish() }
                )
            }
        }
    }
}
