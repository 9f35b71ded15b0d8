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
import account.ui.AccountLoginUi
import toast.AppToast
import widgets.BackButton
import widgets.LoginBackgroundColor
import widgets.PrimaryButton

val ScreenPadding = 24.dp
val OtpCellSize = 50.dp
val CodeInputHeight = 64.dp
val SmallSpacing = 12.dp
val ResendIconWidth = 13.5.dp
val ResendIconHeight = 11.5.dp

@Composable
fun OtpScreen(
    phone: String,
    countryCode: String,
    onBack: () -> Unit,
    toastColor: Color,
    viewModel: LoginViewModel = koinViewModel(),
) {
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    // Seeded from the view model's code and saved across recreation.
    val code = rememberSaveable { mutableStateOf(uiState.value.otpCode) }
    // Index of the cell the user is editing
    val focusedIndex = rememberSaveable { mutableStateOf(code.value.length) }
    // These are not saveable, so a pending toast is dropped on recreation.
    val toastMessage = remember { mutableStateOf<String?>(null) }
    val isErrorToast = remember { mutableStateOf(true) }
    // Length checks and verifyOtp use otp, not the raw code typed into the field.
    val otp = com.facebook.imageutils.c_2.x(code.value)
    val errorMessage = stringResource(R.string.otp_error)

    LaunchedEffect(Unit) {
        viewModel.startOtpLogin(context, phone, countryCode)
        focusRequester.requestFocus()
        keyboardController?.show()
        // collect suspends for as long as the effect lives, so the start, focus and keyboard steps
        // must come before it. Anything placed after it never runs.
        viewModel.otpSendFailures.collect {
            isErrorToast.value = true
            toastMessage.value = errorMessage
        }
    }
    // The code is sent only when no resend countdown is running, so entering the screen during a
    // countdown does not send another one.
    LaunchedEffect(Unit) {
        if (uiState.value.resendCountdown == 0) {
            viewModel.sendOtp()
        }
    }
    LaunchedEffect(uiState.value.otpVerified) {
        // Only an explicit false shows the error. The flag is reset after the toast message is
        // set.
        if (uiState.value.otpVerified == false) {
            isErrorToast.value = true
            toastMessage.value = errorMessage
            viewModel.resetOtpVerified()
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(LoginBackgroundColor)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .imePadding()
        ) {
            BackButton(onClick = onBack, modifier = Modifier.padding(start = 20.dp))
            Spacer(modifier = Modifier.height(40.dp))
            Text(
                text = stringResource(R.string.otp_title),
                modifier = Modifier.padding(horizontal = 24.dp),
                color = AccountLoginUi.PrimaryTextColor,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineMedium.copy(fontSize = 28.sp),
            )
            Spacer(modifier = Modifier.height(32.dp))
            OtpCodeInput(
                code = code.value,
                focusedIndex = focusedIndex.value,
                focusRequester = focusRequester,
                onCodeChange = { newCode ->
                    code.value = newCode
                    focusedIndex.value = newCode.length
                    viewModel.clearOtpError()
                },
                onDone = {
                    if (otp.length == 6 && !uiState.value.isVerifying) {
                        viewModel.verifyOtp(otp)
                    }
                },
                onCellClick = { index ->
                    focusedIndex.value = index.coerceAtMost(code.value.length)
                    viewModel.clearOtpError()
                    focusRequester.requestFocus()
                    keyboardController?.show()
                },
            )
            Spacer(modifier = Modifier.height(24.dp))
            OtpResendButton(
                enabled = uiState.value.resendCountdown == 0 && !uiState.value.isSendingOtp,
                countdown = uiState.value.resendCountdown,
                onClick = viewModel::sendOtp,
                modifier = Modifier.padding(horizontal = 24.dp),
            )
            // Takes up the remaining height, which pins the confirm button 82dp above the bottom.
            Spacer(modifier = Modifier.weight(1f))
            PrimaryButton(
                stringResource(R.string.otp_confirm),
                {
                    // Verification is not started again while one is in progress.
                    if (!uiState.value.isVerifying) {
                        viewModel.verifyOtp(otp)
                    }
                },
                otp.length == 6 && !uiState.value.isVerifying,
                Modifier.align(Alignment.CenterHorizontally),
                160.dp,
                isLoading = uiState.value.isVerifying,
                isRounded = true,
                hasShadow = true,
            )
            Spacer(modifier = Modifier.height(82.dp))
        }
        // A null message hides the toast, and dismissing it clears the message.
        AppToast(toastMessage.value, { toastMessage.value = null }, isErrorToast.value, toastColor)
    }
}

@Composable
fun OtpCodeInput(
    code: String,
    focusedIndex: Int,
    focusRequester: FocusRequester,
    onCodeChange: (String) -> Unit,
    onDone: () -> Unit,
    onCellClick: (Int) -> Unit,
) {
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxWidth()
            .height(CodeInputHeight)
    ) {
        // Each gap is the width left after six cells, split over the five gaps. At 360dp wide that
        // is (360 - 300) / 5 = 12dp, so contentWidth equals maxWidth and sideInset is 0.
        val otpAvailableWidth = (maxWidth - OtpCellSize * 6) / 5
        // Gaps never shrink below SmallSpacing. At 340dp the computed 8dp becomes 12dp,
        // contentWidth is 360dp and sideInset is -10dp.
        val spacing = if (otpAvailableWidth >= SmallSpacing) {
            otpAvailableWidth
        } else {
            SmallSpacing
        }
        val contentWidth = OtpCellSize * 6 + spacing * 5
        val sideInset = (maxWidth - contentWidth) / 2

        // The field fills the whole cell row, so taps anywhere give it focus. The decoration box
        // draws only the cells and never the field's own text.
        BasicTextField(
            value = code,
            onValueChange = onCodeChange,
            modifier = Modifier
                .focusRequester(focusRequester)
                .matchParentSize(),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done,
            ),
            keyboardActions = KeyboardActions(
                onDone = { onDone() },
            ),
            decorationBox = {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(spacing),
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = sideInset.coerceAtLeast(0.dp)),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    repeat(6) { index ->
                        val digit = code.getOrNull(index)?.toString().orEmpty()
                        val isCurrent = index == focusedIndex
                        Box(
                            modifier = Modifier
                                .size(OtpCellSize)
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                ) {
                                    onCellClick(index)
                                },
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                text = digit,
                                color = AccountLoginUi.PrimaryTextColor,
                                fontSize = 24.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center,
                            )
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .drawBehind {
                                        drawRoundRect(
                                            color = if (isCurrent) {
                                                AccountLoginUi.SurfaceColor
                                            } else {
                                                AccountLoginUi.PrimaryTextColor.copy(alpha = 0.24f)
                                            },
                                            size = size,
                                            cornerRadius = CornerRadius(16.dp.toPx()),
                                            style = Stroke(width = 2.dp.toPx()),
                                        )
                                    },
                            )
                        }
                    }
                }
            },
        )
    }
}

@Composable
fun OtpResendButton(
    enabled: Boolean,
    countdown: Int,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    val contentColor = if (enabled) {
        AccountLoginUi.SurfaceColor
    } else {
        AccountLoginUi.PrimaryTextColor.copy(alpha = 0.24f)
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
        // The seconds are shown only while resend is disabled.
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
