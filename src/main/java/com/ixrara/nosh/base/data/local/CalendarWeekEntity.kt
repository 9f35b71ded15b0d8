package com.ixrara.nosh.base.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One cached calendar week, keyed by its end date: the days with records as JSON. */
@Entity(tableName = "calendar_week")
data class CalendarWeekEntity(
    @PrimaryKey val endDateKey: String,
    val startDateKey: String,
    val jsonData: String,
    val dateRangeText: String,
    val savedAt: Long,
)
