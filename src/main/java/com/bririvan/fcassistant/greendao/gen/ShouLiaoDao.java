/*
 * Maps ShouLiao objects to rows of the SHOU_LIAO table and back for greenDAO's AbstractDao, which
 * calls these hooks when it inserts, updates, loads or looks up entities. The 19 columns keep one
 * order, 0 (SHOULIAO_ID) through 18 (BIAOZHUN_EXPRESSION), across Properties, createTable, both
 * bindValues overloads and both readEntity overloads, so any column change must be made in all of
 * them at once. The key is a String the caller supplies: the database never generates it, and
 * updateKeyAfterInsert only hands back the key the entity already carries.
 */
package com.bririvan.fcassistant.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bririvan.fcassistant.greendao.bean.ShouLiao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SHOU_LIAO".
 */
public class ShouLiaoDao extends AbstractDao<ShouLiao, String> {

    /**
     * Matches the quoted name used by createTable and dropTable, so a rename must change all
     * three.
     */
    public static final String TABLENAME = "SHOU_LIAO";

    /**
     * Properties of entity ShouLiao.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only this property is flagged as the primary key by its fourth argument, and its String
         * type is why the DAO's key type is String.
         */
        public final static Property Shouliao_id = new Property(0, String.class, "shouliao_id", true, "SHOULIAO_ID");
        public final static Property Shouliao_name = new Property(1, String.class, "shouliao_name", false, "SHOULIAO_NAME");
        /**
         * Create_time and Last_edit_time are boxed Long and may be null, while Shouliao_provide_id
         * and Shouliao_receive_id use primitive long and always hold a value; createTable mirrors
         * this with NOT NULL only on those two ids, the key and the name.
         */
        public final static Property Create_time = new Property(2, Long.class, "create_time", false, "CREATE_TIME");
        public final static Property Last_edit_time = new Property(3, Long.class, "last_edit_time", false, "LAST_EDIT_TIME");
        public final static Property Shouliao_receive = new Property(4, String.class, "shouliao_receive", false, "SHOULIAO_RECEIVE");
        public final static Property Shouliao_provide = new Property(5, String.class, "shouliao_provide", false, "SHOULIAO_PROVIDE");
        public final static Property Shouliao_provide_id = new Property(6, long.class, "shouliao_provide_id", false, "SHOULIAO_PROVIDE_ID");
        public final static Property Shouliao_provide_address = new Property(7, String.class, "shouliao_provide_address", false, "SHOULIAO_PROVIDE_ADDRESS");
        public final static Property Shouliao_provide_contact = new Property(8, String.class, "shouliao_provide_contact", false, "SHOULIAO_PROVIDE_CONTACT");
        public final static Property Shouliao_provide_contact_phone = new Property(9, String.class, "shouliao_provide_contact_phone", false, "SHOULIAO_PROVIDE_CONTACT_PHONE");
        public final static Property Shouliao_receive_id = new Property(10, long.class, "shouliao_receive_id", false, "SHOULIAO_RECEIVE_ID");
        public final static Property Shouliao_receive_address = new Property(11, String.class, "shouliao_receive_address", false, "SHOULIAO_RECEIVE_ADDRESS");
        public final static Property Shouliao_receive_contact = new Property(12, String.class, "shouliao_receive_contact", false, "SHOULIAO_RECEIVE_CONTACT");
        public final static Property Shouliao_receive_contact_phone = new Property(13, String.class, "shouliao_receive_contact_phone", false, "SHOULIAO_RECEIVE_CONTACT_PHONE");
        /**
         * Ordinals 14 to 18 are bound at parameters 15 to 19 and read at offset + 14 to offset +
         * 18, keeping the one-less-than-parameter rule used by every property.
         */
        public final static Property Car_no = new Property(14, String.class, "car_no", false, "CAR_NO");
        public final static Property Driver = new Property(15, String.class, "driver", false, "DRIVER");
        public final static Property Operator = new Property(16, String.class, "operator", false, "OPERATOR");
        public final static Property Biaozhun_name = new Property(17, String.class, "biaozhun_name", false, "BIAOZHUN_NAME");
        public final static Property Biaozhun_expression = new Property(18, String.class, "biaozhun_expression", false, "BIAOZHUN_EXPRESSION");
    }


    public ShouLiaoDao(DaoConfig config) {
        super(config);
    }
    
    public ShouLiaoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "SHOU_LIAO" (...),
        // so repeating it on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Four columns are NOT NULL: the text key, the name and the two id numbers; every other
        // column accepts NULL, which is what a null Java field becomes on insert.
        db.execSQL("CREATE TABLE " + constraint + "\"SHOU_LIAO\" (" +
                "\"SHOULIAO_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: shouliao_id
                "\"SHOULIAO_NAME\" TEXT NOT NULL ," + // 1: shouliao_name
                "\"CREATE_TIME\" INTEGER," + // 2: create_time
                "\"LAST_EDIT_TIME\" INTEGER," + // 3: last_edit_time
                "\"SHOULIAO_RECEIVE\" TEXT," + // 4: shouliao_receive
                "\"SHOULIAO_PROVIDE\" TEXT," + // 5: shouliao_provide
                "\"SHOULIAO_PROVIDE_ID\" INTEGER NOT NULL ," + // 6: shouliao_provide_id
                "\"SHOULIAO_PROVIDE_ADDRESS\" TEXT," + // 7: shouliao_provide_address
                "\"SHOULIAO_PROVIDE_CONTACT\" TEXT," + // 8: shouliao_provide_contact
                "\"SHOULIAO_PROVIDE_CONTACT_PHONE\" TEXT," + // 9: shouliao_provide_contact_phone
                "\"SHOULIAO_RECEIVE_ID\" INTEGER NOT NULL ," + // 10: shouliao_receive_id
                "\"SHOULIAO_RECEIVE_ADDRESS\" TEXT," + // 11: shouliao_receive_address
                "\"SHOULIAO_RECEIVE_CONTACT\" TEXT," + // 12: shouliao_receive_contact
                "\"SHOULIAO_RECEIVE_CONTACT_PHONE\" TEXT," + // 13: shouliao_receive_contact_phone
                "\"CAR_NO\" TEXT," + // 14: car_no
                "\"DRIVER\" TEXT," + // 15: driver
                "\"OPERATOR\" TEXT," + // 16: operator
                "\"BIAOZHUN_NAME\" TEXT," + // 17: biaozhun_name
                "\"BIAOZHUN_EXPRESSION\" TEXT);"); // 18: biaozhun_expression
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHOU_LIAO\"";
        db.execSQL(sql);
    }

    /**
     * Fills all 19 parameters of an insert or update statement from the entity; the
     * SQLiteStatement overload below repeats the same bindings and must be kept identical.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ShouLiao entity) {
        // Null fields are skipped instead of bound, so clearing first is what turns them into NULL
        // rather than leaving a value bound for a previous entity on the same statement.
        stmt.clearBindings();
 
        String shouliao_id = entity.getShouliao_id();
        // A null key leaves parameter 1 NULL, which the NOT NULL primary key column rejects, so
        // shouliao_id must be set before the entity is inserted.
        if (shouliao_id != null) {
            stmt.bindString(1, shouliao_id);
        }
        // The name is bound with no null check, matching its NOT NULL column, so it must be set
        // before saving.
        stmt.bindString(2, entity.getShouliao_name());
 
        // The two times are boxed Longs, so a null one is skipped and stored as NULL rather than
        // as 0.
        Long create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindLong(3, create_time);
        }
 
        Long last_edit_time = entity.getLast_edit_time();
        if (last_edit_time != null) {
            stmt.bindLong(4, last_edit_time);
        }
 
        String shouliao_receive = entity.getShouliao_receive();
        if (shouliao_receive != null) {
            stmt.bindString(5, shouliao_receive);
        }
 
        String shouliao_provide = entity.getShouliao_provide();
        if (shouliao_provide != null) {
            stmt.bindString(6, shouliao_provide);
        }
        // The provide id comes from a primitive getter and is always bound, even when it is 0; the
        // receive id at parameter 11 works the same way.
        stmt.bindLong(7, entity.getShouliao_provide_id());
 
        String shouliao_provide_address = entity.getShouliao_provide_address();
        if (shouliao_provide_address != null) {
            stmt.bindString(8, shouliao_provide_address);
        }
 
        String shouliao_provide_contact = entity.getShouliao_provide_contact();
        if (shouliao_provide_contact != null) {
            stmt.bindString(9, shouliao_provide_contact);
        }
 
        String shouliao_provide_contact_phone = entity.getShouliao_provide_contact_phone();
        if (shouliao_provide_contact_phone != null) {
            stmt.bindString(10, shouliao_provide_contact_phone);
        }
        stmt.bindLong(11, entity.getShouliao_receive_id());
 
        String shouliao_receive_address = entity.getShouliao_receive_address();
        if (shouliao_receive_address != null) {
            stmt.bindString(12, shouliao_receive_address);
        }
 
        String shouliao_receive_contact = entity.getShouliao_receive_contact();
        if (shouliao_receive_contact != null) {
            stmt.bindString(13, shouliao_receive_contact);
        }
 
        String shouliao_receive_contact_phone = entity.getShouliao_receive_contact_phone();
        if (shouliao_receive_contact_phone != null) {
            stmt.bindString(14, shouliao_receive_contact_phone);
        }
 
        String car_no = entity.getCar_no();
        if (car_no != null) {
            stmt.bindString(15, car_no);
        }
 
        String driver = entity.getDriver();
        if (driver != null) {
            stmt.bindString(16, driver);
        }
 
        String operator = entity.getOperator();
        if (operator != null) {
            stmt.bindString(17, operator);
        }
 
        String biaozhun_name = entity.getBiaozhun_name();
        if (biaozhun_name != null) {
            stmt.bindString(18, biaozhun_name);
        }
 
        String biaozhun_expression = entity.getBiaozhun_expression();
        if (biaozhun_expression != null) {
            stmt.bindString(19, biaozhun_expression);
        }
    }

    /**
     * Android's SQLiteStatement.bindString rejects null with an IllegalArgumentException, so a
     * null name fails at parameter 2 here before anything reaches the table.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ShouLiao entity) {
        stmt.clearBindings();
 
        String shouliao_id = entity.getShouliao_id();
        if (shouliao_id != null) {
            stmt.bindString(1, shouliao_id);
        }
        stmt.bindString(2, entity.getShouliao_name());
 
        Long create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindLong(3, create_time);
        }
 
        Long last_edit_time = entity.getLast_edit_time();
        if (last_edit_time != null) {
            stmt.bindLong(4, last_edit_time);
        }
 
        String shouliao_receive = entity.getShouliao_receive();
        if (shouliao_receive != null) {
            stmt.bindString(5, shouliao_receive);
        }
 
        String shouliao_provide = entity.getShouliao_provide();
        if (shouliao_provide != null) {
            stmt.bindString(6, shouliao_provide);
        }
        stmt.bindLong(7, entity.getShouliao_provide_id());
 
        String shouliao_provide_address = entity.getShouliao_provide_address();
        if (shouliao_provide_address != null) {
            stmt.bindString(8, shouliao_provide_address);
        }
 
        String shouliao_provide_contact = entity.getShouliao_provide_contact();
        if (shouliao_provide_contact != null) {
            stmt.bindString(9, shouliao_provide_contact);
        }
 
        String shouliao_provide_contact_phone = entity.getShouliao_provide_contact_phone();
        if (shouliao_provide_contact_phone != null) {
            stmt.bindString(10, shouliao_provide_contact_phone);
        }
        stmt.bindLong(11, entity.getShouliao_receive_id());
 
        String shouliao_receive_address = entity.getShouliao_receive_address();
        if (shouliao_receive_address != null) {
            stmt.bindString(12, shouliao_receive_address);
        }
 
        String shouliao_receive_contact = entity.getShouliao_receive_contact();
        if (shouliao_receive_contact != null) {
            stmt.bindString(13, shouliao_receive_contact);
        }
 
        String shouliao_receive_contact_phone = entity.getShouliao_receive_contact_phone();
        if (shouliao_receive_contact_phone != null) {
            stmt.bindString(14, shouliao_receive_contact_phone);
        }
 
        String car_no = entity.getCar_no();
        if (car_no != null) {
            stmt.bindString(15, car_no);
        }
 
        String driver = entity.getDriver();
        if (driver != null) {
            stmt.bindString(16, driver);
        }
 
        String operator = entity.getOperator();
        if (operator != null) {
            stmt.bindString(17, operator);
        }
 
        String biaozhun_name = entity.getBiaozhun_name();
        if (biaozhun_name != null) {
            stmt.bindString(18, biaozhun_name);
        }
 
        String biaozhun_expression = entity.getBiaozhun_expression();
        if (biaozhun_expression != null) {
            stmt.bindString(19, biaozhun_expression);
        }
    }

    /**
     * Reads only the key column at offset + 0; offset is where this table's columns begin, so a
     * cursor holding other columns first can still be read.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ShouLiao readEntity(Cursor cursor, int offset) {
        // With offset 0 the key comes from column 0 and biaozhun_expression from column 18; with
        // offset 5 they come from columns 5 and 23. The name and the two ids are read without
        // isNull because their columns are NOT NULL, while the other columns turn a NULL cell into
        // a Java null.
        ShouLiao entity = new ShouLiao(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // shouliao_id
            cursor.getString(offset + 1), // shouliao_name
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // create_time
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // last_edit_time
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // shouliao_receive
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // shouliao_provide
            cursor.getLong(offset + 6), // shouliao_provide_id
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // shouliao_provide_address
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // shouliao_provide_contact
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // shouliao_provide_contact_phone
            cursor.getLong(offset + 10), // shouliao_receive_id
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // shouliao_receive_address
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // shouliao_receive_contact
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // shouliao_receive_contact_phone
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // car_no
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // driver
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // operator
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // biaozhun_name
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // biaozhun_expression
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ShouLiao entity, int offset) {
        // Same mapping as the constructor form above but written into an existing entity, so every
        // field, the key included, is overwritten with the row's values.
        entity.setShouliao_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setShouliao_name(cursor.getString(offset + 1));
        entity.setCreate_time(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setLast_edit_time(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setShouliao_receive(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setShouliao_provide(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // The two ids are read with getLong directly because their columns can never hold NULL.
        entity.setShouliao_provide_id(cursor.getLong(offset + 6));
        entity.setShouliao_provide_address(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setShouliao_provide_contact(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setShouliao_provide_contact_phone(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setShouliao_receive_id(cursor.getLong(offset + 10));
        entity.setShouliao_receive_address(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setShouliao_receive_contact(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setShouliao_receive_contact_phone(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCar_no(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDriver(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setOperator(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setBiaozhun_name(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setBiaozhun_expression(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(ShouLiao entity, long rowId) {
        // rowId is ignored: the key is the caller's text id, which the insert has already stored,
        // so the entity needs no change and that same id is returned.
        return entity.getShouliao_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ShouLiao entity) {
        // Returns null for a null entity and for one whose id has not been set.
        if(entity != null) {
            return entity.getShouliao_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ShouLiao entity) {
        // Unlike getKey, this dereferences the entity, so passing null is not allowed; false means
        // no shouliao_id has been set yet.
        return entity.getShouliao_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
