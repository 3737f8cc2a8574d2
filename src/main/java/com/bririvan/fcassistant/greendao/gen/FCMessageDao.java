/*
 * Maps FCMessage objects to and from rows of the FCMESSAGE SQLite table for greenDAO's
 * AbstractDao. bindValues writes fields to parameters 1 to 17 in column order and leaves null
 * object fields unbound as SQL NULL, while the two primitive flags IS_READ and IS_DELETE are bound
 * on every call. readKey and the two readEntity methods read from a Cursor at a caller-given
 * offset, mapping NULL back to null for the nullable columns only. The Long _id is the key and is
 * set on the entity after an insert. Property ordinals, the CREATE TABLE column list, bind indexes
 * and cursor offsets share one order and must change together.
 */
package com.bririvan.fcassistant.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bririvan.fcassistant.greendao.bean.FCMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FCMESSAGE".
*/
public class FCMessageDao extends AbstractDao<FCMessage, Long> {

    /**
     * Must match the table name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "FCMESSAGE";

    /**
     * Properties of entity FCMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal n is cursor column offset+n and bind index n+1; for example Content has ordinal
         * 11, cursor column offset+11 and bind index 12.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Msg_type = new Property(1, Integer.class, "msg_type", false, "MSG_TYPE");
        public final static Property Owner_username = new Property(2, String.class, "owner_username", false, "OWNER_USERNAME");
        public final static Property From_username = new Property(3, String.class, "from_username", false, "FROM_USERNAME");
        public final static Property From_user_nick_name = new Property(4, String.class, "from_user_nick_name", false, "FROM_USER_NICK_NAME");
        public final static Property From_user_head = new Property(5, String.class, "from_user_head", false, "FROM_USER_HEAD");
        /**
         * Boolean.class marks a nullable flag stored as INTEGER 1 or 0, or NULL when unset.
         */
        public final static Property From_is_vip = new Property(6, Boolean.class, "from_is_vip", false, "FROM_IS_VIP");
        public final static Property To_username = new Property(7, String.class, "to_username", false, "TO_USERNAME");
        public final static Property To_user_nick_name = new Property(8, String.class, "to_user_nick_name", false, "TO_USER_NICK_NAME");
        public final static Property To_user_head = new Property(9, String.class, "to_user_head", false, "TO_USER_HEAD");
        public final static Property To_is_vip = new Property(10, Boolean.class, "to_is_vip", false, "TO_IS_VIP");
        public final static Property Content = new Property(11, String.class, "content", false, "CONTENT");
        public final static Property Send_status = new Property(12, Integer.class, "send_status", false, "SEND_STATUS");
        public final static Property Msg_id = new Property(13, Integer.class, "msg_id", false, "MSG_ID");
        public final static Property Create_time_long = new Property(14, Long.class, "create_time_long", false, "CREATE_TIME_LONG");
        /**
         * boolean.class is primitive: the column is NOT NULL and the entity holds a value at all
         * times, so this field and Is_delete get no null checks.
         */
        public final static Property Is_read = new Property(15, boolean.class, "is_read", false, "IS_READ");
        public final static Property Is_delete = new Property(16, boolean.class, "is_delete", false, "IS_DELETE");
    }


    public FCMessageDao(DaoConfig config) {
        super(config);
    }
    
    public FCMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes the call do nothing when the table already exists, instead of
        // raising an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // IS_READ and IS_DELETE are INTEGER NOT NULL, matching their primitive boolean properties;
        // every other non-key column accepts NULL, and a NULL _id on insert gets a new row id from
        // AUTOINCREMENT.
        db.execSQL("CREATE TABLE " + constraint + "\"FCMESSAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MSG_TYPE\" INTEGER," + // 1: msg_type
                "\"OWNER_USERNAME\" TEXT," + // 2: owner_username
                "\"FROM_USERNAME\" TEXT," + // 3: from_username
                "\"FROM_USER_NICK_NAME\" TEXT," + // 4: from_user_nick_name
                "\"FROM_USER_HEAD\" TEXT," + // 5: from_user_head
                "\"FROM_IS_VIP\" INTEGER," + // 6: from_is_vip
                "\"TO_USERNAME\" TEXT," + // 7: to_username
                "\"TO_USER_NICK_NAME\" TEXT," + // 8: to_user_nick_name
                "\"TO_USER_HEAD\" TEXT," + // 9: to_user_head
                "\"TO_IS_VIP\" INTEGER," + // 10: to_is_vip
                "\"CONTENT\" TEXT," + // 11: content
                "\"SEND_STATUS\" INTEGER," + // 12: send_status
                "\"MSG_ID\" INTEGER," + // 13: msg_id
                "\"CREATE_TIME_LONG\" INTEGER," + // 14: create_time_long
                "\"IS_READ\" INTEGER NOT NULL ," + // 15: is_read
                "\"IS_DELETE\" INTEGER NOT NULL );"); // 16: is_delete
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS keeps dropping an absent table from raising an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FCMESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FCMessage entity) {
        // Clearing first keeps a reused statement from carrying the previous message's values into
        // parameters that are left unbound below for null fields.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so the insert stores NULL and SQLite assigns a new row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer msg_type = entity.getMsg_type();
        if (msg_type != null) {
            stmt.bindLong(2, msg_type);
        }
 
        String owner_username = entity.getOwner_username();
        if (owner_username != null) {
            stmt.bindString(3, owner_username);
        }
 
        String from_username = entity.getFrom_username();
        if (from_username != null) {
            stmt.bindString(4, from_username);
        }
 
        String from_user_nick_name = entity.getFrom_user_nick_name();
        if (from_user_nick_name != null) {
            stmt.bindString(5, from_user_nick_name);
        }
 
        String from_user_head = entity.getFrom_user_head();
        if (from_user_head != null) {
            stmt.bindString(6, from_user_head);
        }
 
        Boolean from_is_vip = entity.getFrom_is_vip();
        // True binds 1L and false 0L; a null Boolean leaves parameter 7 as NULL.
        if (from_is_vip != null) {
            stmt.bindLong(7, from_is_vip ? 1L: 0L);
        }
 
        String to_username = entity.getTo_username();
        if (to_username != null) {
            stmt.bindString(8, to_username);
        }
 
        String to_user_nick_name = entity.getTo_user_nick_name();
        if (to_user_nick_name != null) {
            stmt.bindString(9, to_user_nick_name);
        }
 
        String to_user_head = entity.getTo_user_head();
        if (to_user_head != null) {
            stmt.bindString(10, to_user_head);
        }
 
        Boolean to_is_vip = entity.getTo_is_vip();
        if (to_is_vip != null) {
            stmt.bindLong(11, to_is_vip ? 1L: 0L);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(12, content);
        }
 
        Integer send_status = entity.getSend_status();
        if (send_status != null) {
            stmt.bindLong(13, send_status);
        }
 
        Integer msg_id = entity.getMsg_id();
        // msg_id is a separate Integer column, not the row key _id, and is stored only when set.
        if (msg_id != null) {
            stmt.bindLong(14, msg_id);
        }
 
        Long create_time_long = entity.getCreate_time_long();
        if (create_time_long != null) {
            stmt.bindLong(15, create_time_long);
        }
        // The primitive flags are bound without null checks so both NOT NULL columns receive 1 or
        // 0 on every insert or update; for example an unread, undeleted message binds 0 and 0.
        stmt.bindLong(16, entity.getIs_read() ? 1L: 0L);
        stmt.bindLong(17, entity.getIs_delete() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FCMessage entity) {
        // Mirrors the DatabaseStatement overload for an Android SQLiteStatement; the parameter
        // indexes of both must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer msg_type = entity.getMsg_type();
        if (msg_type != null) {
            stmt.bindLong(2, msg_type);
        }
 
        String owner_username = entity.getOwner_username();
        if (owner_username != null) {
            stmt.bindString(3, owner_username);
        }
 
        String from_username = entity.getFrom_username();
        if (from_username != null) {
            stmt.bindString(4, from_username);
        }
 
        String from_user_nick_name = entity.getFrom_user_nick_name();
        if (from_user_nick_name != null) {
            stmt.bindString(5, from_user_nick_name);
        }
 
        String from_user_head = entity.getFrom_user_head();
        if (from_user_head != null) {
            stmt.bindString(6, from_user_head);
        }
 
        Boolean from_is_vip = entity.getFrom_is_vip();
        if (from_is_vip != null) {
            stmt.bindLong(7, from_is_vip ? 1L: 0L);
        }
 
        String to_username = entity.getTo_username();
        if (to_username != null) {
            stmt.bindString(8, to_username);
        }
 
        String to_user_nick_name = entity.getTo_user_nick_name();
        if (to_user_nick_name != null) {
            stmt.bindString(9, to_user_nick_name);
        }
 
        String to_user_head = entity.getTo_user_head();
        if (to_user_head != null) {
            stmt.bindString(10, to_user_head);
        }
 
        Boolean to_is_vip = entity.getTo_is_vip();
        if (to_is_vip != null) {
            stmt.bindLong(11, to_is_vip ? 1L: 0L);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(12, content);
        }
 
        Integer send_status = entity.getSend_status();
        if (send_status != null) {
            stmt.bindLong(13, send_status);
        }
 
        Integer msg_id = entity.getMsg_id();
        if (msg_id != null) {
            stmt.bindLong(14, msg_id);
        }
 
        Long create_time_long = entity.getCreate_time_long();
        if (create_time_long != null) {
            stmt.bindLong(15, create_time_long);
        }
        // Same unconditional 1 or 0 binding for the NOT NULL flags as in the other overload.
        stmt.bindLong(16, entity.getIs_read() ? 1L: 0L);
        stmt.bindLong(17, entity.getIs_delete() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the position of this entity's first column in the cursor, so the key is read
        // from offset+0; NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FCMessage readEntity(Cursor cursor, int offset) {
        // Arguments follow Property order from offset+0 to offset+16; nullable columns go through
        // isNull so NULL stays null, since the primitive Cursor getters cannot return null. The
        // last two columns skip that check because they are NOT NULL, and getShort != 0 turns any
        // nonzero value into true, so 1 gives true and 0 gives false.
        FCMessage entity = new FCMessage(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // msg_type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // owner_username
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // from_username
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // from_user_nick_name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // from_user_head
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // from_is_vip
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // to_username
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // to_user_nick_name
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // to_user_head
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // to_is_vip
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // content
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // send_status
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // msg_id
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // create_time_long
            cursor.getShort(offset + 15) != 0, // is_read
            cursor.getShort(offset + 16) != 0 // is_delete
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FCMessage entity, int offset) {
        // Refills an existing entity from the same columns, setting nullable fields to null where
        // their column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsg_type(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setOwner_username(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFrom_username(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFrom_user_nick_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFrom_user_head(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFrom_is_vip(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setTo_username(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTo_user_nick_name(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTo_user_head(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTo_is_vip(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setContent(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSend_status(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setMsg_id(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setCreate_time_long(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        // No isNull check here: these columns are NOT NULL, matching their primitive boolean
        // properties.
        entity.setIs_read(cursor.getShort(offset + 15) != 0);
        entity.setIs_delete(cursor.getShort(offset + 16) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FCMessage entity, long rowId) {
        // Writes the row id SQLite assigned, say 7, back into the entity and returns it as the
        // key, so the same object can then be updated or deleted by id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FCMessage entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(FCMessage entity) {
        // Requires a non-null entity; a message not yet inserted, with a null id, reports no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao put the inserted row id into the entity through
        // updateKeyAfterInsert.
        return true;
    }
    
}
