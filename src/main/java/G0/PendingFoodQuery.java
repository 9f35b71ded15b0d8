/*
 * Runs one prepared pending_food query when Room's coroutine runner calls it and maps rows to
 * PendingFoodEntity objects. call picks a path by kind: one builds a list of every row, the other
 * builds the first row or null. Both paths resolve all thirteen column indexes by name first and
 * read imageRemoteUrl and lastError only after an isNull check. In finally they close the cursor
 * and release the query, so each instance serves a single run.
 */
package G0;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.ixrara.nosh.base.data.local.NoshDatabase_Impl;
import com.ixrara.nosh.base.data.local.PendingFoodEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs one prepared query and maps each row of pending_food columns to a PendingFoodEntity. Both read
 * paths keep the same column mapping.
 */
public final class PendingFoodQuery implements Callable {
	public final LocalDaoSet owner;
	public final RoomSQLiteQuery query;
	/**
	 * Chosen by LocalDaoSet: 0 from getAll, 1 from findByUid.
	 */
	public final int kind;
	
	public PendingFoodQuery(LocalDaoSet owner, RoomSQLiteQuery query, int kind) {
		this.owner = owner;
		this.query = query;
		this.kind = kind;
	}

	// kind 0 reads all matching rows; any other kind reads only the first row, or null
	@Override
	public final Object call() {
		switch (kind) {
		case 0:
			return call0();
		default:
			return call1();
		}
	}

	private Object call1() {
		NoshDatabase_Impl db = owner.database;
		RoomSQLiteQuery query = this.query;
		// false asks for no copied cursor and null passes no cancellation signal here;
		// cancellation is left to the runner that calls this callable.
		Cursor cursor = DBUtil.query(db, query, false, null);
		PendingFoodEntity result;
		try {
			// Index lookups happen once, before any row is read; getColumnIndexOrThrow throws if a
			// column is absent, so a schema mismatch fails here and finally still closes the
			// cursor.
			int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
			int clientUuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "clientUuid");
			int recogStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recogStatus");
			int saveStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "saveStatus");
			int recogRetryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recogRetry");
			int saveRetryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "saveRetry");
			int recordDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recordDate");
			int imageLocalPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageLocalPath");
			int imageRemoteUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageRemoteUrl");
			int snapshotJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "snapshotJson");
			int lastErrorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastError");
			int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
			int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
			// moveToFirst is false on an empty result, which yields null; rows after the first are
			// never read.
			if (cursor.moveToFirst()) {
				String uid = cursor.getString(uidIndex);
				String clientUuid = cursor.getString(clientUuidIndex);
				String recogStatus = cursor.getString(recogStatusIndex);
				String saveStatus = cursor.getString(saveStatusIndex);
				int recogRetry = cursor.getInt(recogRetryIndex);
				int saveRetry = cursor.getInt(saveRetryIndex);
				String recordDate = cursor.getString(recordDateIndex);
				String imageLocalPath = cursor.getString(imageLocalPathIndex);
				// Only imageRemoteUrl and lastError are nullable in the schema, so only they get
				// an isNull check and can reach the entity as null.
				String imageRemoteUrl = cursor.isNull(imageRemoteUrlIndex) ? null : cursor.getString(imageRemoteUrlIndex);
				String snapshotJson = cursor.getString(snapshotJsonIndex);
				String lastError = cursor.isNull(lastErrorIndex) ? null : cursor.getString(lastErrorIndex);
				long createdAt = cursor.getLong(createdAtIndex);
				long updatedAt = cursor.getLong(updatedAtIndex);
				// Arguments must stay in the PendingFoodEntity constructor's order; the two int
				// and two long values are easy to swap unnoticed.
				result = new PendingFoodEntity(uid, clientUuid, recogStatus, saveStatus, recogRetry, saveRetry, recordDate, imageLocalPath, imageRemoteUrl, snapshotJson, lastError, createdAt, updatedAt);
			} else {
				result = null;
			}
			return result;
		} finally {
			// finally runs on both return and exception, so the cursor is closed and the query
			// returned to Room's pool even when an index lookup throws.
			cursor.close();
			query.release();
		}
	}

	private Object call0() {
		NoshDatabase_Impl db = owner.database;
		RoomSQLiteQuery query = this.query;
		Cursor cursor = DBUtil.query(db, query, false, null);
		try {
			int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
			int clientUuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "clientUuid");
			int recogStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recogStatus");
			int saveStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "saveStatus");
			int recogRetryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recogRetry");
			int saveRetryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "saveRetry");
			int recordDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recordDate");
			int imageLocalPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageLocalPath");
			int imageRemoteUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageRemoteUrl");
			int snapshotJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "snapshotJson");
			int lastErrorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastError");
			int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
			int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
			// getCount presizes the list; for an empty table it is 0, the loop never runs, and the
			// caller gets an empty list rather than null. For example, three pending rows give
			// capacity 3.
			List<PendingFoodEntity> result = new ArrayList<>(cursor.getCount());
			// The cursor starts before the first row, so moveToNext visits each row exactly once,
			// in the createdAt order the query asked for.
			while (cursor.moveToNext()) {
				String uid = cursor.getString(uidIndex);
				String clientUuid = cursor.getString(clientUuidIndex);
				String recogStatus = cursor.getString(recogStatusIndex);
				String saveStatus = cursor.getString(saveStatusIndex);
				int recogRetry = cursor.getInt(recogRetryIndex);
				int saveRetry = cursor.getInt(saveRetryIndex);
				String recordDate = cursor.getString(recordDateIndex);
				String imageLocalPath = cursor.getString(imageLocalPathIndex);
				String imageRemoteUrl = cursor.isNull(imageRemoteUrlIndex) ? null : cursor.getString(imageRemoteUrlIndex);
				String snapshotJson = cursor.getString(snapshotJsonIndex);
				String lastError = cursor.isNull(lastErrorIndex) ? null : cursor.getString(lastErrorIndex);
				long createdAt = cursor.getLong(createdAtIndex);
				long updatedAt = cursor.getLong(updatedAtIndex);
				result.add(new PendingFoodEntity(uid, clientUuid, recogStatus, saveStatus, recogRetry, saveRetry, recordDate, imageLocalPath, imageRemoteUrl, snapshotJson, lastError, createdAt, updatedAt));
			}
			return result;
		} finally {
			cursor.close();
			query.release();
		}
	}
}
