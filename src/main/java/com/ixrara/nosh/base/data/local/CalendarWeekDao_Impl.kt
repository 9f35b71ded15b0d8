package com.ixrara.nosh.base.data.local

import G0.EntityInsertAdapter
import G0.SqlStatementAdapter
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

/** Hand-written in the form Room generates for [CalendarWeekDao]. */
class CalendarWeekDao_Impl(private val db: NoshDatabase) : CalendarWeekDao {
    private val insertAdapter = EntityInsertAdapter(db, 1)
    private val clearStatement = SqlStatementAdapter(db, 4)

    override suspend fun findWeek(endDateKey: String): CalendarWeekEntity? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM calendar_week WHERE endDateKey = ?", 1)
        query.bindString(1, endDateKey)
        return CoroutinesRoom.execute(db, false, createCancellationSignal()) {
            val cursor = query(db, query, false, null)
            try {
                if (cursor.moveToFirst()) {
                    CalendarWeekEntity(
                        endDateKey = cursor.getString(getColumnIndexOrThrow(cursor, "endDateKey")),
                        startDateKey = cursor.getString(getColumnIndexOrThrow(cursor, "startDateKey")),
                        jsonData = cursor.getString(getColumnIndexOrThrow(cursor, "jsonData")),
                        dateRangeText = cursor.getString(getColumnIndexOrThrow(cursor, "dateRangeText")),
                        savedAt = cursor.getLong(getColumnIndexOrThrow(cursor, "savedAt")),
                    )
                } else null
            } finally {
                cursor.close()
                query.release()
            }
        }
    }

    override suspend fun insertWeek(entity: CalendarWeekEntity) {
        CoroutinesRoom.execute(db, true) {
            db.beginTransaction()
            try {
                insertAdapter.insert(entity)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
    }

    override suspend fun clear() {
        CoroutinesRoom.execute(db, true) { clearStatement.run() }
    }
}
