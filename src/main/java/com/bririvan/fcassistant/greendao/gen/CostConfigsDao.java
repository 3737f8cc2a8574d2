/*
 * Maps CostConfigs objects, each an id with optional name and operator text, to the COST_CONFIGS
 * table for greenDAO's AbstractDao base class. The bind methods write fields to statement
 * parameters 1 to 3, and the cursor readers read columns offset to offset + 2, both in Properties
 * ordinal order. An insert without an id lets SQLite pick one, which updateKeyAfterInsert copies
 * back to the entity.
 */
package com.bririvan.fcassistant.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bririvan.fcassistant.greendao.bean.CostConfigs;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "COST_CONFIGS".
*/
public class CostConfigsDao extends AbstractDao<CostConfigs, Long> {

    public static final String TABLENAME = "COST_CONFIGS";

    /**
     * Properties of entity CostConfigs.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 match the CREATE column order and parameters 1 to 3 in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Operator = new Property(2, String.class, "operator", false, "OPERATOR");
    }


    public CostConfigsDao(DaoConfig config) {
        super(config);
    }
    
    public CostConfigsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is AUTOINCREMENT, so a NULL id on insert gets a new row id; NAME and OPERATOR accept
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"COST_CONFIGS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"OPERATOR\" TEXT);"); // 2: operator
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COST_CONFIGS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CostConfigs entity) {
        // Clearing first sets all parameters to NULL, so a null name or operator is stored as NULL
        // and nothing from a previous entity remains.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String operator = entity.getOperator();
        if (operator != null) {
            stmt.bindString(3, operator);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CostConfigs entity) {
        // Same layout as the DatabaseStatement variant.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String operator = entity.getOperator();
        if (operator != null) {
            stmt.bindString(3, operator);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CostConfigs readEntity(Cursor cursor, int offset) {
        // With offset 0, a row (7, NULL, "x") becomes id 7, name null and operator "x"; a larger
        // offset shifts all three reads by the same amount.
        CostConfigs entity = new CostConfigs( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // operator
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CostConfigs entity, int offset) {
        // Refills an existing entity in place from the same columns.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOperator(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CostConfigs entity, long rowId) {
        // Stores the row id SQLite assigned, so the entity's id matches the inserted row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CostConfigs entity) {
        // Returns null for a null entity, whereas hasKey calls getId on its argument directly.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(CostConfigs entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Reports to the base class that entities of this type may be updated.
        return true;
    }
    
}
