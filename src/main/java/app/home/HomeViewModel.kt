/*
 * Runs the home screen's weekly diet view, keeping one HomeUiState in a StateFlow that week
 * navigation, the long-press handle and incoming FoodAction events all rewrite. Records inserted
 * on the device are kept in allItems, and mergeItems lays them over whichever week is shown until
 * a server copy replaces them. Server copies come in through collectEvents as MergeServerFood.
 * onEntrySelected folds each one into the matching card and stores the local-id to server-id pair
 * in cache. mergeItems writes dailyLimits, and filterHidden reads it on the next merge to take
 * hidden local kcal back out of a day's total. The handle follows the order onLongPressFood,
 * onHandleShown, then confirmDeleteFromHandle, ending in runSync or dismissHandle.
 */
package app.home

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.diet.DateUtils
import app.diet.DietRepository
import app.diet.KeyedCache
import app.diet.MergeOneResult
import app.diet.TimedCacheHolder
import app.food.action.FoodAction
import app.food.action.MergeServerFood
import app.food.action.PendingFoodFailed
import app.food.action.PendingFoodRetryStarted
import app.diet2.DailyDiet
import app.diet2.Food
import app.dispatch.BaseViewModel
import app.food.action.AnalyticsSink
import app.food.action.InsertLocalFoodWithAnimation
import app.food.action.RemoveFoodLocally
import app.food.action.SyncEvent
import app.overlay.OverlayStateHolder
import app.overlay.PeelState
import app.support.NetworkState
import app.pendingfood.Analytics
import app.records.FoodRecords
import app.records.isExcluded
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

/** A local insert whose server copy is merged while the save overlay still shows it. */
internal data class PendingEdit(val event: InsertLocalFoodWithAnimation?, val source: Any?, val food: Food)

/**
 * Despite its name, the analytics parameter holds the overlay state, whose stateFlow value is cast
 * to PeelState. cache maps local record ids to server ids, and widget receives the latest kcal
 * total of a changed day.
 */
