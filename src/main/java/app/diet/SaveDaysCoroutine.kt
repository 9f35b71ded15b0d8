package app.diet

import app.db.HomeDayEntity
import app.diet2.DailyDiet

suspend fun DietRepository.saveDays(days: ArrayList<DailyDiet>) {
    // Every row in this batch shares one timestamp.
    val now = System.currentTimeMillis()
    days.forEach { day ->
        val normalized = day.normalizeDay()
        if (!normalized.date.isBlank()) {
            // A failing day is skipped without stopping the rest.
            runCatching {
                localStore.insertDay(
                    HomeDayEntity(
                        updatedAt = now,
                        dateKey = normalized.date,
                        kcal = normalized.totalKcal,
                        records = gson.toJson(normalized.records)
                    )
                )
            }
        }
    }
}
