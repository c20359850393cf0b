/*
 * Maps rows of the Cities table to City objects and back for greenDAO. Writes go through
 * bindValues, which fills a prepared statement by column position. Reads go through readEntity,
 * which takes columns from a cursor starting at offset, in the same order as Properties. City has
 * no key type here, so readKey, getKey and updateKeyAfterInsert return null and hasKey returns
 * false.
 */
package zenlabex.football.amateur.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import zenlabex.football.amateur.bean.City;

/**
 * DAO for table "Cities" of area.db. Like Provinces and Areas it has no createTable: the table
 * comes with the shipped database.
 */
public class CityDao extends AbstractDao<City, Void> {

    public static final String TABLENAME = "Cities";

    /**
     * Properties of entity City.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals 0 to 3 match bind indexes 1 to 4 in bindValues and cursor offsets +0
         * to +3 in readEntity. A new column has to be added in all three places in the same order.
         */
        public final static Property Pk = new Property(0, int.class, "pk", false, "pk");
        public final static Property City = new Property(1, String.class, "city", false, "city");
        public final static Property Cityid = new Property(2, String.class, "cityid", false, "cityid");
        public final static Property Provinceid = new Property(3, String.class, "provinceid", false, "provinceid");
    }


    public CityDao(DaoConfig config) {
        super(config);
    }
    
    public CityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, City entity) {
        // The statement is cleared first because a null string skips its bind call. After
        // clearing, that column is written as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getPk());
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(2, city);
        }
 
        String cityid = entity.getCityid();
        if (cityid != null) {
            stmt.bindString(3, cityid);
        }
 
        String provinceid = entity.getProvinceid();
        if (provinceid != null) {
            stmt.bindString(4, provinceid);
        }
    }

    /**
     * This does the same binding as the DatabaseStatement overload above, for the platform
     * SQLiteStatement, and both must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, City entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getPk());
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(2, city);
        }
 
        String cityid = entity.getCityid();
        if (cityid != null) {
            stmt.bindString(3, cityid);
        }
 
        String provinceid = entity.getProvinceid();
        if (provinceid != null) {
            stmt.bindString(4, provinceid);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public City readEntity(Cursor cursor, int offset) {
        // Each text column is checked with isNull so that SQL NULL becomes a null field. pk is
        // read with getInt and has no null check because its field is a primitive int.
        City entity = new City( //
            cursor.getInt(offset + 0), // pk
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // city
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cityid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // provinceid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, City entity, int offset) {
        // This refills an existing City in place, using the same columns and offsets as the
        // constructor form above.
        entity.setPk(cursor.getInt(offset + 0));
        entity.setCity(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCityid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProvinceid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /**
     * With no key type there is no row id to copy back after an insert, so the entity is left
     * unchanged.
     */
    @Override
    protected final Void updateKeyAfterInsert(City entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(City entity) {
        return null;
    }

    /**
     * Together with getKey returning null, this reports that no City carries a key.
     */
    @Override
    public boolean hasKey(City entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
