/*
 * Builds the one-time-code sign-in screen and the resend control under its code cells. OtpScreen
 * reads the login view model's UI state, keeps the typed code as saved cell state, and derives the
 * digits to submit from those cells on every recomposition. Typing goes through a remembered input
 * handler, and both keyboard Done and the confirm button pass the current digits to the submit
 * handler. Three effects call into the view model, either on entry or when its sent flag changes.
 * The resend row is enabled only when the countdown is zero and no send is in progress.
 */
package app.account.otp

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixrara.nosh.feature.account.R
import com.ixrara.nosh.feature.account.login.ui.LoginViewModel
import org.koin.androidx.compose.koinViewModel
import account.ui.AccountBackButton
import account.ui.AccountPillButton
import app.components.CapsuleToastHost
import app.theme.ColorPalette
import com.facebook.imageutils.c_2

/**
 * Top-level sizes for the screen; OtpComposables exposes several of them again under its own
 * names.
 */
val ScreenPadding = 24.dp
val OtpCellSize = 50.dp
val CodeInputHeight = 64.dp
val SmallSpacing = 12.dp
val ResendIconWidth = 13.5.dp
val ResendIconHeight = 11.5.dp

/** Sizes of the six code cells, read by [OtpCodeFieldsContent]. */
object OtpComposables {
    /**
     * Qualified with the package because, inside this object, an unqualified ScreenPadding would
     * refer to the property being declared.
     */
    val ScreenPadding = app.account.otp.ScreenPadding
    /**
     * Shadows the top-level SmallSpacing, so OtpComposables.SmallSpacing gives 8 dp where the
     * top-level value gives 12 dp.
     */
    val SmallSpacing = 8.dp
    val MaxCellWidth = OtpCellSize
    val CellHeight = CodeInputHeight
}

/**
 * OTP entry for [phone] in [countryCode]. The code is sent by the phone screen; this screen keeps
 * six cells in sync with the typed text ([OtpInputLambda]), counts down to resend, submits with
 * [OtpSubmitLambda], and on the view model's Finish event opens home ([NavigationEventCollector]).
 */
