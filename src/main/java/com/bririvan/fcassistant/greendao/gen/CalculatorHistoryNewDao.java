/*
 * Maps CalculatorHistoryNew objects to rows of a 20-column SQLite table keyed by a text
 * history_id, on top of greenDAO's AbstractDao. The static createTable and dropTable manage the
 * schema. The two bindValues methods copy an entity into a prepared statement, while readKey and
 * the two readEntity methods copy a cursor row back out. All of them share one column order:
 * Properties ordinal n is table column n, cursor column offset + n and statement parameter n + 1,
 * so adding, removing or reordering a column means changing every method here together.
 */
package com.bririvan.fcassistant.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bririvan.fcassistant.greendao.bean.CalculatorHistoryNew;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CALCULATOR_HISTORY_NEW".
*/
public class CalculatorHistoryNewDao extends AbstractDao<CalculatorHistoryNew, String> {

    /**
     * Must stay equal to the quoted literal written out in createTable and dropTable, which do not
     * use this constant.
     */
    public static final String TABLENAME = "CALCULATOR_HISTORY_NEW";

    /**
     * Properties of entity CalculatorHistoryNew.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property carries its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the cursor offset used in readEntity and one less than the bind
         * index. History_id is the only property flagged as primary key, matching TEXT PRIMARY KEY
         * NOT NULL in createTable.
         */
        public final static Property History_id = new Property(0, String.class, "history_id", true, "HISTORY_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * Create_time uses primitive long, so the entity can never hold null here; the column is
         * declared NOT NULL and both bindValues overloads bind it unconditionally.
         */
        public final static Property Create_time = new Property(2, long.class, "create_time", false, "CREATE_TIME");
        public final static Property Jisuan_biaozhun = new Property(3, String.class, "jisuan_biaozhun", false, "JISUAN_BIAOZHUN");
        public final static Property Provide_name = new Property(4, String.class, "provide_name", false, "PROVIDE_NAME");
        public final static Property Provide_address = new Property(5, String.class, "provide_address", false, "PROVIDE_ADDRESS");
        public final static Property Provide_contact = new Property(6, String.class, "provide_contact", false, "PROVIDE_CONTACT");
        public final static Property Provide_contact_phone = new Property(7, String.class, "provide_contact_phone", false, "PROVIDE_CONTACT_PHONE");
        public final static Property Receive_name = new Property(8, String.class, "receive_name", false, "RECEIVE_NAME");
        public final static Property Receive_address = new Property(9, String.class, "receive_address", false, "RECEIVE_ADDRESS");
        public final static Property Receive_contact = new Property(10, String.class, "receive_contact", false, "RECEIVE_CONTACT");
        public final static Property Receive_contact_phone = new Property(11, String.class, "receive_contact_phone", false, "RECEIVE_CONTACT_PHONE");
        public final static Property Car_no = new Property(12, String.class, "car_no", false, "CAR_NO");
        public final static Property Driver = new Property(13, String.class, "driver", false, "DRIVER");
        public final static Property Operator = new Property(14, String.class, "operator", false, "OPERATOR");
        public final static Property Save_pics = new Property(15, String.class, "save_pics", false, "SAVE_PICS");
        public final static Property Baifenbi = new Property(16, String.class, "baifenbi", false, "BAIFENBI");
        /**
         * The last three use boxed Integer and Double so that a missing value stays null rather
         * than becoming zero; they map to the INTEGER and REAL columns.
         */
        public final static Property Total_count = new Property(17, Integer.class, "total_count", false, "TOTAL_COUNT");
        public final static Property Total_price = new Property(18, Double.class, "total_price", false, "TOTAL_PRICE");
        public final static Property Total_volume = new Property(19, Double.class, "total_volume", false, "TOTAL_VOLUME");
    }


