package app.home

import androidx.lifecycle.viewModelScope
import app.diet.DietRepository
import app.diet.KeyedCache
import app.diet.MergeOneResult
import app.diet.TimedCacheHolder
import app.diet2.DailyDiet
import app.diet2.Food
import app.dispatch.BaseViewModel
import app.food.action.AnalyticsSink
import app.food.action.InsertLocalFoodWithAnimation
import app.food.action.RemoveFoodLocally
import app.food.action.SyncEvent
import app.logging.AppLog
import app.network.NetworkState
import app.overlay.OverlayStateHolder
import app.pendingfood.Analytics
import app.records.FoodRecords
import com.airbnb.lottie.y
import com.google.common.util.concurrent.v
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters

class HomeViewModel(
    private val networkState: NetworkState,
    private val preferences: DietRepository,
    private val eventSender: AnalyticsSink,
    private val cache: KeyedCache,
    private val widget: TimedCacheHolder,
    private val syncer: Analytics,
    private val analytics: OverlayStateHolder
) : BaseViewModel() {
    private val labelFormatter: (Long) -> String? =
        { getCompatibleButtonText(it) }
    private var pendingEdit: PendingEdit? = null
    private var loading = false

    private var allItems       = emptyList<Food>()
    private var hiddenKeys     = emptySet<String>()
    private var dailyLimits    = emptyMap<String, Int>()

    private val state: MutableStateFlow<HomeUiState>
    val uiState: StateFlow<HomeUiState>

    init {
        // Starts on the Monday of the current week, or today when today is Monday.
        val weekStart = LocalDate.now()
            .with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
            .format(dateFormatter)
        state = MutableStateFlow(
            HomeUiState(
                isLoggedIn                 = false,
                isLoading                  = false,
                errorMessage               = null,
                weekStartDate              = weekStart,
                weekData                   = emptyList(),
                currentDayIndex            = v.z(weekStart),
                saveTargetScrollResetToken = 0L,
                selectedRecord             = null,
                isInitial                  = true,
                detailSource               = null,
                isDetailOpen               = false,
                isDeleting                 = false,
                isClosingDetail            = false,
                closeError                 = null
            )
        )
        uiState = state.asStateFlow()
        refreshLoadingState()
        // The collectors run for as long as viewModelScope lives.
        viewModelScope.launch { collectEvents() }
        viewModelScope.launch { collectEffects() }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Auth
    // ─────────────────────────────────────────────────────────────────────────

    private fun refreshLoadingState() {
        // Being logged out clears the week data, and no load starts.
        val loggedIn = networkState.isLoggedIn()
        state.update { it.copy(isLoggedIn = loggedIn) }
        if (loggedIn) loadWeek(false) else state.update { it.copy(weekData = emptyList()) }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Week loading
    // ─────────────────────────────────────────────────────────────────────────

    private fun loadWeek(forceRefresh: Boolean) {
        val existing = state.value.weekStartDate
        // An empty week start falls back to v.y().
        val start = if (existing.isEmpty()) v.y() else existing
        viewModelScope.launch { syncer.runSync(start, forceRefresh) }
    }

    /**
     * Combines loaded days with local records: hidden unsynced records are dropped, local records
     * replace listed ones with the same id, and days are created for local dates that were not
     * loaded.
     */
    private fun mergeItems(
        cloudItems: List<DailyDiet>
    ): List<DailyDiet> {
        val filtered = filterHidden(cloudItems, hiddenKeys, dailyLimits)

        // Local records that belong to one of the loaded days (all of them when nothing was loaded)
        val localItems = if (filtered.isEmpty()) {
            allItems
        } else {
            val dates = filtered.map { it.date }.toSet()
            allItems.filter { food ->
                val time = food.recordTime
                // Only the first 10 characters of recordTime, the date part, are compared. Shorter
                // times match no loaded date.
                dates.contains(if (time.length >= 10) time.substring(0, 10) else "")
            }
        }

        val merged = if (localItems.isEmpty()) {
            filtered
        } else {
            val byDate = LinkedHashMap(
                filtered.mapNotNull { day ->
                    val date = day.date.orEmpty()
                    if (date.isBlank()) null else date to day
                }.toMap()
            )
            val localByDate = localItems.groupBy { it.recordTime.orEmpty().take(10) }
            for ((key, foods) in localByDate) {
                // Records without a valid date prefix are left out of the merge.
                if (!FoodRecords.isValidDateKey(key)) continue
                val day = byDate[key] ?: DailyDiet(id = key, date = key, totalKcal = 0, records = emptyList())
                val records = ArrayList(day.records ?: emptyList())
                for (food in foods) {
                    val id = food.id.orEmpty()
                    // A blank id never matches, so such records are only appended, never replaced.
                    val index = if (id.isNotEmpty()) records.indexOfFirst { it.id.orEmpty() == id } else -1
                    if (index >= 0) {
                        records[index] = food
                        continue
                    }
                    // Records that the cache reports as already synced are skipped, so one entry
                    // is not listed twice.
                    if (!FoodRecords.isAlreadySynced(food, cache)) records.add(food)
                }
                val sorted = records.sortedWith(compareBy<Food> { it.recordTime })
                // Synced records count even when excluded, while unsynced records count only when
                // not excluded.
                val syncedKcal = sorted.filter { it.serverId > 0L }.sumOf { it.kcal }
                val pendingKcal = sorted.filter { it.serverId <= 0L && !it.isExcluded }.sumOf { it.kcal }
                byDate[key] = day.copy(
                    totalKcal = maxOf(day.totalKcal, syncedKcal + pendingKcal),
                    records   = sorted
                )
            }
            // New days were appended at the end of the map, so the list is re-sorted by date.
            byDate.values.sortedWith(compareBy<DailyDiet> { it.date })
        }

        // Remember how many kcal the local records added per day
        val localDates = allItems.map { food ->
            val time = food.recordTime
            if (time.length >= 10) time.substring(0, 10) else ""
        }.toSet()
        // Kcal that local records added on top of the cloud total, per day with local records. For
        // example, 550 merged minus 500 from the cloud stores 50. filterHidden subtracts this
        // amount later.
        dailyLimits = if (localDates.isEmpty()) {
            emptyMap()
        } else {
            val cloudByDate = filtered.associateBy { it.date }
            merged.mapNotNull { day ->
                if (localDates.contains(day.date)) {
                    // Floored at 0 and kept only when positive, so days where the cloud total
                    // already covers the local records get no entry.
                    val added = (day.totalKcal - (cloudByDate[day.date]?.totalKcal ?: 0)).coerceAtLeast(0)
                    if (added > 0) day.date to added else null
                } else {
                    null
                }
            }.toMap()
        }
        return merged
    }

    /**
     * Adds a label only when cacheImage is blank and the record has a server id. If the formatter
     * returns null, the record comes back unchanged.
     */
    private fun withLabel(food: Food): Food {
        val label = food.takeIf { !it.cacheImage.orEmpty().isNotBlank() }
            ?.takeIf { it.serverId > 0L }
            ?.let { labelFormatter.invoke(it.serverId) }
            ?.let { food.copy(cacheImage = it) }

        return label ?: food
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Calendar: 點選日期 → 跳到對應週 + 設定選中日
    // ─────────────────────────────────────────────────────────────────────────

    private fun selectDate(date: LocalDate) {
        val selectWeekStart = date
            .with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
            .format(dateFormatter)
        // The offset from Monday, 0 to 6, which is the index of the day within its week.
        val dayIdx = ChronoUnit.DAYS
            .between(
                LocalDate.parse(selectWeekStart, dateFormatter),
                date
            ).toInt().coerceIn(0, 6)

        // In the same week only the index moves. The token is still bumped so the UI scrolls even
        // if the index is unchanged.
        if (state.value.weekStartDate == selectWeekStart) {
            state.update { s ->
                s.copy(
                    currentDayIndex             = dayIdx,
                    saveTargetScrollResetToken = s.saveTargetScrollResetToken + 1L
                )
            }
            return
        }

        // A week the user switches to first shows seven placeholder days merged with local
        // records. Cloud data follows only when logged in.
        val weekDays = buildWeekDays(selectWeekStart)
        state.update { s ->
            s.copy(
                isLoading                  = false,
                errorMessage               = null,
                weekStartDate              = selectWeekStart,
                weekData                   = mergeItems(weekDays),
                currentDayIndex            = dayIdx,
                saveTargetScrollResetToken = s.saveTargetScrollResetToken + 1L
            )
        }
        if (state.value.isLoggedIn) loadWeek(false)
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Week-navigation
    // ─────────────────────────────────────────────────────────────────────────

    private fun setPeriod(type: Int, dateStr: String) {
        val isCurrentTime = dateStr == v.y()
        // type is mapped to its position among the period kinds
        val dayIdx = when (y.b(type)) {
            0 -> {
                val current = state.value.currentDayIndex.coerceIn(0, 6)
                // In the week equal to v.y(), the kept index is capped at v.z(dateStr).
                if (isCurrentTime) minOf(current, v.z(dateStr)) else current
            }
            1 -> v.z(dateStr)
            2 -> 0
            // The last day of the week is chosen unless dateStr equals v.y().
            3 -> if (isCurrentTime) v.z(dateStr) else 6
            else -> throw NoWhenBranchMatchedException()
        }

        val weekDays = buildWeekDays(dateStr)
        state.update { s ->
            s.copy(
                isLoading       = false,
                errorMessage    = null,
                weekStartDate   = dateStr,
                weekData        = mergeItems(weekDays),
                currentDayIndex = dayIdx
            )
        }
        if (state.value.isLoggedIn) loadWeek(false)
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Sync
    // ─────────────────────────────────────────────────────────────────────────

    private suspend fun runSync(
        eventId: String,
        syncKey: String?
    ) {
        state.update {
            it.copy(isDeleting = false, isClosingDetail = true, closeError = null)
        }
        delay(250L)

        // The refresh runs before the removal events are sent.
        if (syncKey != null) syncer.refresh(syncKey)

        eventSender.send(RemoveFoodLocally(eventId))
        eventSender.send(SyncEvent.Unspecified)

        delay(50)
        state.update {
            it.copy(
                selectedRecord  = null,
                detailSource    = null,
                isDetailOpen    = false,
                isDeleting      = false,
                isClosingDetail = false
            )
        }
    }

    /**
     * Merges a selected or updated entry into the week. While the overlay is showing the pending
     * edit for this id, only the pending edit and the server id mapping change.
     */
    private fun onEntrySelected(food: Food, eventId: String) {
        val selectedDate = parseDateOrToday(food.recordTime)
        val labeledFood = withLabel(food)
        val pendingEdit = pendingEdit
        if (
            pendingEdit != null &&
            pendingEdit.event?.food?.id == eventId &&
            analytics.store.state.value.isShowing
        ) {
            this.pendingEdit = PendingEdit(pendingEdit.event, pendingEdit.source, labeledFood)
            val serverId = labeledFood.serverId
            if (serverId > 0L) {
                val key = eventId.orEmpty()
                // Blank keys are never stored in the server id map.
                if (key.length != 0 && serverId > 0L) {
                    cache.serverIds[key] = serverId
                }
                analytics.setTimestamp(labeledFood.serverId, eventId)
            }
            return
        }
        AppLog.tree.debug(eventId, food.serverId, food.recordTime, selectedDate, labeledFood.cacheImage.isNotBlank())
        selectDate(selectedDate)

        val overlay = analytics.store.state.value
        // While the overlay shows this entry, records keep their order so the row does not move
        // under it.
        val keepOrder = overlay.isShowing && overlay.activeId == eventId
        val serverId = labeledFood.serverId
        var syncedId: Pair<String, Long>? = null
        var found = false
        var kcalDelta = 0

        // Update the record in place when it is already listed
        val days = state.value.weekData.map { original ->
            var day = original
            val records = day.records ?: emptyList()
            val index = records.indexOfFirst { it.id.orEmpty() == eventId }
            if (index >= 0) {
                val existing = records[index]
                val merged = FoodRecords.merge(existing, labeledFood.copy(id = existing.id))
                // The kcal change is added to the day total. For example, 200 becoming 260 adds
                // 60.
                val diff = merged.kcal - existing.kcal
                kcalDelta += diff
                if (serverId > 0L) syncedId = eventId to serverId
                val updated = ArrayList(records)
                updated[index] = merged
                val sorted = if (keepOrder) updated else updated.sortedWith(compareBy<Food> { it.recordTime })
                day = day.copy(totalKcal = diff + day.totalKcal, records = sorted)
                found = true
            }
            day
        }

        val result = if (found) {
            MergeOneResult(days, syncedId, kcalDelta)
        } else {
            if (serverId > 0L && !eventId.isBlank()) syncedId = eventId to serverId
            // If another listed record already carries this server id, nothing is added and the
            // delta is 0.
            val alreadyListed = days.any { day ->
                (day.records ?: emptyList()).any { it.serverId > 0L && it.serverId == serverId }
            }
            if (alreadyListed) {
                MergeOneResult(days, syncedId, 0)
            } else {
                val dateKey = labeledFood.recordTime.orEmpty().take(10)
                // An entry whose time has no valid date prefix is not inserted.
                if (FoodRecords.isValidDateKey(dateKey)) {
                    val recordId = if (eventId.isBlank()) labeledFood.id.orEmpty() else eventId
                    val newFood = labeledFood.copy(id = recordId)
                    val dayIndex = days.indexOfFirst { it.date.orEmpty() == dateKey }
                    val added = newFood.kcal
                    val updatedDays = if (dayIndex < 0) {
                        // A date not in the list gets its own day, holding only this entry.
                        days + DailyDiet(
                            id        = dateKey,
                            date      = dateKey,
                            totalKcal = newFood.kcal,
                            records   = listOf(newFood)
                        )
                    } else {
                        val copy = ArrayList(days)
                        val target = copy[dayIndex]
                        val records = ((target.records ?: emptyList()) + listOf(newFood))
                            .sortedWith(compareBy<Food> { it.recordTime })
                        copy[dayIndex] = target.copy(totalKcal = target.totalKcal + added, records = records)
                        copy
                    }
                    MergeOneResult(updatedDays, syncedId, added)
                } else {
                    MergeOneResult(days, syncedId, 0)
                }
            }
        }

        if (result.days === state.value.weekData && result.syncedId == null) return

        result.syncedId?.let { (id, sid) ->
            val key = id.orEmpty()
            if (key.length != 0 && sid > 0L) {
                cache.serverIds[key] = sid
            }
            analytics.setTimestamp(sid, id)
        }

        // The widget gets the total of the day now holding the entry.
        val containing = result.days.firstOrNull { day -> day.records.any { it.id == eventId } }
        if (containing != null) {
            widget.update(containing.date, containing.totalKcal)
            cache.lastSelectedId = eventId
        }
        // The result goes through mergeItems again, so the hidden and local rules still apply.
        state.update { it.copy(weekData = mergeItems(result.days)) }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Event collection
    // ─────────────────────────────────────────────────────────────────────────

    private suspend fun collectEvents() {
        preferences.events().collect { event ->
            when (event) {
                is ConsumeAnalysisOwnership -> { state.update {
                    HomeUiState.consumeAnalysisOwnership(state.value, it)
                } }
                is app.food.action.FoodCacheImageUpdated ->
                    state.update { s ->
                        HomeUiState.foodCacheImageUpdated(
                            state = s,
                            recordId = event.foodId,
                            label = event.label
                        )
                    }
                is ReplaceRecordImmediately ->
                    state.update { s ->
                        HomeUiState.replaceRecordImmediately(
                            state = s,
                            foodToReplace = event.existingRecord,
                            newFood = event.newRecord
                        )
                    }
                is InsertLocalFoodWithAnimation -> {
                    val storedImage = event.got()
                    val food = event.food
                    // A non-blank event timestamp wins. Otherwise the date part of recordTime is
                    // used, or today when that date is unparsable or lies in the future.
                    val day = event.timestamp?.takeIf { it.isNotBlank() }
                        ?: parseDateOrToday(food.recordTime.orEmpty()).format(dateFormatter)
                    val updated = food.copy(
                        recordTime = day,
                        cacheImage = storedImage ?: food.cacheImage
                    )
                    state.update { s ->
                        HomeUiState.entryInserted(state = s, newFood = updated)
                    }
                }
                is ExternalFoodAction -> when (val ev = event.event) {
                    is OpenFoodDetailRequested -> { state.update { s ->
                        HomeUiState.foodDetailRequested(
                            state = s,
                            record = ev.event,
                            isLeftCol = ev.event.isLeftColumn()
                        )
                    } }
                    is CloseFoodDetailRequested -> { state.update { s ->
                        HomeUiState.closeEntrySelection(
                            state = s,
                            source = ev.event
                        )
                    } }
                    is RemoveEntryRequested -> {
                        state.update { s ->
                            HomeUiState.removeEntryRequested(
                                state = s,
                                entryKey = ev.eventId,
                                isLoggedIn = s.isLoggedIn
                            )
                        }
                        // A blank id fails at once, and no removal is sent.
                        if (ev.eventId.isBlank()) { state.update { s ->
                            HomeUiState.removeEntryFailed(
                                state = s,
                                eventId = ev.eventId.takeIf { it.isNotBlank() }
                            )
                        } }
                        else { viewModelScope.launch {
                            eventSender.send(
                                RemoveFoodLocally(ev.eventId)
                            )
                        } }
                    }
                    is RemoveEntryRequestLocally ->
                        eventSender.send(
                            RemoveFoodLocally(ev.eventId)
                        )
                }
                is RemoveFoodLocally ->
                    state.update { s ->
                        HomeUiState.findRecord(state = s, recordId = event.eventId)
                    }
            }
        }
    }

    private suspend fun collectEffects() {
        preferences.effects().collect { effect ->
            when (effect) {
                is ShowSnackbar ->
                    state.update { s -> HomeUiState.showToast(s, effect.message) }
                else             -> Unit
            }
        }
    }

    companion object {
        private val dateFormatter = DateTimeFormatter.ISO_LOCAL_DATE

        /**
         * Reads the first 10 characters as an ISO date. Short, unparsable or future dates all give
         * today.
         */
        private fun parseDateOrToday(raw: String): LocalDate {
            val datePart = (if (raw.length >= 10) raw.substring(0, 10) else "").ifBlank { null }
            if (datePart != null) {
                try {
                    val parsed = LocalDate.parse(datePart, dateFormatter)
                    if (!parsed.isAfter(LocalDate.now())) return parsed
                } catch (_: Throwable) {
                    return LocalDate.now()
                }
            }
            return LocalDate.now()
        }

        private fun buildWeekDays(mondayStr: String): List<DailyDiet> {
            // Throws if mondayStr is not an ISO local date.
            val monday = LocalDate.parse(mondayStr, dateFormatter)
            return (0 until 7).map { i ->
                val date = monday.plusDays(i.toLong()).format(dateFormatter)
                DailyDiet(
                    id = date,
                    date = date
                )
            }
        }

        /**
         * Drops records whose id is hidden and that have no server id yet. A day that lost any
         * record has its stored local addition subtracted, so 550 with a limit of 50 becomes 500,
         * floored at 0. Days with nothing removed keep their instance.
         */
        private fun filterHidden(
            items: List<DailyDiet>,
            hiddenKeys: Set<String>,
            dailyLimits: Map<String, Int>
        ): List<DailyDiet> {
            if (hiddenKeys.isEmpty()) return items
            return items.map { day ->
                var removedAny = false
                val filtered = day.records.filter { record ->
                    val key      = record.id
                    val serverId = record.serverId
                    val shouldRemove = key in hiddenKeys && serverId <= 0L
                    if (shouldRemove) removedAny = true
                    !shouldRemove
                }
                if (!removedAny) return@map day
                val limit = dailyLimits[day.date] ?: 0
                day.copy(
                    records   = filtered,
                    totalKcal = (day.totalKcal - limit).coerceAtLeast(0)
                )
            }
        }

        fun applyLabels(self: HomeViewModel, items: List<DailyDiet>): List<DailyDiet> =
            items.map { day ->
                val records = day.records.map { self.withLabel(it) }
                // Days whose records did not change keep their instance.
                if (records != day.records) day.copy(records = records) else day
            }
    }
}
