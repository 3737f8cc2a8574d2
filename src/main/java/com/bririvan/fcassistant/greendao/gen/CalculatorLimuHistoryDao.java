/*
 * greenDAO data-access class mapping CalculatorLimuHistory objects to the CALCULATOR_LIMU_HISTORY
 * table. Properties fixes each field's position, and createTable builds matching columns. The two
 * bindValues methods write an entity into a statement, and the readEntity methods rebuild it from
 * a cursor by the same positions. After an insert with no id, updateKeyAfterInsert stores the new
 * row id back on the entity. Column order, property ordinals, bind indexes and cursor offsets must
 * all agree, so adding or moving a field means changing every one of these places together.
 */
package com.bririvan.fcassistant.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bririvan.fcassistant.greendao.bean.CalculatorLimuHistory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CALCULATOR_LIMU_HISTORY".
*/
public class CalculatorLimuHistoryDao extends AbstractDao<CalculatorLimuHistory, Long> {

    /**
     * Table name; the SQL strings in createTable and dropTable repeat it literally rather than
     * reading this constant.
     */
    public static final String TABLENAME = "CALCULATOR_LIMU_HISTORY";

    /**
     * Properties of entity CalculatorLimuHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is both the cursor offset readEntity uses and one less than the bind index.
         * For example, Name is ordinal 2, bound at 3 and read at offset + 2. Only Id is marked as
         * primary key, mapped to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Primitive types here (type, create_time, area) map to NOT NULL columns and are always
         * bound; every String property is nullable and skipped when null.
         */
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Create_time = new Property(3, long.class, "create_time", false, "CREATE_TIME");
        public final static Property Area = new Property(4, double.class, "area", false, "AREA");
        public final static Property Area_unit = new Property(5, String.class, "area_unit", false, "AREA_UNIT");
        public final static Property Custom_title_config_json = new Property(6, String.class, "custom_title_config_json", false, "CUSTOM_TITLE_CONFIG_JSON");
        public final static Property Datas_json = new Property(7, String.class, "datas_json", false, "DATAS_JSON");
        public final static Property Images_json = new Property(8, String.class, "images_json", false, "IMAGES_JSON");
        /**
         * Totals and averages are TEXT columns even though area is REAL, so they come back as
         * whatever string was saved.
         */
        public final static Property Total_count = new Property(9, String.class, "total_count", false, "TOTAL_COUNT");
        public final static Property Total_volume = new Property(10, String.class, "total_volume", false, "TOTAL_VOLUME");
        public final static Property Xjl_count = new Property(11, String.class, "xjl_count", false, "XJL_COUNT");
        public final static Property Xjl_volume = new Property(12, String.class, "xjl_volume", false, "XJL_VOLUME");
        public final static Property Pingjun_diameter = new Property(13, String.class, "pingjun_diameter", false, "PINGJUN_DIAMETER");
        public final static Property Pingjun_height = new Property(14, String.class, "pingjun_height", false, "PINGJUN_HEIGHT");
    }


    public CalculatorLimuHistoryDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used when the DAO is created through a DaoSession, which is handed on to AbstractDao.
     */
    public CalculatorLimuHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on an existing table, so it can run on
        // every open; false makes it fail if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, which in SQLite aliases the row id, so a row inserted
        // without an id gets a fresh one automatically.
        db.execSQL("CREATE TABLE " + constraint + "\"CALCULATOR_LIMU_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"NAME\" TEXT," + // 2: name
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 3: create_time
                "\"AREA\" REAL NOT NULL ," + // 4: area
                "\"AREA_UNIT\" TEXT," + // 5: area_unit
                "\"CUSTOM_TITLE_CONFIG_JSON\" TEXT," + // 6: custom_title_config_json
                "\"DATAS_JSON\" TEXT," + // 7: datas_json
                "\"IMAGES_JSON\" TEXT," + // 8: images_json
                "\"TOTAL_COUNT\" TEXT," + // 9: total_count
                "\"TOTAL_VOLUME\" TEXT," + // 10: total_volume
                "\"XJL_COUNT\" TEXT," + // 11: xjl_count
                "\"XJL_VOLUME\" TEXT," + // 12: xjl_volume
                "\"PINGJUN_DIAMETER\" TEXT," + // 13: pingjun_diameter
                "\"PINGJUN_HEIGHT\" TEXT);"); // 14: pingjun_height
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping removes every saved history row; with ifExists false it fails when the table is
        // absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CALCULATOR_LIMU_HISTORY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CalculatorLimuHistory entity) {
        // Statements are reused between entities, and a null field is simply left unbound.
        // Clearing first makes such a slot NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL so SQLite assigns the key; a set id writes that exact
        // row.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Parameters are 1-based, one past the property ordinal: type is ordinal 1 and bound at 2.
        stmt.bindLong(2, entity.getType());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getCreate_time());
        // area is always bound as a double, matching its REAL NOT NULL column.
        stmt.bindDouble(5, entity.getArea());
 
        String area_unit = entity.getArea_unit();
        if (area_unit != null) {
            stmt.bindString(6, area_unit);
        }
 
        // Config, data and image payloads are saved as raw strings; this DAO neither parses nor
        // checks their contents.
        String custom_title_config_json = entity.getCustom_title_config_json();
        if (custom_title_config_json != null) {
            stmt.bindString(7, custom_title_config_json);
        }
 
        String datas_json = entity.getDatas_json();
        if (datas_json != null) {
            stmt.bindString(8, datas_json);
        }
 
        String images_json = entity.getImages_json();
        if (images_json != null) {
            stmt.bindString(9, images_json);
        }
 
        String total_count = entity.getTotal_count();
        if (total_count != null) {
            stmt.bindString(10, total_count);
        }
 
        String total_volume = entity.getTotal_volume();
        if (total_volume != null) {
            stmt.bindString(11, total_volume);
        }
 
        String xjl_count = entity.getXjl_count();
        if (xjl_count != null) {
            stmt.bindString(12, xjl_count);
        }
 
        String xjl_volume = entity.getXjl_volume();
        if (xjl_volume != null) {
            stmt.bindString(13, xjl_volume);
        }
 
        String pingjun_diameter = entity.getPingjun_diameter();
        if (pingjun_diameter != null) {
            stmt.bindString(14, pingjun_diameter);
        }
 
        String pingjun_height = entity.getPingjun_height();
        if (pingjun_height != null) {
            stmt.bindString(15, pingjun_height);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CalculatorLimuHistory entity) {
        // Same binding as the DatabaseStatement version, for the path through Android's
        // SQLiteStatement. The two must be changed together, or one path writes different columns.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getCreate_time());
        stmt.bindDouble(5, entity.getArea());
 
        String area_unit = entity.getArea_unit();
        if (area_unit != null) {
            stmt.bindString(6, area_unit);
        }
 
        String custom_title_config_json = entity.getCustom_title_config_json();
        if (custom_title_config_json != null) {
            stmt.bindString(7, custom_title_config_json);
        }
 
        String datas_json = entity.getDatas_json();
        if (datas_json != null) {
            stmt.bindString(8, datas_json);
        }
 
        String images_json = entity.getImages_json();
        if (images_json != null) {
            stmt.bindString(9, images_json);
        }
 
        String total_count = entity.getTotal_count();
        if (total_count != null) {
            stmt.bindString(10, total_count);
        }
 
        String total_volume = entity.getTotal_volume();
        if (total_volume != null) {
            stmt.bindString(11, total_volume);
        }
 
        String xjl_count = entity.getXjl_count();
        if (xjl_count != null) {
            stmt.bindString(12, xjl_count);
        }
 
        String xjl_volume = entity.getXjl_volume();
        if (xjl_volume != null) {
            stmt.bindString(13, xjl_volume);
        }
 
        String pingjun_diameter = entity.getPingjun_diameter();
        if (pingjun_diameter != null) {
            stmt.bindString(14, pingjun_diameter);
        }
 
        String pingjun_height = entity.getPingjun_height();
        if (pingjun_height != null) {
            stmt.bindString(15, pingjun_height);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is this entity's first selected column, so it sits at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CalculatorLimuHistory readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's column order. Each nullable column is checked with
        // isNull first so that NULL reaches the entity as null, while the three primitive columns
        // are read directly.
        CalculatorLimuHistory entity = new CalculatorLimuHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getLong(offset + 3), // create_time
            cursor.getDouble(offset + 4), // area
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // area_unit
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // custom_title_config_json
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // datas_json
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // images_json
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // total_count
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // total_volume
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // xjl_count
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // xjl_volume
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // pingjun_diameter
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // pingjun_height
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CalculatorLimuHistory entity, int offset) {
        // Fills an existing object in place from the same positions as the constructor version,
        // overwriting every field including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreate_time(cursor.getLong(offset + 3));
        entity.setArea(cursor.getDouble(offset + 4));
        entity.setArea_unit(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCustom_title_config_json(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDatas_json(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setImages_json(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTotal_count(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTotal_volume(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setXjl_count(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setXjl_volume(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPingjun_diameter(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPingjun_height(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CalculatorLimuHistory entity, long rowId) {
        // rowId is the value SQLite assigned on insert; writing it back lets later update and
        // delete calls find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CalculatorLimuHistory entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(CalculatorLimuHistory entity) {
        // Expects a non-null entity; true once an id is set, whether by the caller or by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true permits update calls on this entity type.
        return true;
    }
    
}
