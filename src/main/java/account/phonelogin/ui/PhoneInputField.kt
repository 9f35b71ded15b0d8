/*
 * Builds a single-line phone-number field as a BoxScope slot that fills its box. Its text comes
 * from the shared login state, and each edit goes to the view model's setPhone, so the field shows
 * whatever the view model stores back into that state. The decoration is built from the same
 * state, and the FocusRequester passed in lets the caller move focus into the field.
 */
package account.phonelogin.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ColorPalette
import com.ixrara.nosh.feature.account.login.ui.LoginViewModel
import app.login.ui.LoginUiState

/**
 * This is the same BoxScope slot shape as HeroLayout, so either can be placed inside a box.
 */
private typealias PhoneInputField = @Composable BoxScope.() -> Unit

private fun PhoneInputField(
  focusRequester: FocusRequester,
  viewModel: LoginViewModel,
  phoneState: State<LoginUiState>
): PhoneInputField = {
  BasicTextField(
    modifier = Modifier
      .fillMaxSize()
      .focusRequester(focusRequester)
      .padding(horizontal = 16.dp),
    decorationBox = PhoneDecoration(
      phoneState = phoneState
    ),
    cursorBrush = SolidColor(ColorPalette.accent),
    textStyle = MaterialTheme.typography.titleLarge.copy(
      fontWeight = FontWeight.SemiBold,
      fontSize = 20.sp,
      color = ColorPalette.primaryText.copy(alpha = 0.9f)
    ),
    value = phoneState.value.phone,
    onValueChange = viewModel::setPhone,
    singleLine = true,
    keyboardOptions = KeyboardOptions(
      keyboardType = KeyboardType.Phone
    ),
  )
}
