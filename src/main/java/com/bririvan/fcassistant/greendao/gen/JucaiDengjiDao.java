/*
 * Persists JucaiDengji objects, an id plus one optional name, in the JUCAI_DENGJI table for
 * greenDAO's AbstractDao. The base class fills its cached insert statement through bindValues,
 * records the generated key with updateKeyAfterInsert, and turns cursor rows back into objects
 * with readEntity. The two Property ordinals fix both the cursor position after the offset and,
 * plus one, the bind index, matching the column order in createTable.
 */
package com.bririvan.fcassistant.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bririvan.fcassistant.greendao.bean.JucaiDengji;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "JUCAI_DENGJI".
*/
public class JucaiDengjiDao extends AbstractDao<JucaiDengji, Long> {

    /**
     * Unquoted form of the name that createTable and dropTable quote in their SQL.
     */
    public static final String TABLENAME = "JUCAI_DENGJI";

    /**
     * Properties of entity JucaiDengji.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A String property, so DENGJI_NAME is a plain TEXT column without NOT NULL and may hold
         * null.
         */
        public final static Property Dengji_name = new Property(1, String.class, "dengji_name", false, "DENGJI_NAME");
    }


    public JucaiDengjiDao(DaoConfig config) {
        super(config);
    }
    
    public JucaiDengjiDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order must follow the Property ordinals, since binding and reading both go by
        // position.
        db.execSQL("CREATE TABLE " + constraint + "\"JUCAI_DENGJI\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DENGJI_NAME\" TEXT);"); // 1: dengji_name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JUCAI_DENGJI\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, JucaiDengji entity) {
        // Clearing first keeps a null field from keeping the previous entity's binding; cleared
        // parameters are NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Left unbound when null, so the AUTOINCREMENT _id takes a new value from SQLite.
            stmt.bindLong(1, id);
        }
 
        // A null name is skipped, so index 2 stays NULL and reads back as null.
        String dengji_name = entity.getDengji_name();
        if (dengji_name != null) {
            stmt.bindString(2, dengji_name);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, JucaiDengji entity) {
        // Must bind exactly like the DatabaseStatement overload; the base class takes this one
        // when the database is standard Android SQLite.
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
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public JucaiDengji readEntity(Cursor cursor, int offset) {
        // With offset 2, id is read from column 2 and dengji_name from column 3; a NULL name
        // becomes null, not an empty string.
        JucaiDengji entity = new JucaiDengji( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // dengji_name
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, JucaiDengji entity, int offset) {
        // Refills an existing object, replacing both fields from the cursor.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDengji_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(JucaiDengji entity, long rowId) {
        // Copies the row id SQLite assigned so the object and its row share the same key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(JucaiDengji entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(JucaiDengji entity) {
        // A null id means the entity has never been inserted, which the base class checks when
        // saving.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base class write keys back into entities after insert.
        return true;
    }
    
}
