/*
 * Maps TitleConfigs objects to a two-column SQLite table through greenDAO's AbstractDao. The Long
 * config_id is stored in "_id" and the name in a TEXT column. createTable and dropTable handle the
 * schema, bindValues fills parameters 1 and 2 from an entity, and readEntity reads columns offset
 * and offset plus one back into one. After an insert, updateKeyAfterInsert writes the generated id
 * into config_id. The structure matches TitleConfigLimuDao's, differing only in table name and
 * entity type.
 */
package com.bririvan.fcassistant.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bririvan.fcassistant.greendao.bean.TitleConfigs;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TITLE_CONFIGS".
*/
public class TitleConfigsDao extends AbstractDao<TitleConfigs, Long> {

    /**
     * Must equal the quoted table name inside the CREATE and DROP statements.
     */
    public static final String TABLENAME = "TITLE_CONFIGS";

    /**
     * Properties of entity TitleConfigs.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Flagged as primary key and mapped to "_id", so the config_id field name does not match
         * its column name.
         */
        public final static Property Config_id = new Property(0, Long.class, "config_id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
    }


    public TitleConfigsDao(DaoConfig config) {
        super(config);
    }
    
    public TitleConfigsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space separates the clause from the table name. With the flag off, an
        // existing table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TITLE_CONFIGS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: config_id
                "\"NAME\" TEXT);"); // 1: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists off, dropping an absent table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TITLE_CONFIGS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TitleConfigs entity) {
        // Clearing bindings first means a skipped null field is written as SQL NULL, not as a
        // leftover value.
        stmt.clearBindings();
 
        // Leaving _id unbound when config_id is null lets SQLite generate the key on insert.
        Long config_id = entity.getConfig_id();
        if (config_id != null) {
            stmt.bindLong(1, config_id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TitleConfigs entity) {
        // Mirrors the DatabaseStatement overload for SQLiteStatement. Edit both together.
        stmt.clearBindings();
 
        Long config_id = entity.getConfig_id();
        if (config_id != null) {
            stmt.bindLong(1, config_id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key column at offset, giving null for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TitleConfigs readEntity(Cursor cursor, int offset) {
        // For example, with offset 2, config_id comes from column 2 and name from column 3.
        TitleConfigs entity = new TitleConfigs( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // config_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // name
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TitleConfigs entity, int offset) {
        // Refills an existing instance through setters, in the same column order as the
        // constructor call above.
        entity.setConfig_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TitleConfigs entity, long rowId) {
        // Writes the row id SQLite assigned into config_id, so hasKey then reports true.
        entity.setConfig_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TitleConfigs entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getConfig_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TitleConfigs entity) {
        // Calls getConfig_id on entity directly, so a null argument throws NullPointerException.
        return entity.getConfig_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True fits the setter-based readEntity overload, which changes an entity in place.
        return true;
    }
    
}
