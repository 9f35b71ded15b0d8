package com.ixrara.nosh.base.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** calendar_week: one row per week end date; the implementation is [CalendarWeekDao_Impl]. */
@Dao
interface CalendarWeekDao {
    @Query("SELECT * FROM calendar_week WHERE endDateKey = :endDateKey")
    suspend fun findWeek(endDateKey: String): CalendarWeekEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertWeek(entity: CalendarWeekEntity)

    @Query("DELETE FROM calendar_week")
    suspend fun clear()
}
