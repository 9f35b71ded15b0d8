/*
 * Writes one normalized day to the local store with its records serialized as JSON and the current
 * time.
 */
package app.diet

import com.ixrara.nosh.base.data.local.HomeDayEntity
import app.diet2.DailyDiet

suspend fun DietRepository.saveDay(day: DailyDiet) {
    val normalized = normalizeDay(day)
    if (normalized.date.isBlank()) return
    // Insert failures are swallowed, so callers get no error.
    runCatching {
        localStore.insertDay(
            HomeDayEntity(
                savedAt = System.currentTimeMillis(),
                dateKey = normalized.date,
                totalKcal = normalized.totalKcal,
                jsonData = gson.toJson(normalized.records)
            )
        )
    }
}
