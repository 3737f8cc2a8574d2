/*
 * Maps OneParameterCaijiInfo entities to the seven-column SQLite table ONE_PARAMETER_CAIJI_INFO
 * for greenDAO's AbstractDao. An entity goes to the database through the bindValues overloads,
 * which copy its fields into statement parameters 1 to 7. It comes back through readEntity or
 * readKey, which read cursor columns offset+0 to offset+6 in the same order. createTable fixes
 * that order. diameter is the one non-nullable column: it is stored as a primitive int, always
 * bound and read without a null check. The other fields may be null in both directions.
 */
package com.bririvan.fcassistant.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bririvan.fcassistant.greendao.bean.OneParameterCaijiInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ONE_PARAMETER_CAIJI_INFO".
*/
public class OneParameterCaijiInfoDao extends AbstractDao<OneParameterCaijiInfo, Long> {

    /**
     * Must match the quoted table name that createTable and dropTable write literally into their
     * SQL.
     */
    public static final String TABLENAME = "ONE_PARAMETER_CAIJI_INFO";

    /**
     * Properties of entity OneParameterCaijiInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, which is the cursor position relative to
         * offset and one less than the bind index. For example, Diameter has ordinal 5, so it is
         * read at offset+5 and bound at index 6.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Biaozhunji_name = new Property(1, String.class, "biaozhunji_name", false, "BIAOZHUNJI_NAME");
        public final static Property Biaozhunji_desc = new Property(2, String.class, "biaozhunji_desc", false, "BIAOZHUNJI_DESC");
        public final static Property Biaozhun_name = new Property(3, String.class, "biaozhun_name", false, "BIAOZHUN_NAME");
        public final static Property Biaozhun_desc = new Property(4, String.class, "biaozhun_desc", false, "BIAOZHUN_DESC");
        /**
         * Unlike the other properties, its type is the primitive int, which matches the NOT NULL
         * DIAMETER column in createTable.
         */
        public final static Property Diameter = new Property(5, int.class, "diameter", false, "DIAMETER");
        public final static Property Volume = new Property(6, String.class, "volume", false, "VOLUME");
    }


    public OneParameterCaijiInfoDao(DaoConfig config) {
        super(config);
    }
    
    public OneParameterCaijiInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here defines ordinals 0 to 6. The _id column is INTEGER PRIMARY KEY
        // AUTOINCREMENT, so a row inserted without an id gets a new, never-reused row id.
        db.execSQL("CREATE TABLE " + constraint + "\"ONE_PARAMETER_CAIJI_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BIAOZHUNJI_NAME\" TEXT," + // 1: biaozhunji_name
                "\"BIAOZHUNJI_DESC\" TEXT," + // 2: biaozhunji_desc
                "\"BIAOZHUN_NAME\" TEXT," + // 3: biaozhun_name
                "\"BIAOZHUN_DESC\" TEXT," + // 4: biaozhun_desc
                "\"DIAMETER\" INTEGER NOT NULL ," + // 5: diameter
                "\"VOLUME\" TEXT);"); // 6: volume
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONE_PARAMETER_CAIJI_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OneParameterCaijiInfo entity) {
        // Clearing first stops a reused statement from carrying values over from the last entity.
        // Each null field below is then skipped and ends up as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String biaozhunji_name = entity.getBiaozhunji_name();
        if (biaozhunji_name != null) {
            stmt.bindString(2, biaozhunji_name);
        }
 
        String biaozhunji_desc = entity.getBiaozhunji_desc();
        if (biaozhunji_desc != null) {
            stmt.bindString(3, biaozhunji_desc);
        }
 
        String biaozhun_name = entity.getBiaozhun_name();
        if (biaozhun_name != null) {
            stmt.bindString(4, biaozhun_name);
        }
 
        String biaozhun_desc = entity.getBiaozhun_desc();
        if (biaozhun_desc != null) {
            stmt.bindString(5, biaozhun_desc);
        }
        // Bound unconditionally, with the int widened to long, so the NOT NULL DIAMETER column
        // always gets a value. The six nullable fields around it are bound only when set.
        stmt.bindLong(6, entity.getDiameter());
 
        String volume = entity.getVolume();
        if (volume != null) {
            stmt.bindString(7, volume);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OneParameterCaijiInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String biaozhunji_name = entity.getBiaozhunji_name();
        if (biaozhunji_name != null) {
            stmt.bindString(2, biaozhunji_name);
        }
 
        String biaozhunji_desc = entity.getBiaozhunji_desc();
        if (biaozhunji_desc != null) {
            stmt.bindString(3, biaozhunji_desc);
        }
 
        String biaozhun_name = entity.getBiaozhun_name();
        if (biaozhun_name != null) {
            stmt.bindString(4, biaozhun_name);
        }
 
        String biaozhun_desc = entity.getBiaozhun_desc();
        if (biaozhun_desc != null) {
            stmt.bindString(5, biaozhun_desc);
        }
        stmt.bindLong(6, entity.getDiameter());
 
        String volume = entity.getVolume();
        if (volume != null) {
            stmt.bindString(7, volume);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column, so the key is available without building the entity; a NULL
        // _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OneParameterCaijiInfo readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order. Every column except diameter is null-checked,
        // so a NULL text column becomes a null String.
        OneParameterCaijiInfo entity = new OneParameterCaijiInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // biaozhunji_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // biaozhunji_desc
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // biaozhun_name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // biaozhun_desc
            cursor.getInt(offset + 5), // diameter
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // volume
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OneParameterCaijiInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBiaozhunji_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBiaozhunji_desc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBiaozhun_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBiaozhun_desc(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // No isNull check here, because DIAMETER is declared NOT NULL and the setter takes a
        // primitive int.
        entity.setDiameter(cursor.getInt(offset + 5));
        entity.setVolume(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OneParameterCaijiInfo entity, long rowId) {
        // Gets the row id SQLite produced for the insert and writes it into the entity, so later
        // updates and deletes find the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OneParameterCaijiInfo entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(OneParameterCaijiInfo entity) {
        // Dereferences entity directly, so callers must pass a non-null entity. The result is
        // false for an entity that has not yet been inserted with a generated id.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // The entity is changed through its setters by updateKeyAfterInsert and the in-place
        // readEntity overload.
        return true;
    }
    
}
