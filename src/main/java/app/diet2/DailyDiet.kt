package app.diet2

// 每日饮食
data class DailyDiet(
    val id: String,
    val date: String,
    val totalKcal: Int = 0,
    val targetKcal: Int = 0,
    val records: List<Food> = emptyList()
)
