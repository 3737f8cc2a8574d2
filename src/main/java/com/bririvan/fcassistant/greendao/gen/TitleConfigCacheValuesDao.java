/*
 * Maps TitleConfigCacheValues objects to rows of a SQLite table through greenDAO's AbstractDao,
 * keyed by a Long in "_id". Besides the key, each row holds a Long config_id, text name and value,
 * and an update_time that may not be NULL. Statements are filled by the bindValues overloads and
 * rows are turned back into entities by readEntity. Both follow the column order fixed by the
 * Properties ordinals and createTable. The layout is the same as in TitleConfigCacheLimuValuesDao,
 * so schema changes made to one are not reflected in the other.
 */
package com.bririvan.fcassistant.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bririvan.fcassistant.greendao.bean.TitleConfigCacheValues;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TITLE_CONFIG_CACHE_VALUES".
*/
public class TitleConfigCacheValuesDao extends AbstractDao<TitleConfigCacheValues, Long> {

    /**
     * Must match the quoted table name in the SQL built by createTable and dropTable.
     */
    public static final String TABLENAME = "TITLE_CONFIG_CACHE_VALUES";

    /**
     * Properties of entity TitleConfigCacheValues.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals fix each field's position: bind index is ordinal plus one, and cursor index is
         * offset plus ordinal.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Config_id = new Property(1, Long.class, "config_id", false, "CONFIG_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Value = new Property(3, String.class, "value", false, "VALUE");
        /**
         * Primitive long.class marks update_time as non-nullable, consistent with the NOT NULL
         * column.
         */
        public final static Property Update_time = new Property(4, long.class, "update_time", false, "UPDATE_TIME");
    }


    public TitleConfigCacheValuesDao(DaoConfig config) {
        super(config);
    }
    
    public TitleConfigCacheValuesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space in "IF NOT EXISTS " separates it from the table name. With the flag
        // off, an existing table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TITLE_CONFIG_CACHE_VALUES\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CONFIG_ID\" INTEGER," + // 1: config_id
                "\"NAME\" TEXT," + // 2: name
                "\"VALUE\" TEXT," + // 3: value
                "\"UPDATE_TIME\" INTEGER NOT NULL );"); // 4: update_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists off, dropping an absent table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TITLE_CONFIG_CACHE_VALUES\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TitleConfigCacheValues entity) {
        // Bindings persist on a reused statement, so clearing them first guarantees that a null
        // field below is written as SQL NULL, not as the last entity's value.
        stmt.clearBindings();
 
        // Leaving _id unbound when null lets SQLite pick the AUTOINCREMENT key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long config_id = entity.getConfig_id();
        if (config_id != null) {
            stmt.bindLong(2, config_id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(4, value);
        }
        // Always bound, because the column rejects NULL.
        stmt.bindLong(5, entity.getUpdate_time());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TitleConfigCacheValues entity) {
        // Mirrors the DatabaseStatement overload for SQLiteStatement. Any change to one body must
        // be copied to the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long config_id = entity.getConfig_id();
        if (config_id != null) {
            stmt.bindLong(2, config_id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(4, value);
        }
        stmt.bindLong(5, entity.getUpdate_time());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key, returning null when the _id column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TitleConfigCacheValues readEntity(Cursor cursor, int offset) {
        // All indexes are relative to offset. For example, with offset 0, name is column 2 and
        // update_time is column 4. Nullable columns become null, while update_time is read
        // directly because the schema forbids NULL there.
        TitleConfigCacheValues entity = new TitleConfigCacheValues( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // config_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // value
            cursor.getLong(offset + 4) // update_time
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TitleConfigCacheValues entity, int offset) {
        // Updates an existing object field by field, in the same column order as the constructor
        // call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setConfig_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdate_time(cursor.getLong(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TitleConfigCacheValues entity, long rowId) {
        // Writes the database-assigned row id into the entity so that it is recognised as stored
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TitleConfigCacheValues entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TitleConfigCacheValues entity) {
        // Calls getId on entity directly, so a null argument throws NullPointerException.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True fits the in-place readEntity overload, which relies on the entity's setters.
        return true;
    }
    
}
