/*
 * Maps FCConversation objects to and from rows of the FCCONVERSATION SQLite table for greenDAO's
 * AbstractDao. On writes, bindValues copies each non-null field into statement parameters 1 to 10
 * in column order and leaves null fields unbound, so they are stored as SQL NULL. On reads,
 * readKey and the two readEntity methods take values from a Cursor starting at a caller-given
 * offset and turn NULL columns back into null. The Long _id column is the key, and
 * updateKeyAfterInsert writes it into the entity after an insert. Property ordinals, the
 * createTable column list, bind indexes and cursor offsets share one order and must change
 * together.
 */
package com.bririvan.fcassistant.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bririvan.fcassistant.greendao.bean.FCConversation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FCCONVERSATION".
*/
public class FCConversationDao extends AbstractDao<FCConversation, Long> {

    /**
     * Must match the table name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "FCCONVERSATION";

    /**
     * Properties of entity FCConversation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 9 equal each column's position after the cursor offset and are one less
         * than its bind index; Id is flagged as primary key and maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Target_username = new Property(1, String.class, "target_username", false, "TARGET_USERNAME");
        public final static Property Target_user_nick_name = new Property(2, String.class, "target_user_nick_name", false, "TARGET_USER_NICK_NAME");
        public final static Property Target_user_head = new Property(3, String.class, "target_user_head", false, "TARGET_USER_HEAD");
        /**
         * The Boolean is held in an INTEGER column as 1 or 0, with NULL kept for an unset value.
         */
        public final static Property Target_is_vip = new Property(4, Boolean.class, "target_is_vip", false, "TARGET_IS_VIP");
        public final static Property Last_msg = new Property(5, String.class, "last_msg", false, "LAST_MSG");
        public final static Property Last_msg_time = new Property(6, Long.class, "last_msg_time", false, "LAST_MSG_TIME");
        public final static Property Msg_type = new Property(7, Integer.class, "msg_type", false, "MSG_TYPE");
        public final static Property Unread_msg_count = new Property(8, Integer.class, "unread_msg_count", false, "UNREAD_MSG_COUNT");
        public final static Property Owner_username = new Property(9, String.class, "owner_username", false, "OWNER_USERNAME");
    }


    public FCConversationDao(DaoConfig config) {
        super(config);
    }
    
    public FCConversationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // an existing table does nothing instead of raising an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id makes SQLite pick a new row id whenever _id is inserted as NULL; no
        // other column has a constraint, so every field may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"FCCONVERSATION\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TARGET_USERNAME\" TEXT," + // 1: target_username
                "\"TARGET_USER_NICK_NAME\" TEXT," + // 2: target_user_nick_name
                "\"TARGET_USER_HEAD\" TEXT," + // 3: target_user_head
                "\"TARGET_IS_VIP\" INTEGER," + // 4: target_is_vip
                "\"LAST_MSG\" TEXT," + // 5: last_msg
                "\"LAST_MSG_TIME\" INTEGER," + // 6: last_msg_time
                "\"MSG_TYPE\" INTEGER," + // 7: msg_type
                "\"UNREAD_MSG_COUNT\" INTEGER," + // 8: unread_msg_count
                "\"OWNER_USERNAME\" TEXT);"); // 9: owner_username
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS so dropping an absent table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FCCONVERSATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FCConversation entity) {
        // A statement may be reused across entities, so old bindings are cleared first; otherwise
        // a null field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so the insert stores NULL and SQLite assigns the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String target_username = entity.getTarget_username();
        if (target_username != null) {
            stmt.bindString(2, target_username);
        }
 
        String target_user_nick_name = entity.getTarget_user_nick_name();
        if (target_user_nick_name != null) {
            stmt.bindString(3, target_user_nick_name);
        }
 
        String target_user_head = entity.getTarget_user_head();
        if (target_user_head != null) {
            stmt.bindString(4, target_user_head);
        }
 
        Boolean target_is_vip = entity.getTarget_is_vip();
        // True is stored as 1L and false as 0L; null leaves parameter 5 as NULL, so three states
        // survive the round trip.
        if (target_is_vip != null) {
            stmt.bindLong(5, target_is_vip ? 1L: 0L);
        }
 
        String last_msg = entity.getLast_msg();
        if (last_msg != null) {
            stmt.bindString(6, last_msg);
        }
 
        Long last_msg_time = entity.getLast_msg_time();
        if (last_msg_time != null) {
            stmt.bindLong(7, last_msg_time);
        }
 
        Integer msg_type = entity.getMsg_type();
        // Integer values are widened to long because the statement binds whole numbers through
        // bindLong.
        if (msg_type != null) {
            stmt.bindLong(8, msg_type);
        }
 
        Integer unread_msg_count = entity.getUnread_msg_count();
        if (unread_msg_count != null) {
            stmt.bindLong(9, unread_msg_count);
        }
 
        String owner_username = entity.getOwner_username();
        if (owner_username != null) {
            stmt.bindString(10, owner_username);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload above, for an Android SQLiteStatement; both
     * must bind the same indexes or the two write paths would store different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FCConversation entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String target_username = entity.getTarget_username();
        if (target_username != null) {
            stmt.bindString(2, target_username);
        }
 
        String target_user_nick_name = entity.getTarget_user_nick_name();
        if (target_user_nick_name != null) {
            stmt.bindString(3, target_user_nick_name);
        }
 
        String target_user_head = entity.getTarget_user_head();
        if (target_user_head != null) {
            stmt.bindString(4, target_user_head);
        }
 
        Boolean target_is_vip = entity.getTarget_is_vip();
        if (target_is_vip != null) {
            stmt.bindLong(5, target_is_vip ? 1L: 0L);
        }
 
        String last_msg = entity.getLast_msg();
        if (last_msg != null) {
            stmt.bindString(6, last_msg);
        }
 
        Long last_msg_time = entity.getLast_msg_time();
        if (last_msg_time != null) {
            stmt.bindLong(7, last_msg_time);
        }
 
        Integer msg_type = entity.getMsg_type();
        if (msg_type != null) {
            stmt.bindLong(8, msg_type);
        }
 
        Integer unread_msg_count = entity.getUnread_msg_count();
        if (unread_msg_count != null) {
            stmt.bindLong(9, unread_msg_count);
        }
 
        String owner_username = entity.getOwner_username();
        if (owner_username != null) {
            stmt.bindString(10, owner_username);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so with offset 3 the key comes
        // from column 3; a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FCConversation readEntity(Cursor cursor, int offset) {
        // Arguments follow Property order, columns offset+0 to offset+9; each isNull check keeps a
        // NULL column as null, since the primitive Cursor getters cannot return null, and getShort
        // != 0 turns a stored 1 into true and 0 into false.
        FCConversation entity = new FCConversation(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // target_username
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // target_user_nick_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // target_user_head
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // target_is_vip
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // last_msg
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // last_msg_time
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // msg_type
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // unread_msg_count
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // owner_username
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FCConversation entity, int offset) {
        // Overwrites every field of an existing entity from the same columns, setting a field to
        // null where its column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTarget_username(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTarget_user_nick_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTarget_user_head(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTarget_is_vip(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setLast_msg(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLast_msg_time(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setMsg_type(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setUnread_msg_count(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setOwner_username(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FCConversation entity, long rowId) {
        // Stores the row id SQLite assigned, for example 42, into the entity so later updates and
        // deletes address that row, and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FCConversation entity) {
        // A null entity yields a null key rather than a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(FCConversation entity) {
        // Unlike getKey, this needs a non-null entity; an entity whose id is still null reports no
        // key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao write the inserted row id back through
        // updateKeyAfterInsert.
        return true;
    }
    
}
