/*
 * Maps Dimension objects to rows of the DIMENSION table through greenDAO's AbstractDao, with the
 * long dimensionid stored in the _id primary-key column. Four things follow one column order,
 * caltype through version: the Properties ordinals, the column order in createTable, the 1-based
 * bind indices in bindValues and the cursor offsets in readEntity. A column that is added or moved
 * must therefore be changed in all four places together. Writes go from entity to statement
 * through bindValues, and reads go from cursor to entity through readEntity. readKey, getKey and
 * updateKeyAfterInsert give the base class the row's key.
 */
package zenlabex.football.amateur.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import zenlabex.football.amateur.bean.Dimension;

/**
 * DAO for table "DIMENSION".
 */
public class DimensionDao extends AbstractDao<Dimension, Long> {

    /**
     * Must match the quoted table name written literally in createTable and dropTable, which do
     * not read this constant.
     */
    public static final String TABLENAME = "DIMENSION";

    /**
     * Properties of entity Dimension.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Caltype = new Property(0, String.class, "caltype", false, "CALTYPE");
        public final static Property Description = new Property(1, String.class, "description", false, "DESCRIPTION");
        /**
         * Dimensionid is the only property flagged as primary key. It maps to _id rather than to a
         * DIMENSIONID column, and its ordinal 2 is why readKey reads offset + 2.
         */
        public final static Property Dimensionid = new Property(2, long.class, "dimensionid", true, "_id");
        public final static Property Icon1 = new Property(3, String.class, "icon1", false, "ICON1");
        public final static Property Icon2 = new Property(4, String.class, "icon2", false, "ICON2");
        public final static Property Label = new Property(5, String.class, "label", false, "LABEL");
        public final static Property Typeid = new Property(6, int.class, "typeid", false, "TYPEID");
        public final static Property Unit = new Property(7, String.class, "unit", false, "UNIT");
        public final static Property Version = new Property(8, long.class, "version", false, "VERSION");
    }


    public DimensionDao(DaoConfig config) {
        super(config);
    }
    
    public DimensionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "DIMENSION"
        // (...), so calling it when the table exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The three primitive fields (dimensionid, typeid, version) are NOT NULL columns, and the
        // five String fields are nullable TEXT. Declaring _id as INTEGER PRIMARY KEY makes it
        // SQLite's rowid alias, which updateKeyAfterInsert relies on.
        db.execSQL("CREATE TABLE " + constraint + "\"DIMENSION\" (" + //
                "\"CALTYPE\" TEXT," + // 0: caltype
                "\"DESCRIPTION\" TEXT," + // 1: description
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 2: dimensionid
                "\"ICON1\" TEXT," + // 3: icon1
                "\"ICON2\" TEXT," + // 4: icon2
                "\"LABEL\" TEXT," + // 5: label
                "\"TYPEID\" INTEGER NOT NULL ," + // 6: typeid
                "\"UNIT\" TEXT," + // 7: unit
                "\"VERSION\" INTEGER NOT NULL );"); // 8: version
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DIMENSION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Dimension entity) {
        // Clearing first resets every parameter to NULL. A string field that is null on this
        // entity is then stored as NULL, rather than keeping a value bound for an earlier entity
        // on a reused statement.
        stmt.clearBindings();
 
        String caltype = entity.getCaltype();
        if (caltype != null) {
            stmt.bindString(1, caltype);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(2, description);
        }
        // The parameter index is the Properties ordinal plus one. Dimensionid has ordinal 2, so it
        // binds at 3; typeid binds at 7 and version at 9 in the same way.
        stmt.bindLong(3, entity.getDimensionid());
 
        String icon1 = entity.getIcon1();
        if (icon1 != null) {
            stmt.bindString(4, icon1);
        }
 
        String icon2 = entity.getIcon2();
        if (icon2 != null) {
            stmt.bindString(5, icon2);
        }
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(6, label);
        }
        stmt.bindLong(7, entity.getTypeid());
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(8, unit);
        }
        stmt.bindLong(9, entity.getVersion());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Dimension entity) {
        // Performs the same binding as the DatabaseStatement overload, but for a raw Android
        // SQLiteStatement; the two must stay in step.
        stmt.clearBindings();
 
        String caltype = entity.getCaltype();
        if (caltype != null) {
            stmt.bindString(1, caltype);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(2, description);
        }
        stmt.bindLong(3, entity.getDimensionid());
 
        String icon1 = entity.getIcon1();
        if (icon1 != null) {
            stmt.bindString(4, icon1);
        }
 
        String icon2 = entity.getIcon2();
        if (icon2 != null) {
            stmt.bindString(5, icon2);
        }
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(6, label);
        }
        stmt.bindLong(7, entity.getTypeid());
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(8, unit);
        }
        stmt.bindLong(9, entity.getVersion());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset is where this entity's columns start in the cursor row. The key is the third of
        // them, so offset 0 reads column 2, and offset 4 reads column 6.
        return cursor.getLong(offset + 2);
    }    

    /** @inheritdoc */
    @Override
    public Dimension readEntity(Cursor cursor, int offset) {
        // Each nullable TEXT column is tested with isNull so that NULL becomes a Java null. The
        // NOT NULL columns are read directly into the primitive constructor arguments, in
        // createTable order.
        Dimension entity = new Dimension( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // caltype
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // description
            cursor.getLong(offset + 2), // dimensionid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // icon1
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // icon2
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // label
            cursor.getInt(offset + 6), // typeid
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // unit
            cursor.getLong(offset + 8) // version
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Dimension entity, int offset) {
        // Fills an existing instance in place, using the same column mapping as the
        // constructor-based readEntity. Every field is overwritten, the key included.
        entity.setCaltype(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDescription(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDimensionid(cursor.getLong(offset + 2));
        entity.setIcon1(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIcon2(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLabel(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTypeid(cursor.getInt(offset + 6));
        entity.setUnit(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setVersion(cursor.getLong(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Dimension entity, long rowId) {
        // Because _id is the rowid alias, the row id SQLite returns for the insert is the stored
        // key. It is written into the entity so the object matches its row.
        entity.setDimensionid(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Dimension entity) {
        if(entity != null) {
            // The primitive key is boxed, so an entity whose id was never set yields 0, not null.
            // Only a null entity returns null.
            return entity.getDimensionid();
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
    public boolean hasKey(Dimension entity) {
        // The key is a primitive, so whether it was set cannot be told.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }
}
