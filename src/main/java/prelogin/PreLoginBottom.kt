package prelogin

import account.ui.AccountPillButton
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixrara.nosh.feature.account.R

private val LinkColor = Color(4281829037L)

/**
 * Pre-login landing (/login/pre): the phone-login button and the agreement to the terms and the
 * privacy policy. Without the agreement, the button asks for it in a dialog ([PhoneLoginAction]).
 */
@Composable
fun PreLoginBottom() {
    val context = LocalContext.current
    val agreed = remember { mutableStateOf(false) }
    val showDialog = remember { mutableStateOf(false) }
    val onPhoneLogin = remember(context) { PhoneLoginAction(context, agreed, showDialog, 0) }

    Box(Modifier.fillMaxSize().background(Color(0xFFF5F5F5))) {
        Column(
            modifier = Modifier.align(Alignment.Center).padding(horizontal = 40.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.login_welcome),
                style = MaterialTheme.typography.headlineMedium,
                fontWeight = FontWeight.Bold,
                color = Color(0xFF0A0A0A),
            )
        }
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(horizontal = 40.dp, vertical = 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            AccountPillButton(
                text = stringResource(R.string.prelogin_phone_login),
                onClick = { onPhoneLogin.invoke() },
                enabled = true,
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(Modifier.height(20.dp))
            AgreementRow(agreed.value) { agreed.value = it }
        }
    }

    if (showDialog.value) {
        AlertDialog(
            onDismissRequest = { showDialog.value = false },
            text = { Text(stringResource(R.string.prelogin_agree_dialog)) },
            confirmButton = {
                TextButton(onClick = { PhoneLoginAction(context, agreed, showDialog, 1).invoke() }) {
                    Text(stringResource(R.string.prelogin_agree_continue))
                }
            },
            dismissButton = {
                TextButton(onClick = { showDialog.value = false }) {
                    Text(stringResource(R.string.prelogin_cancel))
                }
            },
        )
    }
}

/** The round tick box and "I agree to the Terms of Service and the Privacy Policy". */
@Composable
private fun AgreementRow(agreed: Boolean, onAgreedChange: (Boolean) -> Unit) {
    val toggle = BooleanNegateAction({ value: Any? -> onAgreedChange(value as Boolean) }, agreed)
    // One paragraph that wraps: the plain parts in grey, the two titles in the link colour.
    val text = buildAnnotatedString {
        append(stringResource(R.string.prelogin_agree_prefix))
        withStyle(SpanStyle(color = LinkColor)) { append(stringResource(2131886416)) }
        append(stringResource(R.string.prelogin_and))
        withStyle(SpanStyle(color = LinkColor)) { append(stringResource(2131886417)) }
    }
    Row(
        modifier = Modifier.clickable { toggle.invoke() },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
    ) {
        Box(
            Modifier
                .size(16.dp)
                .border(1.dp, LinkColor, CircleShape)
                .background(if (agreed) LinkColor else Color.Transparent, CircleShape)
        )
        Spacer(Modifier.width(6.dp))
        Text(text, modifier = Modifier.weight(1f, fill = false), fontSize = 12.sp, color = Color(0xFF0A0A0A).copy(alpha = 0.6f))
    }
}
