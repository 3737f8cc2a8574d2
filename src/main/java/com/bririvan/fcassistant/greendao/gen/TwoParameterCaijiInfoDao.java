/*
 * Maps TwoParameterCaijiInfo objects to rows of an eight-column SQLite table through greenDAO,
 * using a Long primary key stored in "_id". The static createTable and dropTable methods build and
 * remove the schema. bindValues writes an entity into a prepared statement, and the two readEntity
 * methods copy a cursor row into a new or an existing entity. All of these rely on one column
 * order: the Property ordinals 0–7, the column list in createTable, the 1-based bind indexes 1–8
 * and the cursor offsets 0–7. Adding or moving a column therefore means changing all four
 * together.
 */
package com.bririvan.fcassistant.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bririvan.fcassistant.greendao.bean.TwoParameterCaijiInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TWO_PARAMETER_CAIJI_INFO".
*/
public class TwoParameterCaijiInfoDao extends AbstractDao<TwoParameterCaijiInfo, Long> {

    /**
     * Must match the quoted table name written out in createTable and dropTable.
     */
    public static final String TABLENAME = "TWO_PARAMETER_CAIJI_INFO";

    /**
     * Properties of entity TwoParameterCaijiInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks ordinal 0 as the primary key, mapped to "_id". Each Property's first
         * argument is its column position, which readEntity adds to the cursor offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Biaozhunji_name = new Property(1, String.class, "biaozhunji_name", false, "BIAOZHUNJI_NAME");
        public final static Property Biaozhunji_desc = new Property(2, String.class, "biaozhunji_desc", false, "BIAOZHUNJI_DESC");
        public final static Property Biaozhun_name = new Property(3, String.class, "biaozhun_name", false, "BIAOZHUN_NAME");
        public final static Property Biaozhun_desc = new Property(4, String.class, "biaozhun_desc", false, "BIAOZHUN_DESC");
        /**
         * Diameter and Height are primitive int, so they can never be null. createTable declares
         * them NOT NULL, and bindValues always binds them.
         */
        public final static Property Diameter = new Property(5, int.class, "diameter", false, "DIAMETER");
        public final static Property Height = new Property(6, int.class, "height", false, "HEIGHT");
        public final static Property Volume = new Property(7, String.class, "volume", false, "VOLUME");
    }


    public TwoParameterCaijiInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant used when the DAO belongs to a DaoSession. Both constructors only forward to
     * AbstractDao.
     */
    public TwoParameterCaijiInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads "CREATE TABLE IF NOT EXISTS ...", so running it on a
        // database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The _id column is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns a new,
        // never-reused id when an insert leaves it unbound. The TEXT columns accept NULL, while
        // DIAMETER and HEIGHT reject it.
        db.execSQL("CREATE TABLE " + constraint + "\"TWO_PARAMETER_CAIJI_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BIAOZHUNJI_NAME\" TEXT," + // 1: biaozhunji_name
                "\"BIAOZHUNJI_DESC\" TEXT," + // 2: biaozhunji_desc
                "\"BIAOZHUN_NAME\" TEXT," + // 3: biaozhun_name
                "\"BIAOZHUN_DESC\" TEXT," + // 4: biaozhun_desc
                "\"DIAMETER\" INTEGER NOT NULL ," + // 5: diameter
                "\"HEIGHT\" INTEGER NOT NULL ," + // 6: height
                "\"VOLUME\" TEXT);"); // 7: volume
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TWO_PARAMETER_CAIJI_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TwoParameterCaijiInfo entity) {
        // A null field below is simply left unbound. Clearing first is what makes it go in as NULL
        // instead of keeping the value bound for the previous entity on a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so SQLite picks the key. A non-null id writes the row under
        // that key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String biaozhunji_name = entity.getBiaozhunji_name();
        if (biaozhunji_name != null) {
            stmt.bindString(2, biaozhunji_name);
        }
 
        String biaozhunji_desc = entity.getBiaozhunji_desc();
        if (biaozhunji_desc != null) {
            stmt.bindString(3, biaozhunji_desc);
        }
 
        String biaozhun_name = entity.getBiaozhun_name();
        if (biaozhun_name != null) {
            stmt.bindString(4, biaozhun_name);
        }
 
        String biaozhun_desc = entity.getBiaozhun_desc();
        if (biaozhun_desc != null) {
            stmt.bindString(5, biaozhun_desc);
        }
        // Bind indexes are 1-based, one above the Property ordinal: diameter (ordinal 5) goes to
        // index 6 and height (ordinal 6) to index 7.
        stmt.bindLong(6, entity.getDiameter());
        stmt.bindLong(7, entity.getHeight());
 
        String volume = entity.getVolume();
        if (volume != null) {
            stmt.bindString(8, volume);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TwoParameterCaijiInfo entity) {
        // Same bindings as the DatabaseStatement form, but for a raw Android SQLiteStatement. Any
        // change to one method must be mirrored in the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String biaozhunji_name = entity.getBiaozhunji_name();
        if (biaozhunji_name != null) {
            stmt.bindString(2, biaozhunji_name);
        }
 
        String biaozhunji_desc = entity.getBiaozhunji_desc();
        if (biaozhunji_desc != null) {
            stmt.bindString(3, biaozhunji_desc);
        }
 
        String biaozhun_name = entity.getBiaozhun_name();
        if (biaozhun_name != null) {
            stmt.bindString(4, biaozhun_name);
        }
 
        String biaozhun_desc = entity.getBiaozhun_desc();
        if (biaozhun_desc != null) {
            stmt.bindString(5, biaozhun_desc);
        }
        stmt.bindLong(6, entity.getDiameter());
        stmt.bindLong(7, entity.getHeight());
 
        String volume = entity.getVolume();
        if (volume != null) {
            stmt.bindString(8, volume);
        }
    }

    /**
     * Reads only the primary key, which is the first column of this entity's block. offset is
     * where that block starts in the cursor row.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TwoParameterCaijiInfo readEntity(Cursor cursor, int offset) {
        // Builds the entity through its all-fields constructor in column order; with offset 3, for
        // example, id comes from cursor column 3 and diameter from column 8. Nullable columns are
        // checked with isNull so that SQL NULL becomes Java null. Diameter and height are read
        // directly because the schema forbids NULL there.
        TwoParameterCaijiInfo entity = new TwoParameterCaijiInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // biaozhunji_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // biaozhunji_desc
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // biaozhun_name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // biaozhun_desc
            cursor.getInt(offset + 5), // diameter
            cursor.getInt(offset + 6), // height
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // volume
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TwoParameterCaijiInfo entity, int offset) {
        // Refills an existing instance in place, using the same column mapping as the constructor
        // form, so the two methods must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBiaozhunji_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBiaozhunji_desc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBiaozhun_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBiaozhun_desc(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDiameter(cursor.getInt(offset + 5));
        entity.setHeight(cursor.getInt(offset + 6));
        entity.setVolume(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TwoParameterCaijiInfo entity, long rowId) {
        // After an insert, greenDAO passes in the row id SQLite assigned. Storing it in the entity
        // makes hasKey true from then on, and the same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TwoParameterCaijiInfo entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TwoParameterCaijiInfo entity) {
        // Unlike getKey, this dereferences entity directly, so a null argument throws
        // NullPointerException. An entity whose id is still null, such as one never inserted,
        // reports no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO's update calls operate on this entity type.
        return true;
    }
    
}
