/*
 * Maps Diameter objects to rows of the DIAMETER table for greenDAO's AbstractDao, which makes
 * every call here. On insert the base class passes the entity through bindValues to fill a
 * prepared statement, then hands the new row id to updateKeyAfterInsert; queries rebuild objects
 * with readEntity and readKey. Column positions are shared by Properties, createTable, the bind
 * indexes (position plus one) and the cursor reads, so all four must change together.
 */
package com.bririvan.fcassistant.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bririvan.fcassistant.greendao.bean.Diameter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DIAMETER".
*/
public class DiameterDao extends AbstractDao<Diameter, Long> {

    /**
     * Unquoted table name; createTable and dropTable spell it again in quoted form, so a rename
     * has to touch all three.
     */
    public static final String TABLENAME = "DIAMETER";

    /**
     * Properties of entity Diameter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinal 1 is this column's cursor position after the read offset and its bind index
         * minus one; int.class matches the NOT NULL column, so the value is bound and read without
         * a null check.
         */
        public final static Property Diameter = new Property(1, int.class, "diameter", false, "DIAMETER");
    }


    public DiameterDao(DaoConfig config) {
        super(config);
    }
    
    public DiameterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DIAMETER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DIAMETER\" INTEGER NOT NULL );"); // 1: diameter
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DIAMETER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Diameter entity) {
        // Insert statements can be reused, so clearing first keeps a skipped id from carrying over
        // the previous entity's value; an unbound _id stays NULL and SQLite then assigns the next
        // AUTOINCREMENT key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDiameter());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Diameter entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDiameter());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Diameter readEntity(Cursor cursor, int offset) {
        // The offset lets a row start mid-cursor: with offset 3, id comes from column 3 and
        // diameter from column 4.
        Diameter entity = new Diameter( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1) // diameter
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Diameter entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDiameter(cursor.getInt(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Diameter entity, long rowId) {
        // rowId is the key SQLite gave the new row, so a Diameter inserted with a null id ends up
        // holding it.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Diameter entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Diameter entity) {
        // A null id marks an entity never stored, which the base class uses to choose between
        // insert and update when saving.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base class write generated keys back into entities, including during batch
        // inserts.
        return true;
    }
    
}
