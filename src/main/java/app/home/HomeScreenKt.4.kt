package app.home

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

val backgroundColor = Color(0xFFF5F5F5)
val borderColor = Color(0xFF0A0A0A)

// Round button that scales and fades in when selected; clicks are only handled while selected.
@Composable
fun ReturnToCurrentWeekButton(modifier: Modifier, onClick: () -> Unit, selected: Boolean) {
    // The haptic handle is read during composition because the click lambda runs outside it.
    val haptic = LocalHapticFeedback.current
    // Scale and alpha use the same spring, so they finish together.
    val scale by androidx.compose.animation.core.animateFloatAsState(
        targetValue = if (selected) 1f else 0.6f,
        animationSpec = spring(dampingRatio = 0.7f, stiffness = computeStiffness(0.45f)),
        label = "returnToCurrentScale"
    )
    val alpha by androidx.compose.animation.core.animateFloatAsState(
        targetValue = if (selected) 1f else 0f,
        animationSpec = spring(dampingRatio = 0.7f, stiffness = computeStiffness(0.45f)),
        label = "returnToCurrentAlpha"
    )
    // graphicsLayer comes first, so the 0.6 scale and the fade shrink the drawn circle, border and
    // icon together, while the layout keeps its full 44dp slot and nearby content does not shift.
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .graphicsLayer { this.scaleX = scale; scaleY = scale; this.alpha = alpha }
            .size(44.dp)
            .clip(RoundedCornerShape(22.dp))
            .background(Color.White.copy(alpha = 0.8f))
            .border(0.5.dp, borderColor.copy(alpha = 0.08f), RoundedCornerShape(22.dp))
            .then(if (selected) Modifier.homeChromeIconClickable { haptic.performHapticFeedback(HapticFeedbackType.LongPress); onClick() } else Modifier)
, content = {
        Image(
            painter = painterResource(R.drawable.calendar),
            contentDescription = stringResource(R.string.home_return_to_current_week),
            contentScale = ContentScale.Fit,
            modifier = Modifier.size(20.dp)
        )
    })
}
@Composable
fun TopHeader(onClick: () -> Unit) {
    // Padding is applied before the background, so the status bar area stays unpainted and only
    // the 56dp row gets the colour.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .padding(top = 0.dp)
            .background(backgroundColor)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .padding(horizontal = 24.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(R.drawable.logo_green),
                contentDescription = "nosh",
                contentScale = ContentScale.Fit,
                modifier = Modifier
                    .width(99.dp)
                    .height(56.dp)
            )
            // The weighted spacer takes the leftover width, which pins the Instagram icon to the
            // trailing edge.
            Spacer(Modifier.weight(1f))
            Image(
                painter = painterResource(R.drawable.instagram_outline),
                contentDescription = stringResource(R.string.home_follow_instagram),
                contentScale = ContentScale.Fit,
                modifier = Modifier
                    .size(24.dp)
                    .homeChromeIconClickable(onClick)
            )
        }
    }
}
