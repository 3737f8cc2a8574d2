/*
 * Maps GroupApprovalEventInfo objects to rows of a SQLite table and back, through the hooks that
 * greenDAO's AbstractDao calls during insert, update, load and query. Four places describe the
 * same thirteen columns and must change together when a column is added or reordered: the
 * Properties indexes, the column order in createTable, the 1-based bind positions in bindValues
 * and the 0-based cursor offsets in readEntity. The key is the primitive long eventId, stored in
 * the "_id" column. It is always bound, and after an insert the database row id is written back
 * into the entity.
 */
package com.bririvan.fcassistant.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bririvan.fcassistant.greendao.bean.GroupApprovalEventInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GROUP_APPROVAL_EVENT_INFO".
 */
public class GroupApprovalEventInfoDao extends AbstractDao<GroupApprovalEventInfo, Long> {

    /**
     * Table name for this entity; it has to match the quoted name written into the createTable and
     * dropTable SQL.
     */
    public static final String TABLENAME = "GROUP_APPROVAL_EVENT_INFO";

    /**
     * Properties of entity GroupApprovalEventInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * EventId is the key property (fourth argument true), and its column is "_id" rather than
         * an upper-case field name, so queries on it refer to "_id".
         */
        public final static Property EventId = new Property(0, long.class, "eventId", true, "_id");
        public final static Property LoginUsername = new Property(1, String.class, "loginUsername", false, "LOGIN_USERNAME");
        public final static Property CreateTime = new Property(2, long.class, "createTime", false, "CREATE_TIME");
        public final static Property EventType = new Property(3, int.class, "eventType", false, "EVENT_TYPE");
        public final static Property FromUsername = new Property(4, String.class, "fromUsername", false, "FROM_USERNAME");
        public final static Property FromUserAppKey = new Property(5, String.class, "fromUserAppKey", false, "FROM_USER_APP_KEY");
        public final static Property FromGid = new Property(6, long.class, "fromGid", false, "FROM_GID");
        public final static Property ToUsername = new Property(7, String.class, "toUsername", false, "TO_USERNAME");
        public final static Property ToUid = new Property(8, long.class, "toUid", false, "TO_UID");
        public final static Property Reason = new Property(9, String.class, "reason", false, "REASON");
        /**
         * Declared boolean but stored in an INTEGER column as 0 or 1; bindValues and readEntity do
         * the conversion.
         */
        public final static Property IsInvited = new Property(10, boolean.class, "isInvited", false, "IS_INVITED");
        public final static Property Hand_reslut = new Property(11, int.class, "hand_reslut", false, "HAND_RESLUT");
        public final static Property EventObjJson = new Property(12, String.class, "eventObjJson", false, "EVENT_OBJ_JSON");
    }


    public GroupApprovalEventInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands the DaoSession to AbstractDao along with the config; the one-argument form passes
     * only the config.
     */
    public GroupApprovalEventInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, running this on a database that already has the table leaves it and its rows
        // untouched; with false, SQLite reports an error instead.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TEXT columns have no NOT NULL, so the String fields may be stored as NULL; every
        // primitive field (long, int, boolean) is NOT NULL, matching the unconditional binds in
        // bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_APPROVAL_EVENT_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: eventId
                "\"LOGIN_USERNAME\" TEXT," + // 1: loginUsername
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 2: createTime
                "\"EVENT_TYPE\" INTEGER NOT NULL ," + // 3: eventType
                "\"FROM_USERNAME\" TEXT," + // 4: fromUsername
                "\"FROM_USER_APP_KEY\" TEXT," + // 5: fromUserAppKey
                "\"FROM_GID\" INTEGER NOT NULL ," + // 6: fromGid
                "\"TO_USERNAME\" TEXT," + // 7: toUsername
                "\"TO_UID\" INTEGER NOT NULL ," + // 8: toUid
                "\"REASON\" TEXT," + // 9: reason
                "\"IS_INVITED\" INTEGER NOT NULL ," + // 10: isInvited
                "\"HAND_RESLUT\" INTEGER NOT NULL ," + // 11: hand_reslut
                "\"EVENT_OBJ_JSON\" TEXT);"); // 12: eventObjJson
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table together with all its rows; ifExists turns a drop of a missing table
        // into a no-op instead of an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_APPROVAL_EVENT_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupApprovalEventInfo entity) {
        // A null String skips its bind, so without clearing, a value left from an earlier use of
        // the statement would stay at that position and be written instead of NULL.
        stmt.clearBindings();
        // Bind positions are 1-based, each one the Properties index plus one; for example,
        // LoginUsername (index 1) binds at 2 and EventObjJson (index 12) at 13.
        stmt.bindLong(1, entity.getEventId());
 
        String loginUsername = entity.getLoginUsername();
        if (loginUsername != null) {
            stmt.bindString(2, loginUsername);
        }
        stmt.bindLong(3, entity.getCreateTime());
        stmt.bindLong(4, entity.getEventType());
 
        String fromUsername = entity.getFromUsername();
        if (fromUsername != null) {
            stmt.bindString(5, fromUsername);
        }
 
        String fromUserAppKey = entity.getFromUserAppKey();
        if (fromUserAppKey != null) {
            stmt.bindString(6, fromUserAppKey);
        }
        stmt.bindLong(7, entity.getFromGid());
 
        String toUsername = entity.getToUsername();
        if (toUsername != null) {
            stmt.bindString(8, toUsername);
        }
        stmt.bindLong(9, entity.getToUid());
 
        String reason = entity.getReason();
        if (reason != null) {
            stmt.bindString(10, reason);
        }
        // SQLite has no boolean type, so true is written as 1 and false as 0; readEntity maps any
        // nonzero value back to true.
        stmt.bindLong(11, entity.getIsInvited() ? 1L: 0L);
        stmt.bindLong(12, entity.getHand_reslut());
 
        String eventObjJson = entity.getEventObjJson();
        if (eventObjJson != null) {
            stmt.bindString(13, eventObjJson);
        }
    }

    /**
     * Same bindings as the DatabaseStatement version, written against Android's SQLiteStatement;
     * the two must list identical positions and null checks.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupApprovalEventInfo entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getEventId());
 
        String loginUsername = entity.getLoginUsername();
        if (loginUsername != null) {
            stmt.bindString(2, loginUsername);
        }
        stmt.bindLong(3, entity.getCreateTime());
        stmt.bindLong(4, entity.getEventType());
 
        String fromUsername = entity.getFromUsername();
        if (fromUsername != null) {
            stmt.bindString(5, fromUsername);
        }
 
        String fromUserAppKey = entity.getFromUserAppKey();
        if (fromUserAppKey != null) {
            stmt.bindString(6, fromUserAppKey);
        }
        stmt.bindLong(7, entity.getFromGid());
 
        String toUsername = entity.getToUsername();
        if (toUsername != null) {
            stmt.bindString(8, toUsername);
        }
        stmt.bindLong(9, entity.getToUid());
 
        String reason = entity.getReason();
        if (reason != null) {
            stmt.bindString(10, reason);
        }
        stmt.bindLong(11, entity.getIsInvited() ? 1L: 0L);
        stmt.bindLong(12, entity.getHand_reslut());
 
        String eventObjJson = entity.getEventObjJson();
        if (eventObjJson != null) {
            stmt.bindString(13, eventObjJson);
        }
    }

    /**
     * Reads the key without a null check because "_id" is NOT NULL; offset lets this entity's
     * columns start partway through a wider row, so offset 5 reads the key from cursor column 5.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GroupApprovalEventInfo readEntity(Cursor cursor, int offset) {
        // Column for each field is offset plus its Properties index. TEXT columns are tested with
        // isNull so a stored NULL comes back as null, while NOT NULL numeric columns are read
        // directly.
        GroupApprovalEventInfo entity = new GroupApprovalEventInfo( //
            cursor.getLong(offset + 0), // eventId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // loginUsername
            cursor.getLong(offset + 2), // createTime
            cursor.getInt(offset + 3), // eventType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fromUsername
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fromUserAppKey
            cursor.getLong(offset + 6), // fromGid
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // toUsername
            cursor.getLong(offset + 8), // toUid
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // reason
            cursor.getShort(offset + 10) != 0, // isInvited
            cursor.getInt(offset + 11), // hand_reslut
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // eventObjJson
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GroupApprovalEventInfo entity, int offset) {
        // Refills an existing object in place instead of constructing one, using the same offsets
        // and null handling as the constructor form above.
        entity.setEventId(cursor.getLong(offset + 0));
        entity.setLoginUsername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreateTime(cursor.getLong(offset + 2));
        entity.setEventType(cursor.getInt(offset + 3));
        entity.setFromUsername(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFromUserAppKey(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFromGid(cursor.getLong(offset + 6));
        entity.setToUsername(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setToUid(cursor.getLong(offset + 8));
        entity.setReason(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // getShort != 0 turns a stored 0 into false and any other stored value into true.
        entity.setIsInvited(cursor.getShort(offset + 10) != 0);
        entity.setHand_reslut(cursor.getInt(offset + 11));
        entity.setEventObjJson(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GroupApprovalEventInfo entity, long rowId) {
        // In SQLite an INTEGER PRIMARY KEY column is the row id itself, so an insert that returns
        // row id 42 leaves eventId at 42, matching the stored "_id".
        entity.setEventId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GroupApprovalEventInfo entity) {
        // A null entity gives a null key rather than an exception; otherwise the primitive eventId
        // is boxed into a Long.
        if(entity != null) {
            return entity.getEventId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    public boolean hasKey(GroupApprovalEventInfo entity) {
        // Throws every time it is called, so no caller of this DAO can use it to ask whether an
        // entity already has a key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true matches this entity having setters, which the in-place readEntity and
        // updateKeyAfterInsert call.
        return true;
    }

}
