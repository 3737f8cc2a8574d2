/*
 * Stores JucaiCalculatorHistoryDetail objects as rows of a fourteen-column table through
 * greenDAO's AbstractDao, which calls every method here. Inserts go through one of the two
 * bindValues overloads, chosen by the base class from the database wrapper in use, and end with
 * updateKeyAfterInsert copying the generated row id onto the entity. Reads go the other way
 * through readEntity, either building a new object or refilling one in place. Every column except
 * the key is optional, so each value is null-checked on the way in and on the way out. The
 * Property ordinals, the column order in createTable, the bind indexes and the cursor offsets all
 * describe one layout and must be edited together.
 */
package com.bririvan.fcassistant.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bririvan.fcassistant.greendao.bean.JucaiCalculatorHistoryDetail;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "JUCAI_CALCULATOR_HISTORY_DETAIL".
*/
public class JucaiCalculatorHistoryDetailDao extends AbstractDao<JucaiCalculatorHistoryDetail, Long> {

    /**
     * Unquoted name; createTable and dropTable repeat it inside their SQL, so all three must
     * agree.
     */
    public static final String TABLENAME = "JUCAI_CALCULATOR_HISTORY_DETAIL";

    /**
     * Properties of entity JucaiCalculatorHistoryDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the key flag make _id the primary key; its Long type lets a new entity
         * carry null until the database assigns a value.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * All remaining properties use wrapper types (String, Double, Integer), which is why none
         * of their columns is NOT NULL and each can round-trip as null.
         */
        public final static Property History_id = new Property(1, String.class, "history_id", false, "HISTORY_ID");
        public final static Property Tree_type = new Property(2, String.class, "tree_type", false, "TREE_TYPE");
        public final static Property Dengji = new Property(3, String.class, "dengji", false, "DENGJI");
        public final static Property Guige_name = new Property(4, String.class, "guige_name", false, "GUIGE_NAME");
        /**
         * Double properties are stored in REAL columns and Integer properties in INTEGER columns,
         * as createTable declares.
         */
        public final static Property Guige_length = new Property(5, Double.class, "guige_length", false, "GUIGE_LENGTH");
        public final static Property Guige_width = new Property(6, Double.class, "guige_width", false, "GUIGE_WIDTH");
        public final static Property Guige_height = new Property(7, Double.class, "guige_height", false, "GUIGE_HEIGHT");
        public final static Property Guige_count = new Property(8, Integer.class, "guige_count", false, "GUIGE_COUNT");
        public final static Property Total_count = new Property(9, Integer.class, "total_count", false, "TOTAL_COUNT");
        public final static Property Total_volume = new Property(10, Double.class, "total_volume", false, "TOTAL_VOLUME");
        public final static Property Unit_price = new Property(11, Double.class, "unit_price", false, "UNIT_PRICE");
        public final static Property Unit_price_unit = new Property(12, String.class, "unit_price_unit", false, "UNIT_PRICE_UNIT");
        public final static Property Total_price = new Property(13, Double.class, "total_price", false, "TOTAL_PRICE");
    }


    public JucaiCalculatorHistoryDetailDao(DaoConfig config) {
        super(config);
    }
    
    public JucaiCalculatorHistoryDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on a database that already has the
        // table instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"JUCAI_CALCULATOR_HISTORY_DETAIL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"HISTORY_ID\" TEXT," + // 1: history_id
                "\"TREE_TYPE\" TEXT," + // 2: tree_type
                "\"DENGJI\" TEXT," + // 3: dengji
                "\"GUIGE_NAME\" TEXT," + // 4: guige_name
                "\"GUIGE_LENGTH\" REAL," + // 5: guige_length
                "\"GUIGE_WIDTH\" REAL," + // 6: guige_width
                "\"GUIGE_HEIGHT\" REAL," + // 7: guige_height
                "\"GUIGE_COUNT\" INTEGER," + // 8: guige_count
                "\"TOTAL_COUNT\" INTEGER," + // 9: total_count
                "\"TOTAL_VOLUME\" REAL," + // 10: total_volume
                "\"UNIT_PRICE\" REAL," + // 11: unit_price
                "\"UNIT_PRICE_UNIT\" TEXT," + // 12: unit_price_unit
                "\"TOTAL_PRICE\" REAL);"); // 13: total_price
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JUCAI_CALCULATOR_HISTORY_DETAIL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, JucaiCalculatorHistoryDetail entity) {
        // Clearing matters because a skipped null field must leave its parameter NULL; without it
        // a reused statement would keep the value bound for the previous entity.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so the AUTOINCREMENT key column receives a new value
        // on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Every nullable field follows this pattern: for an entity with only history_id and
        // total_price set, index 2 gets the string, index 14 the price, and indexes 3 through 13
        // stay NULL.
        String history_id = entity.getHistory_id();
        if (history_id != null) {
            stmt.bindString(2, history_id);
        }
 
        String tree_type = entity.getTree_type();
        if (tree_type != null) {
            stmt.bindString(3, tree_type);
        }
 
        String dengji = entity.getDengji();
        if (dengji != null) {
            stmt.bindString(4, dengji);
        }
 
        String guige_name = entity.getGuige_name();
        if (guige_name != null) {
            stmt.bindString(5, guige_name);
        }
 
        Double guige_length = entity.getGuige_length();
        if (guige_length != null) {
            stmt.bindDouble(6, guige_length);
        }
 
        Double guige_width = entity.getGuige_width();
        if (guige_width != null) {
            stmt.bindDouble(7, guige_width);
        }
 
        Double guige_height = entity.getGuige_height();
        if (guige_height != null) {
            stmt.bindDouble(8, guige_height);
        }
 
        // bindLong widens the Integer to long; readEntity narrows it back with getInt.
        Integer guige_count = entity.getGuige_count();
        if (guige_count != null) {
            stmt.bindLong(9, guige_count);
        }
 
        Integer total_count = entity.getTotal_count();
        if (total_count != null) {
            stmt.bindLong(10, total_count);
        }
 
        Double total_volume = entity.getTotal_volume();
        if (total_volume != null) {
            stmt.bindDouble(11, total_volume);
        }
 
        Double unit_price = entity.getUnit_price();
        if (unit_price != null) {
            stmt.bindDouble(12, unit_price);
        }
 
        String unit_price_unit = entity.getUnit_price_unit();
        if (unit_price_unit != null) {
            stmt.bindString(13, unit_price_unit);
        }
 
        Double total_price = entity.getTotal_price();
        if (total_price != null) {
            // Index 14 is the ordinal 13 of total_price plus one, the last of the fourteen
            // parameters, one per property.
            stmt.bindDouble(14, total_price);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, JucaiCalculatorHistoryDetail entity) {
        // Binds the same values at the same indexes as the DatabaseStatement overload, but on a
        // plain Android SQLiteStatement; the base class uses this one for standard SQLite, so the
        // two must stay identical or inserts would differ by database type.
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
 
        String dengji = entity.getDengji();
        if (dengji != null) {
            stmt.bindString(4, dengji);
        }
 
        String guige_name = entity.getGuige_name();
        if (guige_name != null) {
            stmt.bindString(5, guige_name);
        }
 
        Double guige_length = entity.getGuige_length();
        if (guige_length != null) {
            stmt.bindDouble(6, guige_length);
        }
 
        Double guige_width = entity.getGuige_width();
        if (guige_width != null) {
            stmt.bindDouble(7, guige_width);
        }
 
        Double guige_height = entity.getGuige_height();
        if (guige_height != null) {
            stmt.bindDouble(8, guige_height);
        }
 
        Integer guige_count = entity.getGuige_count();
        if (guige_count != null) {
            stmt.bindLong(9, guige_count);
        }
 
        Integer total_count = entity.getTotal_count();
        if (total_count != null) {
            stmt.bindLong(10, total_count);
        }
 
        Double total_volume = entity.getTotal_volume();
        if (total_volume != null) {
            stmt.bindDouble(11, total_volume);
        }
 
        Double unit_price = entity.getUnit_price();
        if (unit_price != null) {
            stmt.bindDouble(12, unit_price);
        }
 
        String unit_price_unit = entity.getUnit_price_unit();
        if (unit_price_unit != null) {
            stmt.bindString(13, unit_price_unit);
        }
 
        Double total_price = entity.getTotal_price();
        if (total_price != null) {
            stmt.bindDouble(14, total_price);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key at the start of the row, so a caller can identify a row without
        // building the whole entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public JucaiCalculatorHistoryDetail readEntity(Cursor cursor, int offset) {
        // Each cell is null-checked before its typed getter runs, so a NULL turns into a null
        // field instead of a numeric default: a row whose GUIGE_COUNT is NULL yields guige_count
        // null, not 0.
        JucaiCalculatorHistoryDetail entity = new JucaiCalculatorHistoryDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // history_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tree_type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dengji
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // guige_name
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // guige_length
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // guige_width
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // guige_height
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // guige_count
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // total_count
            cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10), // total_volume
            cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11), // unit_price
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // unit_price_unit
            cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13) // total_price
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, JucaiCalculatorHistoryDetail entity, int offset) {
        // Overwrites every field of an existing object, id included, from the row starting at
        // offset; the base class uses this to refresh an entity in place rather than allocate a
        // new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHistory_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTree_type(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDengji(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGuige_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGuige_length(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setGuige_width(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setGuige_height(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setGuige_count(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setTotal_count(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setTotal_volume(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setUnit_price(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
        entity.setUnit_price_unit(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTotal_price(cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(JucaiCalculatorHistoryDetail entity, long rowId) {
        // Stores the row id SQLite assigned to the insert, so the caller's object matches its row
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(JucaiCalculatorHistoryDetail entity) {
        // Returns null rather than throwing when given no entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(JucaiCalculatorHistoryDetail entity) {
        // The base class treats a null id as never stored, which decides between insert and update
        // when saving.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True allows the base class to write generated keys back into entities after inserts.
        return true;
    }
    
}
