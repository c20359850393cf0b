/*
 * Maps DimensionType objects to the DIMENSION_TYPE table: a long typeid held in the _id
 * primary-key column and a nullable label in TYPELABEL. Binding, reading and the schema all use
 * the order typeid then typelabel, so bind index 1 and cursor offset + 0 both denote the key.
 */
package zenlabex.football.amateur.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import zenlabex.football.amateur.bean.DimensionType;

/**
 * DAO for table "DIMENSION_TYPE".
 */
public class DimensionTypeDao extends AbstractDao<DimensionType, Long> {

    public static final String TABLENAME = "DIMENSION_TYPE";

    /**
     * Properties of entity DimensionType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag place the key first. That is why readKey and
         * readEntity read offset + 0 and bindValues binds it at index 1.
         */
        public final static Property Typeid = new Property(0, long.class, "typeid", true, "_id");
        public final static Property Typelabel = new Property(1, String.class, "typelabel", false, "TYPELABEL");
    }


    public DimensionTypeDao(DaoConfig config) {
        super(config);
    }
    
    public DimensionTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The _id INTEGER PRIMARY KEY column aliases SQLite's rowid, so the id assigned on insert
        // becomes the stored typeid.
        db.execSQL("CREATE TABLE " + constraint + "\"DIMENSION_TYPE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: typeid
                "\"TYPELABEL\" TEXT);"); // 1: typelabel
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DIMENSION_TYPE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DimensionType entity) {
        // Clearing first leaves parameter 2 NULL when typelabel is null, instead of carrying a
        // label bound for an earlier entity on a reused statement.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getTypeid());
 
        String typelabel = entity.getTypelabel();
        if (typelabel != null) {
            stmt.bindString(2, typelabel);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DimensionType entity) {
        // Mirrors the DatabaseStatement overload for a raw SQLiteStatement; both need the same
        // index order.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getTypeid());
 
        String typelabel = entity.getTypelabel();
        if (typelabel != null) {
            stmt.bindString(2, typelabel);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset is the column where this entity's fields begin, so with offset 3 the key is read
        // from column 3.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DimensionType readEntity(Cursor cursor, int offset) {
        DimensionType entity = new DimensionType( //
            cursor.getLong(offset + 0), // typeid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // typelabel
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DimensionType entity, int offset) {
        entity.setTypeid(cursor.getLong(offset + 0));
        entity.setTypelabel(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DimensionType entity, long rowId) {
        // Since _id is the rowid alias, the row id from the insert is the key itself. It is
        // written back so the object matches its row.
        entity.setTypeid(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DimensionType entity) {
        if(entity != null) {
            // Boxes the primitive, so an unset typeid reports 0; only a null entity gives null.
            return entity.getTypeid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public boolean hasKey(DimensionType entity) {
        // The key is a primitive, so whether it was set cannot be told.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }
}
