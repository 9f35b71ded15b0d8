/*
 * Loads each date of the week derived from dateRange from the local store, turning missing or
 * unreadable days into empty placeholders.
 */
package app.diet

import app.diet2.DailyDiet
import app.diet2.Food

suspend fun DietRepository.loadDays(dateRange: String): List<DailyDiet> {
    return DateUtils.weekDates(dateRange).map { date ->
        val entity = runCatching { localStore.findDay(date) }.getOrNull()
        if (entity == null) {
            DailyDiet(id = date, date = date)
        } else {
            val records = runCatching {
                // Malformed JSON gives an empty record list but keeps the stored total kcal; null
                // entries are dropped.
                gson.fromJson<List<Food?>>(entity.jsonData, foodListType).orEmpty()
                    .mapNotNull { it?.let { food -> normalizeRecord(food) } }
            }.getOrDefault(emptyList())
            DailyDiet(
                id = entity.dateKey,
                date = entity.dateKey,
                totalKcal = entity.totalKcal,
                records = records
            )
        }
    }

}
