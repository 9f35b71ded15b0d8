/*
 * Lays out the food detail screen in a full-size box, binding it to the activity's view model with
 * finish() as its close callback, and draws the dialog host after it so dialogs stack above.
 */
package app.food.detail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.food.ui.FoodDetailScreen
import app.ui.DialogHost
import com.ixrara.nosh.feature.food.detail.FoodDetailActivity

@Composable
internal fun FoodDetailActivity.FoodDetailContent() {
    Box(modifier = Modifier.fillMaxSize()) {
        val detailViewModel = viewModel
        FoodDetailScreen(detailViewModel, { finish() })
        DialogHost()
    }
}
