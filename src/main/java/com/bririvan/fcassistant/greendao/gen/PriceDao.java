/*
 * Maps Price entities to the SQLite table PRICE for greenDAO's AbstractDao. The key is held in the
 * Java property price_id but stored in the _id column. Writes go through the bindValues overloads,
 * and reads go through readEntity and readKey. Both use the column order fixed by createTable:
 * _id, TREE_NAME, LENGTH, DIAMETER, PRICE, DENGJI_NAME, PRICE_UNIT. Every field, including
 * diameter, is nullable, so each one is bound only when set and null-checked when read.
 */
package com.bririvan.fcassistant.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bririvan.fcassistant.greendao.bean.Price;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PRICE".
*/
public class PriceDao extends AbstractDao<Price, Long> {

    public static final String TABLENAME = "PRICE";

    /**
     * Properties of entity Price.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key property is called price_id in Java, but its column name is _id. Query code must
         * therefore use Price_id.columnName and not the property name.
         */
        public final static Property Price_id = new Property(0, Long.class, "price_id", true, "_id");
        public final static Property Tree_name = new Property(1, String.class, "tree_name", false, "TREE_NAME");
        public final static Property Length = new Property(2, Double.class, "length", false, "LENGTH");
        /**
         * Integer, not int: a missing diameter is stored as NULL here, in contrast to the NOT NULL
         * diameter of OneParameterCaijiInfoDao.
         */
        public final static Property Diameter = new Property(3, Integer.class, "diameter", false, "DIAMETER");
        public final static Property Price = new Property(4, Double.class, "price", false, "PRICE");
        public final static Property Dengji_name = new Property(5, String.class, "dengji_name", false, "DENGJI_NAME");
        public final static Property Price_unit = new Property(6, String.class, "price_unit", false, "PRICE_UNIT");
    }


    public PriceDao(DaoConfig config) {
        super(config);
    }
    
    public PriceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // All six data columns allow NULL. Only _id is constrained, as the AUTOINCREMENT primary
        // key.
        db.execSQL("CREATE TABLE " + constraint + "\"PRICE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: price_id
                "\"TREE_NAME\" TEXT," + // 1: tree_name
                "\"LENGTH\" REAL," + // 2: length
                "\"DIAMETER\" INTEGER," + // 3: diameter
                "\"PRICE\" REAL," + // 4: price
                "\"DENGJI_NAME\" TEXT," + // 5: dengji_name
                "\"PRICE_UNIT\" TEXT);"); // 6: price_unit
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRICE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Price entity) {
        // The statement may be reused across entities, so old bindings are cleared first. Any
        // field skipped below as null is then inserted as NULL.
        stmt.clearBindings();
 
        Long price_id = entity.getPrice_id();
        // Leaving a null price_id unbound lets SQLite generate the key, which updateKeyAfterInsert
        // then copies back.
        if (price_id != null) {
            stmt.bindLong(1, price_id);
        }
 
        String tree_name = entity.getTree_name();
        if (tree_name != null) {
            stmt.bindString(2, tree_name);
        }
 
        Double length = entity.getLength();
        if (length != null) {
            stmt.bindDouble(3, length);
        }
 
        // The Integer is widened to long for bindLong, the only integer bind call. For example, a
        // diameter of 30 is stored as INTEGER 30 and read back with getInt.
        Integer diameter = entity.getDiameter();
        if (diameter != null) {
            stmt.bindLong(4, diameter);
        }
 
        Double price = entity.getPrice();
        if (price != null) {
            stmt.bindDouble(5, price);
        }
 
        String dengji_name = entity.getDengji_name();
        if (dengji_name != null) {
            stmt.bindString(6, dengji_name);
        }
 
        String price_unit = entity.getPrice_unit();
        if (price_unit != null) {
            stmt.bindString(7, price_unit);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Price entity) {
        stmt.clearBindings();
 
        Long price_id = entity.getPrice_id();
        if (price_id != null) {
            stmt.bindLong(1, price_id);
        }
 
        String tree_name = entity.getTree_name();
        if (tree_name != null) {
            stmt.bindString(2, tree_name);
        }
 
        Double length = entity.getLength();
        if (length != null) {
            stmt.bindDouble(3, length);
        }
 
        Integer diameter = entity.getDiameter();
        if (diameter != null) {
            stmt.bindLong(4, diameter);
        }
 
        Double price = entity.getPrice();
        if (price != null) {
            stmt.bindDouble(5, price);
        }
 
        String dengji_name = entity.getDengji_name();
        if (dengji_name != null) {
            stmt.bindString(6, dengji_name);
        }
 
        String price_unit = entity.getPrice_unit();
        if (price_unit != null) {
            stmt.bindString(7, price_unit);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only column offset+0 is read, giving the key without constructing a Price.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Price readEntity(Cursor cursor, int offset) {
        // The offset lets this row start at a later cursor column; with offset 3, price_id is read
        // from column 3 and price_unit from column 9.
        Price entity = new Price( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // price_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // tree_name
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // length
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // diameter
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // price
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // dengji_name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // price_unit
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Price entity, int offset) {
        entity.setPrice_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTree_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLength(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        // A NULL DIAMETER becomes a null Integer, not 0, because of the isNull check.
        entity.setDiameter(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setPrice(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setDengji_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPrice_unit(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Price entity, long rowId) {
        // Stores the row id from the insert in price_id, the property backing the _id column, and
        // returns it as the key.
        entity.setPrice_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Price entity) {
        // Returns null for a null entity, and otherwise price_id, which may itself still be null
        // before insertion.
        if(entity != null) {
            return entity.getPrice_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Price entity) {
        // Needs a non-null entity. The result is true once price_id was set by hand or by
        // updateKeyAfterInsert.
        return entity.getPrice_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Price is changed through its setters by updateKeyAfterInsert and the in-place readEntity
        // overload.
        return true;
    }
    
}
