/*
 * Logs a debug message naming the 1-to-2 step and makes no change to the database.
 */
package com.bririvan.fcassistant.greendao.dbupdate.persistence;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.bririvan.fcassistant.greendao.dbupdate.AbstractMigratorHelper;

/**
 *   更新数据库
 * */
public class DBMigrationHelper1 extends AbstractMigratorHelper {

    @Override
    public void onUpgrade(SQLiteDatabase db) {

        Log.d("DBMigrationHelper","DBMigrationHelper1  onUpgrade 数据库升级 1--->2");

    }
}
