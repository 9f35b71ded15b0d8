/*
 * Builds a composable slot that shows the selected dialing code with a plus sign before it, beside
 * a small down-arrow icon, laid out left to right and vertically centred. The state is read inside
 * the returned lambda, so the text follows later changes to the login state.
 */
package account.phonelogin.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.login.ui.LoginUiState
import app.theme.ColorPalette

/**
 * The BoxScope receiver lets the returned slot be placed directly inside a Box-based container.
 */
private typealias HeroLayout = @Composable BoxScope.() -> Unit

private fun HeroLayout(
  state: State<LoginUiState>
): HeroLayout = {
  Row(
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.Start
  ) {
    // A country code of 44 is shown as +44, and the value is not checked here.
    Text(
      text = state.value.countryCode.let {
        "+${it}"
      },
      style = MaterialTheme.typography.titleLarge.copy(
        fontWeight = FontWeight.SemiBold,
        fontSize = 20.sp
      ),
      color = ColorPalette.primaryText.copy(alpha = 0.9f),
    )
    Image(
      painter = painterResource(id = com.ixrara.nosh.feature.account.R.drawable.icon_arrow_down_grey),
      contentDescription = null,
      modifier = Modifier
        .padding(start = 4.dp)
        .width(16.dp)
        .height(16.dp)
    )
  }
}
