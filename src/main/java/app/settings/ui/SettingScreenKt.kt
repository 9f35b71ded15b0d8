/*
 * Builds the settings UI in Jetpack Compose: a scrolling list of cards and rows, a language pop-up
 * menu, and modal sheets for detail pages and a web view. SettingScreen reads the language and
 * version name from its view model's state flow and keeps three pieces of local state: whether the
 * menu is open, which entry's sheet is shown, and which web page is shown. Row clicks write that
 * state, and each non-null or true value composes another layer stacked above the list in a fixed
 * order. The detail pages reuse the same pieces (Header, CloseButton, SettingCard, rows) and the
 * shared color constants, so changing a constant restyles every composable here that reads it.
 */
@file:JvmName("SettingScreenKt")

package app.settings.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.locale.AppLanguage
import app.settings.R
import app.about.aboutScreen
import app.feature.safe.AccountSafeScreen
import app.home.NavigationAction
import app.ui.setting.SettingAnimatedSheet
import app.ui.setting.SettingSheetSurface
import app.webview.WebViewContent
import org.koin.androidx.compose.koinViewModel

const val noFlags = 0

val pageBackground = Color(0xFFF5F5F5)

val primaryTextColor = Color(0xFF0A0A0A)

/**
 * Card fill and border are copies of primaryTextColor with lower alpha, so they follow it;
 * dividerColor repeats the hex literal and will not change if primaryTextColor does.
 */
val cardBackground = primaryTextColor.copy(alpha = 0.01f)

val cardBorderColor = primaryTextColor.copy(alpha = 0.06f)

val dividerColor = Color(0xFF0A0A0A).copy(alpha = 0.06f)

val selectedRowColor = Color(0xFF17171A).copy(alpha = 0.04f)

/**
 * Default backdrop color that SettingModalSheetFrame passes to SettingAnimatedSheet.
 */
val modalScrimColor = Color(0xFFD8D8D8).copy(alpha = 0.88f)

val closeButtonColor = Color(0xFFE7E7E7)


/**
 * The settings sheet: account and security, language (a menu over the row), share, contact, then
 * about and version info. Each entry but language and share opens its page in a sheet above this
 * one; the about page's legal links open in a web view sheet.
 */
