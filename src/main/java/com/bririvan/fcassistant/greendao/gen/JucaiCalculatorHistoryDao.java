/*
 * Maps JucaiCalculatorHistory objects to rows of one SQLite table through greenDAO's AbstractDao,
 * keyed by a text id. The nested Properties ordinals, the column order in createTable, the 1-based
 * parameter indices in both bindValues overloads and the cursor offsets in readEntity all describe
 * the same 18 columns in the same order. A column is therefore added or moved in all four places
 * at once. Writes go from entity getters into a bound statement, and reads go from a cursor row
 * into the constructor or the setters. The caller must set the key before insert, because the
 * database does not generate it.
 */
package com.bririvan.fcassistant.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bririvan.fcassistant.greendao.bean.JucaiCalculatorHistory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The second type argument, String, is the key type that getKey, readKey and updateKeyAfterInsert
 * all return.
 */
public class JucaiCalculatorHistoryDao extends AbstractDao<JucaiCalculatorHistory, String> {

    /**
     * Equals the quoted table name in createTable and dropTable, but those SQL strings spell it
     * out literally instead of using this constant, so a rename must change all three.
     */
    public static final String TABLENAME = "JUCAI_CALCULATOR_HISTORY";

    /**
     * Properties of entity JucaiCalculatorHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, property name, primary-key flag and column name,
         * and only History_id is flagged as key. The ordinal is the column position: the bind
         * index is ordinal + 1 and the cursor index is offset + ordinal.
         */
        public final static Property History_id = new Property(0, String.class, "history_id", true, "HISTORY_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * Create_time uses a primitive long, which matches the NOT NULL column and is why
         * bindValues and readEntity handle it with no null checks.
         */
        public final static Property Create_time = new Property(2, long.class, "create_time", false, "CREATE_TIME");
        public final static Property Provide_name = new Property(3, String.class, "provide_name", false, "PROVIDE_NAME");
        public final static Property Provide_address = new Property(4, String.class, "provide_address", false, "PROVIDE_ADDRESS");
        public final static Property Provide_contact = new Property(5, String.class, "provide_contact", false, "PROVIDE_CONTACT");
        public final static Property Provide_contact_phone = new Property(6, String.class, "provide_contact_phone", false, "PROVIDE_CONTACT_PHONE");
        public final static Property Receive_name = new Property(7, String.class, "receive_name", false, "RECEIVE_NAME");
        public final static Property Receive_address = new Property(8, String.class, "receive_address", false, "RECEIVE_ADDRESS");
        public final static Property Receive_contact = new Property(9, String.class, "receive_contact", false, "RECEIVE_CONTACT");
        public final static Property Receive_contact_phone = new Property(10, String.class, "receive_contact_phone", false, "RECEIVE_CONTACT_PHONE");
        public final static Property Car_no = new Property(11, String.class, "car_no", false, "CAR_NO");
        public final static Property Driver = new Property(12, String.class, "driver", false, "DRIVER");
        public final static Property Operator = new Property(13, String.class, "operator", false, "OPERATOR");
        public final static Property Save_pics = new Property(14, String.class, "save_pics", false, "SAVE_PICS");
        /**
         * Total_count is an Integer kept in an INTEGER column; bindValues widens it with bindLong
         * and readEntity narrows it back with getInt.
         */
        public final static Property Total_count = new Property(15, Integer.class, "total_count", false, "TOTAL_COUNT");
        public final static Property Total_price = new Property(16, Double.class, "total_price", false, "TOTAL_PRICE");
        public final static Property Total_volume = new Property(17, Double.class, "total_volume", false, "TOTAL_VOLUME");
    }


    public JucaiCalculatorHistoryDao(DaoConfig config) {
        super(config);
    }

