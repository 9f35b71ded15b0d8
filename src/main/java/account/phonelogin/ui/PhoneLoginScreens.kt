/*
 * Builds the phone-number login screen and its slide-up country picker. PhoneLoginScreen reads the
 * LoginViewModel's UI state and sends phone edits, country changes and the send-code request back
 * to it. Toast events from the view model appear through CapsuleToastHost. When the state reports
 * that a code was sent, the screen passes the country code and phone number to onSuccess.
 * CountryPickerModalSheet wraps the picker content in a scrim and a bottom sheet. It runs the exit
 * animation before calling onDismiss, so whoever hosts it must keep it in composition until that
 * callback fires.
 */
package account.phonelogin.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixrara.nosh.feature.account.R
import com.ixrara.nosh.feature.account.login.ui.LoginViewModel
import app.ui.AppSystemBarPolicy
import app.theme.ColorPalette
import app.components.CapsuleToastHost
import account.ui.AccountBackButton
import account.ui.AccountFieldSurface
import account.ui.AccountPillButton
import app.countrycode.ui.countryCodeScreen
import app.dispatch.ShowToastEvent
import country.CountryCode
import kotlinx.coroutines.delay
import org.koin.androidx.compose.koinViewModel

/**
 * 手机号登录入口。
 */
@Composable
fun PhoneLoginScreen(
    onBack: () -> Unit,
    onSuccess: (String, String) -> Unit,
    viewModel: LoginViewModel = koinViewModel()
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val codeFocus = remember { FocusRequester() }
    val keyboard = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    var showCountryPicker by remember { mutableStateOf(false) }
    var showCodeSheet by remember { mutableStateOf(false) }
    var globalError by remember { mutableStateOf<String?>(null) }

    // Back presses are intercepted only while showCodeSheet is true, and then they just reset it.
    // Otherwise they fall through to the next handler.
    BackHandler(showCodeSheet) { showCodeSheet = false }

    // Waits 200 ms before focusing the phone field and showing the keyboard. The FocusRequester
    // has to be attached by the time requestFocus runs.
    LaunchedEffect(Unit) {
        delay(200)
        codeFocus.requestFocus()
        keyboard?.show()
    }

    // Keyed on Unit, so the collector starts once and lasts as long as the screen. Only
    // ShowToastEvent is handled: its message becomes globalError, and every other event is
    // ignored.
    LaunchedEffect(Unit) {
        viewModel.uiEvent.collect { event ->
            when (event) {
                is ShowToastEvent -> globalError = event.message
                else -> Unit
            }
        }
    }

    // Reruns only when otpSent changes value. The keyboard is dismissed before navigating.
    // consumeOtpSent is called after onSuccess, once the caller has the country code and phone.
    LaunchedEffect(state.otpSent) {
        if (state.otpSent) {
            focusManager.clearFocus()
            keyboard?.hide()
            onSuccess(state.countryCode, state.phone)
            viewModel.consumeOtpSent()
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF5F5F5))
    ) {
        // Status bar, navigation bar and IME insets are all applied here. The weighted spacer
        // below therefore shrinks when the keyboard opens, which keeps the button above it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding()
                .imePadding(),
            verticalArrangement = Arrangement.Top
        ) {
            AccountBackButton(modifier = Modifier.padding(start = 20.dp), onClick = onBack)

            Spacer(modifier = Modifier.height(40.dp))
            Text(
                text = stringResource(R.string.account_login_title),
                modifier = Modifier.padding(horizontal = 24.dp),
                color = ColorPalette.TextPrimary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineMedium.copy(fontSize = 28.sp)
            )
            Spacer(modifier = Modifier.height(32.dp))

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The whole country-code box is the tap target that opens the picker.
                AccountFieldSurface(
                    Modifier
                        .width(96.dp)
                        .clickable { showCountryPicker = true },
                    Alignment.Center
                ) {
                    // Shows the stored code with a plus sign, for example countryCode "86"
                    // displays as "+86".
                    Text(text = "+" + state.countryCode)
                }
                Spacer(modifier = Modifier.width(12.dp))
                AccountFieldSurface(
                    Modifier
                        .weight(1f)
                        .height(FieldHeight)
                ) {
                    // The field shows state.phone and passes every edit to onPhoneChange. What
                    // appears is whatever the view model stores, not the raw typed text.
                    BasicTextField(
                        value = state.phone,
                        onValueChange = { viewModel.onPhoneChange(it) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .focusRequester(codeFocus),
                        singleLine = true
                    )
                }
            }

            // Takes up all spare height so the button sits at the bottom of the column.
            Spacer(modifier = Modifier.weight(1f))
            // Enabled only when the phone text has at least 7 characters and no send is in flight.
            // For example, 6 characters keep it disabled and 7 enable it. While sending, it stays
            // disabled and shows its loading state.
            AccountPillButton(
                text = stringResource(R.string.account_login_next),
                onClick = {
                    focusManager.clearFocus()
                    keyboard?.hide()
                    viewModel.sendOtp()
                },
                enabled = state.phone.length >= 7 && !state.isSendingOtp,
                loading = state.isSendingOtp,
                modifier = Modifier
                    .padding(horizontal = ScreenInset)
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally),
                height = FieldHeight
            )
            Spacer(modifier = Modifier.height(SpacerHeight))
        }
    }

    // The picker stays in composition only while showCountryPicker is true. The sheet's onDismiss
    // fires after its exit animation, and that resets the flag.
    if (showCountryPicker) {
        CountryPickerModalSheet(
            onDismiss = {
                showCountryPicker = false
                showCodeSheet = false
            }
        ) {
            // Picking here drops the picker from composition directly, so it vanishes without its
            // exit animation.
            countryCodeScreen(
                state.countryCode,
                { showCountryPicker = false },
                { country: CountryCode ->
                    viewModel.onCountryCodeChange(country.phoneCode)
                    showCodeSheet = false
                    showCountryPicker = false
                },
                Modifier.fillMaxSize(),
            )
        }
    }

    // Shows globalError as a toast. The callback clears it so the same message does not reappear.
    CapsuleToastHost(globalError, { globalError = null }, false)
}

