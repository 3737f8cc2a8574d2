/*
 * greenDAO entity for a note: a guid, status, type, label, content and two long time fields, keyed
 * by an auto-assigned id. The nested NoteType enum converts between the stored int type and a
 * named page. setType(NoteType) writes the int, and mapValueToStatus reads it back.
 */
package com.bririvan.fcassistant.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class SNote {
    @Id(autoincrement = true)
    private Long id;
    private String guid;
    /**
     * Status and type are primitive ints, so their columns are NOT NULL, and a note built with the
     * empty constructor has both at 0, which maps to NORMAL.
     */
    private int status;
    private int type;
    private String label;
    private String content;
    private long createTime;
    private long lastOprTime;

    public SNote(Long id, String guid, int status, int type, String label, String content, long createTime, long lastOprTime) {
        this.id = id;
        this.guid = guid;
        this.status = status;
        this.type = type;
        this.label = label;
        this.content = content;
        this.createTime = createTime;
        this.lastOprTime = lastOprTime;
    }

    public SNote() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGuid() {
        return this.guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getLastOprTime() {
        return this.lastOprTime;
    }

    public void setLastOprTime(long lastOprTime) {
        this.lastOprTime = lastOprTime;
    }

    /**
     * Overload for callers holding the enum; only the int field is persisted, so this stores the
     * enum's value, e.g. TRASH becomes 1.
     */
    public void setType(NoteType type) {
        this.type = type.getValue();
    }

    /**
     * The page a note is listed on. The value is stored in the TYPE column and is also the row of
     * the page in the notes drawer.
     */
    public enum NoteType {
        NORMAL(0),
        TRASH(1);

        /**
         * Fixed per constant; changing it changes how rows already stored are read back.
         */
        private final int value;

        NoteType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static NoteType getDefault() {
            return NORMAL;
        }

        /**
         * Linear scan over the constants. 1 returns TRASH, while a value with no match, such as 5,
         * falls back to NORMAL instead of failing.
         */
        public static NoteType mapValueToStatus(int value) {
            for (NoteType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return getDefault();
        }
    }
}
