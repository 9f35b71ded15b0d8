package com.ixrara.nosh.base.data.local

import G0.EntityInsertAdapter
import G0.SqlStatementAdapter
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

/** Hand-written in the form Room generates for [HomeDayDao]. */
class HomeDayDao_Impl(private val db: NoshDatabase) : HomeDayDao {
    private val insertAdapter = EntityInsertAdapter(db, 0)
    private val clearStatement = SqlStatementAdapter(db, 3)

    override suspend fun findDay(dateKey: String): HomeDayEntity? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM home_day WHERE dateKey = ?", 1)
        query.bindString(1, dateKey)
        return CoroutinesRoom.execute(db, false, createCancellationSignal()) {
            val cursor = query(db, query, false, null)
            try {
                if (cursor.moveToFirst()) {
                    HomeDayEntity(
                        dateKey = cursor.getString(getColumnIndexOrThrow(cursor, "dateKey")),
                        totalKcal = cursor.getInt(getColumnIndexOrThrow(cursor, "totalKcal")),
                        jsonData = cursor.getString(getColumnIndexOrThrow(cursor, "jsonData")),
                        savedAt = cursor.getLong(getColumnIndexOrThrow(cursor, "savedAt")),
                    )
                } else null
            } finally {
                cursor.close()
                query.release()
            }
        }
    }

    override suspend fun insertDay(entity: HomeDayEntity) {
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
