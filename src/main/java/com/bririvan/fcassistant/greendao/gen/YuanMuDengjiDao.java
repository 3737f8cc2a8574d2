/*
 * Maps YuanMuDengji objects to a two-column SQLite table through greenDAO: an autoincrement "_id"
 * key and a nullable DENGJI_NAME text column. createTable and dropTable handle the schema, and
 * bindValues writes an entity into a statement. readKey and readEntity read a cursor row, and
 * updateKeyAfterInsert stores the generated key back in the entity. The Property ordinals, the
 * createTable column order, the 1-based bind indexes and the cursor offsets all follow the same
 * order and must change together.
 */
package com.bririvan.fcassistant.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bririvan.fcassistant.greendao.bean.YuanMuDengji;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "YUAN_MU_DENGJI".
*/
public class YuanMuDengjiDao extends AbstractDao<YuanMuDengji, Long> {

    public static final String TABLENAME = "YUAN_MU_DENGJI";

    /**
     * Properties of entity YuanMuDengji.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, stored in "_id". Ordinal 1 below maps to the second column
         * and to bind index 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Dengji_name = new Property(1, String.class, "dengji_name", false, "DENGJI_NAME");
    }


    public YuanMuDengjiDao(DaoConfig config) {
        super(config);
    }
    
    public YuanMuDengjiDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true turns a repeated creation into a no-op instead of an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"YUAN_MU_DENGJI\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DENGJI_NAME\" TEXT);"); // 1: dengji_name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"YUAN_MU_DENGJI\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, YuanMuDengji entity) {
        // Clearing first means a null id or name stays NULL instead of keeping the previous
        // binding on a reused statement. A null id also lets AUTOINCREMENT choose the key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String dengji_name = entity.getDengji_name();
        if (dengji_name != null) {
            stmt.bindString(2, dengji_name);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, YuanMuDengji entity) {
        // Mirror of the DatabaseStatement form for a raw SQLiteStatement; keep the two identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String dengji_name = entity.getDengji_name();
        if (dengji_name != null) {
            stmt.bindString(2, dengji_name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column at offset+0 is read; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public YuanMuDengji readEntity(Cursor cursor, int offset) {
        // Column offset+0 holds the id and offset+1 the name; with offset 2, for instance, the
        // name comes from cursor column 3. NULL columns become Java null.
        YuanMuDengji entity = new YuanMuDengji( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // dengji_name
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, YuanMuDengji entity, int offset) {
        // Overwrites both fields of an existing entity using the same mapping as the constructor
        // form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDengji_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(YuanMuDengji entity, long rowId) {
        // Stores the SQLite-assigned row id so that hasKey and getKey see the entity as stored.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(YuanMuDengji entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(YuanMuDengji entity) {
        // Requires a non-null entity, unlike getKey, which returns null for a null one.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
