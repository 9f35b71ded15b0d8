package app.forceupgrade

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.upgrade.UpgradeConfig

/**
 * The upgrade prompt: the config's title and content over a dimmed backdrop, the confirm button,
 * and the cancel button only for an optional upgrade. Back does what cancel does.
 */
object UpgradeScreen {
    @JvmStatic
    @Composable
    fun Content(config: UpgradeConfig, onConfirm: () -> Unit, onCancel: () -> Unit) {
        BackHandler(onBack = onCancel)
        Box(
            modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.4f)),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier
                    .padding(horizontal = 32.dp)
                    .clip(RoundedCornerShape(32.dp))
                    .background(Color.White)
                    .padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                Text(config.title, color = TextColor, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                Text(config.content, color = TextColor.copy(alpha = 0.6f), fontSize = 15.sp, textAlign = TextAlign.Center)
                Spacer(Modifier.height(4.dp))
                PillButton(config.confirm, TextColor, Color.White, onConfirm)
                if (!config.force) {
                    PillButton(config.cancel, TextColor.copy(alpha = 0.06f), TextColor, onCancel)
                }
            }
        }
    }

    @Composable
    private fun PillButton(text: String, container: Color, content: Color, onClick: () -> Unit) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
                .clip(CircleShape)
                .background(container)
                .clickable(onClick = onClick),
            contentAlignment = Alignment.Center
        ) {
            Text(text, color = content, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        }
    }

    private val TextColor = Color(0xFF0A0A0A)
}
