/*
 * Maps JucaiCalculatorHistory2 objects to rows of a seven-column SQLite table keyed by a String
 * history_id, through the hooks AbstractDao calls when saving and loading. The Properties indexes,
 * the createTable column order, the bind positions (index plus one) and the cursor offsets (offset
 * plus index) all follow one column order and change together. The key comes from the entity
 * itself, not from the database. The row id SQLite returns after an insert is ignored, and hasKey
 * just checks history_id for null. Every field except create_time is nullable in both the entity
 * and the table, including the boxed Integer and Double totals.
 */
package com.bririvan.fcassistant.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bririvan.fcassistant.greendao.bean.JucaiCalculatorHistory2;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "JUCAI_CALCULATOR_HISTORY2".
 */
public class JucaiCalculatorHistory2Dao extends AbstractDao<JucaiCalculatorHistory2, String> {

    public static final String TABLENAME = "JUCAI_CALCULATOR_HISTORY2";

    /**
     * Properties of entity JucaiCalculatorHistory2.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * History_id is the key property and a TEXT column; nothing in this DAO assigns it, so the
         * entity must carry its value before it is inserted.
         */
        public final static Property History_id = new Property(0, String.class, "history_id", true, "HISTORY_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Create_time = new Property(2, long.class, "create_time", false, "CREATE_TIME");
        public final static Property Save_pics = new Property(3, String.class, "save_pics", false, "SAVE_PICS");
        /**
         * Integer and Double are boxed, so these three totals can be null; they map to INTEGER and
         * REAL columns without NOT NULL.
         */
        public final static Property Total_count = new Property(4, Integer.class, "total_count", false, "TOTAL_COUNT");
        public final static Property Total_price = new Property(5, Double.class, "total_price", false, "TOTAL_PRICE");
        public final static Property Total_volume = new Property(6, Double.class, "total_volume", false, "TOTAL_VOLUME");
    }


    public JucaiCalculatorHistory2Dao(DaoConfig config) {
        super(config);
    }
    
    public JucaiCalculatorHistory2Dao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, an existing table is left as it is; with false, creating it a second time
        // makes SQLite report an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Besides the key, only CREATE_TIME is NOT NULL, because create_time is the one primitive
        // field; the other columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"JUCAI_CALCULATOR_HISTORY2\" (" + //
                "\"HISTORY_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: history_id
                "\"NAME\" TEXT," + // 1: name
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 2: create_time
                "\"SAVE_PICS\" TEXT," + // 3: save_pics
                "\"TOTAL_COUNT\" INTEGER," + // 4: total_count
                "\"TOTAL_PRICE\" REAL," + // 5: total_price
                "\"TOTAL_VOLUME\" REAL);"); // 6: total_volume
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Deletes the table and all stored history rows; ifExists turns a drop of a missing table
        // into a no-op instead of an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JUCAI_CALCULATOR_HISTORY2\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, JucaiCalculatorHistory2 entity) {
        // Clearing first means every null field below, even the key, leaves NULL at its position;
        // a NULL key then breaks the NOT NULL primary key constraint when the row is written.
        stmt.clearBindings();
 
        String history_id = entity.getHistory_id();
        if (history_id != null) {
            stmt.bindString(1, history_id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getCreate_time());
 
        String save_pics = entity.getSave_pics();
        if (save_pics != null) {
            stmt.bindString(4, save_pics);
        }
 
        Integer total_count = entity.getTotal_count();
        if (total_count != null) {
            // The Integer is unboxed and widened for bindLong, so a count of 3 is written as 3L; a
            // null count leaves the position NULL.
            stmt.bindLong(5, total_count);
        }
 
        Double total_price = entity.getTotal_price();
        if (total_price != null) {
            // Double values go through bindDouble into the REAL column; null skips the bind.
            stmt.bindDouble(6, total_price);
        }
 
        Double total_volume = entity.getTotal_volume();
        if (total_volume != null) {
            stmt.bindDouble(7, total_volume);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, JucaiCalculatorHistory2 entity) {
        // Twin of the DatabaseStatement version for Android's SQLiteStatement; positions and null
        // checks must stay identical between the two.
        stmt.clearBindings();
 
        String history_id = entity.getHistory_id();
        if (history_id != null) {
            stmt.bindString(1, history_id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getCreate_time());
 
        String save_pics = entity.getSave_pics();
        if (save_pics != null) {
            stmt.bindString(4, save_pics);
        }
 
        Integer total_count = entity.getTotal_count();
        if (total_count != null) {
            stmt.bindLong(5, total_count);
        }
 
        Double total_price = entity.getTotal_price();
        if (total_price != null) {
            stmt.bindDouble(6, total_price);
        }
 
        Double total_volume = entity.getTotal_volume();
        if (total_volume != null) {
            stmt.bindDouble(7, total_volume);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key column is tested for NULL before reading, so a row without a key yields null
        // here.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public JucaiCalculatorHistory2 readEntity(Cursor cursor, int offset) {
        // Each boxed numeric column is checked with isNull first, so a NULL total stays null
        // instead of being read as a number.
        JucaiCalculatorHistory2 entity = new JucaiCalculatorHistory2( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // history_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getLong(offset + 2), // create_time
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // save_pics
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // total_count
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // total_price
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6) // total_volume
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, JucaiCalculatorHistory2 entity, int offset) {
        // Overwrites every field of an existing object in place, using the same offsets and null
        // handling as the constructor form above.
        entity.setHistory_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreate_time(cursor.getLong(offset + 2));
        entity.setSave_pics(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTotal_count(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setTotal_price(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setTotal_volume(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(JucaiCalculatorHistory2 entity, long rowId) {
        // Ignores rowId and returns the entity's own history_id, so inserting an entity with id
        // "abc" reports key "abc" whatever row id SQLite assigned.
        return entity.getHistory_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(JucaiCalculatorHistory2 entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getHistory_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    public boolean hasKey(JucaiCalculatorHistory2 entity) {
        // An entity with a null history_id reports having no key; any non-null value, even an
        // empty string, counts as a key.
        return entity.getHistory_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true matches this entity having setters, which the in-place readEntity uses to
        // refill an object.
        return true;
    }

}
