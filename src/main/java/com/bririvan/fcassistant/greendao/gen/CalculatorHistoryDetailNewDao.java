/*
 * Maps CalculatorHistoryDetailNew objects to and from the CALCULATOR_HISTORY_DETAIL_NEW SQLite
 * table through greenDAO's AbstractDao, which invokes these hooks on insert, update and load.
 * Unlike CalculatorHistoryDetailDao, the columns carry typed values: length, volume and prices as
 * REAL, diameter and count as INTEGER, and history id, tree type, dengji and price unit as TEXT.
 * The Properties ordinals fix the column order that createTable, both bindValues overloads and
 * both readEntity methods follow, with property n bound as parameter n+1 and read from cursor
 * column offset+n. The generated _id is written back into the entity after each insert by
 * updateKeyAfterInsert.
 */
package com.bririvan.fcassistant.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bririvan.fcassistant.greendao.bean.CalculatorHistoryDetailNew;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CALCULATOR_HISTORY_DETAIL_NEW".
*/
public class CalculatorHistoryDetailNewDao extends AbstractDao<CalculatorHistoryDetailNew, Long> {

    /**
     * The same name is also written literally into the SQL of createTable and dropTable, so a
     * rename must change all three.
     */
    public static final String TABLENAME = "CALCULATOR_HISTORY_DETAIL_NEW";

