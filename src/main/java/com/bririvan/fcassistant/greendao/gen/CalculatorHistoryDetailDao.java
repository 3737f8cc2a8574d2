/*
 * Maps CalculatorHistoryDetail objects to and from the CALCULATOR_HISTORY_DETAIL SQLite table for
 * greenDAO's AbstractDao, which calls these hooks during inserts, updates and loads. The
 * Properties ordinals fix one column order that createTable, both bindValues overloads and both
 * readEntity methods must all follow: property n is SQL parameter n+1 and cursor column offset+n.
 * Apart from the auto-incremented long key, every column is stored as TEXT, so length, diameter,
 * count, volume and prices keep whatever string form the entity holds. After an insert the base
 * class passes the new row id to updateKeyAfterInsert, which writes it back into the entity.
 */
package com.bririvan.fcassistant.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bririvan.fcassistant.greendao.bean.CalculatorHistoryDetail;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CALCULATOR_HISTORY_DETAIL".
*/
public class CalculatorHistoryDetailDao extends AbstractDao<CalculatorHistoryDetail, Long> {

    /**
     * The same table name is also spelled out inside the SQL of createTable and dropTable, so a
     * rename has to change all three places.
     */
    public static final String TABLENAME = "CALCULATOR_HISTORY_DETAIL";

    /**
     * Properties of entity CalculatorHistoryDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is flagged as the primary key and maps to the "_id" column; ordinals 0 to 7
         * here must match the column order in createTable and the positions used in bindValues and
         * readEntity.
         */
        public final static Property C_d_id = new Property(0, Long.class, "c_d_id", true, "_id");
        public final static Property Shouliao_id = new Property(1, String.class, "shouliao_id", false, "SHOULIAO_ID");
        public final static Property Length = new Property(2, String.class, "length", false, "LENGTH");
        public final static Property Diameter = new Property(3, String.class, "diameter", false, "DIAMETER");
        public final static Property Count = new Property(4, String.class, "count", false, "COUNT");
        public final static Property Volume = new Property(5, String.class, "volume", false, "VOLUME");
        public final static Property Unit_price = new Property(6, String.class, "unit_price", false, "UNIT_PRICE");
        public final static Property Total_price = new Property(7, String.class, "total_price", false, "TOTAL_PRICE");
    }


    public CalculatorHistoryDetailDao(DaoConfig config) {
        super(config);
    }
    
    public CalculatorHistoryDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it
        // against a schema that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CALCULATOR_HISTORY_DETAIL\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: c_d_id
                "\"SHOULIAO_ID\" TEXT," + // 1: shouliao_id
                "\"LENGTH\" TEXT," + // 2: length
                "\"DIAMETER\" TEXT," + // 3: diameter
                "\"COUNT\" TEXT," + // 4: count
                "\"VOLUME\" TEXT," + // 5: volume
                "\"UNIT_PRICE\" TEXT," + // 6: unit_price
                "\"TOTAL_PRICE\" TEXT);"); // 7: total_price
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is not an error, which lets a schema reset drop
        // tables that may not exist yet.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CALCULATOR_HISTORY_DETAIL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CalculatorHistoryDetail entity) {
        // The base class can reuse a compiled statement across entities; clearing first means a
        // field skipped below because it is null leaves its parameter NULL instead of carrying the
        // previous entity's value.
        stmt.clearBindings();
 
        Long c_d_id = entity.getC_d_id();
        if (c_d_id != null) {
            // When c_d_id is null, parameter 1 stays NULL, so SQLite's AUTOINCREMENT assigns a
            // fresh _id on insert.
            stmt.bindLong(1, c_d_id);
        }
 
        String shouliao_id = entity.getShouliao_id();
        if (shouliao_id != null) {
            stmt.bindString(2, shouliao_id);
        }
 
        String length = entity.getLength();
        if (length != null) {
            stmt.bindString(3, length);
        }
 
        String diameter = entity.getDiameter();
        if (diameter != null) {
            stmt.bindString(4, diameter);
        }
 
        String count = entity.getCount();
        if (count != null) {
            stmt.bindString(5, count);
        }
 
        String volume = entity.getVolume();
        if (volume != null) {
            stmt.bindString(6, volume);
        }
 
        String unit_price = entity.getUnit_price();
        if (unit_price != null) {
            stmt.bindString(7, unit_price);
        }
 
        String total_price = entity.getTotal_price();
        if (total_price != null) {
            // Example: total_price has ordinal 7, so it is bound as parameter 8 and read back from
            // cursor column offset + 7.
            stmt.bindString(8, total_price);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CalculatorHistoryDetail entity) {
        // Same bindings as the DatabaseStatement overload but on the raw Android SQLiteStatement;
        // the two bodies have to stay identical or rows would differ by code path.
        stmt.clearBindings();
 
        Long c_d_id = entity.getC_d_id();
        if (c_d_id != null) {
            stmt.bindLong(1, c_d_id);
        }
 
        String shouliao_id = entity.getShouliao_id();
        if (shouliao_id != null) {
            stmt.bindString(2, shouliao_id);
        }
 
        String length = entity.getLength();
        if (length != null) {
            stmt.bindString(3, length);
        }
 
        String diameter = entity.getDiameter();
        if (diameter != null) {
            stmt.bindString(4, diameter);
        }
 
        String count = entity.getCount();
        if (count != null) {
            stmt.bindString(5, count);
        }
 
        String volume = entity.getVolume();
        if (volume != null) {
            stmt.bindString(6, volume);
        }
 
        String unit_price = entity.getUnit_price();
        if (unit_price != null) {
            stmt.bindString(7, unit_price);
        }
 
        String total_price = entity.getTotal_price();
        if (total_price != null) {
            stmt.bindString(8, total_price);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; offset is where this entity's columns begin in the row, 0 for
        // a plain query and larger when other columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CalculatorHistoryDetail readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull before its getter, so an SQL NULL becomes a Java null
        // in the entity rather than a default from getLong or getString.
        CalculatorHistoryDetail entity = new CalculatorHistoryDetail(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // c_d_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // shouliao_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // length
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // diameter
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // count
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // volume
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // unit_price
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // total_price
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CalculatorHistoryDetail entity, int offset) {
        // Fills an existing instance in place, overwriting every field, with the same offsets and
        // null handling as the constructing overload.
        entity.setC_d_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setShouliao_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLength(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDiameter(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCount(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVolume(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUnit_price(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTotal_price(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CalculatorHistoryDetail entity, long rowId) {
        // rowId is the id SQLite returned for the insert; because _id is INTEGER PRIMARY KEY it is
        // the stored key, so a row id of 42 makes c_d_id 42.
        entity.setC_d_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CalculatorHistoryDetail entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getC_d_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(CalculatorHistoryDetail entity) {
        // Unlike getKey, this reads the entity directly, so callers must pass a non-null entity; a
        // null c_d_id counts as having no key.
        return entity.getC_d_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class carry out update operations on this entity type.
        return true;
    }
    
}
