/*
 * Shows a short pill-shaped message near the top center of a full-screen overlay and asks the
 * caller to clear it after a delay. The caller owns the text: a non-empty value makes the capsule
 * animate in, and the effect's timer then calls onDismiss. The capsule's visibility follows text
 * alone, so it stays on screen until the caller changes text to null or empty. ToastIcon draws the
 * optional leading dot.
 */
package app.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay

/**
 * Default dwell time when durationMillis is not passed: 3000 ms, so 3 seconds.
 */
private const val ToastShowDurationMillis = 3000L

/**
 * 胶囊 Toast 宿主。顶部居中，渐显 120ms、渐隐 90ms；文案非空时停留 [durationMillis] 后回调 onDismiss 收起。
 * [showIcon] 为 true 时在文案前显示图标。
 */
@Composable
fun CapsuleToastHost(
    text: String?,
    onDismiss: () -> Unit,
    showIcon: Boolean,
    durationMillis: Long = ToastShowDurationMillis,
    topPaddingDp: Float = 56f,
    capsuleHorizontalPaddingDp: Float = 24f,
    modifier: Modifier = Modifier,
) {
    // Keyed on text, so a new message cancels the running delay and starts a fresh one; setting an
    // equal string again does not restart it. Null or empty text starts no timer.
    LaunchedEffect(text) {
        if (!text.isNullOrEmpty()) {
            delay(durationMillis)
            onDismiss()
        }
    }
    // The host always fills the screen; the modifier parameter is not applied.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopCenter,
    ) {
        // Both transitions slide by the capsule's full height (-it), so it moves from just above
        // its resting place while fading; exit takes 90 ms against 120 ms for enter.
        AnimatedVisibility(
            visible = !text.isNullOrEmpty(),
            enter = fadeIn(tween(120)) + slideInVertically(tween(120)) { -it },
            exit = fadeOut(tween(90)) + slideOutVertically(tween(90)) { -it },
        ) {
            // Modifier order sets the layout: the outer padding positions the capsule, shadow and
            // clip follow the circle, and the last padding (20 dp by 14 dp) lies inside the white
            // fill and border.
            Row(
                modifier = Modifier
                    .padding(top = topPaddingDp.dp)
                    .padding(horizontal = capsuleHorizontalPaddingDp.dp)
                    .shadow(24.dp, CircleShape)
                    .clip(CircleShape)
                    .background(Color(0xFFFFFFFF))
                    .border(0.4.dp, Color(0xFF14141A).copy(alpha = 0.08f), CircleShape)
                    .padding(horizontal = 20.dp, vertical = 14.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // With the icon shown, the 16 dp dot and 6 dp gap add 22 dp before the text.
                if (showIcon) {
                    ToastIcon(size = 16.dp, color = Color(0xFF0A0A0A))
                    Spacer(Modifier.width(6.dp))
                }
                // During the exit animation text may already be null, so orEmpty renders an empty
                // string rather than failing.
                Text(
                    text = text.orEmpty(),
                    color = Color(0xFF141416),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }
    }
}

/** The toast's leading mark: a solid dot of [size] in [color]. */
@Composable
fun ToastIcon(size: androidx.compose.ui.unit.Dp, color: Color) {
    // Clip comes before background so the fill is drawn round.
    Box(Modifier.size(size).clip(CircleShape).background(color))
}