    /**
     * Properties of entity CalculatorHistoryDetailNew.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key and maps to "_id"; ordinals 0 to 10 must line up with the
         * column order in createTable and the positions in bindValues and readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property History_id = new Property(1, String.class, "history_id", false, "HISTORY_ID");
        public final static Property Tree_type = new Property(2, String.class, "tree_type", false, "TREE_TYPE");
        public final static Property Length = new Property(3, Double.class, "length", false, "LENGTH");
        public final static Property Dengji = new Property(4, String.class, "dengji", false, "DENGJI");
        /**
         * Diameter and count are Integer fields: they are stored in INTEGER columns through
         * bindLong and read back with getInt, so they hold int-range values.
         */
        public final static Property Diameter = new Property(5, Integer.class, "diameter", false, "DIAMETER");
        public final static Property Count = new Property(6, Integer.class, "count", false, "COUNT");
        public final static Property Volume = new Property(7, Double.class, "volume", false, "VOLUME");
        public final static Property Unit_price = new Property(8, Double.class, "unit_price", false, "UNIT_PRICE");
        public final static Property Unit_price_unit = new Property(9, String.class, "unit_price_unit", false, "UNIT_PRICE_UNIT");
        public final static Property Total_price = new Property(10, Double.class, "total_price", false, "TOTAL_PRICE");
    }


    /**
     * Builds the DAO from a DaoConfig alone; the constructor below also hands the DaoSession to
     * the base class.
     */
    public CalculatorHistoryDetailNewDao(DaoConfig config) {
        super(config);
    }
    
    public CalculatorHistoryDetailNewDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table is harmless rather than an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CALCULATOR_HISTORY_DETAIL_NEW\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"HISTORY_ID\" TEXT," + // 1: history_id
                "\"TREE_TYPE\" TEXT," + // 2: tree_type
                "\"LENGTH\" REAL," + // 3: length
                "\"DENGJI\" TEXT," + // 4: dengji
                "\"DIAMETER\" INTEGER," + // 5: diameter
                "\"COUNT\" INTEGER," + // 6: count
                "\"VOLUME\" REAL," + // 7: volume
                "\"UNIT_PRICE\" REAL," + // 8: unit_price
                "\"UNIT_PRICE_UNIT\" TEXT," + // 9: unit_price_unit
                "\"TOTAL_PRICE\" REAL);"); // 10: total_price
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does not raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CALCULATOR_HISTORY_DETAIL_NEW\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CalculatorHistoryDetailNew entity) {
        // A compiled statement can be reused for many entities; clearing first guarantees that
        // every null field skipped below is bound as NULL, not left with the previous entity's
        // value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, so SQLite's AUTOINCREMENT chooses a new _id on
            // insert.
            stmt.bindLong(1, id);
        }
 
        String history_id = entity.getHistory_id();
        if (history_id != null) {
            stmt.bindString(2, history_id);
        }
 
        String tree_type = entity.getTree_type();
        if (tree_type != null) {
            stmt.bindString(3, tree_type);
        }
 
        Double length = entity.getLength();
        if (length != null) {
            // Double fields go through bindDouble into REAL columns and come back through
            // getDouble, so a length of 4.0 is stored and loaded as the number 4.0 rather than
            // text.
            stmt.bindDouble(4, length);
        }
 
        String dengji = entity.getDengji();
        if (dengji != null) {
            stmt.bindString(5, dengji);
        }
 
        Integer diameter = entity.getDiameter();
        if (diameter != null) {
            // The int diameter is widened to long for bindLong; no value is lost in that
            // direction.
            stmt.bindLong(6, diameter);
        }
 
        Integer count = entity.getCount();
        if (count != null) {
            stmt.bindLong(7, count);
        }
 
        Double volume = entity.getVolume();
        if (volume != null) {
            stmt.bindDouble(8, volume);
        }
 
        Double unit_price = entity.getUnit_price();
        if (unit_price != null) {
            stmt.bindDouble(9, unit_price);
        }
 
        String unit_price_unit = entity.getUnit_price_unit();
        if (unit_price_unit != null) {
            // Example: unit_price_unit has ordinal 9, so it is bound as parameter 10 and loaded
            // from cursor column offset + 9.
            stmt.bindString(10, unit_price_unit);
        }
 
        Double total_price = entity.getTotal_price();
        if (total_price != null) {
            stmt.bindDouble(11, total_price);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CalculatorHistoryDetailNew entity) {
        // Mirrors the DatabaseStatement overload for the raw Android SQLiteStatement; both must
        // bind the same values to the same indexes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String history_id = entity.getHistory_id();
        if (history_id != null) {
            stmt.bindString(2, history_id);
        }
 
        String tree_type = entity.getTree_type();
        if (tree_type != null) {
            stmt.bindString(3, tree_type);
        }
 
        Double length = entity.getLength();
        if (length != null) {
            stmt.bindDouble(4, length);
        }
 
        String dengji = entity.getDengji();
        if (dengji != null) {
            stmt.bindString(5, dengji);
        }
 
        Integer diameter = entity.getDiameter();
        if (diameter != null) {
            stmt.bindLong(6, diameter);
        }
 
        Integer count = entity.getCount();
        if (count != null) {
            stmt.bindLong(7, count);
        }
 
        Double volume = entity.getVolume();
        if (volume != null) {
            stmt.bindDouble(8, volume);
        }
 
        Double unit_price = entity.getUnit_price();
        if (unit_price != null) {
            stmt.bindDouble(9, unit_price);
        }
 
        String unit_price_unit = entity.getUnit_price_unit();
        if (unit_price_unit != null) {
            stmt.bindString(10, unit_price_unit);
        }
 
        Double total_price = entity.getTotal_price();
        if (total_price != null) {
            stmt.bindDouble(11, total_price);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key; offset is where this entity's columns start in the row, 0 for a
        // plain query on this table.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CalculatorHistoryDetailNew readEntity(Cursor cursor, int offset) {
        // Every column is tested with isNull first, so an SQL NULL stays a Java null rather than
        // turning into 0 or 0.0 from the primitive getters.
        CalculatorHistoryDetailNew entity = new CalculatorHistoryDetailNew(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // history_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tree_type
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // length
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // dengji
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // diameter
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // count
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // volume
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // unit_price
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // unit_price_unit
            cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10) // total_price
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CalculatorHistoryDetailNew entity, int offset) {
        // Overwrites each field of an existing entity in place, using the same offsets and null
        // checks as the constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHistory_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTree_type(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLength(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setDengji(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Example with offset 2: diameter (ordinal 5) is read from column 7 and count (ordinal 6)
        // from column 8.
        entity.setDiameter(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setCount(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setVolume(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setUnit_price(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setUnit_price_unit(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTotal_price(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CalculatorHistoryDetailNew entity, long rowId) {
        // rowId is the id SQLite returned for the insert; as _id is INTEGER PRIMARY KEY it equals
        // the stored key, so row id 17 sets id to 17.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CalculatorHistoryDetailNew entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(CalculatorHistoryDetailNew entity) {
        // Reads the entity directly, unlike getKey, so it expects a non-null entity; a null id is
        // treated as having no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows the base class to run updates on this entity type.
        return true;
    }
    
}
