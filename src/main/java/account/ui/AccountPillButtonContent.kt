/*
 * Draws the inner content of a pill-shaped account button. While loading it shows only a small
 * white spinner; otherwise it shows a bold label, optionally followed by a right-arrow icon. Both
 * the label and the icon take LocalContentColor, so the enclosing button decides their color.
 */
package account.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.theme.AppFonts

@Composable
fun AccountPillButtonContent(
    text: String,
    loading: Boolean,
    showIcon: Boolean,
) {
    // The early return means nothing but the spinner is emitted while loading, so the label and
    // icon are not laid out at all in that state.
    if (loading) {
        CircularProgressIndicator(
            modifier = Modifier.size(20.dp),
            color = Color.White,
            strokeWidth = 2.dp,
        )
        return
    }

    // The row is shifted 1dp left only when the arrow icon is present, so a label without the icon
    // stays exactly centered.
    Row(
        modifier = if (showIcon) Modifier.offset(x = (-1).dp) else Modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Making lineHeight equal to fontSize and turning off font padding keeps the text box
        // tight to the glyphs. Vertical centering against the 13dp icon then does not include the
        // extra padding some fonts add.
        Text(
            text = text,
            color = LocalContentColor.current,
            style = TextStyle(
                fontFamily = AppFonts.primaryFontFamily,
                fontWeight = FontWeight.Bold,
                fontSize = 18.sp,
                letterSpacing = 0.72.sp,
                lineHeight = 18.sp,
                platformStyle = PlatformTextStyle(includeFontPadding = false),
            ),
        )
        if (showIcon) {
            Spacer(Modifier.width(6.dp))
            // The icon is 16x13dp and moved 1dp down. A null contentDescription marks it as
            // decorative, so accessibility services read only the label.
            Icon(
                modifier = Modifier
                    .width(16.dp)
                    .height(13.dp)
                    .offset(y = 1.dp),
                painter = painterResource(id = R.drawable.ic_arrow_right),
                contentDescription = null,
                tint = LocalContentColor.current,
            )
        }
    }
}
