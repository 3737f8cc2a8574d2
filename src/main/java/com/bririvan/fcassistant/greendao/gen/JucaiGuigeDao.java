/*
 * Maps JucaiGuige objects, each with a name, three Double dimensions and an Integer count, to the
 * JUCAI_GUIGE table for greenDAO's AbstractDao. Writing runs through bindValues, which places each
 * non-null field at its Property ordinal plus one on a reused insert statement, then
 * updateKeyAfterInsert stores the new key on the object. Reading runs through readEntity, which
 * takes the same fields from consecutive cursor columns starting at an offset. All fields are
 * nullable wrapper types and are null-checked in both directions, and the column order in
 * createTable, the ordinals and the indexes must stay aligned.
 */
package com.bririvan.fcassistant.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bririvan.fcassistant.greendao.bean.JucaiGuige;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "JUCAI_GUIGE".
*/
public class JucaiGuigeDao extends AbstractDao<JucaiGuige, Long> {

    /**
     * Unquoted table name; the SQL in createTable and dropTable repeats it in quotes.
     */
    public static final String TABLENAME = "JUCAI_GUIGE";

    /**
     * Properties of entity JucaiGuige.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * Length, Width and Height are Double, stored as REAL; Count is Integer, stored as
         * INTEGER; none is NOT NULL, so all can be null.
         */
        public final static Property Length = new Property(2, Double.class, "length", false, "LENGTH");
        public final static Property Width = new Property(3, Double.class, "width", false, "WIDTH");
        public final static Property Height = new Property(4, Double.class, "height", false, "HEIGHT");
        public final static Property Count = new Property(5, Integer.class, "count", false, "COUNT");
    }


    public JucaiGuigeDao(DaoConfig config) {
        super(config);
    }
    
    public JucaiGuigeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are declared in ordinal order, which the positional binds and reads depend on.
        db.execSQL("CREATE TABLE " + constraint + "\"JUCAI_GUIGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"LENGTH\" REAL," + // 2: length
                "\"WIDTH\" REAL," + // 3: width
                "\"HEIGHT\" REAL," + // 4: height
                "\"COUNT\" INTEGER);"); // 5: count
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS so dropping an absent table does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JUCAI_GUIGE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, JucaiGuige entity) {
        // Clearing is needed because null fields are skipped rather than bound; otherwise they
        // would keep values from the previous insert on this statement.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL so SQLite generates the AUTOINCREMENT key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        // Example: a JucaiGuige with length 2.5 and width null gets 2.5 at index 3 while index 4
        // stays NULL.
        Double length = entity.getLength();
        if (length != null) {
            stmt.bindDouble(3, length);
        }
 
        Double width = entity.getWidth();
        if (width != null) {
            stmt.bindDouble(4, width);
        }
 
        Double height = entity.getHeight();
        if (height != null) {
            stmt.bindDouble(5, height);
        }
 
        // The Integer count is widened for bindLong and comes back through getInt in readEntity.
        Integer count = entity.getCount();
        if (count != null) {
            stmt.bindLong(6, count);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, JucaiGuige entity) {
        // The plain SQLiteStatement version used by the base class on standard SQLite; its indexes
        // must match the DatabaseStatement overload exactly.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Double length = entity.getLength();
        if (length != null) {
            stmt.bindDouble(3, length);
        }
 
        Double width = entity.getWidth();
        if (width != null) {
            stmt.bindDouble(4, width);
        }
 
        Double height = entity.getHeight();
        if (height != null) {
            stmt.bindDouble(5, height);
        }
 
        Integer count = entity.getCount();
        if (count != null) {
            stmt.bindLong(6, count);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key from the first column of the row, without building the entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public JucaiGuige readEntity(Cursor cursor, int offset) {
        // Each column is null-checked before its typed getter, so with offset 0 a row whose HEIGHT
        // is NULL gives height null instead of 0.0; a nonzero offset shifts every column read by
        // that amount.
        JucaiGuige entity = new JucaiGuige( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // length
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // width
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // height
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // count
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, JucaiGuige entity, int offset) {
        // Overwrites all six fields of an existing object, id included, from the row at offset.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLength(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setWidth(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setHeight(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setCount(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(JucaiGuige entity, long rowId) {
        // rowId is the key SQLite assigned on insert; storing it ties the object to its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(JucaiGuige entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(JucaiGuige entity) {
        // A null id marks an entity not yet stored, used by the base class to choose insert or
        // update on save.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True allows generated keys to be written back into inserted entities.
        return true;
    }
    
}
