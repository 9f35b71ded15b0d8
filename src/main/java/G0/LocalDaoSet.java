/*
 * Serves the pending_food interface from one Room database. Reads build a pooled query, wrap it in
 * a PendingFoodQuery and run it through CoroutinesRoom; writes run one of the stored adapters
 * inside the same runner with its transaction flag set, and each method returns the runner's
 * coroutine result object.
 */
package G0;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.support.PendingDao;

import com.ixrara.nosh.base.data.local.NoshDatabase_Impl;
import com.ixrara.nosh.base.data.local.PendingFoodEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Holds one database and the adapters built over it. Each adapter is created once per instance.
 * The pending_food DAO (PendingDao), in the form Room generates.
 */
public final class LocalDaoSet implements PendingDao {
	public final NoshDatabase_Impl database;
	public final EntityInsertAdapter insertAdapter;
	public final SqlStatementAdapter updateAdapter;
	public final SqlStatementAdapter deleteAdapter;

	public LocalDaoSet(NoshDatabase_Impl database) {
		this.database = database;
		this.insertAdapter = new EntityInsertAdapter(database, 2);
		this.updateAdapter = new SqlStatementAdapter(database, 6);
		// built but never kept
		new SqlStatementAdapter(database, 7);
		this.deleteAdapter = new SqlStatementAdapter(database, 8);
	}

	@Override
	public Object getAll(Continuation<? super List<PendingFoodEntity>> continuation) {
		// Rows come back oldest first by createdAt; the 0 is the bind-argument count, so nothing
		// is bound.
		RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM pending_food ORDER BY createdAt ASC", 0);
		// false runs the read outside a transaction, the cancellation signal lets a cancelled
		// coroutine abort the query, and kind 0 makes the callable build a full list.
		return CoroutinesRoom.Companion.execute(database, false, DBUtil.createCancellationSignal(),
				new PendingFoodQuery(this, query, 0), continuation);
	}

	@Override
	public Object findByUid(String uid, Continuation<? super PendingFoodEntity> continuation) {
		RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM pending_food WHERE uid = ?", 1);
		// Binding is 1-based, so index 1 fills the only placeholder.
		query.bindString(1, uid);
		// Kind 1 makes the callable return the first matching row, or null when no row has this
		// uid.
		return CoroutinesRoom.Companion.execute(database, false, DBUtil.createCancellationSignal(),
				new PendingFoodQuery(this, query, 1), continuation);
	}

	@Override
	public Object upsert(PendingFoodEntity entity, Continuation<? super Unit> continuation) {
		return CoroutinesRoom.Companion.execute(database, true, () -> {
			// The explicit transaction makes the insert all-or-nothing: if insert throws,
			// endTransaction runs without setTransactionSuccessful and the insert is rolled back.
			database.beginTransaction();
			try {
				insertAdapter.insert(entity);
				database.setTransactionSuccessful();
			} finally {
				database.endTransaction();
			}
			return Unit.INSTANCE;
		}, continuation);
	}

	@Override
	public Object deleteByUid(String uid, Continuation<? super Unit> continuation) {
		return CoroutinesRoom.Companion.execute(database, true, () -> {
			deleteAdapter.run(uid);
			return Unit.INSTANCE;
		}, continuation);
	}

	@Override
	public Object clear(Continuation<? super Unit> continuation) {
		return CoroutinesRoom.Companion.execute(database, true, () -> {
			updateAdapter.run();
			return Unit.INSTANCE;
		}, continuation);
	}
}
