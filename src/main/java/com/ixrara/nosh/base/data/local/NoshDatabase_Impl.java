package com.ixrara.nosh.base.data.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import G0.LocalDaoSet;
import G0.SchemaV2OpenDelegate;
import app.support.PendingDao;

import java.util.List;

/**
 * Hand-written in the form Room generates (the build runs no annotation processor). Room finds it
 * by name: Room.databaseBuilder(context, NoshDatabase.class, "nosh.db") loads NoshDatabase_Impl.
 */
public final class NoshDatabase_Impl extends NoshDatabase {
    private volatile LocalDaoSet pendingDao;
    private volatile HomeDayDao homeDayDao;
    private volatile CalendarWeekDao calendarWeekDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        RoomOpenHelper callback = new RoomOpenHelper(config, new SchemaV2OpenDelegate(this),
                "c45feba825177e556b6d543a6a766328", "c45feba825177e556b6d543a6a766328");
        SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration
                .builder(config.context).name(config.name).callback(callback).build();
        return config.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "home_day", "calendar_week", "pending_food");
    }

    @Override
    public void clearAllTables() {
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `home_day`");
            db.execSQL("DELETE FROM `calendar_week`");
            db.execSQL("DELETE FROM `pending_food`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public PendingDao getSyncDao() {
        if (pendingDao == null) {
            synchronized (this) {
                if (pendingDao == null) pendingDao = new LocalDaoSet(this);
            }
        }
        return pendingDao;
    }

    @Override
    public HomeDayDao getEntryDao() {
        if (homeDayDao == null) {
            synchronized (this) {
                if (homeDayDao == null) homeDayDao = new HomeDayDao_Impl(this);
            }
        }
        return homeDayDao;
    }

    @Override
    public CalendarWeekDao getMetaDao() {
        if (calendarWeekDao == null) {
            synchronized (this) {
                if (calendarWeekDao == null) calendarWeekDao = new CalendarWeekDao_Impl(this);
            }
        }
        return calendarWeekDao;
    }

    /** Opened to G0.SchemaV2OpenDelegate, which lives outside this class. */
    @Override
    public void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
        super.internalInitInvalidationTracker(db);
    }

    /** Callbacks for the open delegate (destructive migration). */
    public static List<? extends RoomDatabase.Callback> d(NoshDatabase_Impl db) {
        return db.mCallbacks;
    }

    /** Callbacks for the open delegate (create). */
    public static List<? extends RoomDatabase.Callback> e(NoshDatabase_Impl db) {
        return db.mCallbacks;
    }

    /** Keeps the opened database before the invalidation tracker starts. */
    public static void f(NoshDatabase_Impl db, SupportSQLiteDatabase sqliteDb) {
        db.mDatabase = sqliteDb;
    }

    /** Callbacks for the open delegate (open). */
    public static List<? extends RoomDatabase.Callback> g(NoshDatabase_Impl db) {
        return db.mCallbacks;
    }
}
