package com.ixrara.nosh.base.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One cached home day: its records as Gson JSON (List<Food>) and the day's kcal total. */
@Entity(tableName = "home_day")
data class HomeDayEntity(
    @PrimaryKey val dateKey: String,
    val totalKcal: Int,
    val jsonData: String,
    val savedAt: Long,
)
