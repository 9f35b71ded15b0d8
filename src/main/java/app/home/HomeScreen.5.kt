package app.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.diet2.DailyDiet
import app.dispatch.DispatchFunction
import app.locale.AppLanguage
import app.locale.LanguageState
import app.overlay.PeelState
import app.theme.AppFonts

fun languageCode(language: AppLanguage, systemLanguage: String): String {
    return when (language) {
        AppLanguage.Chinese -> "zh"
        AppLanguage.English -> "en"
        AppLanguage.Japanese -> "ja"
        // Only "zh" and "ja" are kept from the system language. Any other code falls back to "en",
        // so a system language of "fr" gives "en".
        AppLanguage.FollowSystem -> systemLanguage.takeIf { it == "zh" || it == "ja" } ?: "en"
    }
}
val borderColor = Color(0xFF0A0A0A)
val accentColor = Color(0xFF7D5C4F)
/**
 * Both weekday arrays start on Monday: index 0 is Monday and index 6 is Sunday.
 */
val chineseWeekdays = arrayOf(
    "\u4e00",
    "\u4e8c",
    "\u4e09",
    "\u56db",
    "\u4e94",
    "\u516d",
    "\u65e5"
)
val englishWeekdays = arrayOf(
    "Mon",
    "Tue",
    "Wed",
    "Thu",
    "Fri",
    "Sat",
    "Sun"
)

@Composable

fun TopNavBlock(
    day: DailyDiet?,
    localizedText: Boolean,
    peelUiState: PeelState?,
    homeChromeControlsEnabled: () -> Unit
) {
    // The system language comes from the first, primary locale of the current configuration.
    val language = languageCode(LanguageState.language.collectAsState().value, LocalConfiguration.current.locales[0].language)
    val displayedDate = day?.date.orEmpty()
    val realKcal = day?.totalKcal ?: 0
    // A saved food counts only while the save animation runs and its last inserted local id
    // already appears in the day's records. Otherwise this is null and packedFood is 0.
    val pendingFood = peelUiState?.takeIf { peel ->
        peel.isSaveAnimating && peel.lastInsertedLocalFoodId?.let { localId -> day?.records.orEmpty().any { it.id == localId } } == true
    }?.savedFood
    val packedFood = pendingFood?.kcal ?: 0
    val isAnimating = peelUiState?.isSaveAnimating ?: false
    val resetId = peelUiState?.homeScrollResetRequestId ?: 0L
    // Unkeyed remember keeps one display state for this composition, across day and animation
    // changes.
    val stableState = remember { HomeKcalDisplayState() }
    val pulseTrigger = remember { mutableIntStateOf(0) }
    val pendingSnapshot = remember { mutableStateOf<Int?>(null) }

    // Re-runs whenever any of the displayed inputs changes.
    LaunchedEffect(displayedDate, realKcal, localizedText, isAnimating, resetId, packedFood) {
        // The callback only stores the gained value. The pulse increment happens in the second
        // effect, after recomposition sees the new snapshot.
        stableState.update(
            displayedDate, realKcal, localizedText, isAnimating, resetId, packedFood,
            pulseTrigger, pendingSnapshot
        ) { gained ->
            pendingSnapshot.value = gained
        }
    }

    // Consumes a pending snapshot value once it is set.
    LaunchedEffect(pendingSnapshot.value) {
        // This effect is keyed on the snapshot value. Clearing it to null restarts the effect,
        // which then returns here, so each non-null value bumps the pulse counter exactly once.
        pendingSnapshot.value ?: return@LaunchedEffect
        pendingSnapshot.value = null
        pulseTrigger.intValue++
    }

    val displayKcal = pulseTrigger.intValue
    // A missing, zero or negative target falls back to 2000, so the counter always has a positive
    // target.
    val targetKcal = day?.targetKcal?.takeIf { it > 0 } ?: 2000

    val glowColor = accentColor
    val ghostColor = accentColor.copy(alpha = 0.32f)
    val haptic = LocalHapticFeedback.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 28.dp, top = 24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Row(
            modifier = Modifier
                .height(20.dp)
                .homeChromeIconClickable(
                    remember(homeChromeControlsEnabled, haptic) {
                        // Keyed on the callback and haptic, so the click action is rebuilt only
                        // when one of them changes, not on every recomposition.
                        HapticClickAction(haptic, homeChromeControlsEnabled, 1)
                    }
                ),
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.home_kcal_label),
                color = ghostColor,
                fontSize = if (a7.n.Q(language, "zh", false)) 18.sp else 20.sp,
                fontFamily = AppFonts.primaryFontFamily
            )
            Text(
                text = "(kcal)",
                color = ghostColor,
                fontSize = 20.sp,
                fontFamily = AppFonts.primaryFontFamily
            )
            Image(
                painter = painterResource(R.drawable.time_img),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                contentScale = ContentScale.Fit
            )
        }

        Row(
            modifier = Modifier.height(40.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            KcalStaticCounterText(
                value = displayKcal,
                targetKcal = targetKcal,
                strokeColor = glowColor,
                ghostColor = ghostColor,
                fontFamily = AppFonts.primaryFontFamily,
                modifier = Modifier.alignBy(remember { DispatchFunction(5) })
            )
        }
    }
}
