/*
 * Lays out one week row of day cells over a selection background. The date string of each day is
 * parsed for its weekday name, its day number and whether it lies after today. Chinese or English
 * names are chosen from the app and system languages. Days up to today become tappable when a
 * handler is given, and the ring of each cell shows kcal eaten against the target.
 */
package app.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.locale.LanguageState
import app.diet2.DailyDiet
import java.time.LocalDate

internal class WeekStripContent(
    private val days: List<DailyDiet>,
    private val selectedDay: Int?,
    private val onDaySelected: ((Int) -> Unit)?
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // This is the date of the first day in the list, or empty when the list is empty.
        val todayDate = days.firstOrNull()?.date.orEmpty()
        val maxWidth: Dp = scope.maxWidth
        // Composed before the Row, so it is drawn underneath the cells.
        WeekSelectionBackground(selectedDay, todayDate, maxWidth.value, days.size)
        val today = LocalDate.now()
        val todayText = today.format(isoDateFormatter)
        val localConfig = LocalConfiguration.current
        // System language of the first configured locale, such as "en"; it is combined with the
        // app language to decide whether to use Chinese.
        val countryCode = localConfig.locales.get(0).language
        val currentLanguage = LanguageState.defaultLanguageFlow.collectAsState().value
        val isChinese = languageCode(currentLanguage, countryCode).startsWith("zh")

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(3.dp),
            verticalAlignment = Alignment.Companion.Top
        ) {
            days.forEachIndexed { dayIndex, element ->
                val isFuture = runCatching { LocalDate.parse(element.date).isAfter(today) }.getOrDefault(false)
                val isSelected = selectedDay != null && dayIndex == selectedDay
                val dayName = runCatching {
                    val date = LocalDate.parse(element.date, isoDateFormatter)
                    (if (isChinese) chineseWeekdays else englishWeekdays)[date.dayOfWeek.value - 1]
                }.getOrDefault("")
                val dayNumber = runCatching { LocalDate.parse(element.date, isoDateFormatter).dayOfMonth.toString() }.getOrDefault("")
                val isToday = element.date == todayText
                // A non-positive target falls back to 2000 kcal, so 1500 eaten gives 0.75, while
                // 2700 against 1800 gives 1.5 because progress is not capped.
                val target = element.targetKcal.let { if (it <= 0) null else it } ?: 2000
                val progress = if (target > 0) element.totalKcal.toFloat() / target else 0.0f
                var baseModifier = Modifier.weight(1.0f).clip(RoundedCornerShape(16.dp))
                // Only days that are not in the future react to taps, and only when a handler is set
                val clickEnabled = onDaySelected != null && !isFuture
                // Keyed on the handler and the index, so the click lambda stays the same object
                // across recompositions.
                val selectionAction: () -> Unit = remember(onDaySelected, dayIndex) {
                    { onDaySelected?.invoke(dayIndex) }
                }
                if (clickEnabled) {
                    val interactionSource = remember { MutableInteractionSource() }
                    // indication = null turns off the ripple on tap.
                    baseModifier = baseModifier.clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = selectionAction
                    )
                }
                // Today's cell gets the data border.
                DayCell(
                    label = dayName,
                    value = dayNumber,
                    isSelected = isSelected,
                    hasData = isToday,
                    isFuture = isFuture,
                    ringProgress = progress,
                    modifier = baseModifier
                )
            }
        }
    }
}
