/*
 * Maps JucaiCalculatorHistoryDetail2 objects to rows of a second SQLite table through greenDAO's
 * AbstractDao, with a Long key that SQLite generates. Nine columns share one order across the
 * Properties ordinals, createTable, the 1-based indices in both bindValues overloads and the
 * cursor offsets in readEntity. On insert a null id is left unbound, SQLite assigns a row id, and
 * updateKeyAfterInsert copies that id back into the entity. The HISTORY_ID text column carries no
 * foreign key or index in this schema.
 */
package com.bririvan.fcassistant.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bririvan.fcassistant.greendao.bean.JucaiCalculatorHistoryDetail2;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Long is the key type that getKey, readKey and updateKeyAfterInsert return.
 */
public class JucaiCalculatorHistoryDetail2Dao extends AbstractDao<JucaiCalculatorHistoryDetail2, Long> {

    /**
     * Must equal the quoted name in createTable and dropTable, which write it out literally.
     */
    public static final String TABLENAME = "JUCAI_CALCULATOR_HISTORY_DETAIL2";

    /**
     * Properties of entity JucaiCalculatorHistoryDetail2.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id maps to a column named _id, not ID, and is the only property flagged as primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A plain TEXT column that createTable neither constrains nor indexes.
         */
        public final static Property History_id = new Property(1, String.class, "history_id", false, "HISTORY_ID");
        public final static Property Chang = new Property(2, Double.class, "chang", false, "CHANG");
        public final static Property Kuan = new Property(3, Double.class, "kuan", false, "KUAN");
        public final static Property Hou = new Property(4, Double.class, "hou", false, "HOU");
        public final static Property Total_count = new Property(5, Integer.class, "total_count", false, "TOTAL_COUNT");
        public final static Property Total_volume = new Property(6, Double.class, "total_volume", false, "TOTAL_VOLUME");
        public final static Property Unit_price = new Property(7, Double.class, "unit_price", false, "UNIT_PRICE");
        public final static Property Total_price = new Property(8, Double.class, "total_price", false, "TOTAL_PRICE");
    }


    public JucaiCalculatorHistoryDetail2Dao(DaoConfig config) {
        super(config);
    }

    public JucaiCalculatorHistoryDetail2Dao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so it aliases SQLite's row id and ids of
        // deleted rows are not handed out again. Every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"JUCAI_CALCULATOR_HISTORY_DETAIL2\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"HISTORY_ID\" TEXT," + // 1: history_id
                "\"CHANG\" REAL," + // 2: chang
                "\"KUAN\" REAL," + // 3: kuan
                "\"HOU\" REAL," + // 4: hou
                "\"TOTAL_COUNT\" INTEGER," + // 5: total_count
                "\"TOTAL_VOLUME\" REAL," + // 6: total_volume
                "\"UNIT_PRICE\" REAL," + // 7: unit_price
                "\"TOTAL_PRICE\" REAL);"); // 8: total_price
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table and all its rows; ifExists decides whether a missing table is an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JUCAI_CALCULATOR_HISTORY_DETAIL2\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, JucaiCalculatorHistoryDetail2 entity) {
        // Resets every parameter to NULL on the reused statement, so a skipped null field cannot
        // carry over the previous entity's value.
        stmt.clearBindings();

        // Example: an entity with a null id leaves _id NULL and SQLite picks the next row id,
        // while an entity with id 5 binds 5 explicitly.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String history_id = entity.getHistory_id();
        if (history_id != null) {
            stmt.bindString(2, history_id);
        }

        Double chang = entity.getChang();
        if (chang != null) {
            stmt.bindDouble(3, chang);
        }

        Double kuan = entity.getKuan();
        if (kuan != null) {
            stmt.bindDouble(4, kuan);
        }

        Double hou = entity.getHou();
        if (hou != null) {
            stmt.bindDouble(5, hou);
        }

        Integer total_count = entity.getTotal_count();
        if (total_count != null) {
            stmt.bindLong(6, total_count);
        }

        Double total_volume = entity.getTotal_volume();
        if (total_volume != null) {
            stmt.bindDouble(7, total_volume);
        }

        Double unit_price = entity.getUnit_price();
        if (unit_price != null) {
            stmt.bindDouble(8, unit_price);
        }

        Double total_price = entity.getTotal_price();
        if (total_price != null) {
            stmt.bindDouble(9, total_price);
        }
    }

    /**
     * Platform SQLiteStatement counterpart of the method above; both must bind the same fields at
     * the same indices.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, JucaiCalculatorHistoryDetail2 entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String history_id = entity.getHistory_id();
        if (history_id != null) {
            stmt.bindString(2, history_id);
        }

        Double chang = entity.getChang();
        if (chang != null) {
            stmt.bindDouble(3, chang);
        }

        Double kuan = entity.getKuan();
        if (kuan != null) {
            stmt.bindDouble(4, kuan);
        }

        Double hou = entity.getHou();
        if (hou != null) {
            stmt.bindDouble(5, hou);
        }

        Integer total_count = entity.getTotal_count();
        if (total_count != null) {
            stmt.bindLong(6, total_count);
        }

        Double total_volume = entity.getTotal_volume();
        if (total_volume != null) {
            stmt.bindDouble(7, total_volume);
        }

        Double unit_price = entity.getUnit_price();
        if (unit_price != null) {
            stmt.bindDouble(8, unit_price);
        }

        Double total_price = entity.getTotal_price();
        if (total_price != null) {
            stmt.bindDouble(9, total_price);
        }
    }

    /**
     * rowId equals _id because an INTEGER PRIMARY KEY is the row id, and writing it back lets
     * later update or delete calls find the row. Example: inserting with a null id gets row id 12,
     * after which entity.getId() returns 12.
     */
    @Override
    protected final Long updateKeyAfterInsert(JucaiCalculatorHistoryDetail2 entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(JucaiCalculatorHistoryDetail2 entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(JucaiCalculatorHistoryDetail2 entity) {
        // The argument must not be null; this is true once the caller or updateKeyAfterInsert has
        // set an id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public JucaiCalculatorHistoryDetail2 readEntity(Cursor cursor, int offset) {
        // Reads columns offset through offset + 8 in ordinal order, checking each with isNull so a
        // NULL turns into a Java null.
        JucaiCalculatorHistoryDetail2 entity = new JucaiCalculatorHistoryDetail2(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // history_id
                cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // chang
                cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // kuan
                cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // hou
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // total_count
                cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // total_volume
                cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // unit_price
                cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8) // total_price
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, JucaiCalculatorHistoryDetail2 entity, int offset) {
        // Setter form of the mapping above; keep both in step.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHistory_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChang(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setKuan(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setHou(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setTotal_count(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setTotal_volume(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setUnit_price(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setTotal_price(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
     }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0 and is read as a Long, and a NULL there gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

}