@Composable
fun SettingScreen(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    fullScreen: Boolean = true,
    viewModel: PhoneViewModel = koinViewModel()
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, and each
    // new state recomposes the subtitle, the menu's checkmark and the version name.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // These three states use remember, not rememberSaveable, so an open menu, sheet or web page
    // does not survive recreation of the activity.
    val languageMenuOpen = remember { mutableStateOf(false) }
    val selectedEntry = remember { mutableStateOf<SettingEntry?>(null) }
    val webPage = remember { mutableStateOf<CaptureState?>(null) }

    // The layers are built once as a BoxScope lambda so both branches at the end can host them;
    // children declared later in a Box draw on top of earlier ones.
    val content: @Composable BoxScope.() -> Unit = {
        Box(modifier = Modifier.fillMaxSize().background(pageBackground)) {
            // Only the list scrolls; the close button and the menu sit outside the Column and stay
            // fixed.
            Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
                Header(title = stringResource(R.string.settings))
                Spacer(Modifier.height(20.dp))
                SettingCard {
                    SettingRow(R.drawable.ic_setting_account_safe, stringResource(R.string.setting_account_safe), isLast = false) {
                        selectedEntry.value = SettingEntry.AccountSafe
                    }
                    // The subtitle is the current language's title, and the down-chevron icon
                    // marks this row as opening a menu rather than a page.
                    SettingRow(
                        R.drawable.ic_setting_language,
                        stringResource(R.string.setting_language),
                        subtitle = stringResource(state.language.titleRes),
                        isLast = false,
                        trailingIcon = TrailingIcon.LanguageSelector
                    ) { languageMenuOpen.value = true }
                    SettingRow(R.drawable.ic_setting_share, stringResource(R.string.setting_share), isLast = false) {
                        // Share opens no sheet: the click builds a NavigationAction from the
                        // context and a fixed code and invokes it at once.
                        NavigationAction(context, 6).invoke()
                    }
                    SettingRow(R.drawable.ic_setting_contact, stringResource(R.string.setting_contact_us), isLast = true) {
                        selectedEntry.value = SettingEntry.Contact
                    }
                }
                Spacer(Modifier.height(20.dp))
                SettingCard {
                    SettingRow(R.drawable.ic_setting_about, stringResource(R.string.setting_about_nosh), isLast = false) {
                        selectedEntry.value = SettingEntry.AboutNosh
                    }
                    SettingRow(R.drawable.ic_setting_version, stringResource(R.string.setting_version_info), isLast = true) {
                        selectedEntry.value = SettingEntry.VersionInfo
                    }
                }
                Spacer(Modifier.height(60.dp))
            }
            // Declared after the Column so it draws above the scrolled content; 24dp top plus the
            // 48dp button ends at 72dp, below the header's 64dp top padding.
            CloseButton(onClose = onDismiss, modifier = Modifier.align(Alignment.TopEnd).padding(top = 24.dp, end = 24.dp))

            // The menu is declared last in this Box so it covers the list and the close button;
            // choosing a language writes it through the view model first and then closes the menu.
            if (languageMenuOpen.value) {
                LanguageMenuOverlay(
                    current = state.language,
                    onDismiss = { languageMenuOpen.value = false },
                    onSelect = {
                        viewModel.setLanguage(it)
                        languageMenuOpen.value = false
                    }
                )
            }
        }

        selectedEntry.value?.let { entry ->
            val close = { selectedEntry.value = null }
            // At most one entry page is open at a time because selectedEntry holds a single value;
            // every page gets the same close lambda, which clears it.
            SettingModalSheetFrame(onClose = close) {
                // Each page fills 97.5% of the height the sheet gives it.
                val sheetModifier = Modifier.fillMaxHeight(0.975f)
                when (entry) {
                    SettingEntry.AccountSafe -> AccountSafeScreen(close, sheetModifier, false)
                    SettingEntry.Contact -> ContactPage(close, sheetModifier)
                    SettingEntry.AboutNosh -> AboutNoshPage(close, sheetModifier)
                    // The about screen's callback gives (title, url) and CaptureState takes (url,
                    // title), later read back as page.url and page.title; the web sheet is
                    // declared after the entry sheet, so it opens on top of it.
                    SettingEntry.VersionInfo -> aboutScreen(
                        state.versionName, close, sheetModifier, false,
                        { title, url -> webPage.value = CaptureState(url, title) }
                    )
                }
            }
        }

        webPage.value?.let { page ->
            SettingWebViewModalSheet(page.url, page.title, onClose = { webPage.value = null })
        }
    }

    // Either SettingSheetSurface or a plain full-size Box hosts the layers, both with the page
    // background.
    if (fullScreen) {
        SettingSheetSurface(modifier, pageBackground) {
            content()
        }
    } else {
        Box(modifier = modifier.fillMaxSize().background(pageBackground)) {
            content()
        }
    }
}

@Composable
fun SettingModalSheet(
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    SettingModalSheetFrame(
        onClose = onClose,
        modifier = modifier
    ) { }
}

/**
 * A web page shown in the shared sheet frame with a white surface instead of the page background.
 */
@Composable
fun SettingWebViewModalSheet(
    url: String,
    title: String,
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    SettingModalSheetFrame(
        onClose = onClose,
        modifier = modifier,
        surfaceColor = Color.White,
        foregroundColor = primaryTextColor
    ) {
        // WebViewContent gets the same onClose, so closing from the page or dismissing the sheet
        // both clear the web page state.
        WebViewContent(url, title, onClose, Modifier.fillMaxHeight(0.975f), false)
    }
}

