/*
 * Stores ZenlabexDeviceInfo objects as rows of one SQLite table through greenDAO's AbstractDao,
 * keyed by the entity's text device id. createTable and dropTable manage the schema. The two
 * bindValues methods copy entity fields into statement parameters 1 to 19 for writes. readKey and
 * both readEntity methods read cursor columns back at offsets 0 to 18. Four places must use the
 * same column order: the ordinals in Properties, the CREATE TABLE statement, the bind indexes and
 * the read offsets. A property with ordinal n is read at offset + n and bound at index n + 1.
 */
package zenlabex.football.amateur.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import zenlabex.football.amateur.bean.ZenlabexDeviceInfo;

// * DAO for table "ZENLABEX_DEVICE_INFO".
public class ZenlabexDeviceInfoDao extends AbstractDao<ZenlabexDeviceInfo, String> {

    /**
     * This name is repeated as a literal inside createTable and dropTable, so a rename has to
     * change all three places.
     */
    public static final String TABLENAME = "ZENLABEX_DEVICE_INFO";

    
     // * Properties of entity ZenlabexDeviceInfo.<br/>
     // * Can be used for QueryBuilder and for referencing column names.
     
    public static class Properties {
        /**
         * The Property arguments are the ordinal, the Java type, the field name, the primary-key
         * flag and the column name. The ordinal is the column's position in the table and in the
         * cursor.
         */
        public final static Property DateRTC = new Property(0, long.class, "dateRTC", false, "DATE_RTC");
        public final static Property DateSYNC = new Property(1, long.class, "dateSYNC", false, "DATE_SYNC");
        public final static Property BatteryPercentage = new Property(2, int.class, "batteryPercentage", false, "BATTERY_PERCENTAGE");
        public final static Property SSID = new Property(3, String.class, "SSID", false, "SSID");
        /**
         * This is the only property whose primary-key flag is true. It matches DEVICE_ID being the
         * TEXT PRIMARY KEY, which is why the DAO's key type is String.
         */
        public final static Property DeviceId = new Property(4, String.class, "deviceId", true, "DEVICE_ID");
        public final static Property DeviceType = new Property(5, String.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property DeviceNumbers = new Property(6, String.class, "deviceNumbers", false, "DEVICE_NUMBERS");
        public final static Property FirmwareVersions = new Property(7, String.class, "firmwareVersions", false, "FIRMWARE_VERSIONS");
        /**
         * The boxed Boolean type lets this field be null, so its column is a nullable INTEGER. The
         * primitive boolean fields from ordinal 16 onward are declared NOT NULL instead.
         */
        public final static Property DeviceBindStatus = new Property(8, Boolean.class, "deviceBindStatus", false, "DEVICE_BIND_STATUS");
        public final static Property MyBindStatus = new Property(9, Boolean.class, "myBindStatus", false, "MY_BIND_STATUS");
        public final static Property AccXS = new Property(10, String.class, "accXS", false, "ACC_XS");
        public final static Property AccYS = new Property(11, String.class, "accYS", false, "ACC_YS");
        public final static Property AccZS = new Property(12, String.class, "accZS", false, "ACC_ZS");
        public final static Property AccXB = new Property(13, String.class, "accXB", false, "ACC_XB");
        public final static Property AccYB = new Property(14, String.class, "accYB", false, "ACC_YB");
        public final static Property AccZB = new Property(15, String.class, "accZB", false, "ACC_ZB");
        public final static Property IsSync = new Property(16, boolean.class, "isSync", false, "IS_SYNC");
        public final static Property IsFirstBind = new Property(17, boolean.class, "isFirstBind", false, "IS_FIRST_BIND");
        public final static Property IsDelete = new Property(18, boolean.class, "isDelete", false, "IS_DELETE");
    }


    /**
     * Builds the DAO from its configuration without a session.
     */
    public ZenlabexDeviceInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the one-argument constructor, but also hands the DaoSession to the base class.
     */
    public ZenlabexDeviceInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

