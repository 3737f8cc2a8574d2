/*
 * Maps SNote objects to rows of the SNOTE table and back for greenDAO's AbstractDao, which calls
 * these hooks when it inserts, updates, loads or looks up entities. Properties, createTable, both
 * bind methods and both cursor readers share one column order, from 0 (_id) to 7 (LAST_OPR_TIME),
 * so a column that is added or moved must be changed in all of them together. The key is a
 * nullable Long: an entity without one is inserted with a NULL _id so SQLite picks it, and
 * updateKeyAfterInsert then copies the new row id back onto the entity.
 */
package com.bririvan.fcassistant.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bririvan.fcassistant.greendao.bean.SNote;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SNOTE".
 */
public class SNoteDao extends AbstractDao<SNote, Long> {

    public static final String TABLENAME = "SNOTE";

    /**
     * Properties of entity SNote.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the column's position in createTable and in the readers, and is one
         * less than its statement parameter because SQLite parameters start at 1; Status, ordinal
         * 2, is bound at index 3 and read at offset + 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Guid = new Property(1, String.class, "guid", false, "GUID");
        public final static Property Status = new Property(2, int.class, "status", false, "STATUS");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property Label = new Property(4, String.class, "label", false, "LABEL");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        public final static Property CreateTime = new Property(6, long.class, "createTime", false, "CREATE_TIME");
        public final static Property LastOprTime = new Property(7, long.class, "lastOprTime", false, "LAST_OPR_TIME");
    }


    public SNoteDao(DaoConfig config) {
        super(config);
    }
    
    public SNoteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "SNOTE" (...), so
        // running it when the table already exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SNOTE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GUID\" TEXT," + // 1: guid
                "\"STATUS\" INTEGER NOT NULL ," + // 2: status
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"LABEL\" TEXT," + // 4: label
                "\"CONTENT\" TEXT," + // 5: content
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 6: createTime
                "\"LAST_OPR_TIME\" INTEGER NOT NULL );"); // 7: lastOprTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SNOTE\"";
        db.execSQL(sql);
    }

    /**
     * Fills the eight parameters of an insert or update statement; the SQLiteStatement overload
     * below does the same through Android's own statement type, and the two must stay identical.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SNote entity) {
        // Null fields are skipped rather than bound, so clearing first makes them NULL instead of
        // keeping a value an earlier entity bound to the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, which makes the AUTOINCREMENT primary key assign a
        // new row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String guId = entity.getGuid();
        if (guId != null) {
            stmt.bindString(2, guId);
        }
        // Status, type and both times are primitives, so they are always bound, matching their NOT
        // NULL columns.
        stmt.bindLong(3, entity.getStatus());
        stmt.bindLong(4, entity.getType());
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(5, label);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
        stmt.bindLong(7, entity.getCreateTime());
        stmt.bindLong(8, entity.getLastOprTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SNote entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String guId = entity.getGuid();
        if (guId != null) {
            stmt.bindString(2, guId);
        }
        stmt.bindLong(3, entity.getStatus());
        stmt.bindLong(4, entity.getType());
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(5, label);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
        stmt.bindLong(7, entity.getCreateTime());
        stmt.bindLong(8, entity.getLastOprTime());
    }

    /**
     * offset is where this table's columns begin in the cursor, so a row holding other columns
     * first can still be read.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SNote readEntity(Cursor cursor, int offset) {
        // With offset 3, id comes from column 3, guid from 4 and lastOprTime from 10; nullable
        // columns pass through isNull so a NULL cell becomes a Java null, while NOT NULL columns
        // go straight into primitive fields.
        SNote entity = new SNote(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // guid
            cursor.getInt(offset + 2), // status
            cursor.getInt(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // label
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // content
            cursor.getLong(offset + 6), // createTime
            cursor.getLong(offset + 7) // lastOprTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SNote entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStatus(cursor.getInt(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setLabel(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreateTime(cursor.getLong(offset + 6));
        entity.setLastOprTime(cursor.getLong(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SNote entity, long rowId) {
        // An INTEGER PRIMARY KEY column holds the row id itself, so storing rowId gives the entity
        // its database key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SNote entity) {
        // Returns null for a null entity and for one not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(SNote entity) {
        // Unlike getKey, this dereferences the entity, so it must not be null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
