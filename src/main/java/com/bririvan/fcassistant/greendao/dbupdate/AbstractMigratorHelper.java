/*
 * Declares the base type whose subclasses each apply one schema change to an open SQLite database.
 */
package com.bririvan.fcassistant.greendao.dbupdate;

import android.database.sqlite.SQLiteDatabase;

public abstract class AbstractMigratorHelper {


    /**
     *     数据库 升级
     * */
    public abstract void onUpgrade(SQLiteDatabase sqLiteDatabase);

}
