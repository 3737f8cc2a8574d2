/*
 * Maps CostConfigHistoryValues objects to COST_CONFIG_HISTORY_VALUES rows for greenDAO's
 * AbstractDao base class. Each row holds an auto-assigned id, a text history_id, a nullable
 * integer config_id, name and operator text, and a nullable real value. Every field is a boxed
 * type or a String, so each bind step skips null and each read step maps SQL NULL back to null.
 * The bind methods, the cursor readers and the CREATE statement share the column order set by the
 * Properties ordinals, and updateKeyAfterInsert completes an insert by storing the assigned id on
 * the entity.
 */
package com.bririvan.fcassistant.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bririvan.fcassistant.greendao.bean.CostConfigHistoryValues;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "COST_CONFIG_HISTORY_VALUES".
*/
public class CostConfigHistoryValuesDao extends AbstractDao<CostConfigHistoryValues, Long> {

    public static final String TABLENAME = "COST_CONFIG_HISTORY_VALUES";

    /**
     * Properties of entity CostConfigHistoryValues.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is cursor column offset + n and statement parameter n + 1, so value at ordinal
         * 5 is parameter 6.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property History_id = new Property(1, String.class, "history_id", false, "HISTORY_ID");
        /**
         * config_id is a boxed Long stored in a nullable INTEGER column, so a row may have no
         * config_id.
         */
        public final static Property Config_id = new Property(2, Long.class, "config_id", false, "CONFIG_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Operator = new Property(4, String.class, "operator", false, "OPERATOR");
        /**
         * value is a boxed Double in a REAL column, so null stays distinct from 0.0.
         */
        public final static Property Value = new Property(5, Double.class, "value", false, "VALUE");
    }


    public CostConfigHistoryValuesDao(DaoConfig config) {
        super(config);
    }
    
    public CostConfigHistoryValuesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With AUTOINCREMENT on _id, a row inserted with a NULL id receives a new row id larger
        // than any used before in this table.
        db.execSQL("CREATE TABLE " + constraint + "\"COST_CONFIG_HISTORY_VALUES\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"HISTORY_ID\" TEXT," + // 1: history_id
                "\"CONFIG_ID\" INTEGER," + // 2: config_id
                "\"NAME\" TEXT," + // 3: name
                "\"OPERATOR\" TEXT," + // 4: operator
                "\"VALUE\" REAL);"); // 5: value
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COST_CONFIG_HISTORY_VALUES\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CostConfigHistoryValues entity) {
        // Clearing sets every parameter to NULL, which each skipped null field below relies on; a
        // reused statement would otherwise keep the previous entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String history_id = entity.getHistory_id();
        if (history_id != null) {
            stmt.bindString(2, history_id);
        }
 
        // Bound with bindLong only when present, so a null config_id leaves the column NULL rather
        // than 0.
        Long config_id = entity.getConfig_id();
        if (config_id != null) {
            stmt.bindLong(3, config_id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String operator = entity.getOperator();
        if (operator != null) {
            stmt.bindString(5, operator);
        }
 
        // Unboxed into bindDouble, so 12.5 is written as a REAL; a null value is skipped and stays
        // NULL.
        Double value = entity.getValue();
        if (value != null) {
            stmt.bindDouble(6, value);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CostConfigHistoryValues entity) {
        // Same parameter layout as the DatabaseStatement variant, applied to the platform
        // SQLiteStatement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String history_id = entity.getHistory_id();
        if (history_id != null) {
            stmt.bindString(2, history_id);
        }
 
        Long config_id = entity.getConfig_id();
        if (config_id != null) {
            stmt.bindLong(3, config_id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String operator = entity.getOperator();
        if (operator != null) {
            stmt.bindString(5, operator);
        }
 
        Double value = entity.getValue();
        if (value != null) {
            stmt.bindDouble(6, value);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CostConfigHistoryValues readEntity(Cursor cursor, int offset) {
        // Every column is guarded with isNull because none is declared NOT NULL. With offset 0, a
        // row whose VALUE is NULL gives an entity whose value is null, not 0.0.
        CostConfigHistoryValues entity = new CostConfigHistoryValues( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // history_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // config_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // operator
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5) // value
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CostConfigHistoryValues entity, int offset) {
        // Updates an existing entity in place, using the same offset-based layout.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHistory_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setConfig_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOperator(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setValue(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CostConfigHistoryValues entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so the entity carries the key of its
        // stored row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CostConfigHistoryValues entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(CostConfigHistoryValues entity) {
        // Needs a non-null entity, unlike getKey. Returns true once id has been set, either by the
        // caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
