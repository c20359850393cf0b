package pellenor.sdk.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Row access for one table. Subclasses map rows to beans; every call holds DBHelper.lock, and
 * values are bound as arguments.
 */
public abstract class BaseDao<T> {

    private final SQLiteOpenHelper mHelper;

    public BaseDao(SQLiteOpenHelper helper) {
        mHelper = helper;
    }

    public abstract String getTableName();

    public abstract void unInit();

    public abstract T parseCursorToBean(Cursor cursor);

    public abstract ContentValues getContentValues(T t);

    /**
     * Inserts one row; false when the insert fails.
     */
    public boolean add(T t) {
        DBHelper.lock.lock();
        try {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            return db.insert(getTableName(), null, getContentValues(t)) != -1;
        } finally {
            DBHelper.lock.unlock();
        }
    }

    /**
     * Rows matching the where clause, in table order; empty, never null, when none match.
     */
    public List<T> query(String selection, String[] selectionArgs) {
        List<T> list = new ArrayList<>();
        DBHelper.lock.lock();
        try {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            Cursor cursor = db.query(getTableName(), null, selection, selectionArgs, null, null, null);
            try {
                while (cursor.moveToNext()) {
                    list.add(parseCursorToBean(cursor));
                }
            } finally {
                cursor.close();
            }
        } finally {
            DBHelper.lock.unlock();
        }
        return list;
    }

    /**
     * The first matching row, or null.
     */
    public T queryOne(String selection, String[] selectionArgs) {
        List<T> list = query(selection, selectionArgs);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Sets the given values on the matching rows; returns how many changed.
     */
    public int update(ContentValues values, String whereClause, String[] whereArgs) {
        DBHelper.lock.lock();
        try {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            return db.update(getTableName(), values, whereClause, whereArgs);
        } finally {
            DBHelper.lock.unlock();
        }
    }

    /**
     * Deletes the matching rows; true when at least one was deleted.
     */
    public boolean delete(String whereClause, String[] whereArgs) {
        DBHelper.lock.lock();
        try {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            return db.delete(getTableName(), whereClause, whereArgs) > 0;
        } finally {
            DBHelper.lock.unlock();
        }
    }
}
