/*
 * Routes two kinds of values through one collector, chosen by kind. Kind 0 treats each value as a
 * FoodAction: Synced reloads from this week's Monday, and Cleared empties the repository cache and
 * the view model's week state. Any other kind treats each value as a map of pending food
 * snapshots. Those snapshots replace the entries, and the week blocks are rebuilt inside
 * uiState.update, which keeps the visible week end on a block that still exists.
 */
package app.week

import androidx.lifecycle.viewModelScope
import app.calendar.CalendarRangeRepository
import app.diet2.PendingFoodSnapshot
import app.food.action.FoodAction
import app.food.action.SyncEvent
import app.util.toFood
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.time.LocalDate

/**
 * Kind 0 casts each value to FoodAction and every other kind casts it to Map<Long,
 * PendingFoodSnapshot>, so kind must match the flow being collected.
 */
class CalendarEventCollector(private val viewModel: WeekViewModel, private val kind: Int) : FlowCollector<Any?> {

    override suspend fun emit(save: Any?) {
        when (kind) {
            0 -> {
                val event = save as FoodAction
                when (event) {
                    SyncEvent.Synced -> {
                        // Reload starting from the Monday of the current week
                        val today = LocalDate.now()
                        // On a Wednesday dayOfWeek.value is 3, so two days are subtracted to reach
                        // Monday.
                        val mondayIso = today.minusDays((today.dayOfWeek.value - 1).toLong()).format(CalendarRangeRepository.ISO_LOCAL_DATE_FORMATTER)
                        viewModel.viewModelScope.launch {
                            viewModel.loadWeek(mondayIso)
                        }

                    }
                    SyncEvent.Cleared -> {
                    viewModel.viewModelScope.launch {
                        // The collections and uiState are reset only after clearCache returns,
                        // inside the same launched coroutine.
                        viewModel.repository.clearCache()

                        viewModel.loadingWeekKeys.clear()
                        viewModel.weekDays.clear()
                        viewModel.entries = emptyList()
                        viewModel.uiState.value = app.week.CalendarUiState()

                    }
                }
                    else -> { }
                }
            }
            else -> {
        @Suppress("UNCHECKED_CAST") val state = save as Map<Long, PendingFoodSnapshot>
        // Snapshots whose toFood() gives null are dropped.
        val freshEntries = state.values.mapNotNull { it.toFood() }

        viewModel.entries = freshEntries

        viewModel.uiState.update {
            // Compute new week blocks from fresh entries
            val newWeeks = viewModel.buildWeekBlocks(it.weeks)
            // Once hasMore is true it stays true, and an empty rebuild keeps the previous value.
            val newHasMore = it.hasMore || newWeeks.isNotEmpty()

            // Keep the visible week end on a block that still exists
            var updatedSelectedWeekEnd = it.visibleWeekEnd
            if (newWeeks.isEmpty()) {
                updatedSelectedWeekEnd = ""

            } else {
                // A blank week end counts as unavailable, so it moves to the first block. For
                // example, "" with blocks present selects newWeeks.first().weekEnd.
                val stillAvailable = updatedSelectedWeekEnd.isNotBlank() && newWeeks.any { block -> block.weekEnd == updatedSelectedWeekEnd }
                if (!stillAvailable) {
                    updatedSelectedWeekEnd = newWeeks.first().weekEnd
                }
            }
            val updatedState = it.copy(weeks = newWeeks, hasMore = newHasMore)
            // The result of withSelectedDay becomes the new state.
            viewModel.withSelectedDay(updatedState, updatedSelectedWeekEnd)

        }
            }
        }
    }
}
