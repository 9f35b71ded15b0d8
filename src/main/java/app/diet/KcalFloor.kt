/*
 * Holds one calorie count tied to a date string and a timestamp.
 */
package app.diet

data class KcalFloor(
    val date: String,
    val kcal: Int,
    val timestamp: Long,
)
