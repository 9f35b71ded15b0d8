/*
 * Decides which food to show from the launching intent's "id" and "previewKey" extras. It first
 * seeds the view model's UI state with any cached preview, or with an error, and starts a server
 * load when a positive id is known. Only then does it set the Compose content, so the first frame
 * already shows the preview or the error. The preview is looked up in ThumbnailCache by key first,
 * then by its "server:<id>" entry.
 */
package com.ixrara.nosh.feature.food.detail

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.viewModelScope
import app.food.detail.FoodDetailContent
import app.food.ui.FoodDetailViewModel
import app.food.ui.loadFoodData
import app.theme.AppTheme
import app.thumbnail.ThumbnailCache
import app.ui.applyStatusBarStyle
import com.ixrara.nosh.R
import com.facebook.imageutils.c_2
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class FoodDetailActivity : ComponentActivity() {

    internal val viewModel: FoodDetailViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyStatusBarStyle(0xFFF5F5F5.toInt(), 0xFFF5F5F5.toInt(), true, true)

        // id 缺失或无法解析时回退为 0
        val foodIdFromIntent = intent.getStringExtra("id")?.toLongOrNull() ?: 0L
        val previewKey = intent.getStringExtra("previewKey")
        // 预览缓存未命中时，按服务端 id 查找
        val previewEntry = ThumbnailCache.lookup(previewKey)
            ?: synchronized(ThumbnailCache) {
                // The fallback reads the cache's entries map while holding the ThumbnailCache
                // monitor, and only for a positive intent id. An id of 0 skips it and yields null.
                foodIdFromIntent.takeIf { it > 0L }
                    ?.let { ThumbnailCache.entries["server:$it"] }
            }
        val previewFood = previewEntry?.food
        // A positive intent id always wins. For example, intent id 0 with a preview whose serverId
        // is 42 gives foodId 42.
        val foodId = when {
            foodIdFromIntent > 0L -> foodIdFromIntent
            previewFood != null && previewFood.serverId > 0L -> previewFood.serverId
            else -> 0L
        }
        // With no usable id and no preview, loading stops with an error message. requireNotNull
        // throws if c_2.appContext is null.
        if (foodId <= 0L && previewFood == null) {
            viewModel.uiState.update {
                it.copy(
                    isLoading = false,
                    errorMessage = requireNotNull(c_2.appContext) { "AppStrings must be initialized in App.onCreate" }
                        .getString(R.string.error_food_load_failed)
                )
            }
        } else {
            // The loading flag is set only when there is no preview to display. Existing food and
            // stroke values are kept when the preview lacks them.
            viewModel.uiState.update {
                it.copy(
                    food = previewFood ?: it.food,
                    previewStrokeNoiseArgb = previewEntry?.previewIndex ?: it.previewStrokeNoiseArgb,
                    isLoading = previewFood == null,
                    errorMessage = null
                )
            }
            // Preview-only case: no fetch will run, so the loading flag must be cleared here.
            if (foodId <= 0L) {
                viewModel.uiState.update { it.copy(isLoading = false) }
            } else {
                viewModel.viewModelScope.launch { viewModel.loadFoodData(foodId) }
            }
        }

        setContent {
            AppTheme.ProvideTheme(false) { FoodDetailContent() }
        }
    }
}
