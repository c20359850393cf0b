/*
 * Maps Area entities to rows of the Areas table through greenDAO: the two bindValues overloads
 * write an entity's four fields into a prepared statement, and the two readEntity overloads build
 * or refill an entity from a cursor row. The entity has no key the framework can use, so readKey,
 * getKey and updateKeyAfterInsert return null and hasKey returns false. Properties ordinals 0 to
 * 3, bind indexes 1 to 4 and cursor offsets 0 to 3 follow the same column order, and all three
 * must change together.
 */
package zenlabex.football.amateur.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import zenlabex.football.amateur.bean.Area;

public class AreaDao extends AbstractDao<Area, Void> {

    public static final String TABLENAME = "Areas";

    /**
     * Properties of entity Area.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary-key flag, the fourth argument, is false for every property including pk,
         * consistent with this DAO's Void key type.
         */
        public final static Property Pk = new Property(0, int.class, "pk", false, "pk");
        public final static Property Areaid = new Property(1, String.class, "areaid", false, "areaid");
        public final static Property Area = new Property(2, String.class, "area", false, "area");
        public final static Property Cityid = new Property(3, String.class, "cityid", false, "cityid");
    }


    public AreaDao(DaoConfig config) {
        super(config);
    }
    
    public AreaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Area entity) {
        // Clearing first matters because a reused statement would otherwise keep a previous
        // entity's string in any slot this entity leaves null; skipped slots then bind as SQL
        // NULL.
        stmt.clearBindings();
        // pk is an int, so it is bound unconditionally; bind indexes start at 1, one above the
        // Properties ordinal.
        stmt.bindLong(1, entity.getPk());
 
        String areaid = entity.getAreaid();
        if (areaid != null) {
            stmt.bindString(2, areaid);
        }
 
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(3, area);
        }
 
        String cityid = entity.getCityid();
        if (cityid != null) {
            stmt.bindString(4, cityid);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Area entity) {
        // Same binding as the DatabaseStatement overload, for a raw SQLiteStatement; the two must
        // stay identical.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getPk());
 
        String areaid = entity.getAreaid();
        if (areaid != null) {
            stmt.bindString(2, areaid);
        }
 
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(3, area);
        }
 
        String cityid = entity.getCityid();
        if (cityid != null) {
            stmt.bindString(4, cityid);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With a Void key there is no key column to read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public Area readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin; pk is read without a null
        // check, while each text column maps NULL to a null field.
        Area entity = new Area( //
            cursor.getInt(offset + 0), // pk
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // areaid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // area
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // cityid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Area entity, int offset) {
        // Refills an existing entity instead of allocating one, using the same offsets and null
        // handling as the constructing overload.
        entity.setPk(cursor.getInt(offset + 0));
        entity.setAreaid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setArea(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCityid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(Area entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(Area entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Area entity) {
        // Returns false for every entity, since Area has no key property.
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true, enabling the framework's update path for this entity type.
        return true;
    }
    

}
