/*
 * Bundles a new week list, an optional String-Long pair and a kcal delta.
 */
package app.diet

import app.diet2.DailyDiet

data class MergeOneResult(
    val newWeek: ArrayList<DailyDiet>,
    val mappingUpdate: Pair<String, Long>?,
    val kcalDelta: Int
)
