/*
 * Loads one week of diet days at a time from the calendar repository and publishes them as week
 * blocks in a calendar UI state flow. loadWeek fetches a week, retries once with the
 * server-reported older range when that week is empty, and passes the data to applyWeek. applyWeek
 * inserts, replaces or drops the block keyed by its week end, merges the in-memory food entries
 * through buildWeekBlocks, and recomputes the visible week with withSelectedDay, all inside one
 * state update. The weekDays map, filled on every fetch, is what withSelectedDay reads to decide
 * whether an older week is still reachable.
 */
package app.week

import androidx.lifecycle.viewModelScope
import app.calendar.CalendarRangeRepository
import app.calendar.CalendarRepository
import app.calendar.WeekFetchResult
import app.diet2.DailyDiet
import app.diet2.Food
import app.diet.DateUtils
import app.dispatch.BaseViewModel
import app.food.action.AnalyticsSink
import app.pendingfood.Analytics
import app.sse.ErrorResult
import app.sse.SuccessResult
import app.ui.SortComparator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class WeekViewModel(
    internal val repository: CalendarRepository,
    internal val settings: AnalyticsSink,
    internal val timeSource: Analytics
) : BaseViewModel() {
    private companion object {
        /**
         * Strings in this format sort in date order, which buildWeekBlocks relies on when it
         * compares dates as text.
         */
        private val isoDateFormat: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE
    }

    private val _uiState = MutableStateFlow(CalendarUiState())
    val uiState: MutableStateFlow<CalendarUiState> get() = _uiState
    /**
     * Rebuilt in applyWeek to hold the week end of every block now in the state, in list order.
     */
    internal val loadingWeekKeys = LinkedHashSet<String>()
    /**
     * Maps a week end to that fetch's previousDataWeekRange, read as start then end; a null or
     * shorter list blocks going back from that week.
     */
    internal val weekDays = linkedMapOf<String, List<String>?>()
    /**
     * Food records laid over the fetched days by buildWeekBlocks; while empty, fetched weeks are
     * shown as they are.
     */
    internal var entries: List<Food> = emptyList()

    init {
        // The pending records (app-wide food events) and the bus's sync events.
        viewModelScope.launch { observeEventsCoroutine() }
        viewModelScope.launch { observeStateCoroutine() }

        // Monday of the current week and the end date derived from it
        val todayDate = LocalDate.now()
        // dayOfWeek.value runs from 1 for Monday to 7 for Sunday, so a Thursday (4) steps back 3
        // days and a Monday steps back none.
        val currentWeekStart = todayDate.minusDays(
            (todayDate.dayOfWeek.value - DayOfWeek.MONDAY.value).toLong()
        ).format(CalendarRangeRepository.ISO_LOCAL_DATE_FORMATTER)
        val currentWeekEnd = DateUtils.weekEnd(currentWeekStart)

        viewModelScope.launch {
            loadWeek(currentWeekStart)
        }
    }

    /**
     * A result that is neither success nor error returns without touching the state, so isLoading
     * stays as it was.
     */
    suspend fun loadWeek(weekStartDate: String) {
        val fetchResult = repository.fetchWeekRecords(weekStartDate)
        if (fetchResult !is app.sse.SuccessResult) {
            if (fetchResult is ErrorResult) {
                // The message is kept only while no week is loaded; once weeks are shown, a
                // failure just ends loading.
                _uiState.update { currentState ->
                    currentState.copy(
                        isLoading = false,
                        errorMessage = fetchResult.message?.takeIf { currentState.weeks.isEmpty() }
                    )
                }
            }
            return
        }
        val weekFetchResult = fetchResult.data
        // Stored before the emptiness check so that an empty week still keeps its pointer to older
        // data.
        weekDays[weekFetchResult.weekEnd] = weekFetchResult.previousDataWeekRange
        if (weekFetchResult.days.isNotEmpty()) {
            applyWeek(weekFetchResult)
            _uiState.update { it.copy(isLoading = false, errorMessage = null) }
        } else {
            // The requested week is empty: try the week with data reported by the server
            val previousWeeks = weekFetchResult.previousDataWeekRange
            if (previousWeeks != null && previousWeeks.size >= 2) {
                // Only one fallback fetch is made; if it fails or is also empty, control falls
                // through to the hasMore = false update.
                val previousCall = repository.fetchWeekRecords(previousWeeks[0])
                if (previousCall is SuccessResult) {
                    val previousData = previousCall.data
                    if (previousData.days.isNotEmpty()) {
                        weekDays[previousData.weekEnd] = previousData.previousDataWeekRange
                        applyWeek(previousData)
                        _uiState.update { it.copy(isLoading = false, errorMessage = null) }
                        return
                    }
                }
            }
             _uiState.update { it.copy(isLoading = false, hasMore = false, errorMessage = null) }
        }
    }

    /**
     * Builds a block from the fetch and folds it into the state in a single update, so the list,
     * the merged entries and the navigation flags change together.
     */
    internal fun applyWeek(fetch: WeekFetchResult) {
        weekDays[fetch.weekEnd] = fetch.previousDataWeekRange
        val mergedBlock = WeekBlock(
            weekStart = fetch.weekStart,
            weekEnd = fetch.weekEnd,
            dateRangeText = CalendarRangeRepository.formatDateRange(fetch.weekStart, fetch.weekEnd),
            days = fetch.days
        )
        _uiState.update { currentState ->
            val existingIndex = currentState.weeks.indexOfFirst { it.weekEnd == mergedBlock.weekEnd }
            // A block with the same week end is replaced, or removed when the new fetch has no
            // days; a new block is appended only if it has days.
            val updatedWeeks = when {
                existingIndex >= 0 && mergedBlock.days.isEmpty() -> currentState.weeks.toMutableList().apply { removeAt(existingIndex) }
                existingIndex >= 0 -> currentState.weeks.toMutableList().apply { set(existingIndex, mergedBlock) }
                mergedBlock.days.isNotEmpty() -> currentState.weeks + mergedBlock
                else -> currentState.weeks
            }

            val mergedWeekBlocks = buildWeekBlocks(updatedWeeks)
            // Because the set is cleared and refilled from the result, running this lambda again
            // on a retried update leaves the same contents.
            loadingWeekKeys.clear()
            loadingWeekKeys.addAll(mergedWeekBlocks.map { it.weekEnd })
            
            // Keeps the week being viewed if it survived the merge, otherwise takes the first
            // block; an empty list gives "", which withSelectedDay turns into no selection.
            val selectedWeek = when {
                mergedWeekBlocks.isEmpty() -> ""
                !currentState.visibleWeekEnd.isNullOrBlank() && mergedWeekBlocks.any { it.weekEnd == currentState.visibleWeekEnd } -> currentState.visibleWeekEnd
                else -> mergedWeekBlocks.first().weekEnd
            }

            withSelectedDay(
                state = currentState.copy(weeks = mergedWeekBlocks, hasMore = currentState.hasMore || mergedWeekBlocks.isNotEmpty()),
                weekEndDate = selectedWeek
            )
        }
    }

    /**
     * With no entries the list comes back in the caller's order; otherwise every block is
     * re-sorted with SortComparator(10).
     */
    internal fun buildWeekBlocks(existingWeeks: List<WeekBlock>): List<WeekBlock> {
        if (entries.isEmpty()) return existingWeeks
        
        val weeksMap = existingWeeks.associateBy { it.weekEnd }.toMutableMap()
        // Entries are grouped by the yyyy-MM-dd prefix of recordTime, and a group whose key does
        // not parse as a date is skipped.
        val groupedEntries = entries.groupBy { it.recordTime.take(10) }
        
        for ((dateStr, itemList) in groupedEntries) {
            val day = dateStr.takeIf { it.length == 10 }?.let { win ->
                 runCatching { LocalDate.parse(win, isoDateFormat) }.getOrNull()
            } ?: continue

            // A date inside no existing block gets a new Monday-started block with no days; it is
            // stored under its week end, so later dates in the same week find it.
            val weekBlock = weeksMap.values.find { dateStr >= it.weekStart && dateStr <= it.weekEnd } ?: run {
                val start = day.with(java.time.temporal.TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).format(isoDateFormat)
                val end = DateUtils.weekEnd(start)
                WeekBlock(start, end, CalendarRangeRepository.formatDateRange(start, end), emptyList())
            }
            
            val daysMap = weekBlock.days.associateBy { it.date }.toMutableMap()
            val originalDay = daysMap[dateStr] ?: DailyDiet(id = dateStr, date = dateStr, totalKcal = 0, records = emptyList())
            
            val updatedRecords = originalDay.records.toMutableList()
            var total = 0
            // An entry replaces the record that has the same id, or is appended if there is none.
            for (item in itemList) {
                val index = updatedRecords.indexOfFirst { it.id == item.id }
                if (index >= 0) updatedRecords[index] = item
                else updatedRecords.add(item)
            }
            
            val sortedRecords = updatedRecords.sortedWith(SortComparator(12) as Comparator<Food>)
            for (rec in sortedRecords) {
                 if (!rec.recogFailed) total += rec.kcal
            }
            
            // The total never falls below the stored one: a stored 500 with counted records
            // summing to 420 stays 500, while a sum of 650 gives 650; recogFailed records are not
            // counted.
            daysMap[dateStr] = originalDay.copy(totalKcal = total.coerceAtLeast(originalDay.totalKcal), records = sortedRecords)
            val mergedDays = daysMap.values.sortedWith(SortComparator(11) as Comparator<DailyDiet>)
            
            weeksMap[weekBlock.weekEnd] = weekBlock.copy(days = mergedDays)
        }
        return weeksMap.values.sortedWith(SortComparator(10) as Comparator<WeekBlock>)
    }

    /**
     * Finds the block whose week end matches and derives the range text, year and navigation flags
     * from it; a date with no match gives index -1 and disables both directions.
     */
    internal fun withSelectedDay(
        state: CalendarUiState,
        weekEndDate: String
    ): CalendarUiState {
         val section = state.weeks.find { it.weekEnd == weekEndDate }
         val normalizedDate = section?.weekEnd ?: ""
         val index = state.weeks.indexOfFirst { it.weekEnd == normalizedDate }
         // Next is possible whenever another block comes before the selected one in the list.
         val canNext = index > 0
         
         // On the oldest loaded week, going back needs a valid Monday-based range of older data
         val canPrevious = index >= 0 && (index < state.weeks.lastIndex || run {
             // The stored range counts only if its start parses as a Monday and DateUtils.weekEnd
             // of that start equals its end; a parse or weekEnd failure counts as no range.
             val previousWeek = weekDays[normalizedDate]?.takeIf { it.size >= 2 }
             val previousWeekStart = previousWeek?.getOrNull(0).orEmpty()
             val previousWeekEnd = previousWeek?.getOrNull(1).orEmpty()

             previousWeekStart.isNotBlank() && previousWeekEnd.isNotBlank() &&
                 runCatching { LocalDate.parse(previousWeekStart, isoDateFormat) }
                     .getOrNull()
                     ?.dayOfWeek == DayOfWeek.MONDAY &&
                 runCatching { DateUtils.weekEnd(previousWeekStart) }
                     .getOrNull() == previousWeekEnd
         })

        // visibleYear is the first four characters of weekStart, the year of that week's Monday.
        return state.copy(
            visibleRangeText = section?.dateRangeText.orEmpty(),
            visibleYear = section?.weekStart?.take(4).orEmpty(),
            visibleWeekEnd = normalizedDate,
            canGoPreviousWeek = canPrevious,
            canGoNextWeek = canNext
        )
    }
}
