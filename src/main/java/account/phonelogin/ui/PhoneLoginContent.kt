/*
 * Returns a composable that renders the country-code picker and forwards its lambda argument as
 * the dismiss callback. Saving or tapping an item clears the entered code and any error message,
 * and saving also sends the chosen code to the view model.
 */
package account.phonelogin.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.login.ui.LoginUiState
import app.countrycode.ui.CountryCodeItem
import com.ixrara.nosh.feature.account.login.ui.LoginViewModel

private fun PhoneLoginContent(
  viewModel: LoginViewModel,
  uiState: State<LoginUiState>,
  codeState: MutableState<String>,
  errorMessage: MutableState<String?>
): @Composable (() -> Unit) -> Unit =

  {
    CountryCodeItem(
      countryCode = uiState.value.countryCode,
      onDismiss = it,
      onCodeSave = remember(viewModel) {
        {
          // These are cleared before the country changes, so no earlier code or error stays on
          // screen.
          codeState.value = ""
          errorMessage.value = null
          viewModel.setCountryCode(it)
        }
      },
      modifier = Modifier.fillMaxSize(),
      onItemClick = remember {
        {
          codeState.value = ""
          errorMessage.value = null
        }
      }
    )
  }
