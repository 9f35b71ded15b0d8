/*
 * Draws a bottom bar tall enough to cover the system navigation inset, with one image button
 * centered at its top. That button plays haptic feedback and then calls onClick. The inset is read
 * in pixels, converted to dp and given a 20 dp floor, and the 56 dp button row is added on top of
 * it. The click lambda is remembered, so the same instance is reused until haptic or onClick
 * changes.
 */
@file:JvmName("TabBarKt")

package app.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import com.ixrara.nosh.R

/**
 * 底部 Tabbar。在顶部居中显示图片按钮，整体高度为 56dp 加上导航栏高度（至少 20dp）。点击时回调 [onClick]。
 */
@Composable
fun TabBar(
    onClick: () -> Unit,
    modifier: Modifier,
) {
    val haptic = LocalHapticFeedback.current
    val density = LocalDensity.current
    // getBottom returns pixels; toDp and .value turn them into a plain dp float, for example 48 px
    // at density 2 gives 24f.
    val navigationBottomPadding = with(density) { WindowInsets.navigationBars.getBottom(density).toDp() }.value
    // With no navigation bar the inset is 0, so the bar still reserves 20 dp; an inset of 24 keeps
    // 24, giving a total height of 80 dp.
    val bottomPadding = maxOf(navigationBottomPadding, 20f)
    val interactionSource = remember { MutableInteractionSource() }
    // Feedback of the LongPress type plays before onClick runs, on every tap.
    val onClickAction = remember(haptic, onClick) { { haptic.performHapticFeedback(HapticFeedbackType.LongPress); onClick() } }
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height((bottomPadding + 56).dp),
        contentAlignment = Alignment.TopCenter,
    ) {
        // A null indication with its own interaction source means no ripple, so haptics are the
        // only touch response.
        Box(
            modifier = Modifier
                .size(80.dp, 56.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onClickAction,
                ),
            contentAlignment = Alignment.Center,
        ) {
            Image(
                painter = painterResource(id = R.drawable.rounded_even),
                contentDescription = stringResource(id = R.string.back),
                modifier = Modifier.size(80.dp, 56.dp),
                contentScale = ContentScale.Fit,
            )
        }
    }
}
