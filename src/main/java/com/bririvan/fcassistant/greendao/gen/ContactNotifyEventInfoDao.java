/*
 * Maps ContactNotifyEventInfo objects to CONTACT_NOTIFY_EVENT_INFO rows for greenDAO's AbstractDao
 * base class. The Properties ordinals, the CREATE statement, the bind methods and the cursor
 * readers all share one column order. Unlike tables keyed by a nullable Long, this table's key is
 * the primitive eventId, so it is written on every insert and is never null when read back. The
 * primitive fields eventId, createTime and hand_reslut have NOT NULL columns, while the string
 * fields may be NULL. Because the key can never be absent, hasKey is not supported.
 */
package com.bririvan.fcassistant.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bririvan.fcassistant.greendao.bean.ContactNotifyEventInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CONTACT_NOTIFY_EVENT_INFO".
*/
public class ContactNotifyEventInfoDao extends AbstractDao<ContactNotifyEventInfo, Long> {

    public static final String TABLENAME = "CONTACT_NOTIFY_EVENT_INFO";

    /**
     * Properties of entity ContactNotifyEventInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * eventId is a primitive long and the primary key, stored in _id. Ordinal n is cursor
         * column offset + n and statement parameter n + 1, so reason at ordinal 3 is parameter 4.
         */
        public final static Property EventId = new Property(0, long.class, "eventId", true, "_id");
        public final static Property LoginUsername = new Property(1, String.class, "loginUsername", false, "LOGIN_USERNAME");
        public final static Property CreateTime = new Property(2, long.class, "createTime", false, "CREATE_TIME");
        public final static Property Reason = new Property(3, String.class, "reason", false, "REASON");
        public final static Property FromUsername = new Property(4, String.class, "fromUsername", false, "FROM_USERNAME");
        public final static Property Appkey = new Property(5, String.class, "appkey", false, "APPKEY");
        public final static Property Hand_reslut = new Property(6, int.class, "hand_reslut", false, "HAND_RESLUT");
        public final static Property EventObjJson = new Property(7, String.class, "eventObjJson", false, "EVENT_OBJ_JSON");
    }


    public ContactNotifyEventInfoDao(DaoConfig config) {
        super(config);
    }
    
    public ContactNotifyEventInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true a repeated create is a no-op; with false it fails when the table
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so it is the SQLite row id and takes
        // whatever eventId is bound; a plain insert of an eventId already present fails on the
        // key.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACT_NOTIFY_EVENT_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: eventId
                "\"LOGIN_USERNAME\" TEXT," + // 1: loginUsername
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 2: createTime
                "\"REASON\" TEXT," + // 3: reason
                "\"FROM_USERNAME\" TEXT," + // 4: fromUsername
                "\"APPKEY\" TEXT," + // 5: appkey
                "\"HAND_RESLUT\" INTEGER NOT NULL ," + // 6: hand_reslut
                "\"EVENT_OBJ_JSON\" TEXT);"); // 7: eventObjJson
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACT_NOTIFY_EVENT_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ContactNotifyEventInfo entity) {
        // Resetting all parameters to NULL first means string fields skipped for being null are
        // stored as NULL, and a reused statement keeps nothing from the previous entity.
        stmt.clearBindings();
        // Bound unconditionally: whatever getEventId returns, including 0, becomes the row key.
        stmt.bindLong(1, entity.getEventId());
 
        String loginUsername = entity.getLoginUsername();
        if (loginUsername != null) {
            stmt.bindString(2, loginUsername);
        }
        // createTime here and hand_reslut at parameter 7 are primitives, bound unconditionally to
        // match their NOT NULL columns.
        stmt.bindLong(3, entity.getCreateTime());
 
        String reason = entity.getReason();
        if (reason != null) {
            stmt.bindString(4, reason);
        }
 
        String fromUsername = entity.getFromUsername();
        if (fromUsername != null) {
            stmt.bindString(5, fromUsername);
        }
 
        String appkey = entity.getAppkey();
        if (appkey != null) {
            stmt.bindString(6, appkey);
        }
        stmt.bindLong(7, entity.getHand_reslut());
 
        String eventObjJson = entity.getEventObjJson();
        if (eventObjJson != null) {
            stmt.bindString(8, eventObjJson);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ContactNotifyEventInfo entity) {
        // Mirrors the DatabaseStatement variant for the platform SQLiteStatement; parameter
        // numbers in both must stay identical.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getEventId());
 
        String loginUsername = entity.getLoginUsername();
        if (loginUsername != null) {
            stmt.bindString(2, loginUsername);
        }
        stmt.bindLong(3, entity.getCreateTime());
 
        String reason = entity.getReason();
        if (reason != null) {
            stmt.bindString(4, reason);
        }
 
        String fromUsername = entity.getFromUsername();
        if (fromUsername != null) {
            stmt.bindString(5, fromUsername);
        }
 
        String appkey = entity.getAppkey();
        if (appkey != null) {
            stmt.bindString(6, appkey);
        }
        stmt.bindLong(7, entity.getHand_reslut());
 
        String eventObjJson = entity.getEventObjJson();
        if (eventObjJson != null) {
            stmt.bindString(8, eventObjJson);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No isNull check is made because the _id column is NOT NULL and always holds a value.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ContactNotifyEventInfo readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset, so with offset 0 eventId is column 0 and
        // eventObjJson is column 7. Primitive fields are read directly, and string fields turn SQL
        // NULL into null.
        ContactNotifyEventInfo entity = new ContactNotifyEventInfo( //
            cursor.getLong(offset + 0), // eventId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // loginUsername
            cursor.getLong(offset + 2), // createTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // reason
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fromUsername
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // appkey
            cursor.getInt(offset + 6), // hand_reslut
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // eventObjJson
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ContactNotifyEventInfo entity, int offset) {
        // Overwrites every field of an existing entity from the same column layout.
        entity.setEventId(cursor.getLong(offset + 0));
        entity.setLoginUsername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreateTime(cursor.getLong(offset + 2));
        entity.setReason(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFromUsername(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAppkey(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHand_reslut(cursor.getInt(offset + 6));
        entity.setEventObjJson(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ContactNotifyEventInfo entity, long rowId) {
        // For an INTEGER PRIMARY KEY table the returned row id equals the bound eventId, so this
        // writes back the value that was bound.
        entity.setEventId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ContactNotifyEventInfo entity) {
        // Returns null for a null entity; otherwise the primitive eventId is boxed, so a non-null
        // entity never yields a null key.
        if(entity != null) {
            return entity.getEventId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ContactNotifyEventInfo entity) {
        // Every call throws UnsupportedOperationException; read the key with getKey instead.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
