package com.ixrara.nosh.base.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** home_day: one row per date; the implementation is [HomeDayDao_Impl]. */
@Dao
interface HomeDayDao {
    @Query("SELECT * FROM home_day WHERE dateKey = :dateKey")
    suspend fun findDay(dateKey: String): HomeDayEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDay(entity: HomeDayEntity)

    @Query("DELETE FROM home_day")
    suspend fun clear()
}
