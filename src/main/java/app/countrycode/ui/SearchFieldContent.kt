/*
 * Wraps the field's inner text in a box aligned to the start, and draws a faded hint behind it
 * only while the query is empty.
 */
package app.countrycode.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.theme.ColorPalette

/** Decoration of the search field: shows the hint while [query] is empty. */
class SearchFieldContent(@JvmField val query: String) : @Composable (@Composable () -> Unit) -> Unit {
  @Composable
  override fun invoke(innerTextField: @Composable () -> Unit) {
    Box(Modifier, contentAlignment = Alignment.CenterStart) {
      if (query.length == 0) {
        // The hint uses the palette text color at 24% opacity and is placed before innerTextField,
        // so the field is drawn on top of it.
        Text(text = stringResource(2131886189), color = ColorPalette.textColor.copy(alpha = 0.24F), fontSize = 16.sp, lineHeight = 20.sp)
      }
      innerTextField()
    }
  }
}
