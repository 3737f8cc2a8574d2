/*
 * Maps CalculatorHistory objects to and from rows of the CALCULATOR_HISTORY table, giving
 * greenDAO's AbstractDao the hooks it calls to create and drop the table, bind an entity into a
 * statement, and turn a cursor row back into an entity. Twenty columns keep one fixed order,
 * shared by the Properties ordinals, createTable, the bind indexes 1 to 20 and the cursor
 * positions offset+0 to offset+19. Any column that is added or moved must change in all of them at
 * once. The key is the caller-supplied String c_id rather than a database row id. Every field is a
 * nullable String except create_time, a long that is always written and read.
 */
package com.bririvan.fcassistant.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bririvan.fcassistant.greendao.bean.CalculatorHistory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CALCULATOR_HISTORY".
 */
public class CalculatorHistoryDao extends AbstractDao<CalculatorHistory, String> {

    /**
     * Name of the table. createTable and dropTable spell out the same name in their SQL rather
     * than reading this constant.
     */
    public static final String TABLENAME = "CALCULATOR_HISTORY";

    /**
     * Properties of entity CalculatorHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position, shared by createTable, the bind index minus
         * one and the cursor offset. True marks c_id as the key, stored in the text column C_ID.
         */
        public final static Property C_id = new Property(0, String.class, "c_id", true, "C_ID");
        public final static Property Shouliao_name = new Property(1, String.class, "shouliao_name", false, "SHOULIAO_NAME");
        public final static Property Tree_type = new Property(2, String.class, "tree_type", false, "TREE_TYPE");
        /**
         * Declared with primitive long, matching the NOT NULL INTEGER column, while every other
         * property here has a type that can hold null.
         */
        public final static Property Create_time = new Property(3, long.class, "create_time", false, "CREATE_TIME");
        public final static Property Shouliao_receive = new Property(4, String.class, "shouliao_receive", false, "SHOULIAO_RECEIVE");
        public final static Property Shouliao_provide = new Property(5, String.class, "shouliao_provide", false, "SHOULIAO_PROVIDE");
        public final static Property Length = new Property(6, String.class, "length", false, "LENGTH");
        public final static Property Total_count = new Property(7, String.class, "total_count", false, "TOTAL_COUNT");
        public final static Property Total_volume = new Property(8, String.class, "total_volume", false, "TOTAL_VOLUME");
        public final static Property Baifenbi = new Property(9, String.class, "baifenbi", false, "BAIFENBI");
        public final static Property Pingjunjing = new Property(10, String.class, "pingjunjing", false, "PINGJUNJING");
        public final static Property Total_price = new Property(11, String.class, "total_price", false, "TOTAL_PRICE");
        public final static Property Save_pics = new Property(12, String.class, "save_pics", false, "SAVE_PICS");
        public final static Property Jisuan_biaozhun = new Property(13, String.class, "jisuan_biaozhun", false, "JISUAN_BIAOZHUN");
        public final static Property Provide_address = new Property(14, String.class, "provide_address", false, "PROVIDE_ADDRESS");
        public final static Property Provide_contact = new Property(15, String.class, "provide_contact", false, "PROVIDE_CONTACT");
        public final static Property Provide_contact_phone = new Property(16, String.class, "provide_contact_phone", false, "PROVIDE_CONTACT_PHONE");
        public final static Property Receive_address = new Property(17, String.class, "receive_address", false, "RECEIVE_ADDRESS");
        public final static Property Receive_contact = new Property(18, String.class, "receive_contact", false, "RECEIVE_CONTACT");
        public final static Property Receive_contact_phone = new Property(19, String.class, "receive_contact_phone", false, "RECEIVE_CONTACT_PHONE");
    }


    public CalculatorHistoryDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session form also hands the DaoSession to the base class; both constructors only forward
     * their arguments to AbstractDao.
     */
    public CalculatorHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, the bare CREATE TABLE fails when the table is already there.
        // True adds IF NOT EXISTS, so the call does nothing in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // C_ID is TEXT PRIMARY KEY NOT NULL, so unlike an INTEGER PRIMARY KEY it is not SQLite's
        // row id and the database never fills it in. Each insert must carry a c_id, and a plain
        // insert of a second row with the same c_id is rejected as a duplicate key.
        db.execSQL("CREATE TABLE " + constraint + "\"CALCULATOR_HISTORY\" (" +
                "\"C_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: c_id
                "\"SHOULIAO_NAME\" TEXT," + // 1: shouliao_name
                "\"TREE_TYPE\" TEXT," + // 2: tree_type
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 3: create_time
                "\"SHOULIAO_RECEIVE\" TEXT," + // 4: shouliao_receive
                "\"SHOULIAO_PROVIDE\" TEXT," + // 5: shouliao_provide
                "\"LENGTH\" TEXT," + // 6: length
                "\"TOTAL_COUNT\" TEXT," + // 7: total_count
                "\"TOTAL_VOLUME\" TEXT," + // 8: total_volume
                "\"BAIFENBI\" TEXT," + // 9: baifenbi
                "\"PINGJUNJING\" TEXT," + // 10: pingjunjing
                "\"TOTAL_PRICE\" TEXT," + // 11: total_price
                "\"SAVE_PICS\" TEXT," + // 12: save_pics
                "\"JISUAN_BIAOZHUN\" TEXT," + // 13: jisuan_biaozhun
                "\"PROVIDE_ADDRESS\" TEXT," + // 14: provide_address
                "\"PROVIDE_CONTACT\" TEXT," + // 15: provide_contact
                "\"PROVIDE_CONTACT_PHONE\" TEXT," + // 16: provide_contact_phone
                "\"RECEIVE_ADDRESS\" TEXT," + // 17: receive_address
                "\"RECEIVE_CONTACT\" TEXT," + // 18: receive_contact
                "\"RECEIVE_CONTACT_PHONE\" TEXT);"); // 19: receive_contact_phone
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Example: dropTable(db, true) runs DROP TABLE IF EXISTS "CALCULATOR_HISTORY", which also
        // succeeds when the table is absent. With false, a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CALCULATOR_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CalculatorHistory entity) {
        // Clearing comes first because a statement can be reused for many entities. Every field
        // skipped below as null then goes in as NULL instead of the previous entity's value, and
        // only create_time is always rebound.
        stmt.clearBindings();
 
        String c_id = entity.getC_id();
        // A null c_id stays unbound, so the insert gives C_ID the value NULL and the NOT NULL
        // constraint rejects the row; callers must set c_id before saving.
        if (c_id != null) {
            stmt.bindString(1, c_id);
        }
 
        String shouliao_name = entity.getShouliao_name();
        if (shouliao_name != null) {
            stmt.bindString(2, shouliao_name);
        }
 
        String tree_type = entity.getTree_type();
        if (tree_type != null) {
            stmt.bindString(3, tree_type);
        }
        // Bound with no null check, matching the long property and the NOT NULL column. Index 4 is
        // Property ordinal 3 plus one.
        stmt.bindLong(4, entity.getCreate_time());
 
        String shouliao_receive = entity.getShouliao_receive();
        if (shouliao_receive != null) {
            stmt.bindString(5, shouliao_receive);
        }
 
        String shouliao_provide = entity.getShouliao_provide();
        if (shouliao_provide != null) {
            stmt.bindString(6, shouliao_provide);
        }
 
        String length = entity.getLength();
        if (length != null) {
            stmt.bindString(7, length);
        }
 
        String total_count = entity.getTotal_count();
        if (total_count != null) {
            stmt.bindString(8, total_count);
        }
 
        String total_volume = entity.getTotal_volume();
        if (total_volume != null) {
            stmt.bindString(9, total_volume);
        }
 
        String baifenbi = entity.getBaifenbi();
        if (baifenbi != null) {
            stmt.bindString(10, baifenbi);
        }
 
        String pingjunjing = entity.getPingjunjing();
        if (pingjunjing != null) {
            stmt.bindString(11, pingjunjing);
        }
 
        String total_price = entity.getTotal_price();
        if (total_price != null) {
            stmt.bindString(12, total_price);
        }
 
        // Bind indexes start at 1 while property ordinals and cursor offsets start at 0, so each
        // field's index is its ordinal plus one. For example, save_pics is ordinal 12, bound at 13
        // here and read back from offset+12.
        String save_pics = entity.getSave_pics();
        if (save_pics != null) {
            stmt.bindString(13, save_pics);
        }
 
        String jisuan_biaozhun = entity.getJisuan_biaozhun();
        if (jisuan_biaozhun != null) {
            stmt.bindString(14, jisuan_biaozhun);
        }
 
        String provide_address = entity.getProvide_address();
        if (provide_address != null) {
            stmt.bindString(15, provide_address);
        }
 
        String provide_contact = entity.getProvide_contact();
        if (provide_contact != null) {
            stmt.bindString(16, provide_contact);
        }
 
        String provide_contact_phone = entity.getProvide_contact_phone();
        if (provide_contact_phone != null) {
            stmt.bindString(17, provide_contact_phone);
        }
 
        String receive_address = entity.getReceive_address();
        if (receive_address != null) {
            stmt.bindString(18, receive_address);
        }
 
        String receive_contact = entity.getReceive_contact();
        if (receive_contact != null) {
            stmt.bindString(19, receive_contact);
        }
 
        String receive_contact_phone = entity.getReceive_contact_phone();
        if (receive_contact_phone != null) {
            // Index 20 is the last, one for each of the twenty columns in createTable, in the same
            // order.
            stmt.bindString(20, receive_contact_phone);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CalculatorHistory entity) {
        // Same order, indexes and null rules as the DatabaseStatement overload, for a plain
        // Android SQLiteStatement; a column change must be made in both.
        stmt.clearBindings();
 
        String c_id = entity.getC_id();
        if (c_id != null) {
            stmt.bindString(1, c_id);
        }
 
        String shouliao_name = entity.getShouliao_name();
        if (shouliao_name != null) {
            stmt.bindString(2, shouliao_name);
        }
 
        String tree_type = entity.getTree_type();
        if (tree_type != null) {
            stmt.bindString(3, tree_type);
        }
        // Always bound, as in the other overload, since create_time cannot be null.
        stmt.bindLong(4, entity.getCreate_time());
 
        String shouliao_receive = entity.getShouliao_receive();
        if (shouliao_receive != null) {
            stmt.bindString(5, shouliao_receive);
        }
 
        String shouliao_provide = entity.getShouliao_provide();
        if (shouliao_provide != null) {
            stmt.bindString(6, shouliao_provide);
        }
 
        String length = entity.getLength();
        if (length != null) {
            stmt.bindString(7, length);
        }
 
        String total_count = entity.getTotal_count();
        if (total_count != null) {
            stmt.bindString(8, total_count);
        }
 
        String total_volume = entity.getTotal_volume();
        if (total_volume != null) {
            stmt.bindString(9, total_volume);
        }
 
        String baifenbi = entity.getBaifenbi();
        if (baifenbi != null) {
            stmt.bindString(10, baifenbi);
        }
 
        String pingjunjing = entity.getPingjunjing();
        if (pingjunjing != null) {
            stmt.bindString(11, pingjunjing);
        }
 
        String total_price = entity.getTotal_price();
        if (total_price != null) {
            stmt.bindString(12, total_price);
        }
 
        String save_pics = entity.getSave_pics();
        if (save_pics != null) {
            stmt.bindString(13, save_pics);
        }
 
        String jisuan_biaozhun = entity.getJisuan_biaozhun();
        if (jisuan_biaozhun != null) {
            stmt.bindString(14, jisuan_biaozhun);
        }
 
        String provide_address = entity.getProvide_address();
        if (provide_address != null) {
            stmt.bindString(15, provide_address);
        }
 
        String provide_contact = entity.getProvide_contact();
        if (provide_contact != null) {
            stmt.bindString(16, provide_contact);
        }
 
        String provide_contact_phone = entity.getProvide_contact_phone();
        if (provide_contact_phone != null) {
            stmt.bindString(17, provide_contact_phone);
        }
 
        String receive_address = entity.getReceive_address();
        if (receive_address != null) {
            stmt.bindString(18, receive_address);
        }
 
        String receive_contact = entity.getReceive_contact();
        if (receive_contact != null) {
            stmt.bindString(19, receive_contact);
        }
 
        String receive_contact_phone = entity.getReceive_contact_phone();
        if (receive_contact_phone != null) {
            stmt.bindString(20, receive_contact_phone);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first entity column, so it is read as text at offset+0. offset is where
        // this entity's columns start in the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CalculatorHistory readEntity(Cursor cursor, int offset) {
        // Builds a new entity from twenty consecutive columns. Example: if this entity's columns
        // start at offset 5 of a wider row, c_id comes from column 5, create_time from column 8
        // and receive_contact_phone from column 24.
        CalculatorHistory entity = new CalculatorHistory(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // c_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // shouliao_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tree_type
            cursor.getLong(offset + 3), // create_time
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // shouliao_receive
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // shouliao_provide
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // length
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // total_count
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // total_volume
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // baifenbi
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // pingjunjing
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // total_price
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // save_pics
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // jisuan_biaozhun
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // provide_address
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // provide_contact
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // provide_contact_phone
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // receive_address
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // receive_contact
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // receive_contact_phone
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CalculatorHistory entity, int offset) {
        // Overwrites all twenty fields of an existing entity, setting a field to null where its
        // column is NULL, so nothing from the entity's earlier state survives.
        entity.setC_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setShouliao_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTree_type(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // There is no isNull check here or in the constructor call above, since the CREATE_TIME
        // column is NOT NULL and always holds a value.
        entity.setCreate_time(cursor.getLong(offset + 3));
        entity.setShouliao_receive(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setShouliao_provide(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLength(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTotal_count(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTotal_volume(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBaifenbi(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPingjunjing(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTotal_price(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSave_pics(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setJisuan_biaozhun(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setProvide_address(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setProvide_contact(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setProvide_contact_phone(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setReceive_address(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setReceive_contact(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setReceive_contact_phone(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(CalculatorHistory entity, long rowId) {
        // rowId is ignored because the key is the text c_id the entity already holds, not the
        // database row id. Nothing is written back, and the returned key is the same value that
        // was bound at index 1.
        return entity.getC_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(CalculatorHistory entity) {
        if(entity != null) {
            // A null entity yields a null key instead of an exception.
            return entity.getC_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(CalculatorHistory entity) {
        // True only once c_id is set. Unlike a row-id key, no insert fills it in, so an entity
        // without one keeps reporting false.
        return entity.getC_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write changes back to an existing row, found by its
        // c_id.
        return true;
    }
    
}
