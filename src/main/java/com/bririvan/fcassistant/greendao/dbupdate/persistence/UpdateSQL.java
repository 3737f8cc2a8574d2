/*
 * Holds a CREATE TABLE statement for a USER2 table with a text primary key and a name column.
 */
package com.bririvan.fcassistant.greendao.dbupdate.persistence;

public class UpdateSQL {

    public static final  String SQL = "CREATE TABLE 'USER2' ('USER_ID' TEXT PRIMARY KEY ,'USER_NAME' TEXT);";
}