/**
 * Thin adapter that fixes the rounded top shape and the default colors, then hands everything to
 * SettingAnimatedSheet; onClose becomes its onDismiss.
 */
@Composable
fun SettingModalSheetFrame(
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
    surfaceColor: Color = pageBackground,
    foregroundColor: Color = primaryTextColor,
    scrimColor: Color = modalScrimColor,
    content: @Composable () -> Unit
) {
    // Only the top corners are rounded, at 44dp; the bottom stays square.
    val shape = RoundedCornerShape(topStart = 44.dp, topEnd = 44.dp)
    SettingAnimatedSheet(
        onDismiss = onClose,
        modifier = modifier,
        sheetColor = surfaceColor,
        contentColor = foregroundColor,
        backdropColor = scrimColor,
        shape = shape,
        content = content
    )
}

/**
 * The 64dp top padding leaves room for the close button that each page places at the top end.
 */
@Composable
fun Header(title: String) {
    Row(Modifier.fillMaxWidth().padding(start = 24.dp, top = 64.dp, end = 24.dp, bottom = 20.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(title, color = primaryTextColor, fontSize = 30.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
    }
}

/**
 * Clipping to a circle before background and clickable makes both the fill and the touch ripple
 * circular over the whole 48dp box.
 */
@Composable
fun CloseButton(onClose: () -> Unit, modifier: Modifier) {
    Box(
        modifier
            .size(48.dp)
            .clip(CircleShape)
            .background(closeButtonColor)
            .clickable(onClick = onClose),
        contentAlignment = Alignment.Center
    ) {
        Image(painterResource(2131232319), null, Modifier.size(24.dp))
    }
}

/**
 * Insets a card 20dp from the screen edges; clipping before the background keeps the fill inside
 * the 24dp corners, and the border is drawn with the same shape.
 */
@Composable
fun SettingCard(content: @Composable ColumnScope.() -> Unit) {
    Column(
        Modifier
            .padding(horizontal = 20.dp)
            .clip(RoundedCornerShape(24.dp))
            .background(cardBackground)
            .border(0.4.dp, cardBorderColor, RoundedCornerShape(24.dp))
    ) { content() }
}

/**
 * One 64dp row. The title takes the leftover width through weight 1f, which pushes the subtitle
 * and trailing icon to the end. Callers set isLast on the final row so no divider hangs below it.
 */
@Composable
fun SettingRow(
    iconResId: Int,
    title: String,
    subtitle: String? = null,
    isLast: Boolean,
    trailingIcon: TrailingIcon = TrailingIcon.ChevronRight,
    onClick: () -> Unit
) {
    Column {
        Row(
            Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(horizontal = 20.dp)
                .height(64.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(painterResource(iconResId), null, Modifier.size(24.dp))
            Spacer(Modifier.width(12.dp))
            Text(
                title,
                color = primaryTextColor.copy(alpha = 0.9f),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier.weight(1f)
            )
            // A null or empty subtitle shows only the icon; otherwise subtitle, 8dp gap and icon
            // are grouped so they stay together at the end.
            if (!subtitle.isNullOrEmpty()) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        subtitle,
                        color = primaryTextColor.copy(alpha = 0.4f),
                        fontSize = 14.sp
                    )
                    Spacer(Modifier.width(8.dp))
                    SettingRowTrailingIcon(trailingIcon)
                }
            } else {
                SettingRowTrailingIcon(trailingIcon)
            }
        }
        // The divider is inset 20dp on both sides, matching the row's horizontal padding.
        if (!isLast) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp)
                    .height(0.4.dp)
                    .background(dividerColor)
            )
        }
    }
}

/**
 * Like SettingRow but for a label and a value. The title has no weight; a weighted Spacer pushes
 * the value and icons to the end, and the value is cut to one line.
 */
