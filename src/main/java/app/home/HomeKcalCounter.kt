/*
 * Shows two kcal figures side by side, separated by an arrow image, in a 44dp row. Negative inputs
 * are shown as 0. The first figure uses startColor, or endColor when it is 0; the second figure
 * always uses endColor.
 */
package app.home

import androidx.compose.foundation.Image
import app.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun HomeKcalStaticCounterText(
    targetIn: Int,
    targetOut: Int,
    startColor: Color,
    endColor: Color,
    typeface: FontFamily,
    modifier: Modifier,
) {
    val inValue = targetIn.coerceAtLeast(0)
    val outValue = targetOut.coerceAtLeast(0)
    // For example, a targetIn of -50 is clamped to 0, so both figures share endColor.
    val displayColor = if (inValue == 0) endColor else startColor

    val kcalStyle = TextStyle(
        fontSize = 40.sp,
        fontFamily = typeface,
        color = displayColor,
        textAlign = TextAlign.Start,
        letterSpacing = 0.sp,
    )
    val arrowColor = endColor

    val outStyle = kcalStyle.copy(color = arrowColor)

    Row(
        modifier = modifier.height(44.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Text(text = inValue.coerceAtLeast(0).toString(), style = kcalStyle)
        // The arrow is drawn as-is from a resource, not tinted with arrowColor, and its null
        // description leaves it out for accessibility services.
        Image(
            painter = painterResource(id = R.drawable.ic_arrow_diff),
            contentDescription = null,
            modifier = Modifier
                .width(14.444445f.dp)
                .height(30.dp),
            contentScale = ContentScale.Fit
        )
        Text(text = outValue.coerceAtLeast(0).toString(), style = outStyle)
    }
}
