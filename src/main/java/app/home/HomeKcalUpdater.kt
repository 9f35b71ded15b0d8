/*
 * Decides what the kcal header shows for a day and whether it counts up to a new value, using
 * HomeKcalDisplayState as memory between calls. Each call normalizes its inputs and picks one case
 * from the remembered day, animation flag, time stamp and counted days. It then updates that
 * memory and writes the chosen display value and optional target into the two Compose states.
 */
package app.home

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/** What the kcal header showed last: the day, its kcal, the animation flag and time stamp, and the days already counted up. */
class HomeKcalDisplayState {
    var day: String = ""
    var kcal: Int = 0
    var shouldAnimate: Boolean = false
    var timeStamp: Long = 0L
    val recordedDays: MutableSet<String> = mutableSetOf()
}

class HomeKcalUpdater(
    private val dayState: HomeKcalDisplayState,
    private val day: String,
    private val kcal: Int,
    private val isRecorded: Boolean,
    private val shouldAnimate: Boolean,
    private val timeStamp: Long,
    private val pendingKcal: Int,
    private val kcalDisplay: MutableIntState,
    private val pendingTargetState: MutableState<Int?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val normalizedKcal = kcal.coerceAtLeast(0)
        // Blank days all map to one fixed key, so they compare equal to each other in the checks
        // below.
        val normalizedDate = day.ifBlank { "__empty_day__" }
        val appliedPendingKcal = pendingKcal.coerceAtLeast(0)
        val displayResult = when {
            // While a recorded day with pending kcal is animating, the header shows the total
            // minus the pending part: kcal 500 with pending 120 shows 380, and no count-up target
            // is set.
            shouldAnimate && isRecorded && appliedPendingKcal > 0 -> {
                dayState.day = normalizedDate
                dayState.kcal = (normalizedKcal - appliedPendingKcal).coerceAtLeast(0)
                dayState.shouldAnimate = true
                dayState.timeStamp = timeStamp
                if (normalizedDate.isNotBlank()) {
                    dayState.recordedDays.add(normalizedDate)
                }
                HomeKcalDisplayResult(displayKcal = dayState.kcal)
            }
            else -> {
                // The remaining cases compare the input with what was shown last.
                val hasLocalKcal = dayState.day == normalizedDate
                val animationEnabledChanged = dayState.shouldAnimate != shouldAnimate
                val timestampChanged = dayState.timeStamp != timeStamp
                val hasRecordedDay = dayState.recordedDays.contains(normalizedDate)
                when {
                    // A day other than the last one resets the animation flag; a day that is not
                    // recorded, or was already counted up once, shows its kcal directly.
                    !hasLocalKcal -> {
                        dayState.day = normalizedDate
                        dayState.shouldAnimate = false
                        dayState.timeStamp = timeStamp
                        when {
                            !isRecorded -> {
                                dayState.kcal = normalizedKcal
                                HomeKcalDisplayResult(displayKcal = normalizedKcal)
                            }
                            hasRecordedDay -> {
                                dayState.kcal = normalizedKcal
                                HomeKcalDisplayResult(displayKcal = normalizedKcal)
                            }
                            else -> {
                                // A recorded day seen for the first time starts at 0 and counts
                                // up: kcal 650 shows 0 with target 650, while zero kcal shows 0
                                // with no target.
                                if (normalizedDate.isNotBlank()) {
                                    dayState.recordedDays.add(normalizedDate)
                                }
                                if (normalizedKcal > 0) {
                                    dayState.kcal = 0
                                    HomeKcalDisplayResult(
                                        displayKcal = 0,
                                        pendingAnimatedTargetKcal = normalizedKcal,
                                        shouldAnimateToTarget = true
                                    )
                                } else {
                                    dayState.kcal = 0
                                    HomeKcalDisplayResult(displayKcal = 0)
                                }
                            }
                        }
                    }
                    // Same day while animating: the stored kcal stays on screen, and kcal and time
                    // stamp are left as they were.
                    shouldAnimate -> {
                        dayState.shouldAnimate = true
                        HomeKcalDisplayResult(displayKcal = dayState.kcal)
                    }
                    !isRecorded && !hasRecordedDay -> {
                        dayState.kcal = normalizedKcal
                        dayState.shouldAnimate = false
                        dayState.timeStamp = timeStamp
                        HomeKcalDisplayResult(displayKcal = normalizedKcal)
                    }
                    // Same day, now recorded but not yet counted: it counts up from 0 as on a
                    // first visit.
                    isRecorded && !hasRecordedDay -> {
                        if (normalizedDate.isNotBlank()) {
                            dayState.recordedDays.add(normalizedDate)
                        }
                        if (normalizedKcal > 0) {
                            dayState.kcal = 0
                            HomeKcalDisplayResult(
                                displayKcal = 0,
                                pendingAnimatedTargetKcal = normalizedKcal,
                                shouldAnimateToTarget = true
                            )
                        } else {
                            dayState.kcal = 0
                            HomeKcalDisplayResult(displayKcal = 0)
                        }
                    }
                    else -> {
                        // By this point the day is already in recordedDays, so any kcal change
                        // animates: stored 300 and new 450 show 300 with target 450, while equal
                        // values show at once with no target.
                        val previousKcal = dayState.kcal
                        val hasChanged = previousKcal != normalizedKcal
                        val hasTimestampChange = animationEnabledChanged || timestampChanged || hasRecordedDay
                        dayState.timeStamp = timeStamp
                        dayState.kcal = normalizedKcal
                        dayState.shouldAnimate = false
                        val pendingTarget = normalizedKcal.takeIf { hasChanged && hasTimestampChange }
                        HomeKcalDisplayResult(
                            displayKcal = if (pendingTarget != null) previousKcal else normalizedKcal,
                            pendingAnimatedTargetKcal = pendingTarget,
                            shouldAnimateToTarget = hasChanged && hasTimestampChange
                        )
                    }
                }
            }
        }
        // Both states are always written, so a case with no target clears any pending one.
        kcalDisplay.intValue = displayResult.displayKcal
        pendingTargetState.value = displayResult.pendingAnimatedTargetKcal
    }
}
