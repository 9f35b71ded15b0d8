/*
 * Builds the onboarding flow in Jetpack Compose: a horizontal pager of pages from OnboardingSpecs,
 * a top row with a language selector and a skip action, and bottom controls with a page indicator
 * and a next/start button. OnboardingScreen holds all the state (chosen language, menu visibility,
 * pager position) and passes plain values and callbacks to the stateless helpers below it. Picking
 * a language calls LanguageManager and updates local state, so the page list is rebuilt on the
 * next recomposition. PositionedImage, Viewfinder and ViewfinderCorner place artwork by explicit
 * offsets, and TopControlTextStyle gives the top-row labels a shared text style.
 */
@file:JvmName("OnboardingScreensKt")

package onboarding

import account.ui.AccountPillButton
import com.ixrara.nosh.R
import app.locale.AppLanguage
import app.locale.LanguageManager
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times
import kotlinx.coroutines.launch

/**
 * Shared by OnboardingPage and OnboardingScreen, so the pager gaps and page backgrounds match.
 */
internal val screenBackground = Color(0xFFF5F5F5)

/**
 * Later calls such as copy(alpha = 0.06f) replace this 0.2 alpha rather than scale it, so they
 * give 6% or 90% opacity of the same dark color.
 */
private val skipTextColor = Color(0xFF0A0A0A).copy(alpha = 0.2f)

private val skipChevronColor = Color(0xFF0A0A0A)

@Composable
internal fun LanguageMenuDropdown(
    selected: AppLanguage,
    onSelect: (AppLanguage) -> Unit,
    modifier: Modifier
) {
    // The 190dp width and 24dp rounded card are set here, and the caller's modifier supplies the
    // position.
    Column(
        modifier = modifier
            .width(190.dp)
            .background(Color.White, RoundedCornerShape(24.dp))
            .border(0.4.dp, skipTextColor.copy(alpha = 0.06f), RoundedCornerShape(24.dp))
            .padding(12.dp),
        verticalArrangement = Arrangement.Top
    ) {
        // Each option row gets a 4% tint and a check mark only when its language equals selected.
        // Background comes before clickable and padding, so both the tint and the tap area cover
        // the 12dp padding.
        OnboardingLanguageOptions.languageOptions.forEach { option ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        if (option.language == selected) Color(0xFF17171A).copy(alpha = 0.04f) else Color.Transparent,
                        RoundedCornerShape(14.dp)
                    )
                    .clickable { onSelect(option.language) }
                    .padding(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 1 lets the label take the free width and pushes the check icon to the
                // row's end.
                Text(
                    text = stringResource(option.labelRes),
                    modifier = Modifier.weight(1f),
                    color = Color(0xFF0A0A0A),
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.bodyMedium.copy(
                        platformStyle = PlatformTextStyle(includeFontPadding = false)
                    )
                )
                if (option.language == selected) {
                    Image(
                        painter = painterResource(R.drawable.ic_check_feature_small),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp)
                    )
                }
            }
        }
    }
}

/**
 * The selected flag only changes how far the chevron is shifted down: 0.75dp when true, 3dp when
 * false.
 */
