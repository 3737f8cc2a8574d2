/*
 * Persists JucaiYuanliao objects in the JUCAI_YUANLIAO table for greenDAO's AbstractDao, which
 * drives every method here. An insert fills a reused statement through bindValues and then
 * updateKeyAfterInsert copies the new row id onto the object; queries rebuild objects through
 * readEntity from cursor columns starting at an offset. The fields come in two kinds: nullable
 * wrappers (Strings and a Double) that are null-checked both ways, and the primitive int fields
 * type and page_type, whose columns are NOT NULL and which are bound and read with no null check.
 * Ordinals, createTable column order, bind indexes and cursor offsets share one layout.
 */
package com.bririvan.fcassistant.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bririvan.fcassistant.greendao.bean.JucaiYuanliao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "JUCAI_YUANLIAO".
*/
public class JucaiYuanliaoDao extends AbstractDao<JucaiYuanliao, Long> {

    /**
     * Unquoted form of the table name that createTable and dropTable repeat with quotes.
     */
    public static final String TABLENAME = "JUCAI_YUANLIAO";

    /**
     * Properties of entity JucaiYuanliao.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property History_id = new Property(1, String.class, "history_id", false, "HISTORY_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Calculator_history_id = new Property(3, String.class, "calculator_history_id", false, "CALCULATOR_HISTORY_ID");
        /**
         * int.class, unlike the wrapper types around it, makes TYPE a NOT NULL column that the
         * binding code writes unconditionally.
         */
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        public final static Property Total_volume = new Property(5, Double.class, "total_volume", false, "TOTAL_VOLUME");
        /**
         * PAGE_TYPE is the second primitive int column, NOT NULL and bound without a null check
         * like TYPE.
         */
        public final static Property Page_type = new Property(6, int.class, "page_type", false, "PAGE_TYPE");
    }


    public JucaiYuanliaoDao(DaoConfig config) {
        super(config);
    }
    
    public JucaiYuanliaoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order follows the ordinals; the NOT NULL on TYPE and PAGE_TYPE matches their
        // primitive Java fields.
        db.execSQL("CREATE TABLE " + constraint + "\"JUCAI_YUANLIAO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"HISTORY_ID\" TEXT," + // 1: history_id
                "\"NAME\" TEXT," + // 2: name
                "\"CALCULATOR_HISTORY_ID\" TEXT," + // 3: calculator_history_id
                "\"TYPE\" INTEGER NOT NULL ," + // 4: type
                "\"TOTAL_VOLUME\" REAL," + // 5: total_volume
                "\"PAGE_TYPE\" INTEGER NOT NULL );"); // 6: page_type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS is added only when ifExists is true, making a missing table harmless.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JUCAI_YUANLIAO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, JucaiYuanliao entity) {
        // Clearing stops skipped null fields from keeping the values bound for an earlier entity
        // on this reused statement.
        stmt.clearBindings();
 
        // Unbound when null, so SQLite assigns the AUTOINCREMENT key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String history_id = entity.getHistory_id();
        if (history_id != null) {
            stmt.bindString(2, history_id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        // Example: with name set and calculator_history_id null, index 3 gets the name and index 4
        // stays NULL.
        String calculator_history_id = entity.getCalculator_history_id();
        if (calculator_history_id != null) {
            stmt.bindString(4, calculator_history_id);
        }
        // Bound with no null check, since an int field always has a value; this keeps the NOT NULL
        // column satisfied on every insert.
        stmt.bindLong(5, entity.getType());
 
        Double total_volume = entity.getTotal_volume();
        if (total_volume != null) {
            stmt.bindDouble(6, total_volume);
        }
        // The last parameter, index 7 for ordinal 6, is bound unconditionally like index 5.
        stmt.bindLong(7, entity.getPage_type());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, JucaiYuanliao entity) {
        // Must bind the same indexes as the DatabaseStatement overload; the base class uses this
        // one when running on standard Android SQLite.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String history_id = entity.getHistory_id();
        if (history_id != null) {
            stmt.bindString(2, history_id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String calculator_history_id = entity.getCalculator_history_id();
        if (calculator_history_id != null) {
            stmt.bindString(4, calculator_history_id);
        }
        stmt.bindLong(5, entity.getType());
 
        Double total_volume = entity.getTotal_volume();
        if (total_volume != null) {
            stmt.bindDouble(6, total_volume);
        }
        stmt.bindLong(7, entity.getPage_type());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public JucaiYuanliao readEntity(Cursor cursor, int offset) {
        // Nullable columns go through isNull first so NULL becomes null; type and page_type are
        // read directly because their columns are NOT NULL. With offset 4, type comes from column
        // 8 and page_type from column 10.
        JucaiYuanliao entity = new JucaiYuanliao( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // history_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // calculator_history_id
            cursor.getInt(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // total_volume
            cursor.getInt(offset + 6) // page_type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, JucaiYuanliao entity, int offset) {
        // Refills every field of an existing object from the row at offset, id included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHistory_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCalculator_history_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setTotal_volume(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setPage_type(cursor.getInt(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(JucaiYuanliao entity, long rowId) {
        // Stores the key SQLite gave the inserted row on the entity that was inserted.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(JucaiYuanliao entity) {
        // Null-safe: a null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(JucaiYuanliao entity) {
        // A null id means not yet inserted, which the base class uses to pick insert over update
        // when saving.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base class write generated keys back into entities after insert.
        return true;
    }
    
}
