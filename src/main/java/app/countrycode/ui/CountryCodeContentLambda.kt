package app.countrycode.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import android.app.Activity
import android.content.Intent
import country.CountryCode
import com.ixrara.nosh.feature.account.countrycode.CountryCodeActivity

/** Content of the country code screen, with callbacks bound to [activity]. */
class CountryCodeContentLambda(@JvmField val activity: CountryCodeActivity) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    // Keyed on activity, so recomposition reuses the same two callback objects and only rebuilds
    // them when the activity changes.
    val onBack = remember(activity) { { activity.finish() } }
    // The chosen country goes back to the caller as RESULT_OK with "phone_code" and "country_code".
    val onSelectionChange = remember(activity) {
      { country: CountryCode ->
        activity.setResult(
          Activity.RESULT_OK,
          Intent().putExtra("phone_code", country.phoneCode).putExtra("country_code", country.countryCode),
        )
        activity.finish()
      }
    }
    countryCodeScreen(null, onBack, onSelectionChange, Modifier.fillMaxSize().background(screenBackground))
  }
}
