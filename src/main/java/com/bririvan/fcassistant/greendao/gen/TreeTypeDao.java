/*
 * Maps TreeType objects to the TREE_TYPE SQLite table for greenDAO's AbstractDao, which calls
 * these hooks for each row. Writes go through bindValues, which puts the id at parameter 1 and the
 * name at parameter 2. Reads go through readKey and readEntity, which take columns at the cursor
 * offset in the same order as the Properties ordinals. After an insert, updateKeyAfterInsert
 * copies the new row id into the entity. The column order in createTable, the ordinals and the
 * bind and read indexes must all agree, or values land in the wrong fields.
 */
package com.bririvan.fcassistant.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bririvan.fcassistant.greendao.bean.TreeType;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TREE_TYPE".
*/
public class TreeTypeDao extends AbstractDao<TreeType, Long> {

    public static final String TABLENAME = "TREE_TYPE";

    /**
     * Properties of entity TreeType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 pairs with cursor offset + 0 and bind index 1. The column is named _id, unlike
         * the Java property id, and is the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Tree_name = new Property(1, String.class, "tree_name", false, "TREE_NAME");
    }


    public TreeTypeDao(DaoConfig config) {
        super(config);
    }
    
    public TreeTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With false the prefix is empty, so a plain CREATE TABLE runs, and SQLite rejects it if
        // the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TREE_TYPE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TREE_NAME\" TEXT);"); // 1: tree_name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TREE_TYPE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TreeType entity) {
        // Statements are reused, and a null field skips its bind below. Clearing first makes that
        // column NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, so it is inserted as NULL and AUTOINCREMENT picks the key.
            stmt.bindLong(1, id);
        }
 
        String tree_name = entity.getTree_name();
        if (tree_name != null) {
            stmt.bindString(2, tree_name);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TreeType entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String tree_name = entity.getTree_name();
        if (tree_name != null) {
            stmt.bindString(2, tree_name);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TreeType readEntity(Cursor cursor, int offset) {
        // Columns are read from the offset as +0 id and +1 tree_name. A NULL cell becomes a null
        // field, not 0 or an empty string.
        TreeType entity = new TreeType( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // tree_name
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TreeType entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTree_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TreeType entity, long rowId) {
        // For an entity inserted with a null id, rowId is the key SQLite chose, say 7. The entity
        // then holds 7, so later updates and deletes by key find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TreeType entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TreeType entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True lets AbstractDao run keyed updates on this table, not only inserts and deletes.
        return true;
    }
    
}
