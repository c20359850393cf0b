/*
 * Creates and versions the local SQLite store that holds device data records and their slices. The
 * constructor describes both tables column by column as TableEntity objects, and onCreate turns
 * each into a statement through buildTableString. Every DAO builds its own helper through the
 * no-argument constructor, which reads the SDK context, so that context must exist before any DAO
 * or init is used. Rows are never migrated: when onUpgrade rebuilds, both tables are dropped
 * together and recreated empty.
 */
package pellenor.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import pellenor.sdk.PelleNor;
import pellenor.sdk.bean.DeviceData;
import pellenor.sdk.bean.DeviceDataSlice;

/**
 * Opens pellenor_sdk.db and defines the device_data and device_data_slice tables, which are always
 * created and dropped together.
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String DB_CACHE_NAME = "pellenor_sdk.db";
    /**
     * Raising this number makes onUpgrade run on existing installs, and because newVersion then
     * exceeds oldVersion, all stored records and slices are discarded.
     */
    private static final int DB_CACHE_VERSION = 6;

    static final String TABLE_DEVICE_DATA = "device_data";
    static final String TABLE_DEVICE_DATA_SLICE= "device_data_slice";

    static final Lock lock = new ReentrantLock();
    private TableEntity deviceData = new TableEntity(TABLE_DEVICE_DATA);
    private TableEntity deviceDataSlice = new TableEntity(TABLE_DEVICE_DATA_SLICE);

    private DBHelper(Context context) {
        super(context, DB_CACHE_NAME, null, DB_CACHE_VERSION);
        deviceData
                .addColumn(new ColumnEntity(DeviceData.DEVICE_DATA_ID, "INTEGER"))
                .addColumn(new ColumnEntity(DeviceData.USER_ID, "VARCHAR"))
                .addColumn(new ColumnEntity(DeviceData.STATUS, "VARCHAR"))
                .addColumn(new ColumnEntity(DeviceData.DEVICE_ID, "VARCHAR"))
                .addColumn(new ColumnEntity(DeviceData.DATA_PATH, "VARCHAR"))
                .addColumn(new ColumnEntity(DeviceData.DEVICE_TIMESTAMP, "INTEGER"))
                .addColumn(new ColumnEntity(DeviceData.DOWNLOAD_TIME, "INTEGER"))
                .addColumn(new ColumnEntity(DeviceData.FIRMWARE, "VARCHAR"));

         // Only the slice id column is built with the extra three flags; every other column in
         // either table uses the two-argument form.
         deviceDataSlice
                .addColumn(new ColumnEntity(DeviceDataSlice.SLICES_DATA_ID, "INTEGER", true, true, true))
                .addColumn(new ColumnEntity(DeviceDataSlice.DEVICE_DATA_ID, "INTEGER"))
                .addColumn(new ColumnEntity(DeviceDataSlice.DEVICE_ID, "VARCHAR"))
                .addColumn(new ColumnEntity(DeviceDataSlice.FILE_HASH, "VARCHAR"))
                .addColumn(new ColumnEntity(DeviceDataSlice.BLOCK_HASH, "VARCHAR"))
                .addColumn(new ColumnEntity(DeviceDataSlice.DATA_PATH, "VARCHAR"))
                .addColumn(new ColumnEntity(DeviceDataSlice.BLOCK_DATA_PATH, "VARCHAR"))
                .addColumn(new ColumnEntity(DeviceDataSlice.BLOCK_NUMBER, "INTEGER"))
                .addColumn(new ColumnEntity(DeviceDataSlice.COUNTS, "INTEGER"))
                .addColumn(new ColumnEntity(DeviceDataSlice.START_TIME, "INTEGER"))
                .addColumn(new ColumnEntity(DeviceDataSlice.STATUS, "INTEGER"))
                .addColumn(new ColumnEntity(DeviceDataSlice.FIRMWARE, "VARCHAR"));

    }

    DBHelper(){
        // PelleNor.getsContext() must already be set when this runs, including when a DAO singleton
        // is first built.
        this(PelleNor.getsContext());
    }

    public static void init() {
        // Getting a writable database is what runs onCreate, onUpgrade or onDowngrade when needed;
        // the handle is closed at once because only that side effect is wanted.
        new DBHelper().getWritableDatabase().close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // 创建table
        db.execSQL(deviceData.buildTableString());
        // Both tables are created in one pass, which is why onUpgrade drops them as a pair.
        db.execSQL(deviceDataSlice.buildTableString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //如果原始数据库的表字段和新表结构不同则重新创建表
        if (DBUtils.isNeedUpgradeTable(db, deviceData) || newVersion > oldVersion) {
            // On a real upgrade newVersion always exceeds oldVersion, so both tables are dropped
            // whatever the column check says; the device_data column comparison only decides the
            // outcome when onDowngrade passes a lower newVersion, for example 7 down to 6.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_DEVICE_DATA);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_DEVICE_DATA_SLICE);
        }
        // onCreate runs even when nothing was dropped, which happens on a downgrade whose
        // device_data columns already match.
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Reuses the upgrade path with oldVersion above newVersion, so the version test is false
        // and dropping depends on the device_data column comparison alone.
        onUpgrade(db, oldVersion, newVersion);
    }
}
