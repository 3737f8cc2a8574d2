/*
 * Maps Length entities to the two-column SQLite table LENGTH for greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, the bindValues overloads copy an entity into a
 * prepared statement, and readEntity and readKey rebuild an entity or its key from a cursor row.
 * Every step relies on the fixed column order id, length. A change to one column must therefore be
 * made in the Properties ordinals, the CREATE TABLE list, the cursor offsets and the 1-based bind
 * indices together.
 */
package com.bririvan.fcassistant.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bririvan.fcassistant.greendao.bean.Length;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "LENGTH".
*/
public class LengthDao extends AbstractDao<Length, Long> {

    /**
     * Must equal the quoted name written into createTable and dropTable, because those build their
     * SQL from literals and not from this constant.
     */
    public static final String TABLENAME = "LENGTH";

    /**
     * Properties of entity Length.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Length = new Property(1, Double.class, "length", false, "LENGTH");
    }


    public LengthDao(DaoConfig config) {
        super(config);
    }
    
    public LengthDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "LENGTH" (...) and does
        // nothing if the table exists; with false it fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LENGTH\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LENGTH\" REAL);"); // 1: length
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LENGTH\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Length entity) {
        // The statement can be reused, so bindings are cleared first: a null field is then left
        // unbound and written as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so SQLite assigns the next AUTOINCREMENT row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Double length = entity.getLength();
        if (length != null) {
            stmt.bindDouble(2, length);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Length entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Double length = entity.getLength();
        if (length != null) {
            stmt.bindDouble(2, length);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Length readEntity(Cursor cursor, int offset) {
        Length entity = new Length( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1) // length
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Length entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLength(cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Length entity, long rowId) {
        // Receives the row id produced by the insert and stores it in the entity; a Length
        // inserted with a null id into a never-used table gets id 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Length entity) {
        // A null entity yields null here, while hasKey below needs a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Length entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Length is changed through its setters by updateKeyAfterInsert and the in-place
        // readEntity overload.
        return true;
    }
    
}
