package G0;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * One shared DELETE statement. kind 3: clear home_day, 4: clear calendar_week, 6: clear
 * pending_food, 7: pending rows created before a time, any other: one pending row by uid.
 */
public final class SqlStatementAdapter extends SharedSQLiteStatement {
	public final RoomDatabase database;
	public final int kind;

	public SqlStatementAdapter(RoomDatabase database, int kind) {
		super(database);
		this.database = database;
		this.kind = kind;
	}

	@Override
	protected String createQuery() {
		switch (kind) {
		case 3:
			return "DELETE FROM home_day";
		case 4:
			return "DELETE FROM calendar_week";
		case 6:
			return "DELETE FROM pending_food";
		case 7:
			return "DELETE FROM pending_food WHERE createdAt < ?";
		default:
			return "DELETE FROM pending_food WHERE uid = ?";
		}
	}

	/** Runs the statement in a transaction with the given arguments; returns the rows changed. */
	public int run(Object... args) {
		database.assertNotSuspendingTransaction();
		SupportSQLiteStatement statement = acquire();
		for (int i = 0; i < args.length; i++) {
			Object arg = args[i];
			if (arg instanceof Long) statement.bindLong(i + 1, (Long) arg);
			else statement.bindString(i + 1, String.valueOf(arg));
		}
		try {
			database.beginTransaction();
			try {
				int changed = statement.executeUpdateDelete();
				database.setTransactionSuccessful();
				return changed;
			} finally {
				database.endTransaction();
			}
		} finally {
			release(statement);
		}
	}
}