@Composable
fun DetailInfoRow(
    iconResId: Int,
    title: String,
    value: String?,
    isLast: Boolean,
    showTrailingIcon: Boolean = false,
    showChevron: Boolean = false,
    onClick: () -> Unit
) {
    Column {
        Row(
            Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(horizontal = 20.dp)
                .height(64.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(painterResource(iconResId), null, Modifier.size(24.dp))
            Spacer(Modifier.width(12.dp))
            Text(
                title,
                color = primaryTextColor.copy(alpha = 0.9f),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
            // The Spacer, not the title, takes the free width, so a long value shrinks the gap
            // before it takes space from the title.
            Spacer(Modifier.weight(1f))
            if (!value.isNullOrEmpty()) {
                Text(
                    value,
                    color = primaryTextColor.copy(alpha = 0.4f),
                    fontSize = 14.sp,
                    textAlign = TextAlign.End,
                    maxLines = 1
                )
                Spacer(Modifier.width(8.dp))
            }
            // The two flags are separate, so both icons can appear side by side; with neither, the
            // row ends at the value or at the spacer.
            if (showTrailingIcon) {
                Image(painterResource(2131230805), null, Modifier.size(16.dp))
            }
            if (showChevron) {
                Image(painterResource(2131232341), null, Modifier.size(16.dp))
            }
        }
        // Starts at 56dp = 20dp padding + 24dp icon + 12dp gap, so the divider lines up with the
        // title text, not the icon.
        if (!isLast) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .padding(start = 56.dp, end = 20.dp)
                    .height(0.4.dp)
                    .background(dividerColor)
            )
        }
    }
}

/**
 * The when covers every TrailingIcon value with no else, so a new variant must get a drawable here
 * or the code will not compile.
 */
@Composable
fun SettingRowTrailingIcon(icon: TrailingIcon) {
    val iconResId = when (icon) {
        TrailingIcon.ChevronRight -> R.drawable.noshstonesettingsrowcoloseangle
        TrailingIcon.LanguageSelector -> R.drawable.ic_chevron_down
    }
    Image(painterResource(iconResId), null, Modifier.size(16.dp))
}

/**
 * Full-screen overlay for picking the app language; tapping outside the card calls onDismiss, and
 * picking an item calls onSelect with that language.
 */
@Composable
fun LanguageMenuOverlay(
    current: AppLanguage,
    onDismiss: () -> Unit,
    onSelect: (AppLanguage) -> Unit
) {
    // Near-transparent full-screen layer that swallows taps outside the menu.
    Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.001f)).clickable(onClick = onDismiss)) {
        // The card sits at a fixed 252dp offset from the top and 76dp from the right, not measured
        // from the language row, so changing the header or the rows above it means changing these
        // numbers. Shadow comes before clip so the shadow is not cut off, and the padding is
        // inside the border.
        Column(
            Modifier
                .align(Alignment.TopEnd)
                .offset(y = 252.dp)
                .padding(end = 76.dp)
                .width(218.dp)
                .shadow(20.dp, RoundedCornerShape(24.dp), clip = false)
                .clip(RoundedCornerShape(24.dp))
                .background(Color.White)
                .border(0.4.dp, primaryTextColor.copy(alpha = 0.1f), RoundedCornerShape(24.dp))
                .padding(12.dp)
        ) {
            // Three fixed items; current is compared with each, so exactly one is marked when
            // current is one of these three values.
            LanguageMenuItem(
                title = stringResource(AppLanguage.FOLLOW_SYSTEM.titleRes),
                isSelected = current == AppLanguage.FOLLOW_SYSTEM,
                onClick = { onSelect(AppLanguage.FOLLOW_SYSTEM) }
            )
            LanguageMenuItem(
                title = stringResource(AppLanguage.ZH_HANS.titleRes),
                isSelected = current == AppLanguage.ZH_HANS,
                onClick = { onSelect(AppLanguage.ZH_HANS) }
            )
            LanguageMenuItem(
                title = stringResource(AppLanguage.EN.titleRes),
                isSelected = current == AppLanguage.EN,
                onClick = { onSelect(AppLanguage.EN) }
            )
        }
    }
}

