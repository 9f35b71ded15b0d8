/*
 * A SQLiteDatabase.CursorFactory that builds each cursor through one of two
 * FrameworkSQLiteDatabase helpers. Kind 0 uses a SupportSQLiteQuery as the stored target, and any
 * other kind uses a QueryCursorFunction.
 */
package androidx.sqlite.db.framework;

import functions.QueryCursorFunction;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import androidx.sqlite.db.SupportSQLiteQuery;

public final class a_2 implements SQLiteDatabase.CursorFactory {
    public final int kind;
    public final Object target;

    public a_2(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final Cursor newCursor(SQLiteDatabase database, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
        // The framework's database, driver, edit table and query are passed through as they are;
        // only the stored target decides which helper runs and what it binds.
        switch (this.kind) {
            case 0:
                return FrameworkSQLiteDatabase.a((SupportSQLiteQuery) this.target, database, driver, editTable, query);
            default:
                return FrameworkSQLiteDatabase.b((QueryCursorFunction) this.target, database, driver, editTable, query);
        }
    }
}
