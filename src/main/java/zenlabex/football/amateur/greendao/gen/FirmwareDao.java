/*
 * Maps Firmware objects to the FIRMWARE table, whose eight columns hold the next-firmware values
 * and their _tp counterparts and include no primary key. The key type is Void: readKey, getKey and
 * updateKeyAfterInsert return null, and hasKey returns false. As a result, every entity reports no
 * key, and rows are written and read purely by column position. Property ordinals, createTable
 * column order, 1-based bind indices and cursor offsets all follow one order, so a moved column
 * has to be moved in each of them.
 */
package zenlabex.football.amateur.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import zenlabex.football.amateur.bean.Firmware;

/**
 * DAO for table "FIRMWARE".
 */
public class FirmwareDao extends AbstractDao<Firmware, Void> {

    /**
     * Must match the quoted table name written literally in createTable and dropTable.
     */
    public static final String TABLENAME = "FIRMWARE";

    /**
     * Properties of entity Firmware.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only primitive field, an int stored in an INTEGER NOT NULL column.
         * Every other property is a String, Nextfirmwareasbackup_tp included.
         */
        public final static Property Nextfirmwareasbackup = new Property(0, int.class, "nextfirmwareasbackup", false, "NEXTFIRMWAREASBACKUP");
        public final static Property Nextfirmwareid = new Property(1, String.class, "nextfirmwareid", false, "NEXTFIRMWAREID");
        public final static Property Nextfirmwareinfo = new Property(2, String.class, "nextfirmwareinfo", false, "NEXTFIRMWAREINFO");
        public final static Property Nextfirmwarepath = new Property(3, String.class, "nextfirmwarepath", false, "NEXTFIRMWAREPATH");
        public final static Property Nextfirmwareasbackup_tp = new Property(4, String.class, "nextfirmwareasbackup_tp", false, "NEXTFIRMWAREASBACKUP_TP");
        public final static Property Nextfirmwareid_tp = new Property(5, String.class, "nextfirmwareid_tp", false, "NEXTFIRMWAREID_TP");
        public final static Property Nextfirmwareinfo_tp = new Property(6, String.class, "nextfirmwareinfo_tp", false, "NEXTFIRMWAREINFO_TP");
        /**
         * No property here sets the primary-key flag, which is why the DAO's key type is Void.
         */
        public final static Property Nextfirmwarepath_tp = new Property(7, String.class, "nextfirmwarepath_tp", false, "NEXTFIRMWAREPATH_TP");
    }


    public FirmwareDao(DaoConfig config) {
        super(config);
    }
    
    public FirmwareDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true this yields CREATE TABLE IF NOT EXISTS "FIRMWARE" (...), which
        // leaves an existing table untouched rather than raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is declared as a key, so SQLite keeps only its implicit rowid, and nothing in
        // this DAO reads that rowid back.
        db.execSQL("CREATE TABLE " + constraint + "\"FIRMWARE\" (" + //
                "\"NEXTFIRMWAREASBACKUP\" INTEGER NOT NULL ," + // 0: nextfirmwareasbackup
                "\"NEXTFIRMWAREID\" TEXT," + // 1: nextfirmwareid
                "\"NEXTFIRMWAREINFO\" TEXT," + // 2: nextfirmwareinfo
                "\"NEXTFIRMWAREPATH\" TEXT," + // 3: nextfirmwarepath
                "\"NEXTFIRMWAREASBACKUP_TP\" TEXT," + // 4: nextfirmwareasbackup_tp
                "\"NEXTFIRMWAREID_TP\" TEXT," + // 5: nextfirmwareid_tp
                "\"NEXTFIRMWAREINFO_TP\" TEXT," + // 6: nextfirmwareinfo_tp
                "\"NEXTFIRMWAREPATH_TP\" TEXT);"); // 7: nextfirmwarepath_tp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FIRMWARE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Firmware entity) {
        // Clearing first resets all eight parameters to NULL. Any String field that is null on
        // this entity is then stored as NULL, instead of reusing a value bound for an earlier
        // entity.
        stmt.clearBindings();
        // The int is widened to long for binding. It is parameter 1 because its ordinal is 0.
        stmt.bindLong(1, entity.getNextfirmwareasbackup());
 
        String nextfirmwareid = entity.getNextfirmwareid();
        if (nextfirmwareid != null) {
            stmt.bindString(2, nextfirmwareid);
        }
 
        String nextfirmwareinfo = entity.getNextfirmwareinfo();
        if (nextfirmwareinfo != null) {
            stmt.bindString(3, nextfirmwareinfo);
        }
 
        String nextfirmwarepath = entity.getNextfirmwarepath();
        if (nextfirmwarepath != null) {
            stmt.bindString(4, nextfirmwarepath);
        }
 
        String nextfirmwareasbackup_tp = entity.getNextfirmwareasbackup_tp();
        if (nextfirmwareasbackup_tp != null) {
            stmt.bindString(5, nextfirmwareasbackup_tp);
        }
 
        String nextfirmwareid_tp = entity.getNextfirmwareid_tp();
        if (nextfirmwareid_tp != null) {
            stmt.bindString(6, nextfirmwareid_tp);
        }
 
        String nextfirmwareinfo_tp = entity.getNextfirmwareinfo_tp();
        if (nextfirmwareinfo_tp != null) {
            stmt.bindString(7, nextfirmwareinfo_tp);
        }
 
        String nextfirmwarepath_tp = entity.getNextfirmwarepath_tp();
        if (nextfirmwarepath_tp != null) {
            stmt.bindString(8, nextfirmwarepath_tp);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Firmware entity) {
        // Binds exactly as the DatabaseStatement overload does, for a raw Android SQLiteStatement;
        // indices 1 to 8 must match in both.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getNextfirmwareasbackup());
 
        String nextfirmwareid = entity.getNextfirmwareid();
        if (nextfirmwareid != null) {
            stmt.bindString(2, nextfirmwareid);
        }
 
        String nextfirmwareinfo = entity.getNextfirmwareinfo();
        if (nextfirmwareinfo != null) {
            stmt.bindString(3, nextfirmwareinfo);
        }
 
        String nextfirmwarepath = entity.getNextfirmwarepath();
        if (nextfirmwarepath != null) {
            stmt.bindString(4, nextfirmwarepath);
        }
 
        String nextfirmwareasbackup_tp = entity.getNextfirmwareasbackup_tp();
        if (nextfirmwareasbackup_tp != null) {
            stmt.bindString(5, nextfirmwareasbackup_tp);
        }
 
        String nextfirmwareid_tp = entity.getNextfirmwareid_tp();
        if (nextfirmwareid_tp != null) {
            stmt.bindString(6, nextfirmwareid_tp);
        }
 
        String nextfirmwareinfo_tp = entity.getNextfirmwareinfo_tp();
        if (nextfirmwareinfo_tp != null) {
            stmt.bindString(7, nextfirmwareinfo_tp);
        }
 
        String nextfirmwarepath_tp = entity.getNextfirmwarepath_tp();
        if (nextfirmwarepath_tp != null) {
            stmt.bindString(8, nextfirmwarepath_tp);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key column there is nothing to read, so every row yields a null key whatever the
        // offset.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public Firmware readEntity(Cursor cursor, int offset) {
        // Reads columns offset through offset + 7 in createTable order. For example, with offset
        // 2, nextfirmwareasbackup comes from column 2 and nextfirmwarepath_tp from column 9. The
        // int column is read directly, and each TEXT column goes through an isNull check so that
        // NULL becomes a Java null.
        Firmware entity = new Firmware( //
            cursor.getInt(offset + 0), // nextfirmwareasbackup
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // nextfirmwareid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nextfirmwareinfo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nextfirmwarepath
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nextfirmwareasbackup_tp
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // nextfirmwareid_tp
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // nextfirmwareinfo_tp
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // nextfirmwarepath_tp
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Firmware entity, int offset) {
        // Overwrites all eight fields of the given instance, using the same column positions as
        // the constructor form.
        entity.setNextfirmwareasbackup(cursor.getInt(offset + 0));
        entity.setNextfirmwareid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNextfirmwareinfo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNextfirmwarepath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNextfirmwareasbackup_tp(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNextfirmwareid_tp(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNextfirmwareinfo_tp(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNextfirmwarepath_tp(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(Firmware entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(Firmware entity) {
        // Returns null for any entity, null or not, since Firmware has no key property.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public boolean hasKey(Firmware entity) {
        // Every entity reports having no key, consistent with getKey returning null.
        return false;
    }
}
