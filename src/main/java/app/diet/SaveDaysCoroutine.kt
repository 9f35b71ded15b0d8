/*
 * Writes each normalized day to the local store, skipping blank dates; a failed insert is
 * swallowed, so the remaining days are still saved.
 */
package app.diet

import com.ixrara.nosh.base.data.local.HomeDayEntity
import app.diet2.DailyDiet

suspend fun DietRepository.saveDays(days: List<DailyDiet>) {
    // Read once, so all rows of this batch share one savedAt.
    val now = System.currentTimeMillis()
    days.forEach { day ->
        val normalized = normalizeDay(day)
        if (!normalized.date.isBlank()) {
            runCatching {
                localStore.insertDay(
                    HomeDayEntity(
                        savedAt = now,
                        dateKey = normalized.date,
                        totalKcal = normalized.totalKcal,
                        jsonData = gson.toJson(normalized.records)
                    )
                )
            }
        }
    }
}