class HomeViewModel(
    internal val networkState: NetworkState,
    internal val dietRepository: DietRepository,
    internal val eventSender: AnalyticsSink,
    internal val cache: KeyedCache,
    internal val widget: TimedCacheHolder,
    internal val syncer: Analytics,
    internal val analytics: OverlayStateHolder
) : BaseViewModel() {
    /**
     * Used by withLabel to find a stored preview image for a record that already has a server id.
     */
    private val labelFormatter: (Long) -> String? =
        { getCompatibleButtonText(it) }
    private var pendingEdit: PendingEdit? = null
    private var loading = false

    /**
     * Local records inserted through InsertLocalFoodWithAnimation that have not yet been replaced
     * by their server copy. They are appended on insert and dropped on RemoveFoodLocally or on a
     * merge with a server id.
     */
    private var allItems       = emptyList<Food>()
    /**
     * Ids of local records that filterHidden strips from loaded days while they still have no
     * server id.
     */
    internal var hiddenKeys     = emptySet<String>()
    /**
     * Per date, the kcal that local records added above the server total in the last mergeItems
     * call. filterHidden subtracts this amount again when it removes hidden records.
     */
    internal var dailyLimits    = emptyMap<String, Int>()

    internal val _uiState: MutableStateFlow<HomeUiState>
    val uiState: StateFlow<HomeUiState>

    init {
        // Monday of the current week, formatted as an ISO date. It seeds both the shown week and
        // today's index in it.
        val weekStart = LocalDate.now()
            .with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
            .format(dateFormatter)
        // _uiState must exist before refreshLoadingState runs, because that call updates it and
        // may start a week load.
        _uiState = MutableStateFlow(
            HomeUiState(
                isLoggedIn                 = false,
                isLoading                  = false,
                errorMessage               = null,
                weekStartDate              = weekStart,
                weekData                   = emptyList(),
                currentDayIndex            = DateUtils.dayIndexInWeek(weekStart),
                saveTargetScrollResetToken = 0L,
                handlingFood               = null,
                handlingFoodIsLeftColumn   = false,
                handlingFoodAnchor         = null,
                handlingFoodSourceHidden   = false,
                handleDeleting             = false,
                handleDeleteSucceeded      = false,
                handleToastMessage         = null
            )
        )
        uiState = _uiState.asStateFlow()
        refreshLoadingState()
        // Events are collected for the lifetime of viewModelScope, so every FoodAction sent after
        // construction reaches collectEvents.
        viewModelScope.launch { collectEvents() }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Auth
    // ─────────────────────────────────────────────────────────────────────────

    /** Login check on start and resume: a signed-in user gets this week's load, a signed-out one an empty week. */
    fun refreshLoadingState() {
        val loggedIn = networkState.isLoggedIn()
        _uiState.update { it.copy(isLoggedIn = loggedIn) }
        if (loggedIn) loadWeek(false) else _uiState.update { it.copy(weekData = emptyList()) }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Week loading
    // ─────────────────────────────────────────────────────────────────────────

    internal fun loadWeek(forceRefresh: Boolean) {
        // The week start is read at call time, so callers such as setPeriod write weekStartDate
        // into the state before calling this.
        val existing = _uiState.value.weekStartDate
        // An empty week start falls back to the current week.
        val start = if (existing.isEmpty()) DateUtils.currentWeekStart() else existing
        // A forced refresh reloads silently: no cache pass, no error shown.
        viewModelScope.launch { homeSyncJob(forceRefresh, start) }
    }

    internal fun mergeItems(
        cloudItems: List<DailyDiet>
    ): List<DailyDiet> {
        // Hidden local records are removed first, so the date filter and total recalculation below
        // never see them.
        val filtered = filterHidden(cloudItems, hiddenKeys, dailyLimits)

        // Local records that belong to one of the loaded days (all of them when nothing was loaded)
        val localItems = if (filtered.isEmpty()) {
            allItems
        } else {
            val dates = filtered.map { it.date }.toSet()
            allItems.filter { food ->
                val time = food.recordTime
                // Only the yyyy-MM-dd prefix of recordTime is matched against the day dates. A
                // shorter recordTime becomes an empty key.
                dates.contains(if (time.length >= 10) time.substring(0, 10) else "")
            }
        }

        val merged = if (localItems.isEmpty()) {
            filtered
        } else {
            // A LinkedHashMap is built from the days that have a non-blank date, so days created
            // for local-only dates can be added next to them.
            val byDate = LinkedHashMap(
                filtered.mapNotNull { day ->
                    val date = day.date.orEmpty()
                    if (date.isBlank()) null else date to day
                }.toMap()
            )
            val localByDate = localItems.groupBy { it.recordTime.orEmpty().take(10) }
            for ((key, foods) in localByDate) {
                // Local records whose date prefix is not a valid key are dropped here and never
                // create a day.
                if (!FoodRecords.isValidDateKey(key)) continue
                val day = byDate[key] ?: DailyDiet(id = key, date = key, totalKcal = 0, records = emptyList())
                val records = ArrayList(day.records ?: emptyList())
                for (food in foods) {
                    val id = food.id.orEmpty()
                    // A local record that has the same id as a loaded record replaces it.
                    // Otherwise it is added only when FoodRecords.isAlreadySynced reports no
                    // server copy in cache, which keeps the same food from being listed twice.
                    val index = if (id.isNotEmpty()) records.indexOfFirst { it.id.orEmpty() == id } else -1
                    if (index >= 0) {
                        records[index] = food
                        continue
                    }
                    if (!FoodRecords.isAlreadySynced(food, cache)) records.add(food)
                }
                val sorted = records.sortedWith(compareBy<Food> { it.recordTime })
                // The total becomes the larger of the server total and synced kcal plus pending
                // non-excluded kcal. For example, a server total of 500, synced records of 500 and
                // a pending 300-kcal record give 800.
                val syncedKcal = sorted.filter { it.serverId > 0L }.sumOf { it.kcal }
                val pendingKcal = sorted.filter { it.serverId <= 0L && !it.isExcluded }.sumOf { it.kcal }
                byDate[key] = day.copy(
                    totalKcal = maxOf(day.totalKcal, syncedKcal + pendingKcal),
                    records   = sorted
                )
            }
            // After merging, days are sorted by date string, which for ISO dates is chronological
            // order.
            byDate.values.sortedWith(compareBy<DailyDiet> { it.date })
        }

        // Remember how many kcal the local records added per day
        val localDates = allItems.map { food ->
            val time = food.recordTime
            if (time.length >= 10) time.substring(0, 10) else ""
        }.toSet()
        // dailyLimits is rebuilt on every call. In the example above, the day's entry becomes 800
        // minus 500, which is 300. Days whose total did not rise get no entry.
        dailyLimits = if (localDates.isEmpty()) {
            emptyMap()
        } else {
            val cloudByDate = filtered.associateBy { it.date }
            merged.mapNotNull { day ->
                if (localDates.contains(day.date)) {
                    val added = (day.totalKcal - (cloudByDate[day.date]?.totalKcal ?: 0)).coerceAtLeast(0)
                    if (added > 0) day.date to added else null
                } else {
                    null
                }
            }.toMap()
        }
        return merged
    }

    private fun withLabel(food: Food): Food {
        // The label is applied only when cacheImage is blank and the record has a server id. When
        // the formatter finds nothing, the chain yields null and the food is returned unchanged.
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
        // The week of the chosen date starts on its Monday, and dayIdx is the date's offset from
        // that Monday, clamped to 0..6.
        val selectWeekStart = date
            .with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
            .format(dateFormatter)
        val dayIdx = ChronoUnit.DAYS
            .between(
                LocalDate.parse(selectWeekStart, dateFormatter),
                date
            ).toInt().coerceIn(0, 6)

        // When the date falls in the week already shown, only the selected day changes. The token
        // is bumped so the pager scrolls to that day again.
        if (_uiState.value.weekStartDate == selectWeekStart) {
            _uiState.update { s ->
                s.copy(
                    currentDayIndex             = dayIdx,
                    saveTargetScrollResetToken = s.saveTargetScrollResetToken + 1L
                )
            }
            return
        }

        // For another week, seven empty days are built and overlaid with local records, so the
        // week shows at once before the load started below returns.
        val weekDays = buildWeekDays(selectWeekStart)
        _uiState.update { s ->
            s.copy(
                isLoading                  = false,
                errorMessage               = null,
                weekStartDate              = selectWeekStart,
                weekData                   = mergeItems(weekDays),
                currentDayIndex            = dayIdx,
                saveTargetScrollResetToken = s.saveTargetScrollResetToken + 1L
            )
        }
        if (_uiState.value.isLoggedIn) loadWeek(false)
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Week-navigation
    // ─────────────────────────────────────────────────────────────────────────

    internal fun setPeriod(type: Int, dateStr: String) {
        // isCurrentTime is true only when the target week is the week containing today.
        val isCurrentTime = dateStr == DateUtils.currentWeekStart()
        // type is mapped to its position among the period kinds
        val dayIdx = when (com.airbnb.lottie.StoredEnum.ordinal(type)) {
            // This branch keeps the selected weekday. In the current week it is capped so the
            // selection never moves past today.
            0 -> {
                val current = _uiState.value.currentDayIndex.coerceIn(0, 6)
                // In the week equal to v.y(), the kept index is capped at DateUtils.dayIndexInWeek(dateStr).
                if (isCurrentTime) minOf(current, DateUtils.dayIndexInWeek(dateStr)) else current
            }
            // This branch opens the target week on the index that DateUtils.dayIndexInWeek returns
            // for it.
            1 -> DateUtils.dayIndexInWeek(dateStr)
            // This branch opens on the first day of the week.
            2 -> 0
            // This branch opens on today's index in the current week and on the seventh day in any
            // other week.
            3 -> if (isCurrentTime) DateUtils.dayIndexInWeek(dateStr) else 6
            else -> throw NoWhenBranchMatchedException()
        }

        // As in selectDate, the week is shown first with local records only, and loaded from the
        // server afterwards when the user is logged in.
        val weekDays = buildWeekDays(dateStr)
        _uiState.update { s ->
            s.copy(
                isLoading       = false,
                errorMessage    = null,
                weekStartDate   = dateStr,
                weekData        = mergeItems(weekDays),
                currentDayIndex = dayIdx
            )
        }
        if (_uiState.value.isLoggedIn) loadWeek(false)
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Screen actions (bodies of the merged dispatchers: LoginActionDispatcher kinds 0-7,
    // LoginInputDispatcher kind 0, LoginStateUpdater, ViewModelCollectSuspend)
    // ─────────────────────────────────────────────────────────────────────────

    fun switchToPreviousWeek() {
        val currentState = _uiState.value
        // An empty weekStartDate falls back to the current week; parse throws if the string does
        // not match dateFormatter.
        val base = currentState.weekStartDate.ifEmpty { DateUtils.currentWeekStart() }
        // DateUtils.previousWeek shifts the parsed start, and the result is formatted back to the
        // same ISO form that setPeriod and buildWeekDays parse.
        val prevWeekStart = DateUtils.previousWeek(LocalDate.parse(base, dateFormatter)).format(dateFormatter)
        setPeriod(1, prevWeekStart)
    }

    fun switchToNextWeek() {
        val currentState = _uiState.value
        // The state's isWeekStale flag gates moving forward. When it is false, the call does
        // nothing.
        if (currentState.isWeekStale) {
            val base = currentState.weekStartDate.ifEmpty { DateUtils.currentWeekStart() }
            val nextWeekStart = DateUtils.nextWeek(LocalDate.parse(base, dateFormatter)).format(dateFormatter)
            setPeriod(1, nextWeekStart)
        }
    }

    /** Swiping past Monday: the previous week opens on its last day. */
    fun switchToPreviousWeekFromEdge() {
        val base = _uiState.value.weekStartDate.ifEmpty { DateUtils.currentWeekStart() }
        val prevWeekStart = DateUtils.previousWeek(LocalDate.parse(base, dateFormatter)).format(dateFormatter)
        setPeriod(4, prevWeekStart)
    }

    /** Swiping past Sunday: the next week opens on Monday (today in this week). */
    fun switchToNextWeekFromEdge() {
        val currentState = _uiState.value
        if (currentState.isWeekStale) {
            val base = currentState.weekStartDate.ifEmpty { DateUtils.currentWeekStart() }
            val nextWeekStart = DateUtils.nextWeek(LocalDate.parse(base, dateFormatter)).format(dateFormatter)
            setPeriod(3, nextWeekStart)
        }
    }

    fun switchToCurrentWeek() {
        val todayWeekStart = DateUtils.currentWeekStart()
        // When the current week is already shown, only the selected day jumps back to today, with
        // no rebuild or reload.
        if (_uiState.value.weekStartDate != todayWeekStart) {
            setPeriod(2, todayWeekStart)
        } else {
            _uiState.update { it.copy(currentDayIndex = DateUtils.dayIndexInWeek(todayWeekStart)) }
        }
    }

    fun onPageChanged(index: Int) {
        // The index from the pager is stored unchecked. Other code clamps currentDayIndex to 0..6
        // where it reads it.
        _uiState.update { it.copy(currentDayIndex = index) }
    }

    fun onLongPressFood(food: Food, isLeftColumn: Boolean, anchor: HomeFoodHandleAnchor) {
        // Setting handlingFoodSourceHidden hides the pressed card until onHandleShown. The result
        // and toast of any earlier delete are reset.
        _uiState.update { current ->
            current.copy(
                handlingFood = food,
                handlingFoodIsLeftColumn = isLeftColumn,
                handlingFoodAnchor = anchor,
                handlingFoodSourceHidden = true,
                handleDeleteSucceeded = false,
                handleToastMessage = null
            )
        }
    }

    /** The overlay has taken over the card: the source card shows again under it. */
    fun onHandleShown() {
        _uiState.update { it.copy(handlingFoodSourceHidden = false) }
    }

    fun dismissHandle() {
        _uiState.update {
            it.copy(
                handlingFood = null,
                handlingFoodAnchor = null,
                handlingFoodSourceHidden = false,
                handleDeleting = false,
                handleDeleteSucceeded = false,
                handleToastMessage = null
            )
        }
    }

    fun dismissHandleToast() {
        _uiState.update { it.copy(handleToastMessage = null) }
    }

    fun confirmDeleteFromHandle() {
        // Without a handled food the call is ignored.
        val food = _uiState.value.handlingFood ?: return
        val retryKind = food.pendingRetryKind
        // Checks run in this order: a pending retry, then recognition in progress, then delete,
        // and finally local removal for a failed food.
        if (retryKind != 0) {
            // The retry kind is mapped through StoredEnum.ordinal to pick one of two messages. Any
            // other ordinal throws.
            val message = when (com.airbnb.lottie.StoredEnum.ordinal(retryKind)) {
                0 -> appText(2131886251)
                1 -> appText(2131886252)
                else -> throw NoWhenBranchMatchedException()
            }
            _uiState.update {
                it.copy(handleDeleting = false, handleDeleteSucceeded = false, handleToastMessage = message)
            }
        } else if (food.isRecognizing) {
            _uiState.update {
                it.copy(handleDeleting = false, handleDeleteSucceeded = false, handleToastMessage = appText(2131886246))
            }
        } else if (!food.recogFailed && !food.saveFailed || food.pendingRetryKind != 0) {
            val foodId = food.id
            // The server id is looked up in cache by the local id first, with food.serverId as the
            // fallback. For example, a local card merged earlier with server id 42 is deleted as
            // 42 even if its own serverId is still 0.
            var serverId = if (foodId.isNotEmpty()) (cache.cache[foodId] as? Long) ?: 0L else 0L
            if (serverId <= 0L) {
                serverId = food.serverId
            }
            if (serverId <= 0L) {
                // A record with no known server id cannot be deleted remotely, so only a toast is
                // shown.
                _uiState.update { it.copy(handleToastMessage = appText(2131886253)) }
            } else {
                // handleDeleting stays true until runSync or dismissHandle clears it.
                _uiState.update { it.copy(handleDeleting = true) }
                viewModelScope.launch(block = FetchDayLambda(this, serverId))
            }
        } else {
            // A record whose recognition or save failed goes to LoadDateLambda with the food
            // itself rather than a server id.
            viewModelScope.launch(block = LoadDateLambda(this, food))
        }
    }

    /** Ensures a stuck save animation is followed by a sync request after 5 s. */
    fun watchSaveAnimation() {
        viewModelScope.launch(block = ClearPendingAnimationLambda(this))
    }

    // Resolves a string resource through the application context held by AppStrings.
    private fun appText(resId: Int): String {
        val context = com.facebook.imageutils.c_2.appContext
            ?: throw IllegalArgumentException("AppStrings must be initialized in App.onCreate")
        return context.getString(resId)
    }

    /** The cached preview image of a server record, when the detail screen or a card stored one. */
    private fun getCompatibleButtonText(serverId: Long): String? =
        LookupTable.entries["server:$serverId"] as? String

    // ─────────────────────────────────────────────────────────────────────────
    // Sync
    // ─────────────────────────────────────────────────────────────────────────

    internal suspend fun runSync(
        eventId: String,
        syncKey: String?
    ) {
        // The success state is shown first, and the 250 ms delay keeps it visible before the
        // record is removed.
        _uiState.update {
            it.copy(handleDeleting = false, handleDeleteSucceeded = true, handleToastMessage = null)
        }
        delay(250L)

        // The pending-food row of this record is deleted before the removal events are sent.
        if (syncKey != null) syncer.delete(syncKey)

        // RemoveFoodLocally is received again by collectEvents, which drops the record from
        // allItems and the shown week. SyncEvent.Unspecified follows it.
        eventSender.send(RemoveFoodLocally(eventId))
        eventSender.send(SyncEvent.Unspecified)

        delay(50)
        // After a further 50 ms the handle closes. handleToastMessage was already cleared in the
        // first update.
        _uiState.update {
            it.copy(
                handlingFood             = null,
                handlingFoodAnchor       = null,
                handlingFoodSourceHidden = false,
                handleDeleting           = false,
                handleDeleteSucceeded    = false
            )
        }
    }

    private fun onEntrySelected(food: Food, eventId: String) {
        val selectedDate = parseDateOrToday(food.recordTime)
        val labeledFood = withLabel(food)
        val pendingEdit = pendingEdit
        // While the save overlay is still animating this record's insert, the server copy is only
        // stored in pendingEdit and its id mapping recorded. The week data is left untouched until
        // the animation ends.
        if (
            pendingEdit != null &&
            pendingEdit.event?.food?.id == eventId &&
            (analytics.stateFlow.value as PeelState).isSaveAnimating
        ) {
            this.pendingEdit = PendingEdit(pendingEdit.event, pendingEdit.source, labeledFood)
            val serverId = labeledFood.serverId
            if (serverId > 0L) {
                val key = eventId.orEmpty()
                if (key.length != 0 && serverId > 0L) {
                    cache.cache[key] = serverId
                }
                analytics.setTimestamp(labeledFood.serverId, eventId)
            }
            return
        }
        Log.d("HomeViewModel", "merge $eventId ${food.serverId} ${food.recordTime} $selectedDate ${labeledFood.cacheImage.isNotBlank()}")
        // The view jumps to the week and day of the record's date, or of today when that date is
        // unparsable or in the future.
        selectDate(selectedDate)

        val overlay = analytics.stateFlow.value as PeelState
        // While the overlay animates this same insert, the record list is not re-sorted, so the
        // card does not move during the animation.
        val keepOrder = overlay.isSaveAnimating && overlay.lastInsertedLocalFoodId == eventId
        val serverId = labeledFood.serverId
        var syncedId: Pair<String, Long>? = null
        var found = false
        var kcalDelta = 0

        // Update the record in place when it is already listed
        val days = _uiState.value.weekData.map { original ->
            var day = original
            val records = day.records ?: emptyList()
            val index = records.indexOfFirst { it.id.orEmpty() == eventId }
            if (index >= 0) {
                val existing = records[index]
                // The server copy keeps the local id, so later events that refer to the local id
                // still find it. Only the kcal difference is added to the day. For example, 200
                // merged to 250 raises a total of 800 to 850.
                val merged = FoodRecords.merge(existing, labeledFood.copy(id = existing.id))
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
            MergeOneResult(ArrayList(days), syncedId, kcalDelta)
        } else {
            if (serverId > 0L && !eventId.isBlank()) syncedId = eventId to serverId
            // When the record is not listed by id but a record with the same server id is, nothing
            // is inserted and no kcal is added.
            val alreadyListed = days.any { day ->
                (day.records ?: emptyList()).any { it.serverId > 0L && it.serverId == serverId }
            }
            if (alreadyListed) {
                MergeOneResult(ArrayList(days), syncedId, 0)
            } else {
                val dateKey = labeledFood.recordTime.orEmpty().take(10)
                // Otherwise the record is added to the day matching its date prefix, or to a new
                // day appended at the end when no such day is shown. An invalid date key adds
                // nothing.
                if (FoodRecords.isValidDateKey(dateKey)) {
                    val recordId = if (eventId.isBlank()) labeledFood.id.orEmpty() else eventId
                    val newFood = labeledFood.copy(id = recordId)
                    val dayIndex = days.indexOfFirst { it.date.orEmpty() == dateKey }
                    val added = newFood.kcal
                    val updatedDays = if (dayIndex < 0) {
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
                    MergeOneResult(ArrayList(updatedDays), syncedId, added)
                } else {
                    MergeOneResult(ArrayList(days), syncedId, 0)
                }
            }
        }

        if (result.newWeek === _uiState.value.weekData && result.mappingUpdate == null) return

        // The local-id to server-id pair goes to cache, which confirmDeleteFromHandle and
        // isAlreadySynced read, and to the overlay state through setTimestamp.
        result.mappingUpdate?.let { (id, sid) ->
            val key = id.orEmpty()
            if (key.length != 0 && sid > 0L) {
                cache.cache[key] = sid
            }
            analytics.setTimestamp(sid, id)
        }

        // The day now holding the record hands its date and total to the widget holder, and
        // cache.version is set to this record id.
        val containing = result.newWeek.firstOrNull { day -> day.records.any { it.id == eventId } }
        if (containing != null) {
            TimedCacheHolder.store(widget, containing.date, containing.totalKcal)
            cache.version = eventId
        }
        // The server record now stands for the local copy, so mergeItems no longer puts that copy back.
        if (serverId > 0L) allItems = allItems.filter { it.id != eventId }
        // The new week passes through mergeItems again, so hidden records are filtered and the
        // remaining local records are overlaid once more.
        _uiState.update { it.copy(weekData = mergeItems(result.newWeek)) }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Event collection
    // ─────────────────────────────────────────────────────────────────────────

    private suspend fun collectEvents() {
        eventSender.events.collect { event: FoodAction ->
            when (event) {
                /*
                 * Left out: ConsumeAnalysisOwnership, FoodCacheImageUpdated, ReplaceRecordImmediately and
                 * ExternalFoodAction (OpenFoodDetailRequested, CloseFoodDetailRequested, RemoveEntryRequested,
                 * RemoveEntryRequestLocally) and the ShowSnackbar effect: no file declares, sends or reduces
                 * them (the HomeUiState reducers they call are nowhere in the tree).
                 */
                is InsertLocalFoodWithAnimation -> {
                    // A cleaned image path from the event takes the place of the food's own
                    // cacheImage when one is given.
                    val storedImage = event.cleanImagePath
                    val food = event.food
                    // The date part of recordTime is used, or today when that date is unparsable or
                    // lies in the future.
                    val day = parseDateOrToday(food.recordTime.orEmpty()).format(dateFormatter)
                    // A recordTime that does not begin with the chosen day is replaced by that
                    // bare ISO date, dropping its time. So a future timestamp becomes today's
                    // date.
                    val updated = food.copy(
                        recordTime = if (food.recordTime.startsWith(day)) food.recordTime else day,
                        cacheImage = storedImage ?: food.cacheImage
                    )
                    // The record is kept in allItems as well as inserted into the state, so later
                    // week rebuilds through mergeItems still show it.
                    allItems = allItems + updated
                    _uiState.update { s ->
                        HomeUiState.entryInserted(state = s, newFood = updated)
                    }
                    // Each insert starts the 5-second save-animation watch.
                    watchSaveAnimation()
                }
                is MergeServerFood -> onEntrySelected(event.serverFood, event.localFoodId)
                // A pending photo record's step failed or is retried: its card shows that state.
                is PendingFoodFailed -> updatePendingFood(event.uid) {
                    // Kind 1 marks a failed recognition and kind 2 a failed save. Any other kind
                    // clears both flags. The retry kind is reset, so confirmDeleteFromHandle falls
                    // through to its failure or delete branches.
                    it.copy(
                        isRecognizing = false,
                        recogFailed = event.kind == 1,
                        saveFailed = event.kind == 2,
                        lastFailureMessage = event.message,
                        pendingRetryKind = 0
                    )
                }
                is PendingFoodRetryStarted -> updatePendingFood(event.uid) {
                    // A non-zero kind here makes confirmDeleteFromHandle answer with a toast
                    // instead of deleting while the retry runs.
                    it.copy(isRecognizing = true, recogFailed = false, saveFailed = false, pendingRetryKind = event.kind)
                }
                is RemoveFoodLocally -> {
                    allItems = allItems.filter { it.id != event.foodId }
                    _uiState.update { s ->
                        HomeUiState.findRecord(state = s, recordId = event.foodId)
                    }
                }
            }
        }
    }

    // Applies the change to the local record with this id, in the shown week and in the local list.
    private fun updatePendingFood(uid: String, change: (Food) -> Food) {
        // Both copies are changed so that a later mergeItems does not put the old state back. Days
        // without the record keep their own instance.
        allItems = allItems.map { if (it.id == uid) change(it) else it }
        _uiState.update { s ->
            s.copy(weekData = s.weekData.map { day ->
                if (day.records.none { it.id == uid }) day
                else day.copy(records = day.records.map { if (it.id == uid) change(it) else it })
            })
        }
    }

    companion object {
        val dateFormatter: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE

        private fun parseDateOrToday(raw: String): LocalDate {
            // Only the first 10 characters are parsed as an ISO date. Input that is too short,
            // blank, unparsable or later than today falls back to today.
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
            // The argument must be an ISO date, or LocalDate.parse throws. The seven days run from
            // that date onward with no records or totals set here.
            val monday = LocalDate.parse(mondayStr, dateFormatter)
            return (0 until 7).map { i ->
                val date = monday.plusDays(i.toLong()).format(dateFormatter)
                DailyDiet(
                    id = date,
                    date = date
                )
            }
        }

        internal fun filterHidden(
            items: List<DailyDiet>,
            hiddenKeys: Set<String>,
            dailyLimits: Map<String, Int>
        ): List<DailyDiet> {
            // With no hidden keys the same list is returned, so no day is copied.
            if (hiddenKeys.isEmpty()) return items
            return items.map { day ->
                var removedAny = false
                val filtered = day.records.filter { record ->
                    val key      = record.id
                    val serverId = record.serverId
                    // Only records that are hidden and still lack a server id are removed. A
                    // record that already has a server id stays even when its id is hidden.
                    val shouldRemove = key in hiddenKeys && serverId <= 0L
                    if (shouldRemove) removedAny = true
                    !shouldRemove
                }
                if (!removedAny) return@map day
                // The whole local addition recorded for that date is subtracted, floored at zero.
                // For example, a total of 800 with a limit of 300 drops to 500.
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
                // A day is copied only when some record gained a label. Otherwise the original day
                // instance is returned.
                if (records != day.records) day.copy(records = records) else day
            }
    }
}