/**
 * 国家选择弹窗，覆盖在主界面上方。
 */
@Composable
private fun CountryPickerModalSheet(
    onDismiss: () -> Unit,
    content: @Composable () -> Unit
) {
    // Starts hidden. Setting the target to true in the effect below makes the enter animation play
    // when the sheet first appears.
    val visibleState = remember { MutableTransitionState(false) }
    val interactionSource = remember { MutableInteractionSource() }
    // Marks that a close has been requested. Repeated back presses or scrim taps then start only
    // one exit.
    var closing by remember { mutableStateOf(false) }

    AppSystemBarPolicy.ApplyTemporaryStatusBarColor(ScrimColor, false)

    LaunchedEffect(Unit) { visibleState.targetState = true }
    // Hands the dismissal to the caller once the exit animation has settled.
    LaunchedEffect(visibleState.isIdle, visibleState.currentState, closing) {
        // The closing check matters: before the first effect sets the target, the state is already
        // idle and hidden. Without that check, onDismiss would fire as soon as the sheet opens.
        if (closing && visibleState.isIdle && !visibleState.currentState) {
            onDismiss()
        }
    }

    // Reverses the transition instead of removing the sheet, so the exit animation plays. The
    // actual dismissal comes from the effect above.
    fun requestClose() {
        if (!closing) {
            closing = true
            visibleState.targetState = false
        }
    }

    // Back closes the sheet with its animation, through the same path as a scrim tap.
    BackHandler(onBack = ::requestClose)

    Box(modifier = Modifier.fillMaxSize()) {
        AnimatedVisibility(
            visibleState = visibleState,
            modifier = Modifier.fillMaxSize(),
            enter = fadeIn(animationSpec = tween(460)),
            exit = fadeOut(animationSpec = tween(360))
        ) {
            // Tapping the full-screen scrim closes the sheet without a ripple. The sheet drawn
            // above it takes the taps inside its own area.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(ScrimColor)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = ::requestClose
                    )
            )
        }

        // The panel fills 94% of the height from the bottom. It slides by its own full height,
        // entering over 460 ms and leaving over 360 ms. Its fades are shorter, so its opacity
        // settles before the slide ends.
        AnimatedVisibility(
            visibleState = visibleState,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .fillMaxHeight(0.94f),
            enter = slideInVertically(
                animationSpec = tween(460, easing = EnterEasing),
                initialOffsetY = { it }
            ) + fadeIn(animationSpec = tween(180)),
            exit = slideOutVertically(
                animationSpec = tween(360, easing = ExitEasing),
                targetOffsetY = { it }
            ) + fadeOut(animationSpec = tween(160))
        ) {
            content()
        }
    }
}

private val ScreenInset = 40.dp
private val FieldHeight = 64.dp
private val SpacerHeight = 96.dp
/**
 * Used both for the scrim and for the temporary status-bar colour, so the two match.
 */
private val ScrimColor = Color(0xFFD8D8D8).copy(alpha = 0.88f)
/**
 * The curve starts fast and slows near the end, so the sheet decelerates into place.
 */
private val EnterEasing = CubicBezierEasing(0.22f, 1f, 0.36f, 1f)
/**
 * The curve starts slowly and speeds up, so the sheet accelerates as it leaves.
 */
private val ExitEasing = CubicBezierEasing(0.4f, 0f, 1f, 1f)