    /**
     * Builds the DAO from table and column metadata alone, with no DaoSession passed.
     */
    public CalculatorHistoryNewDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as above but also hands the owning DaoSession to the base class.
     */
    public CalculatorHistoryNewDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals, because every read uses positional
        // cursor offsets; the trailing comments give each column's ordinal.
        db.execSQL("CREATE TABLE " + constraint + "\"CALCULATOR_HISTORY_NEW\" (" +
                "\"HISTORY_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: history_id
                "\"NAME\" TEXT," + // 1: name
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 2: create_time
                "\"JISUAN_BIAOZHUN\" TEXT," + // 3: jisuan_biaozhun
                "\"PROVIDE_NAME\" TEXT," + // 4: provide_name
                "\"PROVIDE_ADDRESS\" TEXT," + // 5: provide_address
                "\"PROVIDE_CONTACT\" TEXT," + // 6: provide_contact
                "\"PROVIDE_CONTACT_PHONE\" TEXT," + // 7: provide_contact_phone
                "\"RECEIVE_NAME\" TEXT," + // 8: receive_name
                "\"RECEIVE_ADDRESS\" TEXT," + // 9: receive_address
                "\"RECEIVE_CONTACT\" TEXT," + // 10: receive_contact
                "\"RECEIVE_CONTACT_PHONE\" TEXT," + // 11: receive_contact_phone
                "\"CAR_NO\" TEXT," + // 12: car_no
                "\"DRIVER\" TEXT," + // 13: driver
                "\"OPERATOR\" TEXT," + // 14: operator
                "\"SAVE_PICS\" TEXT," + // 15: save_pics
                "\"BAIFENBI\" TEXT," + // 16: baifenbi
                "\"TOTAL_COUNT\" INTEGER," + // 17: total_count
                "\"TOTAL_PRICE\" REAL," + // 18: total_price
                "\"TOTAL_VOLUME\" REAL);"); // 19: total_volume
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Example: ifExists true yields DROP TABLE IF EXISTS "CALCULATOR_HISTORY_NEW", while false
        // makes execSQL fail if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CALCULATOR_HISTORY_NEW\"";
        db.execSQL(sql);
    }

    /**
     * Binds through greenDAO's Database abstraction; the SQLiteStatement overload below uses
     * identical indexes and null rules, so both must be edited in step.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CalculatorHistoryNew entity) {
        // The statement is reused across entities, and a null field skips its bind. Without this
        // reset, the previous entity's value at that index would be written instead of NULL.
        stmt.clearBindings();
 
        String history_id = entity.getHistory_id();
        if (history_id != null) {
            // Bind indexes are 1-based, so ordinal 0 goes to parameter 1. A null history_id leaves
            // parameter 1 NULL, which the NOT NULL primary key rejects on insert, so callers must
            // set it first.
            stmt.bindString(1, history_id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // No null check: the getter returns a primitive long, which always has a value, matching
        // the NOT NULL column.
        stmt.bindLong(3, entity.getCreate_time());
 
        String jisuan_biaozhun = entity.getJisuan_biaozhun();
        if (jisuan_biaozhun != null) {
            stmt.bindString(4, jisuan_biaozhun);
        }
 
        String provide_name = entity.getProvide_name();
        if (provide_name != null) {
            stmt.bindString(5, provide_name);
        }
 
        String provide_address = entity.getProvide_address();
        if (provide_address != null) {
            stmt.bindString(6, provide_address);
        }
 
        String provide_contact = entity.getProvide_contact();
        if (provide_contact != null) {
            stmt.bindString(7, provide_contact);
        }
 
        String provide_contact_phone = entity.getProvide_contact_phone();
        if (provide_contact_phone != null) {
            stmt.bindString(8, provide_contact_phone);
        }
 
        String receive_name = entity.getReceive_name();
        if (receive_name != null) {
            stmt.bindString(9, receive_name);
        }
 
        String receive_address = entity.getReceive_address();
        if (receive_address != null) {
            stmt.bindString(10, receive_address);
        }
 
        String receive_contact = entity.getReceive_contact();
        if (receive_contact != null) {
            stmt.bindString(11, receive_contact);
        }
 
        String receive_contact_phone = entity.getReceive_contact_phone();
        if (receive_contact_phone != null) {
            stmt.bindString(12, receive_contact_phone);
        }
 
        String car_no = entity.getCar_no();
        if (car_no != null) {
            stmt.bindString(13, car_no);
        }
 
        String driver = entity.getDriver();
        if (driver != null) {
            stmt.bindString(14, driver);
        }
 
        String operator = entity.getOperator();
        if (operator != null) {
            stmt.bindString(15, operator);
        }
 
        String save_pics = entity.getSave_pics();
        if (save_pics != null) {
            stmt.bindString(16, save_pics);
        }
 
        String baifenbi = entity.getBaifenbi();
        if (baifenbi != null) {
            stmt.bindString(17, baifenbi);
        }
 
        Integer total_count = entity.getTotal_count();
        if (total_count != null) {
            // The Integer unboxes to int and widens to long for bindLong, landing in the INTEGER
            // column.
            stmt.bindLong(18, total_count);
        }
 
        Double total_price = entity.getTotal_price();
        if (total_price != null) {
            stmt.bindDouble(19, total_price);
        }
 
        Double total_volume = entity.getTotal_volume();
        if (total_volume != null) {
            // Parameter 20 is the last one and pairs with ordinal 19, the twentieth column.
            stmt.bindDouble(20, total_volume);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, written against the platform SQLiteStatement
     * type.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CalculatorHistoryNew entity) {
        // Cleared for the same reason as above: skipped nulls must not inherit a prior entity's
        // bound value.
        stmt.clearBindings();
 
        String history_id = entity.getHistory_id();
        if (history_id != null) {
            stmt.bindString(1, history_id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // Always bound, like the other overload, since create_time cannot be null.
        stmt.bindLong(3, entity.getCreate_time());
 
        String jisuan_biaozhun = entity.getJisuan_biaozhun();
        if (jisuan_biaozhun != null) {
            stmt.bindString(4, jisuan_biaozhun);
        }
 
        String provide_name = entity.getProvide_name();
        if (provide_name != null) {
            stmt.bindString(5, provide_name);
        }
 
        String provide_address = entity.getProvide_address();
        if (provide_address != null) {
            stmt.bindString(6, provide_address);
        }
 
        String provide_contact = entity.getProvide_contact();
        if (provide_contact != null) {
            stmt.bindString(7, provide_contact);
        }
 
        String provide_contact_phone = entity.getProvide_contact_phone();
        if (provide_contact_phone != null) {
            stmt.bindString(8, provide_contact_phone);
        }
 
        String receive_name = entity.getReceive_name();
        if (receive_name != null) {
            stmt.bindString(9, receive_name);
        }
 
        String receive_address = entity.getReceive_address();
        if (receive_address != null) {
            stmt.bindString(10, receive_address);
        }
 
        String receive_contact = entity.getReceive_contact();
        if (receive_contact != null) {
            stmt.bindString(11, receive_contact);
        }
 
        String receive_contact_phone = entity.getReceive_contact_phone();
        if (receive_contact_phone != null) {
            stmt.bindString(12, receive_contact_phone);
        }
 
        String car_no = entity.getCar_no();
        if (car_no != null) {
            stmt.bindString(13, car_no);
        }
 
        String driver = entity.getDriver();
        if (driver != null) {
            stmt.bindString(14, driver);
        }
 
        String operator = entity.getOperator();
        if (operator != null) {
            stmt.bindString(15, operator);
        }
 
        String save_pics = entity.getSave_pics();
        if (save_pics != null) {
            stmt.bindString(16, save_pics);
        }
 
        String baifenbi = entity.getBaifenbi();
        if (baifenbi != null) {
            stmt.bindString(17, baifenbi);
        }
 
        Integer total_count = entity.getTotal_count();
        if (total_count != null) {
            stmt.bindLong(18, total_count);
        }
 
        Double total_price = entity.getTotal_price();
        if (total_price != null) {
            stmt.bindDouble(19, total_price);
        }
 
        Double total_volume = entity.getTotal_volume();
        if (total_volume != null) {
            stmt.bindDouble(20, total_volume);
        }
    }

    /**
     * Reads only the key column at offset + 0, giving the row's key without building an entity. A
     * NULL column yields null.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * offset is the cursor column where this table's columns begin, and column n is read at offset
     * + n. Example: with offset 3, create_time is read from cursor column 5 and total_volume from
     * column 22.
     */
    @Override
    public CalculatorHistoryNew readEntity(Cursor cursor, int offset) {
        // Arguments are passed in Properties ordinal order, so the entity constructor's parameters
        // must follow that order. Only create_time is read without an isNull guard, because its
        // column is NOT NULL. All other columns check isNull first, so a NULL becomes a Java null.
        CalculatorHistoryNew entity = new CalculatorHistoryNew(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // history_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getLong(offset + 2), // create_time
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // jisuan_biaozhun
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // provide_name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // provide_address
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // provide_contact
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // provide_contact_phone
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // receive_name
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // receive_address
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // receive_contact
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // receive_contact_phone
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // car_no
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // driver
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // operator
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // save_pics
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // baifenbi
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // total_count
            cursor.isNull(offset + 18) ? null : cursor.getDouble(offset + 18), // total_price
            cursor.isNull(offset + 19) ? null : cursor.getDouble(offset + 19) // total_volume
        );
        return entity;
    }
     
    /**
     * Refills an existing entity in place from the row instead of allocating a new one, using the
     * same offsets as the constructor path.
     */
    @Override
    public void readEntity(Cursor cursor, CalculatorHistoryNew entity, int offset) {
        entity.setHistory_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // No isNull guard here either, because the column is declared NOT NULL.
        entity.setCreate_time(cursor.getLong(offset + 2));
        entity.setJisuan_biaozhun(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProvide_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProvide_address(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProvide_contact(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setProvide_contact_phone(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setReceive_name(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setReceive_address(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setReceive_contact(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setReceive_contact_phone(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCar_no(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDriver(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setOperator(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSave_pics(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setBaifenbi(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // getInt and getDouble return a number, never null, so the isNull guard is what keeps a
        // NULL total distinguishable from a stored zero.
        entity.setTotal_count(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setTotal_price(cursor.isNull(offset + 18) ? null : cursor.getDouble(offset + 18));
        entity.setTotal_volume(cursor.isNull(offset + 19) ? null : cursor.getDouble(offset + 19));
     }
    
    /**
     * The key is the text history_id supplied with the entity, not the SQLite rowId. rowId is
     * therefore ignored, and the existing key is returned unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(CalculatorHistoryNew entity, long rowId) {
        return entity.getHistory_id();
    }
    
    /**
     * A null entity yields a null key instead of throwing.
     */
    @Override
    public String getKey(CalculatorHistoryNew entity) {
        if(entity != null) {
            return entity.getHistory_id();
        } else {
            return null;
        }
    }

    /**
     * An entity whose history_id is still null counts as having no key.
     */
    @Override
    public boolean hasKey(CalculatorHistoryNew entity) {
        return entity.getHistory_id() != null;
    }

    /**
     * Returning true lets rows of this table be updated by key through this DAO.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
