/*
 * Maps Character entities to the CHARACTER table through greenDAO, keyed by the itemid string.
 * createTable and dropTable manage the schema, the bindValues overloads copy an entity's eleven
 * fields into a statement for writes, and the readEntity overloads turn a cursor row back into an
 * entity. One fixed column order runs through Properties ordinals 0 to 10, the CREATE TABLE column
 * list, bind indexes 1 to 11 and cursor offsets 0 to 10, so adding or reordering a field means
 * editing all four together. Because the key comes from the entity rather than the database, an
 * insert leaves it unchanged.
 */
package zenlabex.football.amateur.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import zenlabex.football.amateur.bean.Character;

public class CharacterDao extends AbstractDao<Character, String> {

    /**
     * Must match the table name quoted in createTable and dropTable, which spell it out literally
     * instead of using this constant.
     */
    public static final String TABLENAME = "CHARACTER";

    /**
     * Properties of entity Character.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Itemid has the primary-key flag set to true, matching the String key type of this
         * DAO and the PRIMARY KEY column.
         */
        public final static Property Itemid = new Property(0, String.class, "itemid", true, "ITEMID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Section = new Property(2, String.class, "section", false, "SECTION");
        /**
         * int and long properties map to NOT NULL INTEGER columns, while String properties map to
         * nullable TEXT columns.
         */
        public final static Property Price = new Property(3, int.class, "price", false, "PRICE");
        public final static Property Info = new Property(4, String.class, "info", false, "INFO");
        public final static Property Isdefault = new Property(5, int.class, "isdefault", false, "ISDEFAULT");
        public final static Property Banner = new Property(6, String.class, "banner", false, "BANNER");
        public final static Property Raw = new Property(7, String.class, "raw", false, "RAW");
        public final static Property Thumb = new Property(8, String.class, "thumb", false, "THUMB");
        public final static Property Version = new Property(9, long.class, "version", false, "VERSION");
        public final static Property Expiredays = new Property(10, int.class, "expiredays", false, "EXPIREDAYS");
    }


    public CharacterDao(DaoConfig config) {
        super(config);
    }
    
    public CharacterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement reads CREATE TABLE IF NOT EXISTS "CHARACTER", so
        // running it on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ITEMID is declared TEXT PRIMARY KEY NOT NULL, so the database rejects a row whose itemid
        // is null and a second row with an itemid already present.
        db.execSQL("CREATE TABLE " + constraint + "\"CHARACTER\" (" + //
                "\"ITEMID\" TEXT PRIMARY KEY NOT NULL ," + // 0: itemid
                "\"NAME\" TEXT," + // 1: name
                "\"SECTION\" TEXT," + // 2: section
                "\"PRICE\" INTEGER NOT NULL ," + // 3: price
                "\"INFO\" TEXT," + // 4: info
                "\"ISDEFAULT\" INTEGER NOT NULL ," + // 5: isdefault
                "\"BANNER\" TEXT," + // 6: banner
                "\"RAW\" TEXT," + // 7: raw
                "\"THUMB\" TEXT," + // 8: thumb
                "\"VERSION\" INTEGER NOT NULL ," + // 9: version
                "\"EXPIREDAYS\" INTEGER NOT NULL );"); // 10: expiredays
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this becomes DROP TABLE IF EXISTS "CHARACTER"; with false, dropping a
        // table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHARACTER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Character entity) {
        // Resets every slot so a skipped null string binds as SQL NULL rather than a value left
        // from the previous entity written with this statement.
        stmt.clearBindings();
 
        // A null itemid leaves slot 1 unbound; given the NOT NULL primary key, such an insert
        // fails in the database rather than here.
        String itemid = entity.getItemid();
        if (itemid != null) {
            stmt.bindString(1, itemid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String section = entity.getSection();
        if (section != null) {
            stmt.bindString(3, section);
        }
        // Numeric fields are primitives, so they are bound unconditionally, matching their NOT
        // NULL columns.
        stmt.bindLong(4, entity.getPrice());
 
        String info = entity.getInfo();
        if (info != null) {
            stmt.bindString(5, info);
        }
        stmt.bindLong(6, entity.getIsdefault());
 
        String banner = entity.getBanner();
        if (banner != null) {
            stmt.bindString(7, banner);
        }
 
        String raw = entity.getRaw();
        if (raw != null) {
            stmt.bindString(8, raw);
        }
 
        String thumb = entity.getThumb();
        if (thumb != null) {
            stmt.bindString(9, thumb);
        }
        // version is a long and is bound at full width; expiredays is an int that widens to long
        // for bindLong.
        stmt.bindLong(10, entity.getVersion());
        stmt.bindLong(11, entity.getExpiredays());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Character entity) {
        // Duplicate of the DatabaseStatement overload for a raw SQLiteStatement; any change to one
        // must be mirrored in the other.
        stmt.clearBindings();
 
        String itemid = entity.getItemid();
        if (itemid != null) {
            stmt.bindString(1, itemid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String section = entity.getSection();
        if (section != null) {
            stmt.bindString(3, section);
        }
        stmt.bindLong(4, entity.getPrice());
 
        String info = entity.getInfo();
        if (info != null) {
            stmt.bindString(5, info);
        }
        stmt.bindLong(6, entity.getIsdefault());
 
        String banner = entity.getBanner();
        if (banner != null) {
            stmt.bindString(7, banner);
        }
 
        String raw = entity.getRaw();
        if (raw != null) {
            stmt.bindString(8, raw);
        }
 
        String thumb = entity.getThumb();
        if (thumb != null) {
            stmt.bindString(9, thumb);
        }
        stmt.bindLong(10, entity.getVersion());
        stmt.bindLong(11, entity.getExpiredays());
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the itemid column at the row's starting offset, returning null for a NULL
        // column.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Character readEntity(Cursor cursor, int offset) {
        // Builds the entity through its eleven-argument constructor in column order; text columns
        // go through an isNull check, numeric ones are read directly since their columns are NOT
        // NULL.
        Character entity = new Character( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // itemid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // section
            cursor.getInt(offset + 3), // price
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // info
            cursor.getInt(offset + 5), // isdefault
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // banner
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // raw
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // thumb
            cursor.getLong(offset + 9), // version
            cursor.getInt(offset + 10) // expiredays
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Character entity, int offset) {
        // Overwrites every field of an existing entity, itemid included, from the row at offset.
        entity.setItemid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSection(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPrice(cursor.getInt(offset + 3));
        entity.setInfo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsdefault(cursor.getInt(offset + 5));
        entity.setBanner(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRaw(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setThumb(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setVersion(cursor.getLong(offset + 9));
        entity.setExpiredays(cursor.getInt(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(Character entity, long rowId) {
        // The key comes from the entity, not the row id, so rowId is ignored; inserting itemid
        // "a1" that lands at row id 42 still returns "a1".
        return entity.getItemid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Character entity) {
        // Returns null for a null entity, whereas hasKey below dereferences its argument and needs
        // a non-null entity.
        return entity != null ? entity.getItemid() : null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Character entity) {
        // True only when itemid is non-null; an empty string still counts as a key.
        return entity.getItemid() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true, enabling updates of stored Character rows matched by itemid.
        return true;
    }
    

}
