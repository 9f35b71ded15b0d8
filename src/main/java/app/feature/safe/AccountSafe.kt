/*
 * Shows the account-safety screen, either wrapped in a settings sheet surface or filling the
 * screen, and hands the view model's state to AccountSafeContent for the body. While the screen is
 * composed, a single coroutine reads the view model's one-off events and turns them into toasts or
 * a jump to pre-login. The other composables are building blocks: a header, a close button, info
 * rows, and logout and delete confirmations. Both confirmations use OverlayButton, whose corner
 * shape and text size depend on its height. The colour constants at the end are mostly alpha
 * copies of TextColor, so changing that one value shifts every tint built from it.
 */
package app.feature.safe

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.R
import app.ui.setting.SettingAnimatedSheet
import app.ui.setting.SettingSheetSurface
import com.therouter.TheRouter
import org.koin.androidx.compose.koinViewModel

/**
 * Both branches pass identical arguments to AccountSafeContent, so isSheet only changes the
 * wrapper: a SettingSheetSurface or a full-size Box, each painted ScreenBackground.
 */
@Composable
fun AccountSafeScreen(
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    isSheet: Boolean = true,
    viewModel: AccountSafeViewModel = koinViewModel()
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, and
    // resumes when it returns.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Resolved here during composition because stringResource is composable and cannot be called
    // from callbacks or coroutines further down.
    val cannotRecoverMessage = stringResource(R.string.account_safe_failed_cannot_recover)

    // Collect one-off UI events from the view model and show them as toasts
    LaunchedEffect(Unit) {
        // LaunchedEffect is keyed on Unit, so this collection starts once when the screen enters
        // composition and is not restarted by recomposition. It is cancelled when the screen
        // leaves.
        viewModel.uiEvent.collect { event ->
            when (event) {
                is AccountSafeUiEvent.Toast -> context.showToast(event.message)
                is AccountSafeUiEvent.ToastResId -> context.showToast(context.getString(event.messageRes))
                is AccountSafeUiEvent.RestoreFailed -> {
                    // A null rawMessage falls back to the same cannot-recover text as
                    // cannotRecoverMessage. It is read with context.getString because this code
                    // runs inside the coroutine, not in composition.
                    val message = event.rawMessage
                        ?: context.getString(R.string.account_safe_failed_cannot_recover)
                    context.showToast(message)
                }
                // Signed out: pre-login on a cleared task, as sign-in opens home.
                AccountSafeUiEvent.LoggedOut -> TheRouter.build("/login/pre")
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation(context)
            }
        }
    }

    // The sheet path takes ScreenBackground as its containerColor. The else path gets the same
    // colour through background() on a full-size Box.
    if (isSheet) {
        SettingSheetSurface(modifier = modifier, containerColor = ScreenBackground) {
            AccountSafeContent(
                onBackClick = onBackClick,
                viewModel = viewModel,
                context = context,
                uiState = uiState,
                cannotRecoverMessage = cannotRecoverMessage
            )
        }
    } else {
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(ScreenBackground)
        ) {
            AccountSafeContent(
                onBackClick = onBackClick,
                viewModel = viewModel,
                context = context,
                uiState = uiState,
                cannotRecoverMessage = cannotRecoverMessage
            )
        }
    }
}

/**
 * modifier has no default, so every caller must pass one, for example to place the button. The
 * result is a 48dp circular target with a 24dp icon on a 6% TextColor fill.
 */
@Composable
fun CloseButton(
    onClick: () -> Unit,
    modifier: Modifier
) {
    Box(
        modifier = modifier
            .size(48.dp)
            .clip(CircleShape)
            .background(TextColor.copy(alpha = 0.06f))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )
    }
}

/**
 * The sheet's enabled flag and the delete button's enabled flag both come from !isLoading, so they
 * turn off and on together while the deletion runs.
 */
@Composable
fun DeleteAccountOverlay(
    isLoading: Boolean,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    message: String,
) {
    SettingAnimatedSheet(
        onDismiss = onDismiss,
        sheetColor = Color.White,
        contentColor = TextColor,
        backdropColor = OverlayScrim,
        shape = RoundedCornerShape(topStart = 40.dp, topEnd = 40.dp),
        enabled = !isLoading
    ) {
        DeleteAccountContent(
            isLoading = isLoading,
            onConfirm = onConfirm,
            message = message
        )
    }
}

/** The delete confirmation: the cannot-recover warning and the delete button, off while it runs. */
@Composable
fun DeleteAccountContent(isLoading: Boolean, onConfirm: () -> Unit, message: String) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(24.dp)
    ) {
        // The caller supplies message, for example the cannot-recover text that AccountSafeScreen
        // resolves and passes down.
        Text(text = message, color = TextColor.copy(alpha = 0.64f), fontSize = 16.sp, textAlign = TextAlign.Center)
        // At 64dp this height is above OverlayButton's 56dp threshold, so the button is drawn as a
        // pill (CircleShape) with 18sp text instead of 20dp corners and 16sp.
        OverlayButton(
            text = stringResource(R.string.delete),
            modifier = Modifier.fillMaxWidth(),
            containerColor = ErrorColor,
            textColor = Color.White,
            height = 64.dp,
            enabled = !isLoading,
            onClick = onConfirm
        )
    }
}