/**
 * Clipping before background and clickable rounds both the selected tint and the ripple to 14dp.
 */
@Composable
fun LanguageMenuItem(
    title: String,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    Row(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(if (isSelected) selectedRowColor else Color.Transparent)
            .clickable(onClick = onClick)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // An unselected item gets a 16dp Spacer in place of the checkmark, so all titles start at
        // the same x.
        if (isSelected) {
            Image(painterResource(R.drawable.noshstonesettingsrowselected), null, Modifier.size(16.dp))
        } else {
            Spacer(Modifier.size(16.dp))
        }
        Spacer(Modifier.width(12.dp))
        Text(title, color = primaryTextColor, fontSize = 16.sp, fontWeight = FontWeight.Medium)
    }
}

/**
 * A contact page in the detail scaffold with two rows. The first shows a value and a trailing
 * icon; the second has no value and a chevron.
 */
@Composable
fun ContactPage(onClose: () -> Unit, modifier: Modifier) {
    val context = LocalContext.current
    DetailScaffold(title = stringResource(R.string.welcome_to_test_connect_us), onClose = onClose, modifier = modifier) {
        SettingCard {
            DetailInfoRow(R.drawable.ic_contact_email, stringResource(R.string.contact_email), stringResource(R.string.contact_email_address), isLast = false, showTrailingIcon = true) {
                // Both rows hand off to NavigationAction with their own fixed codes; this page
                // keeps no state.
                NavigationAction(context, 4).invoke()
            }
            DetailInfoRow(R.drawable.ic_contact_follow, stringResource(R.string.contact_follow_us), null, isLast = true, showChevron = true) {
                NavigationAction(context, 5).invoke()
            }
        }
    }
}

/**
 * Shared frame for a detail page: a scrolling column with a header, the caller's content and 60dp
 * of bottom space, plus a fixed close button drawn on top.
 */
@Composable
fun DetailScaffold(
    title: String,
    onClose: () -> Unit,
    modifier: Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    Box(modifier.fillMaxSize().background(pageBackground)) {
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
            Header(title)
            Spacer(Modifier.height(20.dp))
            content()
            Spacer(Modifier.height(60.dp))
        }
        CloseButton(onClose = onClose, modifier = Modifier.align(Alignment.TopEnd).padding(top = 24.dp, end = 24.dp))
    }
}

/**
 * Builds its own frame instead of DetailScaffold so it can show a logo and an outlined title in
 * place of the plain header. A fade strip and the close button are layered over the scrolling
 * text.
 */
