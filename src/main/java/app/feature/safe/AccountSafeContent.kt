package app.feature.safe

import android.content.Context
import app.home.ActionHandler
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
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class AccountSafeContent(
    private val onBackClick: () -> Unit,
    private val viewModel: AccountSafeViewModel,
    private val context: Context,
    private val uiState: State<FoodDetailUiState>,
    private val email: String
) {

    @Composable
    operator fun invoke(scope: BoxScope) {
        // Reads the State once per composition. This local shadows the property, so the State
        // itself is reached through this@AccountSafeContent.
        val uiState = uiState.value
        // The 140.dp bottom padding lets the last row scroll clear of the save button: its 64.dp
        // height plus its 24.dp margin is 88.dp, before navigation bar insets.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(bottom = 140.dp)
        ) {
            Header(stringResource(R.string.setting_safe))

            Spacer(Modifier.height(20.dp))
            val cardShape = RoundedCornerShape(24.dp)
            // Clip comes before background so the fill follows the 24.dp corners; the border
            // reuses the same shape.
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
                InfoRow(
                    label = stringResource(R.string.email),
                    value = uiState.email,
                    red = false
                )
                // This row shows uiState.name, while ActionHandler receives the constructor email
                // and the State object rather than its snapshot.
                InfoRow(stringResource(R.string.name), uiState.name, red = false, resource = if (uiState.photoEnabled) R.drawable.baseline_photo_video_24 else R.drawable.baseline_photo_video_gray, onClick = ActionHandler(context, email, viewModel, this@AccountSafeContent.uiState))
                InfoRow(stringResource(R.string.delete), null, red = true, color = LogoutColor, onClick = AccountSafeAction(viewModel, 0), showForward = true)
            }
        }

        // 右上角的关闭按钮
        CloseButton(
            onBackClick = onBackClick, modifier = with(scope) { Modifier.align(Alignment.TopEnd) }.padding(top = 24.dp, end = 24.dp)
        )
        // Children of the scope draw in call order, so this button sits above the scrolled column,
        // and the overlays declared after it draw above it.
        Box(
            modifier = with(scope) { Modifier.align(Alignment.BottomCenter) }
                .navigationBarsPadding()
                .padding(horizontal = 24.dp)
                .padding(bottom = 24.dp)
                .fillMaxWidth()
                .height(64.dp)
                .clip(CircleShape)
                .background(
                    color = OverlayScrim.copy(alpha = 0.04f),
                )
                .border(
                    width = 0.4.dp,
                    color = OverlayScrim.copy(alpha = 0.08f),
                    shape = CircleShape,
                )
                .clickable(onClick = AccountSafeAction(viewModel, 1)),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(R.string.save),
                color = OverlayScrim,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
        }

        if (uiState.loggedIn) {
            OverlayButton(
                onClick = AccountSafeAction(viewModel, 2),
                onLongClick = AccountSafeAction(viewModel, 3)
            )
        }

        // Declared last so the delete overlay covers every other child.
        if (uiState.showDelete) {
            DeleteAccountOverlay(
                enabled = uiState.deleteEnabled,
                onCancel = AccountSafeAction(viewModel, 4),
                onDelete = AccountSafeAction(viewModel, 5),
            )
        }

    }
}
