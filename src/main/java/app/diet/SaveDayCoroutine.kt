package app.diet

import app.db.HomeDayEntity
import app.diet2.DailyDiet

suspend fun DietRepository.saveDay(day: DailyDiet) {
    val normalized = day.normalizeDay()
    // The date is the row key, so blank-dated days are silently skipped.
    if (normalized.date.isBlank()) return
    // Write errors are swallowed.
    runCatching {
        localStore.insertDay(
            HomeDayEntity(
                updatedAt = System.currentTimeMillis(),
                dateKey = normalized.date,
                kcal = normalized.totalKcal,
                records = gson.toJson(normalized.records)
            )
        )
    }
}
