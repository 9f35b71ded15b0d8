/*
 * Display value for the kcal header, with an optional count-up target.
 */
package app.home

data class HomeKcalDisplayResult(
    val displayKcal: Int,
    val pendingAnimatedTargetKcal: Int? = null,
    val shouldAnimateToTarget: Boolean = false
)
