/*
 * Renders the code-entry row for a BoxWithConstraints parent and keeps none of the code itself:
 * code and selectedIndex come in, and typed text, IME Done and box taps go out through
 * onCodeChange, onDone and onBoxClick. The hidden field owns focus through focusRequester and
 * passes keys first to a BackspaceKeyLambda, while the six boxes only draw digits and report taps.
 */
package app.account.otp

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import app.theme.ColorPalette
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.coerceAtMost
import androidx.compose.ui.unit.times
import com.facebook.imageutils.c_2

/**
 * 验证码输入框内容。
 * 用透明 BasicTextField 承接键盘输入，用 6 个视觉框展示数字。
 */
class OtpCodeFieldsContent(
    private val code: String,
    private val onDone: () -> Unit,
    private val focusRequester: FocusRequester,
    private val onCodeChange: (String) -> Unit,
    private val selectedIndex: Int,
    private val onBoxClick: (Int) -> Unit
) {
    /**
     * Uses boxScope as receiver, so maxWidth is the width the parent measured.
     */
    @Composable
    operator fun invoke(boxScope: BoxWithConstraintsScope) = with(boxScope) {
        // 扣除左右边距后把宽度均分给 6 个格子，格宽限制在 1dp 与最大格宽之间
        val availableWidth = (maxWidth - 2 * OtpComposables.ScreenPadding)
            .coerceAtLeast(OtpComposables.MaxCellWidth)
        // Six cells leave five gaps, hence 5 × SmallSpacing; for example, 312dp available with 8dp
        // spacing gives (312 − 40) / 6 ≈ 45.3dp before the MaxCellWidth cap. Because
        // availableWidth was raised to at least MaxCellWidth, a narrow screen sizes cells from
        // MaxCellWidth rather than from its own width.
        val cellSize = ((availableWidth - 5 * OtpComposables.SmallSpacing) / 6)
            .coerceAtMost(OtpComposables.MaxCellWidth)
            .coerceAtLeast(1.dp)
        // The hidden field shows this value, while the boxes read their digits from the raw code
        // by index.
        val normalizedCode = c_2.otpDigits(code)
        val keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.NumberPassword,
            imeAction = ImeAction.Done
        )
        // Keyed on onDone so KeyboardActions gets the same lambda until the callback changes.
        val onDoneAction = remember<KeyboardActionScope.() -> Unit>(onDone) {
            {
                onDone()
            }
        }
        val keyboardActions = KeyboardActions(
            onDone = onDoneAction
        )
        // Rebuilt whenever code changes, so the handler is always made with the current code;
        // onCodeChange is adapted to an Any? parameter and cast back to String.
        val keyboardHandler = remember(onDone, onCodeChange, code) {
            BackspaceKeyLambda(onDone, { value: Any? -> onCodeChange(value as String) }, code)
        }
        // 不可见的输入框，只负责承接焦点与键盘事件
        val inputModifier = Modifier
            .width(1.dp)
            .height(OtpComposables.CellHeight)
            .alpha(0f)
            .zIndex(0f)
            .focusRequester(focusRequester)
            .onPreviewKeyEvent { keyboardHandler.invoke(it.nativeKeyEvent) as Boolean }

        // Typed text goes up unfiltered, and the displayed value only changes once the caller
        // passes a new code. A true result from the preview key handler consumes the key before
        // this field sees it.
        BasicTextField(
            value = normalizedCode,
            onValueChange = onCodeChange,
            modifier = inputModifier,
            singleLine = true,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions
        )

        // zIndex 1 draws the boxes over the invisible field so taps reach them; this padding
        // matches the ScreenPadding taken out of the width.
        Row(
            modifier = Modifier
                .padding(horizontal = OtpComposables.ScreenPadding)
                .zIndex(1f),
            horizontalArrangement = Arrangement.spacedBy(OtpComposables.SmallSpacing),
            verticalAlignment = Alignment.Top
        ) {
            // Each index keeps its call position, so every remembered interaction source and click
            // lambda stays with its own box.
            repeat(6) { index ->
                val digit = c_2.otpDigitAt(index, code)?.toString().orEmpty()
                // A selectedIndex outside 0..5 leaves every box with the thin border.
                val isCurrentIndex = index == selectedIndex
                val interactionSource = remember { MutableInteractionSource() }
                val clickLambda = remember(onBoxClick, index) {
                    { onBoxClick(index) }
                }
                // indication = null hides the press effect; a null from c_2.otpDigitAt becomes
                // empty text, so that box stays blank.
                Box(
                    modifier = Modifier
                        .width(cellSize)
                        .height(OtpComposables.CellHeight)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = clickLambda
                        )
                        .background(
                            ColorPalette.Foreground.copy(alpha = 0.04f),
                            RoundedCornerShape(16.dp)
                        )
                        .border(
                            width = if (isCurrentIndex) 3.dp else 0.4.dp,
                            color = if (isCurrentIndex) ColorPalette.Accent else ColorPalette.Foreground.copy(alpha = 0.1f),
                            shape = RoundedCornerShape(16.dp)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = digit,
                        color = ColorPalette.Foreground.copy(alpha = 0.9f),
                        fontSize = 24.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}
