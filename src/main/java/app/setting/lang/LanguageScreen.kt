/*
 * Shows a full-screen settings page where the user picks the app language from three fixed
 * choices: FOLLOW_SYSTEM, ZH_HANS and EN. LanguageScreen reads the current language from an
 * injected LanguageManager into local state. It draws a header with a title and a CloseButton,
 * then a rounded card holding one LanguageRow per choice. Tapping a row passes that language to
 * the manager and updates the local state, so the check mark moves to the tapped row. Closing only
 * calls the caller's onClose, and the color values below keep the text, border and divider styling
 * consistent.
 */
package app.setting.lang

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.locale.AppLanguage
import app.locale.LanguageManager
import app.R
import org.koin.compose.koinInject

// Constants
private val backgroundColor = Color(0xFFF5F5F5)
private val cardColor = Color.White
/**
 * Uses the same translucent near-black as dividerColor, so the card outline and the row dividers
 * match.
 */
private val borderColor = Color(0xFF0A0A0A).copy(alpha = 0.06f)
private val textColor = Color(0xFF0A0A0A)
private val dividerColor = Color(0xFF0A0A0A).copy(alpha = 0.06f)

/**
 * Language list screen.
 */
@Composable
fun LanguageScreen(
    onClose: () -> Unit,
    languageManager: LanguageManager = koinInject(),
) {
    // The initial value is read once, when the screen enters composition, and later reads of
    // languageManager.language are not observed. After that, only the row click handlers below
    // change the check mark.
    var selected by remember { mutableStateOf(languageManager.language) }

    // The outer Box has no status-bar padding, so the gray background also fills the area behind
    // the status bar. The inner Column is then inset below it.
    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .background(backgroundColor),
    ) {
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .statusBarsPadding(),
            verticalArrangement = Arrangement.Top,
        ) {
            // Header: title + close button
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp, vertical = 24.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the title all the width the button does not use, which pushes
                // CloseButton to the right edge.
                Text(
                    text = stringResource(R.string.settings_language),
                    modifier = Modifier.weight(1f),
                    color = textColor,
                    fontSize = 30.sp,
                    fontWeight = FontWeight.Bold,
                )
                CloseButton(onClose)
            }

            // Language list card
            Column(
                modifier =
                    Modifier
                        .padding(horizontal = 20.dp)
                        .clip(RoundedCornerShape(24.dp))
                        .background(cardColor)
                        .border(0.4.dp, borderColor, RoundedCornerShape(24.dp)),
                verticalArrangement = Arrangement.Top,
            ) {
                // Every row but the last passes isLast = false, so exactly one divider is drawn
                // between each pair of rows and none below the final row.
                LanguageRow(
                    text = stringResource(AppLanguage.FOLLOW_SYSTEM.titleRes),
                    selected = selected == AppLanguage.FOLLOW_SYSTEM,
                    isLast = false,
                ) {
                    // The manager is told first, and the local selected state is then set to the
                    // same value. Without the second step the check mark would stay on the
                    // previously selected row.
                    languageManager.setLanguage(AppLanguage.FOLLOW_SYSTEM)
                    selected = AppLanguage.FOLLOW_SYSTEM
                }

                LanguageRow(
                    text = stringResource(AppLanguage.ZH_HANS.titleRes),
                    selected = selected == AppLanguage.ZH_HANS,
                    isLast = false,
                ) {
                    languageManager.setLanguage(AppLanguage.ZH_HANS)
                    selected = AppLanguage.ZH_HANS
                }

                LanguageRow(
                    text = stringResource(AppLanguage.EN.titleRes),
                    selected = selected == AppLanguage.EN,
                    isLast = true,
                ) {
                    languageManager.setLanguage(AppLanguage.EN)
                    selected = AppLanguage.EN
                }
            }
        }
    }
}

/**
 * Draws a 48dp white circle with an "X" glyph that calls onClick when tapped.
 */
@Composable
fun CloseButton(onClick: () -> Unit) {
    // clip comes before clickable, so the press ripple is cut to the circle rather than the square
    // bounds.
    Box(
        modifier =
            Modifier
                .size(48.dp)
                .clip(CircleShape)
                .background(Color.White)
                .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = "X",
            color = textColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

/**
 * Draws one 64dp selectable row with a trailing check mark when selected, plus an inset divider
 * underneath unless isLast is true.
 */
@Composable
fun LanguageRow(
    text: String,
    selected: Boolean,
    isLast: Boolean,
    onClick: () -> Unit,
) {
    Column(verticalArrangement = Arrangement.Top) {
        // clickable is applied before padding, so the whole full-width row responds to taps,
        // including the 20dp side insets.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onClick)
                    .padding(horizontal = 20.dp)
                    .height(64.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = text,
                modifier = Modifier.weight(1f),
                color = textColor.copy(alpha = 0.9f),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
            )
            // When the row is not selected nothing is drawn here, and the weighted label simply
            // takes the full row width.
            if (selected) {
                Text(
                    text = "✓",
                    color = textColor,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
        // The divider is 0.4dp tall and inset 20dp on each side, matching the row's text inset.
        if (!isLast) {
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp)
                        .height(0.4.dp)
                        .background(dividerColor),
            )
        }
    }
}