/**
 * The weighted title takes all the row's free width. The 64dp top padding sets how far the title
 * sits below the top edge.
 */
@Composable
fun Header(
    title: String
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, top = 64.dp, end = 24.dp, bottom = 40.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = TextColor,
            fontSize = 30.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * Trailing content follows a fixed order: subtitle, then iconRes, then the chevron. The weighted
 * Spacer pushes all three to the right edge.
 */
@Composable
fun InfoRow(
    title: String,
    subtitle: String?,
    hideDivider: Boolean,
    color: Color = TextColor.copy(alpha = 0.9f),
    iconRes: Int? = null,
    showIndicator: Boolean = false,
    onClick: (() -> Unit)? = null
) {
    // The interaction source is remembered, so the same instance survives recomposition and stays
    // tied to the clickable.
    val interactionSource = remember { MutableInteractionSource() }
    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .let {
                    // clickable is attached only when onClick is non-null, so a row without an
                    // action gets no click handling. With indication set to null, a tap shows no
                    // ripple.
                    if (onClick != null) it.clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = onClick
                    ) else it
                }
                .padding(horizontal = 20.dp)
                .height(64.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                color = color,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
            Spacer(modifier = Modifier.weight(1f))
            // A null or empty subtitle is skipped entirely rather than drawn as an empty Text. A
            // long subtitle is held to one line.
            if (!subtitle.isNullOrEmpty()) {
                Text(
                    text = subtitle,
                    color = TextColor.copy(alpha = 0.32f),
                    fontSize = 14.sp,
                    maxLines = 1
                )
            }
            // Each trailing image gets its own 8dp gap before it, so a row with both iconRes and
            // showIndicator has two gaps.
            if (iconRes != null) {
                Spacer(modifier = Modifier.width(8.dp))
                Image(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp)
                )
            }
            if (showIndicator) {
                Spacer(modifier = Modifier.width(8.dp))
                Image(
                    painter = painterResource(R.drawable.ic_chevron_left),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp).scale(scaleX = -1f, scaleY = 1f)
                )
            }
        }
        // The 0.4dp divider uses the same 20dp horizontal inset as the row content. Setting
        // hideDivider drops it.
        if (!hideDivider) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .height(0.4.dp)
                    .background(DividerColor)
            )
        }
    }
}

/**
 * The 40% black backdrop fills the screen and calls onDismiss when tapped. The 322dp card is
 * centred over it.
 */
@Composable
fun LogoutOverlay(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.4f))
            .clickable(onClick = onDismiss),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .width(322.dp)
                .clip(RoundedCornerShape(40.dp))
                .background(Color.White)
                .padding(bottom = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.confirm_logout_title),
                modifier = Modifier.padding(top = 26.dp, bottom = 18.dp),
                color = TextColor,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = stringResource(R.string.confirm_logout_subtitle),
                modifier = Modifier.padding(horizontal = 32.dp),
                color = TextColor.copy(alpha = 0.48f),
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(28.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Both buttons have weight 1f, so they split the row width equally after the 12dp
                // gap. At the default 56dp height they get 20dp corners and 16sp text.
                OverlayButton(
                    text = stringResource(R.string.cancel),
                    modifier = Modifier.weight(1f),
                    containerColor = TextColor.copy(alpha = 0.04f),
                    textColor = TextColor,
                    onClick = onDismiss
                )
                OverlayButton(
                    text = stringResource(R.string.logout_title),
                    modifier = Modifier.weight(1f),
                    containerColor = TextColor,
                    textColor = Color.White,
                    onClick = onConfirm
                )
            }
        }
    }
}

/**
 * enabled only decides whether clicks go through; the colours and border look the same either way.
 */
@Composable
fun OverlayButton(
    text: String,
    modifier: Modifier,
    containerColor: Color,
    textColor: Color,
    height: Dp = 56.dp,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // The threshold is strict: 56dp gives RoundedCornerShape(20.dp), 57dp or more gives
    // CircleShape. The same test picks 18sp or 16sp text below.
    val shape = if (height > 56.dp) CircleShape else RoundedCornerShape(20.dp)
    // clip, background and border all use one shape value, so the 0.4dp border follows the same
    // outline the fill is clipped to.
    Box(
        modifier = modifier
            .height(height)
            .clip(shape)
            .background(containerColor)
            .border(0.4.dp, BorderColor, shape)
            .clickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = textColor,
            fontSize = if (height > 56.dp) 18.sp else 16.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

const val NoFlags = 0

val ScreenBackground = Color(0xFFF5F5F5)
/**
 * Most tints in this file are alpha copies of this colour, for example BorderColor at 8% and the
 * subtitle text at 32%.
 */
val TextColor = Color(0xFF0A0A0A)
val SurfaceTint = TextColor.copy(alpha = 0.01f)
val BorderColor = TextColor.copy(alpha = 0.08f)
/**
 * This equals TextColor at 6% alpha, but it repeats the hex literal, so changing TextColor does
 * not change the divider.
 */
val DividerColor = Color(0xFF0A0A0A).copy(alpha = 0.06f)
val ErrorColor = Color(0xFFF43151)
/**
 * DeleteAccountOverlay passes this as the backdrop colour behind the white delete sheet.
 */
val OverlayScrim = Color(0xFFD8D8D8).copy(alpha = 0.88f)
