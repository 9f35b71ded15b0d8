package app.countrycode.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.actions.OwnerAction
import app.base.OwnerCallback
import com.ixrara.nosh.feature.account.countrycode.CountryCodeActivity

/** Content of the country code screen, with callbacks bound to [activity]. */
class CountryCodeContentLambda(@JvmField val activity: CountryCodeActivity) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    // Keyed on activity, so recomposition reuses the same two callback objects and only rebuilds
    // them when the activity changes.
    val onBack = remember(activity) { OwnerAction(activity, 8) }
    val onSelectionChange = remember(activity) { OwnerCallback(activity, 3) }
    countryCodeScreen(null, onBack, onSelectionChange, Modifier.fillMaxSize().background(screenBackground))
  }
}
