/*
 * Shows a recognition-failure message above a pill-shaped retake button that calls onClick. Every
 * colour derives from textColor at different alphas.
 */
package app.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixrara.nosh.R
import app.theme.AppFonts

/**
 * Holds no state of its own beyond the remembered interaction source; what a retake does is left
 * entirely to onClick.
 */
@Composable
fun RecognitionFailedHint(textColor: Color, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The message and the button are centred in a column with 32 dp between them.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The message uses textColor at half alpha, with 20 dp side padding that keeps wrapped
        // lines away from the edges.
        Text(
            text = stringResource(R.string.recognition_failed_hint),
            modifier = Modifier.padding(horizontal = 20.dp),
            color = textColor.copy(alpha = 0.5f),
            fontSize = 14.sp,
            fontFamily = AppFonts.primaryFontFamily,
            textAlign = TextAlign.Center
        )
        // Modifier order matters here. clip comes first, so the background and border follow the
        // circle shape. padding comes after clickable, so the whole pill, padding included, takes
        // the tap. indication = null means a tap shows no ripple.
        Row(
            modifier = Modifier
                .clip(CircleShape)
                .background(textColor.copy(alpha = 0.12f))
                .border(1.dp, textColor.copy(alpha = 0.25f), CircleShape)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onClick
                )
                .padding(horizontal = 22.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon has a null contentDescription; the adjacent retake text labels the button.
            Icon(
                imageVector = Icons.Default.Refresh,
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = textColor
            )
            // The label uses full textColor at 16 sp, larger and stronger than the 14 sp
            // half-alpha message.
            Text(
                text = stringResource(R.string.key_retake),
                color = textColor,
                fontSize = 16.sp,
                fontFamily = AppFonts.primaryFontFamily
            )
        }
    }
}
