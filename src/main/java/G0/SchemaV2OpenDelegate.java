/*
 * Describes version 2 of the database to Room's open helper: how to create and drop its three
 * tables home_day, calendar_week and pending_food, what to do once a file is created or opened,
 * and how to check that the file's tables match the expected layout. Room calls createAllTables
 * for a new file, dropAllTables on destructive migration, and onValidateSchema to compare each
 * table with what the file holds. Each lifecycle method fetches the database object's callback
 * list and notifies every registered callback last.
 */
package G0;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.ixrara.nosh.base.data.local.NoshDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SchemaV2OpenDelegate extends RoomOpenHelper.Delegate {
   public final NoshDatabase_Impl db;

   public SchemaV2OpenDelegate(NoshDatabase_Impl database) {
      // The schema version; Room compares it with the version stored in the file to choose between
      // create, migrate and open.
      super(2);
      this.db = database;
   }

   @Override
   public final void createAllTables(SupportSQLiteDatabase _db) {
      // IF NOT EXISTS makes each statement a no-op for a table already present; dateKey,
      // endDateKey and uid are the single-column primary keys.
      _db.execSQL("CREATE TABLE IF NOT EXISTS `home_day` (`dateKey` TEXT NOT NULL, `totalKcal` INTEGER NOT NULL, `jsonData` TEXT NOT NULL, `savedAt` INTEGER NOT NULL, PRIMARY KEY(`dateKey`))");
      _db.execSQL("CREATE TABLE IF NOT EXISTS `calendar_week` (`endDateKey` TEXT NOT NULL, `startDateKey` TEXT NOT NULL, `jsonData` TEXT NOT NULL, `dateRangeText` TEXT NOT NULL, `savedAt` INTEGER NOT NULL, PRIMARY KEY(`endDateKey`))");
      // Types and NOT NULL flags here must agree with onValidateSchema and with the reads in
      // PendingFoodQuery; imageRemoteUrl and lastError are the only nullable columns.
      _db.execSQL("CREATE TABLE IF NOT EXISTS `pending_food` (`uid` TEXT NOT NULL, `clientUuid` TEXT NOT NULL, `recogStatus` TEXT NOT NULL, `saveStatus` TEXT NOT NULL, `recogRetry` INTEGER NOT NULL, `saveRetry` INTEGER NOT NULL, `recordDate` TEXT NOT NULL, `imageLocalPath` TEXT NOT NULL, `imageRemoteUrl` TEXT, `snapshotJson` TEXT NOT NULL, `lastError` TEXT, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
      _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
      // INSERT OR REPLACE on a fixed id keeps exactly one identity row, overwritten on each
      // create; Room checks this hash on open against the schema it was built with.
      _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c45feba825177e556b6d543a6a766328')");
   }

   @Override
   public final void dropAllTables(SupportSQLiteDatabase _db) {
      _db.execSQL("DROP TABLE IF EXISTS `home_day`");
      _db.execSQL("DROP TABLE IF EXISTS `calendar_week`");
      _db.execSQL("DROP TABLE IF EXISTS `pending_food`");
      // Callbacks hear of the destructive migration only after all three tables are dropped; the
      // null check skips notification when no list is returned.
      List callbacks = NoshDatabase_Impl.d(this.db);
      if (callbacks != null) {
         for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
            callback.onDestructiveMigration(_db);
         }
      }
   }

   @Override
   public final void onCreate(SupportSQLiteDatabase _db) {
      List callbacks = NoshDatabase_Impl.e(this.db);
      if (callbacks != null) {
         for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
            callback.onCreate(_db);
         }
      }
   }

   @Override
   public final void onOpen(SupportSQLiteDatabase _db) {
      // Callbacks run only after the two setup calls on this connection, including the
      // invalidation tracker setup.
      NoshDatabase_Impl.f(this.db, _db);
      this.db.internalInitInvalidationTracker(_db);
      List callbacks = NoshDatabase_Impl.g(this.db);
      if (callbacks != null) {
         for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
            callback.onOpen(_db);
         }
      }
   }

   @Override
   public final ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
      // Tables are checked in order and the first mismatch returns at once, so later tables are
      // not read. Column arguments are name, declared type, not-null flag, position in the primary
      // key (1 for the key column, 0 otherwise), default value (none here) and Room's
      // created-from-entity marker.
      Map _columnsHomeDay = new HashMap(4);
      _columnsHomeDay.put("dateKey", new Column("dateKey", "TEXT", true, 1, null, 1));
      _columnsHomeDay.put("totalKcal", new Column("totalKcal", "INTEGER", true, 0, null, 1));
      _columnsHomeDay.put("jsonData", new Column("jsonData", "TEXT", true, 0, null, 1));
      _columnsHomeDay.put("savedAt", new Column("savedAt", "INTEGER", true, 0, null, 1));
      // home_day declares no foreign keys and no indices.
      Set _foreignKeysHomeDay = new HashSet(0);
      Set _indicesHomeDay = new HashSet(0);
      TableInfo _infoHomeDay = new TableInfo("home_day", _columnsHomeDay, _foreignKeysHomeDay, _indicesHomeDay);
      // TableInfo.read describes the live table from the open file, so a column altered or missing
      // in the file makes equals fail.
      TableInfo _existingHomeDay = TableInfo.read(_db, "home_day");
      if (!_infoHomeDay.equals(_existingHomeDay)) {
         // The message carries both descriptions, so a failed open shows which column or key
         // differs.
         return new ValidationResult(false, "home_day(com.ixrara.nosh.base.data.local.HomeDayEntity).\n Expected:\n" + _infoHomeDay + "\n Found:\n" + _existingHomeDay);
      } else {
         Map _columnsCalendarWeek = new HashMap(5);
         _columnsCalendarWeek.put("endDateKey", new Column("endDateKey", "TEXT", true, 1, null, 1));
         _columnsCalendarWeek.put("startDateKey", new Column("startDateKey", "TEXT", true, 0, null, 1));
         _columnsCalendarWeek.put("jsonData", new Column("jsonData", "TEXT", true, 0, null, 1));
         _columnsCalendarWeek.put("dateRangeText", new Column("dateRangeText", "TEXT", true, 0, null, 1));
         _columnsCalendarWeek.put("savedAt", new Column("savedAt", "INTEGER", true, 0, null, 1));
         Set _foreignKeysCalendarWeek = new HashSet(0);
         Set _indicesCalendarWeek = new HashSet(0);
         TableInfo _infoCalendarWeek = new TableInfo("calendar_week", _columnsCalendarWeek, _foreignKeysCalendarWeek, _indicesCalendarWeek);
         TableInfo _existingCalendarWeek = TableInfo.read(_db, "calendar_week");
         if (!_infoCalendarWeek.equals(_existingCalendarWeek)) {
            return new ValidationResult(false, "calendar_week(com.ixrara.nosh.base.data.local.CalendarWeekEntity).\n Expected:\n" + _infoCalendarWeek + "\n Found:\n" + _existingCalendarWeek);
         } else {
            Map _columnsPendingFood = new HashMap(13);
            _columnsPendingFood.put("uid", new Column("uid", "TEXT", true, 1, null, 1));
            _columnsPendingFood.put("clientUuid", new Column("clientUuid", "TEXT", true, 0, null, 1));
            _columnsPendingFood.put("recogStatus", new Column("recogStatus", "TEXT", true, 0, null, 1));
            _columnsPendingFood.put("saveStatus", new Column("saveStatus", "TEXT", true, 0, null, 1));
            _columnsPendingFood.put("recogRetry", new Column("recogRetry", "INTEGER", true, 0, null, 1));
            _columnsPendingFood.put("saveRetry", new Column("saveRetry", "INTEGER", true, 0, null, 1));
            _columnsPendingFood.put("recordDate", new Column("recordDate", "TEXT", true, 0, null, 1));
            _columnsPendingFood.put("imageLocalPath", new Column("imageLocalPath", "TEXT", true, 0, null, 1));
            // A false not-null flag here matches the nullable columns in CREATE TABLE; changing
            // only one side makes validation fail.
            _columnsPendingFood.put("imageRemoteUrl", new Column("imageRemoteUrl", "TEXT", false, 0, null, 1));
            _columnsPendingFood.put("snapshotJson", new Column("snapshotJson", "TEXT", true, 0, null, 1));
            _columnsPendingFood.put("lastError", new Column("lastError", "TEXT", false, 0, null, 1));
            _columnsPendingFood.put("createdAt", new Column("createdAt", "INTEGER", true, 0, null, 1));
            _columnsPendingFood.put("updatedAt", new Column("updatedAt", "INTEGER", true, 0, null, 1));
            Set _foreignKeysPendingFood = new HashSet(0);
            Set _indicesPendingFood = new HashSet(0);
            TableInfo _infoPendingFood = new TableInfo("pending_food", _columnsPendingFood, _foreignKeysPendingFood, _indicesPendingFood);
            TableInfo _existingPendingFood = TableInfo.read(_db, "pending_food");
            // Only when all three tables match is the result valid, with no message.
            return !_infoPendingFood.equals(_existingPendingFood) ? new ValidationResult(false, "pending_food(com.ixrara.nosh.base.data.local.PendingFoodEntity).\n Expected:\n" + _infoPendingFood + "\n Found:\n" + _existingPendingFood) : new ValidationResult(true, null);
         }
      }
   }
}
