package com.ixrara.nosh.base.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import app.support.PendingDao

/**
 * nosh.db, schema version 2. The build runs no Room annotation processor, so [NoshDatabase_Impl]
 * (with G0.SchemaV2OpenDelegate and the DAO implementations) is written by hand in the generated form.
 */
@Database(
    entities = [HomeDayEntity::class, CalendarWeekEntity::class, PendingFoodEntity::class],
    version = 2,
    exportSchema = false,
)
abstract class NoshDatabase : RoomDatabase() {
    /** pending_food (photo records waiting for upload). */
    abstract fun getSyncDao(): PendingDao

    /** home_day (the home week cache). */
    abstract fun getEntryDao(): HomeDayDao

    /** calendar_week (the calendar history cache). */
    abstract fun getMetaDao(): CalendarWeekDao
}
