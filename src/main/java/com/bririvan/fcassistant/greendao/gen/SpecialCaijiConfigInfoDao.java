/*
 * Maps SpecialCaijiConfigInfo objects to and from rows of one SQLite table through greenDAO's
 * AbstractDao, keyed by a Long held in the "_id" column. createTable and dropTable manage the
 * schema. The bindValues overloads copy an entity's six fields into positional statement
 * parameters, and the readEntity overloads build or refill an entity from cursor columns. One
 * column order is shared by the Properties ordinals, the CREATE TABLE column list, the bind
 * indexes (ordinal plus one) and the cursor offsets (offset plus ordinal), so a change must be
 * made in all four. After an insert, updateKeyAfterInsert writes the generated row id back into
 * the entity.
 */
package com.bririvan.fcassistant.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bririvan.fcassistant.greendao.bean.SpecialCaijiConfigInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SPECIAL_CAIJI_CONFIG_INFO".
*/
public class SpecialCaijiConfigInfoDao extends AbstractDao<SpecialCaijiConfigInfo, Long> {

    /**
     * Must equal the quoted table name written into the CREATE and DROP statements below.
     */
    public static final String TABLENAME = "SPECIAL_CAIJI_CONFIG_INFO";

    /**
     * Properties of entity SpecialCaijiConfigInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property carries its ordinal, Java type, field name, primary-key flag and column
         * name. Ordinal 0 with the key flag maps config_id onto "_id". Column names such as
         * "CONFIG__L", with its double underscore, must match the createTable text character for
         * character.
         */
        public final static Property Config_id = new Property(0, Long.class, "config_id", true, "_id");
        public final static Property Config_range = new Property(1, String.class, "config_range", false, "CONFIG_RANGE");
        public final static Property Config_L = new Property(2, Double.class, "config_L", false, "CONFIG__L");
        public final static Property Config_D = new Property(3, Integer.class, "config_D", false, "CONFIG__D");
        public final static Property Config_value = new Property(4, Double.class, "config_value", false, "CONFIG_VALUE");
        public final static Property Config_enable = new Property(5, Boolean.class, "config_enable", false, "CONFIG_ENABLE");
    }


    public SpecialCaijiConfigInfoDao(DaoConfig config) {
        super(config);
    }
    
    public SpecialCaijiConfigInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the SQL well formed. With ifNotExists false, creating a table
        // that already exists makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY AUTOINCREMENT lets SQLite assign the key when _id is inserted as
        // NULL. config_enable is kept in an INTEGER column because SQLite has no boolean storage
        // type.
        db.execSQL("CREATE TABLE " + constraint + "\"SPECIAL_CAIJI_CONFIG_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: config_id
                "\"CONFIG_RANGE\" TEXT," + // 1: config_range
                "\"CONFIG__L\" REAL," + // 2: config_L
                "\"CONFIG__D\" INTEGER," + // 3: config_D
                "\"CONFIG_VALUE\" REAL," + // 4: config_value
                "\"CONFIG_ENABLE\" INTEGER);"); // 5: config_enable
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPECIAL_CAIJI_CONFIG_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SpecialCaijiConfigInfo entity) {
        // Clearing first makes every parameter skipped by the null checks below go in as SQL NULL.
        // Without it, a reused statement would keep the previous entity's value in that slot.
        stmt.clearBindings();
 
        // A null config_id leaves parameter 1 NULL, so on insert SQLite generates the key.
        Long config_id = entity.getConfig_id();
        if (config_id != null) {
            stmt.bindLong(1, config_id);
        }
 
        String config_range = entity.getConfig_range();
        if (config_range != null) {
            stmt.bindString(2, config_range);
        }
 
        Double config_L = entity.getConfig_L();
        if (config_L != null) {
            stmt.bindDouble(3, config_L);
        }
 
        Integer config_D = entity.getConfig_D();
        if (config_D != null) {
            // The Integer widens to long for binding and is read back with getInt, so it
            // round-trips within int range.
            stmt.bindLong(4, config_D);
        }
 
        Double config_value = entity.getConfig_value();
        if (config_value != null) {
            stmt.bindDouble(5, config_value);
        }
 
        Boolean config_enable = entity.getConfig_enable();
        if (config_enable != null) {
            // Booleans are stored as 1 or 0. readEntity turns any non-zero value back into true.
            stmt.bindLong(6, config_enable ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SpecialCaijiConfigInfo entity) {
        // Same binding as the DatabaseStatement overload, but on the platform SQLiteStatement. The
        // two bodies must stay identical, or rows would differ depending on which statement type
        // is used.
        stmt.clearBindings();
 
        Long config_id = entity.getConfig_id();
        if (config_id != null) {
            stmt.bindLong(1, config_id);
        }
 
        String config_range = entity.getConfig_range();
        if (config_range != null) {
            stmt.bindString(2, config_range);
        }
 
        Double config_L = entity.getConfig_L();
        if (config_L != null) {
            stmt.bindDouble(3, config_L);
        }
 
        Integer config_D = entity.getConfig_D();
        if (config_D != null) {
            stmt.bindLong(4, config_D);
        }
 
        Double config_value = entity.getConfig_value();
        if (config_value != null) {
            stmt.bindDouble(5, config_value);
        }
 
        Boolean config_enable = entity.getConfig_enable();
        if (config_enable != null) {
            stmt.bindLong(6, config_enable ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the row's offset and returns null when _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SpecialCaijiConfigInfo readEntity(Cursor cursor, int offset) {
        // Offset is added to every column index so the entity can be read out of a wider row. For
        // example, with offset 4, _id comes from column 4 and CONFIG_ENABLE from column 9. Each
        // NULL column yields null rather than a primitive default.
        SpecialCaijiConfigInfo entity = new SpecialCaijiConfigInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // config_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // config_range
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // config_L
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // config_D
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // config_value
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0 // config_enable
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SpecialCaijiConfigInfo entity, int offset) {
        // Refills an existing instance through its setters, in the same column order as the
        // constructor call above, so an object already held can be updated in place.
        entity.setConfig_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setConfig_range(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setConfig_L(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setConfig_D(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setConfig_value(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        // getShort(...) != 0 turns a stored 1 into true and 0 into false. A NULL column stays null
        // rather than becoming false.
        entity.setConfig_enable(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SpecialCaijiConfigInfo entity, long rowId) {
        // rowId is the id SQLite produced for the insert. Storing it means later getKey and hasKey
        // calls see the entity as persisted.
        entity.setConfig_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SpecialCaijiConfigInfo entity) {
        // Tolerates a null entity by returning null instead of throwing.
        if(entity != null) {
            return entity.getConfig_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SpecialCaijiConfigInfo entity) {
        // Unlike getKey, this dereferences entity, so a null argument throws NullPointerException.
        return entity.getConfig_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true fits the setter-based readEntity overload, which changes an existing
        // entity in place.
        return true;
    }
    
}
