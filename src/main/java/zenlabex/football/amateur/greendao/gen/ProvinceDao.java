/*
 * Maps Province objects to the Provinces table, whose columns pk, province and provinceid are
 * named in lower case exactly as in Properties. No property is flagged as primary key, so the key
 * type is Void. readKey, getKey and updateKeyAfterInsert therefore return null, and hasKey returns
 * false. Entities are bound and read by position, with pk first.
 */
package zenlabex.football.amateur.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import zenlabex.football.amateur.bean.Province;

/**
 * DAO for table "Provinces".
 */
public class ProvinceDao extends AbstractDao<Province, Void> {

    /**
     * This name keeps its mixed case and plural form, unlike the upper-case table names used by
     * the other DAOs in this package.
     */
    public static final String TABLENAME = "Provinces";

    /**
     * Properties of entity Province.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Although the property is named pk, its primary-key argument is false, so this int column
         * is not treated as the key.
         */
        public final static Property Pk = new Property(0, int.class, "pk", false, "pk");
        public final static Property Province = new Property(1, String.class, "province", false, "province");
        public final static Property Provinceid = new Property(2, String.class, "provinceid", false, "provinceid");
    }


    public ProvinceDao(DaoConfig config) {
        super(config);
    }
    
    public ProvinceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Province entity) {
        // Clearing first makes a null province or provinceid bind as NULL, rather than a value
        // left from an earlier entity on a reused statement. Pk is an int widened to long at index
        // 1.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getPk());
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(2, province);
        }
 
        String provinceid = entity.getProvinceid();
        if (provinceid != null) {
            stmt.bindString(3, provinceid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Province entity) {
        // Uses the same index order as the DatabaseStatement overload, for a raw SQLiteStatement.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getPk());
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(2, province);
        }
 
        String provinceid = entity.getProvinceid();
        if (provinceid != null) {
            stmt.bindString(3, provinceid);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public Province readEntity(Cursor cursor, int offset) {
        // Pk is read with getInt and no null check, while the two String columns go through isNull
        // so that NULL becomes a Java null. With offset 1, pk comes from column 1 and provinceid
        // from column 3.
        Province entity = new Province( //
            cursor.getInt(offset + 0), // pk
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // province
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // provinceid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Province entity, int offset) {
        // Overwrites the three fields in place, using the same column positions as the constructor
        // form.
        entity.setPk(cursor.getInt(offset + 0));
        entity.setProvince(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProvinceid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(Province entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(Province entity) {
        // Returns null for every entity, since no key property exists.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public boolean hasKey(Province entity) {
        return false;
    }
}
