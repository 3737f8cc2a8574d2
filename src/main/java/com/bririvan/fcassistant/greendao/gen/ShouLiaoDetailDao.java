/*
 * Maps ShouLiaoDetail entities to the ten-column SQLite table SHOU_LIAO_DETAIL for greenDAO's
 * AbstractDao. The table's own key is the AUTOINCREMENT _id column. shouliao_id is an ordinary
 * nullable text column, stored like any other field. Writes go through the bindValues overloads
 * into statement parameters 1 to 10, and reads come back through readEntity and readKey from
 * cursor columns offset+0 to offset+9. Every field is nullable, so each one is bound only when set
 * and null-checked when read, and all of these places depend on the column order in createTable.
 */
package com.bririvan.fcassistant.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bririvan.fcassistant.greendao.bean.ShouLiaoDetail;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SHOU_LIAO_DETAIL".
*/
public class ShouLiaoDetailDao extends AbstractDao<ShouLiaoDetail, Long> {

    /**
     * Must match the quoted name that createTable and dropTable write literally into their SQL.
     */
    public static final String TABLENAME = "SHOU_LIAO_DETAIL";

    /**
     * Properties of entity ShouLiaoDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Holds a String and is not the primary key. The key is Id, stored in _id, and nothing in
         * this DAO constrains or indexes SHOULIAO_ID.
         */
        public final static Property Shouliao_id = new Property(1, String.class, "shouliao_id", false, "SHOULIAO_ID");
        public final static Property Tree_type_name = new Property(2, String.class, "tree_type_name", false, "TREE_TYPE_NAME");
        public final static Property Length = new Property(3, Double.class, "length", false, "LENGTH");
        public final static Property Diameter = new Property(4, Integer.class, "diameter", false, "DIAMETER");
        /**
         * Together with Last_edit_time, a nullable Long stored in an INTEGER column. The values
         * are written and read unchanged, and nothing in this DAO sets them.
         */
        public final static Property Create_time = new Property(5, Long.class, "create_time", false, "CREATE_TIME");
        public final static Property Last_edit_time = new Property(6, Long.class, "last_edit_time", false, "LAST_EDIT_TIME");
        public final static Property Dengji = new Property(7, String.class, "dengji", false, "DENGJI");
        public final static Property Unit_price = new Property(8, Double.class, "unit_price", false, "UNIT_PRICE");
        public final static Property Unit_price_unit = new Property(9, String.class, "unit_price_unit", false, "UNIT_PRICE_UNIT");
    }


    public ShouLiaoDetailDao(DaoConfig config) {
        super(config);
    }
    
    public ShouLiaoDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Defines ordinals 0 to 9. TEXT, REAL and INTEGER columns line up with the String, Double
        // and Integer/Long property types, and only _id carries a constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"SHOU_LIAO_DETAIL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SHOULIAO_ID\" TEXT," + // 1: shouliao_id
                "\"TREE_TYPE_NAME\" TEXT," + // 2: tree_type_name
                "\"LENGTH\" REAL," + // 3: length
                "\"DIAMETER\" INTEGER," + // 4: diameter
                "\"CREATE_TIME\" INTEGER," + // 5: create_time
                "\"LAST_EDIT_TIME\" INTEGER," + // 6: last_edit_time
                "\"DENGJI\" TEXT," + // 7: dengji
                "\"UNIT_PRICE\" REAL," + // 8: unit_price
                "\"UNIT_PRICE_UNIT\" TEXT);"); // 9: unit_price_unit
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHOU_LIAO_DETAIL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ShouLiaoDetail entity) {
        // Clearing stops a reused statement from keeping the previous row's values. Any of the ten
        // fields left null below is then written as NULL.
        stmt.clearBindings();
 
        // A null id is left unbound, so SQLite generates the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String shouliao_id = entity.getShouliao_id();
        if (shouliao_id != null) {
            stmt.bindString(2, shouliao_id);
        }
 
        String tree_type_name = entity.getTree_type_name();
        if (tree_type_name != null) {
            stmt.bindString(3, tree_type_name);
        }
 
        Double length = entity.getLength();
        if (length != null) {
            stmt.bindDouble(4, length);
        }
 
        Integer diameter = entity.getDiameter();
        if (diameter != null) {
            stmt.bindLong(5, diameter);
        }
 
        // Both time fields are bound with bindLong only when non-null, at indices 6 and 7, which
        // are their ordinals 5 and 6 plus one.
        Long create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindLong(6, create_time);
        }
 
        Long last_edit_time = entity.getLast_edit_time();
        if (last_edit_time != null) {
            stmt.bindLong(7, last_edit_time);
        }
 
        String dengji = entity.getDengji();
        if (dengji != null) {
            stmt.bindString(8, dengji);
        }
 
        Double unit_price = entity.getUnit_price();
        if (unit_price != null) {
            stmt.bindDouble(9, unit_price);
        }
 
        // Index 10 is the last parameter, so the statement this binds to must have exactly ten
        // placeholders in createTable's column order.
        String unit_price_unit = entity.getUnit_price_unit();
        if (unit_price_unit != null) {
            stmt.bindString(10, unit_price_unit);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ShouLiaoDetail entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String shouliao_id = entity.getShouliao_id();
        if (shouliao_id != null) {
            stmt.bindString(2, shouliao_id);
        }
 
        String tree_type_name = entity.getTree_type_name();
        if (tree_type_name != null) {
            stmt.bindString(3, tree_type_name);
        }
 
        Double length = entity.getLength();
        if (length != null) {
            stmt.bindDouble(4, length);
        }
 
        Integer diameter = entity.getDiameter();
        if (diameter != null) {
            stmt.bindLong(5, diameter);
        }
 
        Long create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindLong(6, create_time);
        }
 
        Long last_edit_time = entity.getLast_edit_time();
        if (last_edit_time != null) {
            stmt.bindLong(7, last_edit_time);
        }
 
        String dengji = entity.getDengji();
        if (dengji != null) {
            stmt.bindString(8, dengji);
        }
 
        Double unit_price = entity.getUnit_price();
        if (unit_price != null) {
            stmt.bindDouble(9, unit_price);
        }
 
        String unit_price_unit = entity.getUnit_price_unit();
        if (unit_price_unit != null) {
            stmt.bindString(10, unit_price_unit);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just column offset+0, so the key can be obtained without building a
        // ShouLiaoDetail.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ShouLiaoDetail readEntity(Cursor cursor, int offset) {
        // Arguments must follow the constructor's parameter order, which here equals the column
        // order. Each column is null-checked, so a NULL UNIT_PRICE becomes a null Double.
        ShouLiaoDetail entity = new ShouLiaoDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // shouliao_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tree_type_name
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // length
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // diameter
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // create_time
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // last_edit_time
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // dengji
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // unit_price
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // unit_price_unit
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ShouLiaoDetail entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setShouliao_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTree_type_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLength(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setDiameter(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        // Reads the time columns with getLong only when they are non-NULL, and otherwise the field
        // is set to null.
        entity.setCreate_time(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setLast_edit_time(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setDengji(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUnit_price(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setUnit_price_unit(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ShouLiaoDetail entity, long rowId) {
        // Copies the insert's row id into id, so the entity can then be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ShouLiaoDetail entity) {
        // Returns null for a null entity, and otherwise id, which is null until the entity has
        // been inserted or given an id.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ShouLiaoDetail entity) {
        // Needs a non-null entity, because getId is called on it without a check.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // ShouLiaoDetail is changed through its setters by updateKeyAfterInsert and the in-place
        // readEntity overload.
        return true;
    }
    
}
