/*
 * Rebuilds USER with only USER_ID, USER_NAME and USER_TEL, then adds a USER_SEX text column.
 * Columns of USER not copied into USER2 lose their data.
 */
package com.bririvan.fcassistant.greendao.dbupdate.persistence;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.bririvan.fcassistant.greendao.dbupdate.AbstractMigratorHelper;

/**
 *    数据库升级
 * */
public class DBMigrationHelper2 extends AbstractMigratorHelper {


    @Override
    public void onUpgrade(SQLiteDatabase db) {

        Log.d("DBMigrationHelper","DBMigrationHelper2  onUpgrade 数据库升级 2--->3");


        db.execSQL("CREATE TABLE 'USER2' ('USER_ID' TEXT PRIMARY KEY ,'USER_NAME' TEXT,'USER_TEL' TEXT);");
        db.execSQL("INSERT INTO USER2 (USER_ID, USER_NAME,USER_TEL)   SELECT USER_ID,USER_NAME,USER_TEL FROM USER;");
        // The drop must come after the copy has finished, and the rename after the drop, since
        // USER cannot exist twice.
        db.execSQL("DROP TABLE USER");
        db.execSQL("ALTER TABLE USER2 RENAME TO USER");

        db.execSQL("ALTER TABLE USER ADD COLUMN USER_SEX TEXT");
    }
}