    public JucaiCalculatorHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // when the table is present; with false, SQLite raises an error if the table already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // HISTORY_ID is TEXT PRIMARY KEY NOT NULL, so SQLite never generates it and rejects a row
        // whose id was left unbound. CREATE_TIME is the only other NOT NULL column; all the rest
        // accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"JUCAI_CALCULATOR_HISTORY\" (" +
                "\"HISTORY_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: history_id
                "\"NAME\" TEXT," + // 1: name
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 2: create_time
                "\"PROVIDE_NAME\" TEXT," + // 3: provide_name
                "\"PROVIDE_ADDRESS\" TEXT," + // 4: provide_address
                "\"PROVIDE_CONTACT\" TEXT," + // 5: provide_contact
                "\"PROVIDE_CONTACT_PHONE\" TEXT," + // 6: provide_contact_phone
                "\"RECEIVE_NAME\" TEXT," + // 7: receive_name
                "\"RECEIVE_ADDRESS\" TEXT," + // 8: receive_address
                "\"RECEIVE_CONTACT\" TEXT," + // 9: receive_contact
                "\"RECEIVE_CONTACT_PHONE\" TEXT," + // 10: receive_contact_phone
                "\"CAR_NO\" TEXT," + // 11: car_no
                "\"DRIVER\" TEXT," + // 12: driver
                "\"OPERATOR\" TEXT," + // 13: operator
                "\"SAVE_PICS\" TEXT," + // 14: save_pics
                "\"TOTAL_COUNT\" INTEGER," + // 15: total_count
                "\"TOTAL_PRICE\" REAL," + // 16: total_price
                "\"TOTAL_VOLUME\" REAL);"); // 17: total_volume
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is ignored, and with false SQLite fails on it; either
        // way every stored row is lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JUCAI_CALCULATOR_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, JucaiCalculatorHistory entity) {
        // greenDAO reuses prepared statements, so clearing first resets every parameter to NULL
        // and a skipped null field is stored as NULL. Example: entity A binds name "x" at index 2
        // and entity B has a null name; without this call, B would be written with "x".
        stmt.clearBindings();

        // Indices are 1-based and equal ordinal + 1, so history_id (ordinal 0) binds at 1 and
        // total_volume (ordinal 17) binds at 18.
        String history_id = entity.getHistory_id();
        if (history_id != null) {
            stmt.bindString(1, history_id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // Bound unconditionally because getCreate_time returns a primitive that cannot be null.
        stmt.bindLong(3, entity.getCreate_time());

        String provide_name = entity.getProvide_name();
        if (provide_name != null) {
            stmt.bindString(4, provide_name);
        }

        String provide_address = entity.getProvide_address();
        if (provide_address != null) {
            stmt.bindString(5, provide_address);
        }

        String provide_contact = entity.getProvide_contact();
        if (provide_contact != null) {
            stmt.bindString(6, provide_contact);
        }

        String provide_contact_phone = entity.getProvide_contact_phone();
        if (provide_contact_phone != null) {
            stmt.bindString(7, provide_contact_phone);
        }

        String receive_name = entity.getReceive_name();
        if (receive_name != null) {
            stmt.bindString(8, receive_name);
        }

        String receive_address = entity.getReceive_address();
        if (receive_address != null) {
            stmt.bindString(9, receive_address);
        }

        String receive_contact = entity.getReceive_contact();
        if (receive_contact != null) {
            stmt.bindString(10, receive_contact);
        }

        String receive_contact_phone = entity.getReceive_contact_phone();
        if (receive_contact_phone != null) {
            stmt.bindString(11, receive_contact_phone);
        }

        String car_no = entity.getCar_no();
        if (car_no != null) {
            stmt.bindString(12, car_no);
        }

        String driver = entity.getDriver();
        if (driver != null) {
            stmt.bindString(13, driver);
        }

        String operator = entity.getOperator();
        if (operator != null) {
            stmt.bindString(14, operator);
        }

        String save_pics = entity.getSave_pics();
        if (save_pics != null) {
            stmt.bindString(15, save_pics);
        }

        // The Integer is auto-unboxed and widened to long for bindLong.
        Integer total_count = entity.getTotal_count();
        if (total_count != null) {
            stmt.bindLong(16, total_count);
        }

        Double total_price = entity.getTotal_price();
        if (total_price != null) {
            stmt.bindDouble(17, total_price);
        }

        Double total_volume = entity.getTotal_volume();
        if (total_volume != null) {
            stmt.bindDouble(18, total_volume);
        }
    }

    /**
     * This overload takes the platform SQLiteStatement instead of greenDAO's DatabaseStatement;
     * its index mapping must stay identical to the method above, or the two write paths would
     * store values in different columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, JucaiCalculatorHistory entity) {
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

        String provide_name = entity.getProvide_name();
        if (provide_name != null) {
            stmt.bindString(4, provide_name);
        }

        String provide_address = entity.getProvide_address();
        if (provide_address != null) {
            stmt.bindString(5, provide_address);
        }

        String provide_contact = entity.getProvide_contact();
        if (provide_contact != null) {
            stmt.bindString(6, provide_contact);
        }

        String provide_contact_phone = entity.getProvide_contact_phone();
        if (provide_contact_phone != null) {
            stmt.bindString(7, provide_contact_phone);
        }

        String receive_name = entity.getReceive_name();
        if (receive_name != null) {
            stmt.bindString(8, receive_name);
        }

        String receive_address = entity.getReceive_address();
        if (receive_address != null) {
            stmt.bindString(9, receive_address);
        }

        String receive_contact = entity.getReceive_contact();
        if (receive_contact != null) {
            stmt.bindString(10, receive_contact);
        }

        String receive_contact_phone = entity.getReceive_contact_phone();
        if (receive_contact_phone != null) {
            stmt.bindString(11, receive_contact_phone);
        }

        String car_no = entity.getCar_no();
        if (car_no != null) {
            stmt.bindString(12, car_no);
        }

        String driver = entity.getDriver();
        if (driver != null) {
            stmt.bindString(13, driver);
        }

        String operator = entity.getOperator();
        if (operator != null) {
            stmt.bindString(14, operator);
        }

        String save_pics = entity.getSave_pics();
        if (save_pics != null) {
            stmt.bindString(15, save_pics);
        }

        Integer total_count = entity.getTotal_count();
        if (total_count != null) {
            stmt.bindLong(16, total_count);
        }

        Double total_price = entity.getTotal_price();
        if (total_price != null) {
            stmt.bindDouble(17, total_price);
        }

        Double total_volume = entity.getTotal_volume();
        if (total_volume != null) {
            stmt.bindDouble(18, total_volume);
        }
    }

    /**
     * Gets the row id SQLite assigned on insert; the key returned is whatever history_id the
     * caller set before inserting.
     */
    @Override
    protected final String updateKeyAfterInsert(JucaiCalculatorHistory entity, long rowId) {
        // The key is a text column, so the row id is not used
        return entity.getHistory_id();
    }

    @Override
    public String getKey(JucaiCalculatorHistory entity) {
        // Null-safe: a null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getHistory_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(JucaiCalculatorHistory entity) {
        // Unlike getKey, this dereferences entity, so the argument must not be null; it is true
        // whenever history_id is non-null, whatever its text.
        return entity.getHistory_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public JucaiCalculatorHistory readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the columns starting at offset, in ordinal order. For example,
        // with offset 3, history_id is read from column 3, create_time from column 5 and
        // total_volume from column 20. Each nullable column is checked with isNull first, so SQL
        // NULL becomes Java null in the boxed fields.
        JucaiCalculatorHistory entity = new JucaiCalculatorHistory(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // history_id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.getLong(offset + 2), // create_time
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // provide_name
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // provide_address
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // provide_contact
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // provide_contact_phone
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // receive_name
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // receive_address
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // receive_contact
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // receive_contact_phone
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // car_no
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // driver
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // operator
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // save_pics
                cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // total_count
                cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16), // total_price
                cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17) // total_volume
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, JucaiCalculatorHistory entity, int offset) {
        // Uses the same column mapping as the constructor form above but writes through setters
        // into an instance the caller supplies, so both methods must change together.
        entity.setHistory_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Read with no isNull check, relying on the NOT NULL column to always hold a value.
        entity.setCreate_time(cursor.getLong(offset + 2));
        entity.setProvide_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProvide_address(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProvide_contact(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProvide_contact_phone(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setReceive_name(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setReceive_address(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setReceive_contact(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setReceive_contact_phone(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCar_no(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDriver(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setOperator(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSave_pics(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTotal_count(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setTotal_price(cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16));
        entity.setTotal_volume(cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17));
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the first entity column, so the key property has to stay at ordinal 0 for
        // this to return history_id.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

}