@Composable
internal fun LanguageSelectorButton(
    selected: Boolean,
    onClick: () -> Unit
) {
    val iconOffset = if (selected) 0.75.dp else 3.dp

    Row(
        modifier = Modifier
            .height(44.dp)
            .background(Color(0xFF17171A).copy(alpha = 0.04f), RoundedCornerShape(14.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The alpha of 0.9 replaces the 0.2 of skipTextColor, so this label is much darker than
        // the skip label.
        Text(
            text = stringResource(R.string.settings_language),
            color = skipTextColor.copy(alpha = 0.9f),
            fontWeight = FontWeight.Medium,
            style = TopControlTextStyle
        )
        Image(
            painter = painterResource(R.drawable.ic_chevron_down),
            contentDescription = null,
            modifier = Modifier
                .size(16.dp)
                .offset(y = iconOffset),
            alpha = 0.5f
        )
    }
}

/**
 * Wraps AccountPillButton with a fixed 64dp height, always enabled, and shows its icon only when
 * isNext is true.
 */
@Composable
internal fun OnboardingActionButton(
    text: String,
    width: Dp,
    isNext: Boolean,
    onClick: () -> Unit
) {
    AccountPillButton(
        text = text,
        onClick = onClick,
        enabled = true,
        showIcon = isNext,
        width = width,
        height = 64.dp
    )
}

/**
 * Stacks the page dots above the action button. The stack starts above the navigation bar inset,
 * with a further 54dp gap.
 */
@Composable
internal fun OnboardingBottomControls(
    pageCount: Int,
    currentPage: Int,
    text: String,
    width: Dp,
    isNext: Boolean,
    onClick: () -> Unit,
    modifier: Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(bottom = 54.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        OnboardingPageIndicator(
            count = pageCount,
            selectedIndex = currentPage
        )
        Spacer(Modifier.height(66.dp))
        OnboardingActionButton(
            text = text,
            width = width,
            isNext = isNext,
            onClick = onClick
        )
    }
}

/**
 * BoxWithConstraints fills the screen with the shared background. The function returned by
 * onboardingPageContent(page) is called inside its content scope.
 */
@Composable
internal fun OnboardingPage(page: OnboardingPageSpec) {
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(screenBackground)
    ) {
        onboardingPageContent(page)()
    }
}

/**
 * Draws one pill per page. The selected pill is 12dp wide and the others are 6dp, each with 4dp
 * padding on both sides. With count 3, all three pills span 6+12+6 plus 24dp of padding, which is
 * 48dp. If selectedIndex is outside 0 until count, no pill is highlighted.
 */
@Composable
internal fun OnboardingPageIndicator(
    count: Int,
    selectedIndex: Int,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        for (index in 0 until count) {
            val selected = selectedIndex == index
            val width = if (selected) 12.dp else 6.dp
            Box(
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .width(width)
                    .height(6.dp)
                    .background(
                        if (selected) Color(0xFF0A0A0A) else Color(0xFF0A0A0A).copy(alpha = 0.12f),
                        RoundedCornerShape(4.dp)
                    )
            )
        }
    }
}

@Composable
fun OnboardingScreen(
    onSkip: () -> Unit,
    languageManager: LanguageManager
) {
    // Starts from the manager's current language. remember keeps later picks across recompositions
    // without reading the manager again.
    val selectedLanguage = remember { mutableStateOf(languageManager.language) }
    val showLanguageMenu = remember { mutableStateOf(false) }
    // Uses the first locale of the current configuration. The safe call keeps this null when that
    // lookup gives nothing.
    val systemLanguage = LocalConfiguration.current.locales.get(0)?.language
    // Called again on every recomposition, so changing selectedLanguage rebuilds the pages. The
    // pager reads the size through its lambda.
    val onboardingPages = OnboardingSpecs.onboardingPages(selectedLanguage.value, systemLanguage)
    val pagerState = rememberPagerState(
        pageCount = { onboardingPages.size }
    )
    val scope = rememberCoroutineScope()

    // Children of this Box are drawn in order. The pager is at the bottom and the language menu,
    // when shown, is on top.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(screenBackground)
    ) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = 0.dp)
        ) { page ->
            OnboardingPage(onboardingPages[page])
        }

        // For example, with 3 pages this is true only on page 2. The button then reads "start",
        // widens from 160dp to 322dp, drops its icon, and calls onSkip instead of paging.
        val isLast = pagerState.currentPage == onboardingPages.lastIndex
        // Is true for explicit Simplified Chinese, or for follow-system when the system language
        // code is "zh". It only feeds the selector's chevron offset.
        val isChinese = selectedLanguage.value == AppLanguage.ZH_HANS ||
            (selectedLanguage.value == AppLanguage.FOLLOW_SYSTEM && systemLanguage == "zh")
        OnboardingBottomControls(
            pageCount = onboardingPages.size,
            currentPage = pagerState.currentPage,
            text = if (isLast) stringResource(R.string.onboarding_action_start_experience) else stringResource(R.string.onboarding_action_next),
            width = if (isLast) 322.dp else 160.dp,
            isNext = !isLast,
            onClick = {
                if (isLast) {
                    onSkip()
                } else {
                    // animateScrollToPage suspends, so it runs in the composition's coroutine
                    // scope. That scope is cancelled when the screen leaves composition.
                    scope.launch {
                        pagerState.animateScrollToPage(pagerState.currentPage + 1)
                    }
                }
            },
            modifier = Modifier.align(Alignment.BottomCenter)
        )

        // statusBarsPadding keeps the row below the status bar. SpaceBetween puts the language
        // button at the start and Skip at the end.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .padding(start = 20.dp, top = 8.dp, end = 20.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            LanguageSelectorButton(
                selected = isChinese,
                onClick = { showLanguageMenu.value = !showLanguageMenu.value }
            )
            SkipButton(onSkip)
        }

        if (showLanguageMenu.value) {
            // This full-screen box sits above the pager and controls, so while the menu is open
            // any tap outside the dropdown closes it and nothing underneath receives it.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable { showLanguageMenu.value = false }
            )
            // Declared after the dismiss box so it draws above it and takes its own taps.
            LanguageMenuDropdown(
                selected = selectedLanguage.value,
                onSelect = { language ->
                    languageManager.setLanguage(language)
                    selectedLanguage.value = language
                    showLanguageMenu.value = false
                },
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .statusBarsPadding()
                    .padding(start = 20.dp, top = 60.dp)
            )
        }
    }
}

