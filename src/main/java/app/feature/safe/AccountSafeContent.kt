/*
 * Draws the account and security sheet inside a BoxScope: a scrollable column with a header and a
 * rounded card of rows, a close button at the top right, a logout pill pinned to the bottom, and
 * the logout and delete overlays. Every value shown comes from uiState. Every action except
 * copying the uid goes back to viewModel through an AccountSafeAction built with its own integer
 * code. The overlays are emitted last so they draw above everything else, and each appears only
 * while its uiState flag is true.
 */
package app.feature.safe

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import app.R
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The sheet's body: the account rows, the logout button, and the logout and delete overlays over
 * everything else. The name row copies the uid and toasts copiedMessage.
 */
@Composable
fun BoxScope.AccountSafeContent(
    onBackClick: () -> Unit,
    viewModel: AccountSafeViewModel,
    context: Context,
    uiState: AccountSafeUiState,
    cannotRecoverMessage: String,
) {
        // The 140.dp bottom padding lets the last row scroll clear of the logout button: its 64.dp
        // height plus its 24.dp margin is 88.dp, before navigation bar insets.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(bottom = 140.dp)
        ) {
            Header(stringResource(R.string.setting_safe))

            Spacer(Modifier.height(20.dp))
            // The clip and the border share this one shape, so the 0.4.dp outline follows the same
            // 24.dp corners that cut the SurfaceTint fill.
            val cardShape = RoundedCornerShape(24.dp)
            Column(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .clip(cardShape)
                    .background(
                        color = SurfaceTint,
                    )
                    .border(
                        width = 0.4.dp,
                        color = BorderColor,
                        shape = cardShape,
                    )
            ) {
                // The email row has no click handler and keeps its divider, which separates it
                // from the name row.
                InfoRow(
                    title = stringResource(R.string.email),
                    subtitle = uiState.email,
                    hideDivider = false
                )
                // The icon is the colored drawable when photoEnabled is true and the gray one
                // otherwise. A tap puts uiState.uid on the clipboard under the label "uid", then
                // passes the contact_copied string to showToast.
                InfoRow(stringResource(R.string.name), uiState.name, hideDivider = false, iconRes = if (uiState.photoEnabled) R.drawable.baseline_photo_video_24 else R.drawable.baseline_photo_video_gray, onClick = {
                    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText("uid", uiState.uid))
                    context.showToast(context.getString(R.string.contact_copied))
                })
                // The delete row is the card's last row, so it hides its divider and has no
                // subtitle. It is drawn in ErrorColor and sends code 0.
                InfoRow(stringResource(R.string.delete), null, hideDivider = true, color = ErrorColor, onClick = AccountSafeAction(viewModel, 0), showIndicator = true)
            }

        }

        // 右上角的关闭按钮
        CloseButton(
            onClick = onBackClick, modifier = Modifier.align(Alignment.TopEnd).padding(top = 24.dp, end = 24.dp)
        )
        // navigationBarsPadding comes before the 24.dp bottom padding, so the pill sits 24.dp
        // above the navigation bar. clip comes before background and clickable, so both the fill
        // and the press feedback are cut to the circle.
        Box(
            modifier = Modifier.align(Alignment.BottomCenter)
                .navigationBarsPadding()
                .padding(horizontal = 24.dp)
                .padding(bottom = 24.dp)
                .fillMaxWidth()
                .height(64.dp)
                .clip(CircleShape)
                .background(
                    color = TextColor.copy(alpha = 0.04f),
                )
                .border(
                    width = 0.4.dp,
                    color = BorderColor,
                    shape = CircleShape,
                )
                .clickable(onClick = AccountSafeAction(viewModel, 1)),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(R.string.logout_title),
                color = ErrorColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
        }

        // Emitted after the logout button so it draws above it; dismiss sends code 2 and confirm
        // sends code 3.
        if (uiState.showLogoutConfirm) {
            LogoutOverlay(
                onDismiss = AccountSafeAction(viewModel, 2),
                onConfirm = AccountSafeAction(viewModel, 3)
            )
        }

        // isLoading is the inverse of deleteEnabled, so the overlay shows loading while deletion
        // is disabled. Dismiss sends code 4 and confirm sends code 5.
        if (uiState.showDelete) {
            DeleteAccountOverlay(
                isLoading = !uiState.deleteEnabled,
                onDismiss = AccountSafeAction(viewModel, 4),
                onConfirm = AccountSafeAction(viewModel, 5),
                message = cannotRecoverMessage,
            )
        }
}
