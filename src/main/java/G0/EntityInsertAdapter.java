package G0;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixrara.nosh.base.data.local.CalendarWeekEntity;
import com.ixrara.nosh.base.data.local.HomeDayEntity;
import com.ixrara.nosh.base.data.local.PendingFoodEntity;

/**
 * INSERT OR REPLACE of one entity. kind 0: home_day, 1: calendar_week, any other: pending_food.
 */
public final class EntityInsertAdapter extends EntityInsertionAdapter<Object> {
	public final int kind;

	public EntityInsertAdapter(RoomDatabase database, int kind) {
		super(database);
		this.kind = kind;
	}

	@Override
	protected String createQuery() {
		switch (kind) {
		case 0:
			return "INSERT OR REPLACE INTO `home_day` (`dateKey`,`totalKcal`,`jsonData`,`savedAt`) VALUES (?,?,?,?)";
		case 1:
			return "INSERT OR REPLACE INTO `calendar_week` (`endDateKey`,`startDateKey`,`jsonData`,`dateRangeText`,`savedAt`) VALUES (?,?,?,?,?)";
		default:
			return "INSERT OR REPLACE INTO `pending_food` (`uid`,`clientUuid`,`recogStatus`,`saveStatus`,`recogRetry`,`saveRetry`,`recordDate`,`imageLocalPath`,`imageRemoteUrl`,`snapshotJson`,`lastError`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
		}
	}

	@Override
	protected void bind(SupportSQLiteStatement statement, Object value) {
		switch (kind) {
		case 0: {
			HomeDayEntity entity = (HomeDayEntity) value;
			statement.bindString(1, entity.getDateKey());
			statement.bindLong(2, entity.getTotalKcal());
			statement.bindString(3, entity.getJsonData());
			statement.bindLong(4, entity.getSavedAt());
			return;
		}
		case 1: {
			CalendarWeekEntity entity = (CalendarWeekEntity) value;
			statement.bindString(1, entity.getEndDateKey());
			statement.bindString(2, entity.getStartDateKey());
			statement.bindString(3, entity.getJsonData());
			statement.bindString(4, entity.getDateRangeText());
			statement.bindLong(5, entity.getSavedAt());
			return;
		}
		default: {
			PendingFoodEntity entity = (PendingFoodEntity) value;
			statement.bindString(1, entity.getUid());
			statement.bindString(2, entity.getClientUuid());
			statement.bindString(3, entity.getRecogStatus());
			statement.bindString(4, entity.getSaveStatus());
			statement.bindLong(5, entity.getRecogRetry());
			statement.bindLong(6, entity.getSaveRetry());
			statement.bindString(7, entity.getRecordDate());
			statement.bindString(8, entity.getImageLocalPath());
			if (entity.getImageRemoteUrl() == null) statement.bindNull(9); else statement.bindString(9, entity.getImageRemoteUrl());
			statement.bindString(10, entity.getSnapshotJson());
			if (entity.getLastError() == null) statement.bindNull(11); else statement.bindString(11, entity.getLastError());
			statement.bindLong(12, entity.getCreatedAt());
			statement.bindLong(13, entity.getUpdatedAt());
		}
		}
	}
}