     // * Creates the underlying database table.
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this again on an existing table does nothing. With false,
        // SQLite raises an error if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here follows the property ordinals, so DEVICE_ID is the fifth column
        // (ordinal 4), not the first. Primitive fields get NOT NULL and nullable object fields get
        // no constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"ZENLABEX_DEVICE_INFO\" (" +
                "\"DATE_RTC\" INTEGER NOT NULL ," + // 0: dateRTC
                "\"DATE_SYNC\" INTEGER NOT NULL ," + // 1: dateSYNC
                "\"BATTERY_PERCENTAGE\" INTEGER NOT NULL ," + // 2: batteryPercentage
                "\"SSID\" TEXT," + // 3: SSID
                "\"DEVICE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 4: deviceId
                "\"DEVICE_TYPE\" TEXT," + // 5: deviceType
                "\"DEVICE_NUMBERS\" TEXT," + // 6: deviceNumbers
                "\"FIRMWARE_VERSIONS\" TEXT," + // 7: firmwareVersions
                "\"DEVICE_BIND_STATUS\" INTEGER," + // 8: deviceBindStatus
                "\"MY_BIND_STATUS\" INTEGER," + // 9: myBindStatus
                "\"ACC_XS\" TEXT," + // 10: accXS
                "\"ACC_YS\" TEXT," + // 11: accYS
                "\"ACC_ZS\" TEXT," + // 12: accZS
                "\"ACC_XB\" TEXT," + // 13: accXB
                "\"ACC_YB\" TEXT," + // 14: accYB
                "\"ACC_ZB\" TEXT," + // 15: accZB
                "\"IS_SYNC\" INTEGER NOT NULL ," + // 16: isSync
                "\"IS_FIRST_BIND\" INTEGER NOT NULL ," + // 17: isFirstBind
                "\"IS_DELETE\" INTEGER NOT NULL );"); // 18: isDelete
    }

    // * Drops the underlying database table.
    public static void dropTable(Database db, boolean ifExists) {
        // For example, ifExists true produces DROP TABLE IF EXISTS "ZENLABEX_DEVICE_INFO". With
        // false, dropping a missing table raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ZENLABEX_DEVICE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ZenlabexDeviceInfo entity) {
        // Null fields below are skipped rather than bound. Clearing first resets every parameter
        // to NULL, so a reused statement cannot carry a value over from the previous entity.
        stmt.clearBindings();
        // Bind indexes are 1-based and equal ordinal plus one: dateRTC has ordinal 0 and binds at
        // index 1, deviceId has ordinal 4 and binds at index 5.
        stmt.bindLong(1, entity.getDateRTC());
        stmt.bindLong(2, entity.getDateSYNC());
        stmt.bindLong(3, entity.getBatteryPercentage());
 
        String SSID = entity.getSSID();
        if (SSID != null) {
            stmt.bindString(4, SSID);
        }
 
        // A null deviceId leaves parameter 5 as NULL. The DEVICE_ID column is NOT NULL, so SQLite
        // rejects such a row.
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(5, deviceId);
        }
 
        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(6, deviceType);
        }
 
        String deviceNumbers = entity.getDeviceNumbers();
        if (deviceNumbers != null) {
            stmt.bindString(7, deviceNumbers);
        }
 
        String firmwareVersions = entity.getFirmwareVersions();
        if (firmwareVersions != null) {
            stmt.bindString(8, firmwareVersions);
        }
 
        Boolean deviceBindStatus = entity.getDeviceBindStatus();
        if (deviceBindStatus != null) {
            // The Boolean is stored as 1 or 0. Because null leaves the parameter NULL, readEntity
            // can tell an unknown status apart from false.
            stmt.bindLong(9, deviceBindStatus ? 1L: 0L);
        }
 
        Boolean myBindStatus = entity.getMyBindStatus();
        if (myBindStatus != null) {
            stmt.bindLong(10, myBindStatus ? 1L: 0L);
        }
 
        String accXS = entity.getAccXS();
        if (accXS != null) {
            stmt.bindString(11, accXS);
        }
 
        String accYS = entity.getAccYS();
        if (accYS != null) {
            stmt.bindString(12, accYS);
        }
 
        String accZS = entity.getAccZS();
        if (accZS != null) {
            stmt.bindString(13, accZS);
        }
 
        String accXB = entity.getAccXB();
        if (accXB != null) {
            stmt.bindString(14, accXB);
        }
 
        String accYB = entity.getAccYB();
        if (accYB != null) {
            stmt.bindString(15, accYB);
        }
 
        String accZB = entity.getAccZB();
        if (accZB != null) {
            stmt.bindString(16, accZB);
        }
        // The three primitive flags are always bound, with true as 1 and false as 0, which
        // satisfies their NOT NULL columns.
        stmt.bindLong(17, entity.getIsSync() ? 1L: 0L);
        stmt.bindLong(18, entity.getIsFirstBind() ? 1L: 0L);
        stmt.bindLong(19, entity.getIsDelete() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ZenlabexDeviceInfo entity) {
        // Writes the same mapping as the DatabaseStatement overload, but onto Android's
        // SQLiteStatement. Both overloads have to change together whenever a column is added or
        // reordered.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDateRTC());
        stmt.bindLong(2, entity.getDateSYNC());
        stmt.bindLong(3, entity.getBatteryPercentage());
 
        String SSID = entity.getSSID();
        if (SSID != null) {
            stmt.bindString(4, SSID);
        }
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(5, deviceId);
        }
 
        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(6, deviceType);
        }
 
        String deviceNumbers = entity.getDeviceNumbers();
        if (deviceNumbers != null) {
            stmt.bindString(7, deviceNumbers);
        }
 
        String firmwareVersions = entity.getFirmwareVersions();
        if (firmwareVersions != null) {
            stmt.bindString(8, firmwareVersions);
        }
 
        Boolean deviceBindStatus = entity.getDeviceBindStatus();
        if (deviceBindStatus != null) {
            stmt.bindLong(9, deviceBindStatus ? 1L: 0L);
        }
 
        Boolean myBindStatus = entity.getMyBindStatus();
        if (myBindStatus != null) {
            stmt.bindLong(10, myBindStatus ? 1L: 0L);
        }
 
        String accXS = entity.getAccXS();
        if (accXS != null) {
            stmt.bindString(11, accXS);
        }
 
        String accYS = entity.getAccYS();
        if (accYS != null) {
            stmt.bindString(12, accYS);
        }
 
        String accZS = entity.getAccZS();
        if (accZS != null) {
            stmt.bindString(13, accZS);
        }
 
        String accXB = entity.getAccXB();
        if (accXB != null) {
            stmt.bindString(14, accXB);
        }
 
        String accYB = entity.getAccYB();
        if (accYB != null) {
            stmt.bindString(15, accYB);
        }
 
        String accZB = entity.getAccZB();
        if (accZB != null) {
            stmt.bindString(16, accZB);
        }
        stmt.bindLong(17, entity.getIsSync() ? 1L: 0L);
        stmt.bindLong(18, entity.getIsFirstBind() ? 1L: 0L);
        stmt.bindLong(19, entity.getIsDelete() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits at ordinal 4, so it is read at offset + 4. With offset 0 that is cursor
        // column 4; if the entity's columns start at cursor column 19, it is column 23.
        return cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
    }    

    @Override
    public ZenlabexDeviceInfo readEntity(Cursor cursor, int offset) {
        // Arguments are passed positionally, so their order must match the entity constructor's
        // parameter order. Nullable columns are checked with isNull first and become null. Stored
        // flags read as true for any nonzero value. The NOT NULL columns are read directly with no
        // null check.
        ZenlabexDeviceInfo entity = new ZenlabexDeviceInfo(
            cursor.getLong(offset + 0), // dateRTC
            cursor.getLong(offset + 1), // dateSYNC
            cursor.getInt(offset + 2), // batteryPercentage
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // SSID
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // deviceId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // deviceType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // deviceNumbers
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // firmwareVersions
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // deviceBindStatus
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // myBindStatus
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // accXS
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // accYS
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // accZS
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // accXB
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // accYB
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // accZB
            cursor.getShort(offset + 16) != 0, // isSync
            cursor.getShort(offset + 17) != 0, // isFirstBind
            cursor.getShort(offset + 18) != 0 // isDelete
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ZenlabexDeviceInfo entity, int offset) {
        // Overwrites every field of an existing instance from the cursor instead of building a new
        // object, using the same offsets as the constructor-based readEntity.
        entity.setDateRTC(cursor.getLong(offset + 0));
        entity.setDateSYNC(cursor.getLong(offset + 1));
        entity.setBatteryPercentage(cursor.getInt(offset + 2));
        entity.setSSID(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDeviceId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDeviceType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDeviceNumbers(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFirmwareVersions(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // A NULL column sets the boxed status back to null rather than leaving the old value, so
        // the instance ends up matching the row exactly.
        entity.setDeviceBindStatus(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setMyBindStatus(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setAccXS(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAccYS(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAccZS(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAccXB(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAccYB(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setAccZB(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setIsSync(cursor.getShort(offset + 16) != 0);
        entity.setIsFirstBind(cursor.getShort(offset + 17) != 0);
        entity.setIsDelete(cursor.getShort(offset + 18) != 0);
     }
    
    @Override
    protected final String updateKeyAfterInsert(ZenlabexDeviceInfo entity, long rowId) {
        // The rowId from the insert is ignored because the key is the caller-supplied deviceId
        // string rather than a number assigned by SQLite. The entity's existing id is returned
        // unchanged.
        return entity.getDeviceId();
    }
    
    @Override
    public String getKey(ZenlabexDeviceInfo entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getDeviceId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ZenlabexDeviceInfo entity) {
        // Unlike getKey, this calls the getter directly, so the entity itself must not be null.
        // Only a missing deviceId counts as having no key.
        return entity.getDeviceId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Always reports true to the AbstractDao base, marking entities of this type as updatable
        // in place.
        return true;
    }
    
}