/**
 * x and y give the image's center, because half the size is subtracted from each. For example,
 * width 100dp at x 50dp gives an offset of 0. Rotation is applied in the graphics layer after
 * placement, so it does not change the layout position.
 */
@Composable
internal fun PositionedImage(
    image: Int,
    width: Dp,
    height: Dp,
    x: Dp,
    y: Dp,
    rotation: Float
) {
    Image(
        painter = painterResource(image),
        contentDescription = null,
        modifier = Modifier
            .width(width)
            .height(height)
            .offset(x = x - (width * 0.5f), y = y - (height * 0.5f))
            .graphicsLayer { rotationZ = rotation },
        contentScale = ContentScale.Fit
    )
}

@Composable
internal fun SkipButton(onSkip: () -> Unit) {
    Row(
        modifier = Modifier
            .height(44.dp)
            .clickable(onClick = onSkip)
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.onboarding_action_skip),
            color = skipTextColor,
            fontWeight = FontWeight.Medium,
            style = TopControlTextStyle
        )
        // The 1dp downward offset moves only the drawn icon, not the row's layout.
        SkipChevronIcon(Modifier.size(16.dp).offset(y = 1.dp))
    }
}

@Composable
private fun SkipChevronIcon(modifier: Modifier) {
    val iconPainter = painterResource(R.drawable.ic_chevron_right)
    // Both icons fill the same box with the same painter. The second, at 30% alpha, is drawn over
    // the first.
    Box(modifier = modifier) {
        val color = skipChevronColor
        Icon(
            painter = iconPainter,
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            tint = color
        )
        Icon(
            painter = iconPainter,
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            tint = color.copy(alpha = 0.3f)
        )
    }
}

@Composable
internal fun Viewfinder(
    spec: OnboardingViewfinderSpec,
    y: Dp,
    width: Dp,
    height: Dp,
    x: Dp
) {
    // Every size here scales with y. For y = 100dp the box is about 90.05dp and each corner is
    // about 13.93dp.
    val viewfinderSize = 0.9004975f * y
    val cornerSize = 0.13930348f * y
    // Centers the box horizontally within a span of y. For y = 100dp this gives 50 minus about
    // 45.02, which is about 4.98dp.
    val offsetX = (y * 0.5f) - (viewfinderSize * 0.5f)
    // The vertical offset adds width times 279 to height and x, and subtracts half the box size,
    // so the box is centered on that sum.
    val offsetY = (width * 279f) + height -
        (viewfinderSize * 0.5f) +
        x

    Box(
        modifier = Modifier
            .size(viewfinderSize)
            .offset(x = offsetX, y = offsetY)
    ) {
        // The same corner drawable is rotated 0, 90, 180 and 270 degrees, so a single image serves
        // as all four corners.
        ViewfinderCorner(this, cornerSize, Alignment.TopStart, 0f)
        ViewfinderCorner(this, cornerSize, Alignment.TopEnd, 90f)
        ViewfinderCorner(this, cornerSize, Alignment.BottomEnd, 180f)
        ViewfinderCorner(this, cornerSize, Alignment.BottomStart, 270f)
    }
}

/**
 * BoxScope is passed in because align is only available inside that scope. The with(scope) call
 * below gives access to it.
 */
@Composable
private fun ViewfinderCorner(
    scope: BoxScope,
    size: Dp,
    alignment: Alignment,
    rotationZ: Float
) {
    Image(
        painter = painterResource(R.drawable.ic_view_finder),
        contentDescription = null,
        modifier = with(scope) {
            Modifier
                .size(size)
                .graphicsLayer { this.rotationZ = rotationZ }
                .align(alignment)
        },
        contentScale = ContentScale.Fit
    )
}

/**
 * The getter is composable because it reads MaterialTheme. Setting line height equal to font size
 * and removing font padding keeps the labels of the 44dp top buttons at exactly 16sp tall.
 */
internal val TopControlTextStyle: TextStyle
    @Composable
    get() = MaterialTheme.typography.bodyLarge.copy(
        fontSize = 16.sp,
        lineHeight = 16.sp,
        platformStyle = PlatformTextStyle(includeFontPadding = false)
    )