@Composable
fun AboutNoshPage(onClose: () -> Unit, modifier: Modifier) {
    Box(modifier.fillMaxSize().background(pageBackground)) {
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
            Spacer(Modifier.height(64.dp))
            Row(Modifier.fillMaxWidth().padding(start = 24.dp, end = 24.dp), verticalAlignment = Alignment.CenterVertically) {
                Image(painterResource(R.drawable.noshstone), null, Modifier.size(96.dp))
            }
            OutlinedNoshDetailTitle(title = stringResource(R.string.privacy_policy_title), modifier = Modifier.padding(start = 24.dp, top = 20.dp, end = 24.dp))
            Spacer(Modifier.height(32.dp))
            // Cards get only 6dp side padding and fill the width, so they are wider than the
            // 20dp-inset setting cards.
            Column(Modifier.padding(horizontal = 6.dp)) {
                NoshDetailCard {
                    NoshCardTitle(stringResource(R.string.privacy_policy_h1))
                    NoshCardBody(stringResource(R.string.privacy_policy_p1))
                    NoshCardHighlight(stringResource(R.string.privacy_policy_p2), "1250", Color(0xFFFFB581))
                    NoshCardBody(stringResource(R.string.privacy_policy_p3))
                    NoshCardBody(stringResource(R.string.privacy_policy_p4))
                    // Uses the conditional body, so this paragraph disappears, spacer and all,
                    // when its string is blank or the skip marker.
                    NoshCardBodyIfNotBlank(stringResource(R.string.privacy_policy_p5))
                    NoshCardHighlight(stringResource(R.string.privacy_policy_p6), "contact@mail.example", Color(0xFFFFB581))
                }
                Spacer(Modifier.height(20.dp))
                NoshDetailCard {
                    NoshCardTitle(stringResource(R.string.privacy_policy_h2))
                    NoshCardBody(stringResource(R.string.privacy_policy_p1))
                    NoshCardHighlight(stringResource(R.string.privacy_policy_p2), "1250", Color(0xFFFFB581))
                    NoshCardBody(stringResource(R.string.privacy_policy_p3))
                    NoshCardBody(stringResource(R.string.privacy_policy_p4))
                    NoshCardBodyIfNotBlank(stringResource(R.string.privacy_policy_p5))
                    NoshCardHighlight(stringResource(R.string.privacy_policy_p6), "contact@mail.example", Color(0xFFFFB581))
                }
                Spacer(Modifier.height(20.dp))
                NoshDetailCard {
                    NoshCardTitle("GPT-4o Vision APIs")
                    NoshCardBody(stringResource(R.string.privacy_policy_p7))
                    NoshCardBody(stringResource(R.string.privacy_policy_p8))
                    NoshCardHighlight(stringResource(R.string.privacy_policy_p9), "555 010 0100", Color.White, FontWeight.Medium)
                    Spacer(Modifier.height(16.dp))
                    NoshCardTitle("Deepseek-V3")
                    NoshCardBody(stringResource(R.string.privacy_policy_p10))
                    NoshCardBody(stringResource(R.string.privacy_policy_p11))
                    NoshCardHighlight(stringResource(R.string.privacy_policy_p12), "YOUR_REGISTRATION_ID", Color.White, FontWeight.Medium)
                }
            }
            Column(Modifier.fillMaxWidth().padding(start = 30.dp, top = 40.dp, end = 30.dp)) {
                NoshFooterText(stringResource(R.string.privacy_policy_footer_neighborhood))
                Spacer(Modifier.height(32.dp))
                NoshFooterText(stringResource(R.string.privacy_policy_footer_lily))
            }
            Spacer(Modifier.height(60.dp))
        }
        // Declared after the Column so it draws over it: an 84dp band fading from page background
        // to transparent, which softens text scrolling under the close button. The button comes
        // after it so the fade does not cover it.
        Box(
            Modifier
                .fillMaxWidth()
                .height(84.dp)
                .background(Brush.verticalGradient(listOf(pageBackground, pageBackground.copy(alpha = 0f))))
                .align(Alignment.TopCenter)
        )
        CloseButton(onClose = onClose, modifier = Modifier.align(Alignment.TopEnd).padding(top = 24.dp, end = 24.dp))
    }
}

/**
 * Card for the policy text: 32dp corners, border drawn with the same shape, and 24dp inner
 * padding. The caller's content runs in this ColumnScope.
 */
@Composable
fun NoshDetailCard(content: @Composable ColumnScope.() -> Unit) {
    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(32.dp))
            .background(primaryTextColor.copy(alpha = 0.01f))
            .border(0.5.dp, primaryTextColor.copy(alpha = 0.08f), RoundedCornerShape(32.dp))
            .padding(24.dp),
        verticalArrangement = Arrangement.Top,
        content = content
    )
}

/**
 * Like the other ColumnScope helpers here, it adds 16dp after itself. Together with the card's
 * 24dp padding, the last item in a card leaves 40dp below its text.
 */
@Composable
fun ColumnScope.NoshCardTitle(text: String) {
    Text(text, color = primaryTextColor, fontSize = 20.sp, fontWeight = FontWeight.Bold, lineHeight = 28.sp)
    Spacer(Modifier.height(16.dp))
}

