/*
 * Maps AnmuSpecialPrice objects to and from rows of the ANMU_SPECIAL_PRICE table, through hooks
 * that greenDAO's AbstractDao calls while inserting, loading, updating and deleting. Column
 * position is the shared contract. createTable lays out _id, DIAMETER, SPECIAL_HANDE and
 * SPECIAL_PRICE in that order, both bindValues overloads fill parameters 1 to 4 in that order, and
 * the readers take cursor columns offset+0 to offset+3. The Long key sits in _id, and after an
 * insert the row id the database chose is written back into the entity.
 */
package com.bririvan.fcassistant.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bririvan.fcassistant.greendao.bean.AnmuSpecialPrice;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ANMU_SPECIAL_PRICE".
 */
public class AnmuSpecialPriceDao extends AbstractDao<AnmuSpecialPrice, Long> {

    public static final String TABLENAME = "ANMU_SPECIAL_PRICE";

    /**
     * Properties of entity AnmuSpecialPrice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position, which must agree with createTable, with the
         * bind index minus one and with the cursor offset. True marks price_id as the key, which
         * is stored under the column name _id.
         */
        public final static Property Price_id = new Property(0, Long.class, "price_id", true, "_id");
        public final static Property Diameter = new Property(1, Integer.class, "diameter", false, "DIAMETER");
        public final static Property Special_hande = new Property(2, String.class, "special_hande", false, "SPECIAL_HANDE");
        public final static Property Special_price = new Property(3, Double.class, "special_price", false, "SPECIAL_PRICE");
    }


    public AnmuSpecialPriceDao(DaoConfig config) {
        super(config);
    }
    
    public AnmuSpecialPriceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ANMU_SPECIAL_PRICE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: price_id
                "\"DIAMETER\" INTEGER," + // 1: diameter
                "\"SPECIAL_HANDE\" TEXT," + // 2: special_hande
                "\"SPECIAL_PRICE\" REAL);"); // 3: special_price
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ANMU_SPECIAL_PRICE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AnmuSpecialPrice entity) {
        // Clearing comes first because a statement can be reused for many entities. A field
        // skipped below as null then goes in as NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        Long price_id = entity.getPrice_id();
        // A null price_id stays unbound, so _id is NULL on insert. SQLite treats an INTEGER
        // PRIMARY KEY as the row id and assigns the next one.
        if (price_id != null) {
            stmt.bindLong(1, price_id);
        }
 
        Integer diameter = entity.getDiameter();
        if (diameter != null) {
            stmt.bindLong(2, diameter);
        }
 
        String special_hande = entity.getSpecial_hande();
        if (special_hande != null) {
            stmt.bindString(3, special_hande);
        }
 
        Double special_price = entity.getSpecial_price();
        if (special_price != null) {
            stmt.bindDouble(4, special_price);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AnmuSpecialPrice entity) {
        // Same order and null rules as the DatabaseStatement overload, for a plain Android
        // SQLiteStatement; change both together.
        stmt.clearBindings();
 
        Long price_id = entity.getPrice_id();
        if (price_id != null) {
            stmt.bindLong(1, price_id);
        }
 
        Integer diameter = entity.getDiameter();
        if (diameter != null) {
            stmt.bindLong(2, diameter);
        }
 
        String special_hande = entity.getSpecial_hande();
        if (special_hande != null) {
            stmt.bindString(3, special_hande);
        }
 
        Double special_price = entity.getSpecial_price();
        if (special_price != null) {
            stmt.bindDouble(4, special_price);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row; the key is the first of
        // them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AnmuSpecialPrice readEntity(Cursor cursor, int offset) {
        // Example: a row (7, 30, NULL, 12.5) read at offset 0 gives price_id 7, diameter 30,
        // special_hande null and special_price 12.5.
        AnmuSpecialPrice entity = new AnmuSpecialPrice(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // price_id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // diameter
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // special_hande
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3) // special_price
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AnmuSpecialPrice entity, int offset) {
        entity.setPrice_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDiameter(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setSpecial_hande(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSpecial_price(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AnmuSpecialPrice entity, long rowId) {
        // Example: inserting an entity with price_id null that the database stores as row 7 sets
        // price_id to 7. hasKey then reports true, and later updates find the row.
        entity.setPrice_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AnmuSpecialPrice entity) {
        if(entity != null) {
            return entity.getPrice_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(AnmuSpecialPrice entity) {
        return entity.getPrice_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