@Composable
fun OtpScreen(
    phone: String,
    countryCode: String,
    onBack: () -> Unit,
    toastDurationMs: Long,
    viewModel: LoginViewModel = koinViewModel(),
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // reads below see the last value emitted while started.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    // Six cells (blank cells hold a space) and the index of the cell being edited.
    val cells = rememberSaveable { mutableStateOf(c_2.otpCells("")) }
    // rememberSaveable keeps the cells and the focused index across configuration changes, while
    // the plain remember states below start over when the activity is recreated.
    val focusedIndex = rememberSaveable { mutableStateOf(0) }
    val pendingOtpRequest = remember { mutableStateOf(false) }
    val toastMessage = remember { mutableStateOf<String?>(null) }
    val otpSent = remember { mutableStateOf(false) }
    val sentPhone = remember { mutableStateOf(phone) }
    // Recomputed on every recomposition from the cells, so it always matches what is shown; the
    // confirm button uses its length to allow submission only at six digits.
    val otp = c_2.otpDigits(cells.value)
    val sentMessage = stringResource(R.string.otp_sent_success)
    // Keyed on viewModel, so the same handler is reused across recompositions and rebuilt only if
    // a different view model is supplied.
    val onCodeChange = remember(viewModel) { OtpInputLambda(cells, focusedIndex, viewModel) }

    // Runs once when the screen enters composition and hands the focus requester, keyboard
    // controller and toast state to LoginFocusEffect.
    LaunchedEffect(Unit) {
        LoginFocusEffect(
            viewModel, phone, countryCode, focusRequester, keyboardController,
            sentMessage, pendingOtpRequest, toastMessage, context,
        ).run()
    }
    // A countdown left running by a send on this model is kept; otherwise a new one starts.
    LaunchedEffect(Unit) {
        // Checked once on entry: a countdown of 45 is left running, while a countdown of 0 starts
        // a fresh one.
        if (uiState.value.countdown == 0) viewModel.startCountdownExternal()
    }
    // A resend succeeded: remember it and the phone, then mark the event as handled.
    LaunchedEffect(uiState.value.otpSent) {
        // The effect is keyed on the flag, so it runs again whenever the flag flips; a false value
        // does nothing, which stops the consume call from repeating.
        if (uiState.value.otpSent) {
            otpSent.value = true
            sentPhone.value = phone
            viewModel.consumeOtpSent()
        }
    }

    // A fixed light grey backdrop for the whole screen, with the toast host drawn above the column
    // because it comes later in the Box.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF5F5F5))
    ) {
        // imePadding shrinks the column when the keyboard opens, so the weighted spacer gives up
        // its height first and the confirm button stays above the keyboard.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .imePadding()
        ) {
            AccountBackButton(onClick = onBack, modifier = Modifier.padding(start = 20.dp))
            Spacer(modifier = Modifier.height(40.dp))
            Text(
                text = stringResource(R.string.otp_title),
                modifier = Modifier.padding(horizontal = 24.dp),
                color = ColorPalette.n950,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineMedium.copy(fontSize = 28.sp),
            )
            Spacer(modifier = Modifier.height(32.dp))
            BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
                // OtpCodeFieldsContent returns a function that is called with this
                // BoxWithConstraints scope, which gives the cells the available width. Done
                // submits like the confirm button but passes 0 instead of 1 as the last argument.
                // Tapping a cell moves focusedIndex to it, then focuses the field and shows the
                // keyboard.
                OtpCodeFieldsContent(
                    code = cells.value,
                    onDone = { OtpSubmitLambda(otp, viewModel, uiState, 0).invoke() },
                    focusRequester = focusRequester,
                    onCodeChange = { onCodeChange.invoke(it) },
                    selectedIndex = focusedIndex.value,
                    onBoxClick = { index ->
                        focusedIndex.value = index
                        focusRequester.requestFocus()
                        keyboardController?.show()
                    },
                )(this)
            }
            Spacer(modifier = Modifier.height(24.dp))
            // Each tap calls sendOtp, and a successful send is picked up by the otpSent effect
            // above.
            OtpResendButton(
                enabled = uiState.value.countdown == 0 && !uiState.value.isSendingOtp,
                countdown = uiState.value.countdown,
                onClick = { viewModel.sendOtp() },
                modifier = Modifier.padding(horizontal = 24.dp),
            )
            // Takes all leftover height, pushing the confirm button toward the bottom with 82 dp
            // below it.
            Spacer(modifier = Modifier.weight(1f))
            // Enabled only with exactly six digits and no request loading; while a request is
            // loading it shows its loading state.
            AccountPillButton(
                text = stringResource(R.string.otp_confirm),
                onClick = { OtpSubmitLambda(otp, viewModel, uiState, 1).invoke() },
                enabled = otp.length == 6 && !uiState.value.isLoading,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                width = 160.dp,
                loading = uiState.value.isLoading,
            )
            Spacer(modifier = Modifier.height(82.dp))
        }
        // Dismissing the toast sets toastMessage back to null, so the host shows nothing until a
        // new message is set.
        CapsuleToastHost(toastMessage.value, { toastMessage.value = null }, false, durationMillis = toastDurationMs)
    }
}

/**
 * A clickable row with the resend icon, the label and, while disabled, the seconds left. The
 * enabled flag chooses both the text colour and the icon.
 */
@Composable
fun OtpResendButton(
    enabled: Boolean,
    countdown: Int,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    // Disabled text uses n950 at 24% alpha, so it reads as greyed out next to the accent-coloured
    // enabled state.
    val contentColor = if (enabled) {
        ColorPalette.accent
    } else {
        ColorPalette.n950.copy(alpha = 0.24f)
    }

    Row(
        modifier = modifier
            .height(28.dp)
            .clickable(enabled = enabled, onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val resendIcon = if (enabled) {
            R.mipmap.icon_otp_resend_enabled
        } else {
            R.mipmap.icon_otp_resend_disabled
        }
        Image(
            painter = painterResource(resendIcon),
            contentDescription = null,
            contentScale = ContentScale.Fit,
            modifier = Modifier
                .width(ResendIconWidth)
                .height(ResendIconHeight),
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text(
            text = stringResource(R.string.resend),
            color = contentColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            letterSpacing = 0.56.sp,
        )
        // Shown whenever the row is disabled, so a countdown of 30 adds "30s" after the label.
        if (!enabled) {
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = "${countdown}s",
                color = contentColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                letterSpacing = 0.56.sp,
            )
        }
    }
}