@Composable
fun ColumnScope.NoshCardBody(text: String) {
    Text(text, color = primaryTextColor.copy(alpha = 0.64f), fontSize = 15.sp, fontWeight = FontWeight.Medium, lineHeight = 25.sp, modifier = Modifier.fillMaxWidth())
    Spacer(Modifier.height(16.dp))
}


/**
 * Skips the paragraph when the text is blank or exactly "NO", and then adds no spacer either.
 * Otherwise it renders as NoshCardBody.
 */
@Composable
fun ColumnScope.NoshCardBodyIfNotBlank(text: String) {
    if (text.isBlank() || text == "NO") return
    NoshCardBody(text)
}

/** Shows [prefix] with the first occurrence of [value] drawn in [color] and [weight]. */
@Composable
fun ColumnScope.NoshCardHighlight(prefix: String, value: String, color: Color, weight: FontWeight = FontWeight.Bold) {
    // Example: prefix "Call 1250 now", value "1250" gives index 5, so "Call " is plain, "1250"
    // styled and " now" plain. An absent value gives index -1 and plain text.
    val text = buildAnnotatedString {
        val index = prefix.indexOf(value)
        // The isNotEmpty check is needed because indexOf("") returns 0, which would insert an
        // empty styled span.
        if (index >= 0 && value.isNotEmpty()) {
            append(prefix.substring(0, index))
            withStyle(SpanStyle(color = color, fontWeight = weight)) { append(value) }
            append(prefix.substring(index + value.length))
        } else append(prefix)
    }
    Text(text, color = primaryTextColor.copy(alpha = 0.64f), fontSize = 15.sp, fontWeight = FontWeight.Medium, lineHeight = 25.sp, modifier = Modifier.fillMaxWidth())
    Spacer(Modifier.height(16.dp))
}

/**
 * Same style as NoshCardBody but with no trailing spacer, so the caller sets the gaps.
 */
@Composable
fun NoshFooterText(text: String) {
    Text(text, color = primaryTextColor.copy(alpha = 0.64f), fontSize = 15.sp, fontWeight = FontWeight.Medium, lineHeight = 25.sp, modifier = Modifier.fillMaxWidth())
}

/**
 * Draws the title twice: first only a white outline around the corner brackets,
 * then the visible title on top with the brackets tinted.
 */
@Composable
fun OutlinedNoshDetailTitle(title: String, modifier: Modifier) {
    // The stroke width is in pixels: 6dp becomes 18px at density 3. The stroke is centered on the
    // glyph edge, so about half of it spreads outside each bracket.
    val strokePx = with(LocalDensity.current) { 6.dp.toPx() }
    Box(modifier = modifier) {
        // Back layer: every character is laid out but only the two bracket characters are visible,
        // as white outlines. Keeping the transparent characters keeps their positions matched with
        // the front layer.
        Text(
            buildAnnotatedString {
                title.forEach { ch ->
                    if (ch == '「' || ch == '」') {
                        withStyle(SpanStyle(color = Color.White, drawStyle = Stroke(width = strokePx, miter = 10f, join = StrokeJoin.Round))) {
                            append(ch)
                        }
                    } else {
                        withStyle(SpanStyle(color = Color.Transparent)) { append(ch) }
                    }
                }
            },
            color = Color.Transparent,
            fontSize = 30.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 38.sp
        )
        // Front layer, stacked over the back one by the Box. It must use the same font size,
        // weight and line height, or the outlines will not line up with the tinted brackets.
        Text(
            buildAnnotatedString {
                title.forEach { ch ->
                    if (ch == '「' || ch == '」') {
                        withStyle(SpanStyle(color = Color(0xFFFFC552))) { append(ch) }
                    } else {
                        append(ch)
                    }
                }
            },
            color = primaryTextColor,
            fontSize = 30.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 38.sp
        )
    }
}
