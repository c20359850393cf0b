package pellenor.sdk.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;
import java.util.Set;

/**
 * Schema checks.
 */
public class DBUtils {

    /**
     * True when the table is missing or its column names differ from the definition.
     */
    public static boolean isNeedUpgradeTable(SQLiteDatabase db, TableEntity table) {
        Set<String> existing = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table.tableName + ")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(nameIndex));
            }
        } finally {
            cursor.close();
        }
        Set<String> defined = new HashSet<>();
        for (ColumnEntity column : table.columns) {
            defined.add(column.columnName);
        }
        // Sets ignore order and column types, so {id, name} against {name, id} needs no upgrade.
        return existing.isEmpty() || !existing.equals(defined);
    }
}
