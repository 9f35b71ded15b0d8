/*
 * Refreshes the home week data for a requested day and publishes it through _uiState. Unless
 * cachedOnly is set, it first shows the repository's cached days and turns on the loading flag. It
 * then fetches the range and, on success, merges each server day with the records currently in UI
 * state. Records with matching server ids go through FoodRecords.merge, unsaved local records are
 * added, the list is sorted by descending recordTime and the kcal total is adjusted. The result
 * passes through mergeItems before replacing weekData. Each update clamps currentDayIndex to the
 * new list.
 */
package app.home

import app.diet.loadDays
import app.diet2.DailyDiet
import app.diet2.Food
import app.records.FoodRecords
import app.sse.DefaultNetworkState
import app.sse.ErrorResult
import app.sse.SuccessResult
import kotlinx.coroutines.flow.update

internal suspend fun HomeViewModel.homeSyncJob(cachedOnly: Boolean, requestedDay: String) {
    if (!cachedOnly) {
        val mergedCache = dietRepository.loadDays(requestedDay)
        if (mergedCache.isNotEmpty()) {
            val merged = mergeItems(mergedCache)
            // Clamps the index to the new list; e.g. index 9 with 7 days becomes 6, and an empty
            // list gives 0.
            _uiState.update { current ->
                current.copy(
                    weekData = merged,
                    currentDayIndex = if (merged.isEmpty()) 0 else current.currentDayIndex.coerceIn(0, merged.lastIndex),
                )
            }
        }
    }

    if (!cachedOnly) {
        _uiState.update {
            it.copy(isLoading = true, errorMessage = null)
        }
    }

    // The fetch also runs when cachedOnly is set; that flag only skips the cache load and the
    // loading flag, and hides the error message.
    val result = dietRepository.fetchDietRange(requestedDay)
    when (result) {
        is SuccessResult -> {
            // Reads weekData as it is now in state, after filterHidden with hiddenKeys and
            // dailyLimits, so hidden days contribute no cached records.
            val visibleCachedWeekData = HomeViewModel.filterHidden(_uiState.value.weekData, hiddenKeys, dailyLimits)
            val now = System.currentTimeMillis()
            // Cached records of every visible day, keyed by its date.
            val cachedRecordsByDate = visibleCachedWeekData.mapNotNull<DailyDiet, Pair<String, List<Food>>> { cachedDay ->
                val date = cachedDay.date.orEmpty()
                if (date.isBlank()) null else date to (cachedDay.records ?: emptyList())
            }.toMap()
            val serverWeekData = result.data.map<DailyDiet, DailyDiet?> { serverDay ->
                val date = serverDay.date.orEmpty()
                if (date.isBlank()) {
                    return@map null
                }

                val serverRecords = serverDay.records ?: emptyList()
                val existingRecords = cachedRecordsByDate[date] ?: emptyList()
                // Only cached records with a positive serverId can be matched by id. A server
                // record without a cached match is kept as it came.
                val safeExistingRecords = existingRecords.filter { it.serverId > 0 }
                val existingByServerId = safeExistingRecords.associateBy { it.serverId }
                val mergedServerRecords = serverRecords
                    .map { serverFood ->
                        existingByServerId[serverFood.serverId]?.let { FoodRecords.merge(it, serverFood) } ?: serverFood
                    }
                    .toMutableList()
                val serverIds = serverRecords.map { it.serverId }.toSet()
                // Cached records not yet saved on the server, unless the server already knows their id.
                val unsavedCachedRecords = existingRecords.filter { food ->
                    if (food.serverId > 0) {
                        return@filter false
                    }

                    val foodId = food.id.orEmpty()
                    // A local id is looked up in cache.cache; if it maps to a Long server id
                    // already present in this day's server records, the record is dropped so it
                    // does not appear twice. Placeholders are dropped as well.
                    val resolvedId = if (foodId.isEmpty()) 0L else (cache.cache[foodId] as? Long) ?: 0L
                    if (resolvedId > 0 && serverIds.contains(resolvedId)) {
                        return@filter false
                    }

                    !FoodRecords.isPlaceholder(food)
                }
                // Unsaved records are inserted first, but the sort decides the final order;
                // sortedWith is stable, so on equal recordTime they stay ahead of server records.
                mergedServerRecords.addAll(0, unsavedCachedRecords)
                val orderedRecords = mergedServerRecords.sortedWith(compareByDescending<Food> { it.recordTime })
                // The server total does not include unsaved records, so their kcal is added,
                // except a record whose id equals a non-blank cache.version; e.g. server 1200 plus
                // unsaved 300 and 150 gives 1650.
                val effectiveLocalKcal = unsavedCachedRecords
                    .filter { food ->
                        cache.version.isNullOrBlank() || food.id != cache.version
                    }
                    .sumOf { it.kcal }

                var mergedTotalKcal = serverDay.totalKcal + effectiveLocalKcal
                // A widget entry for the same date that is less than 5000 ms old raises the total
                // to at least its kcal; e.g. 1650 against an entry of 1800 gives 1800.
                widget.entry?.let { entry ->
                    if (entry.date == date && now - entry.timestamp < 5000) {
                        mergedTotalKcal = maxOf(mergedTotalKcal, entry.kcal)
                    }
                }

                // A blank server id falls back to the date.
                serverDay.copy(
                    id = serverDay.id.orEmpty().ifBlank { date },
                    date = date,
                    records = orderedRecords,
                    totalKcal = mergedTotalKcal,
                )
            }.filterNotNull()
            val newItems = mergeItems(serverWeekData)

            _uiState.update { state ->
                state.copy(
                    isLoading = false,
                    errorMessage = null,
                    weekData = newItems,
                    currentDayIndex = if (newItems.isEmpty()) 0 else state.currentDayIndex.coerceIn(0, newItems.lastIndex),
                )
            }
        }

        is ErrorResult -> {
            // On error weekData is kept as it is; with cachedOnly the message is cleared instead
            // of shown.
            _uiState.update { state ->
                state.copy(
                    isLoading = false,
                    errorMessage = if (cachedOnly) null else result.message,
                )
            }
        }

        // DefaultNetworkState makes no state update.
        DefaultNetworkState -> Unit
    }
}
