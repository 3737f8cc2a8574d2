/*
 * Ties all entity DAOs into one SQLite schema at version 14 through greenDAO's AbstractDaoMaster.
 * createAllTables and dropAllTables run each DAO's static createTable or dropTable from a fixed
 * list. The constructor registers every DAO class, so the base class holds a configuration per DAO
 * in daoConfigMap, and newSession hands those configurations to a DaoSession. OpenHelper builds
 * the schema when a database file is first created, and DevOpenHelper handles an upgrade by
 * dropping and recreating every table, which discards all stored rows. The DAO list must be kept
 * in step across createAllTables, dropAllTables and the constructor.
 */
package com.bririvan.fcassistant.greendao.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 14): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The open helper compares this with the version stored in the database; a larger value here
     * triggers onUpgrade, as with Android's SQLiteOpenHelper.
     */
    public static final int SCHEMA_VERSION = 14;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // ifNotExists is passed to every DAO. With false, the first table that already exists
        // makes execSQL throw, and the tables after it are not created.
        AnmuSpecialPriceDao.createTable(db, ifNotExists);
        CalculatorHistoryDao.createTable(db, ifNotExists);
        CalculatorHistoryDetailDao.createTable(db, ifNotExists);
        CalculatorHistoryDetailNewDao.createTable(db, ifNotExists);
        CalculatorHistoryNewDao.createTable(db, ifNotExists);
        CalculatorLimuHistoryDao.createTable(db, ifNotExists);
        CompanyInfoDao.createTable(db, ifNotExists);
        ContactNotifyEventInfoDao.createTable(db, ifNotExists);
        CostConfigHistoryValuesDao.createTable(db, ifNotExists);
        CostConfigsDao.createTable(db, ifNotExists);
        DiameterDao.createTable(db, ifNotExists);
        FCConversationDao.createTable(db, ifNotExists);
        FCMessageDao.createTable(db, ifNotExists);
        GroupApprovalEventInfoDao.createTable(db, ifNotExists);
        JucaiCalculatorHistoryDao.createTable(db, ifNotExists);
        JucaiCalculatorHistory2Dao.createTable(db, ifNotExists);
        JucaiCalculatorHistoryDetailDao.createTable(db, ifNotExists);
        JucaiCalculatorHistoryDetail2Dao.createTable(db, ifNotExists);
        JucaiDengjiDao.createTable(db, ifNotExists);
        JucaiGuigeDao.createTable(db, ifNotExists);
        JucaiYuanliaoDao.createTable(db, ifNotExists);
        LengthDao.createTable(db, ifNotExists);
        OneParameterCaijiInfoDao.createTable(db, ifNotExists);
        PriceDao.createTable(db, ifNotExists);
        SNoteDao.createTable(db, ifNotExists);
        ShouLiaoDao.createTable(db, ifNotExists);
        ShouLiaoDetailDao.createTable(db, ifNotExists);
        SpecialCaijiConfigInfoDao.createTable(db, ifNotExists);
        TitleConfigCacheLimuValuesDao.createTable(db, ifNotExists);
        TitleConfigCacheValuesDao.createTable(db, ifNotExists);
        TitleConfigHistoryValuesDao.createTable(db, ifNotExists);
        TitleConfigLimuDao.createTable(db, ifNotExists);
        TitleConfigsDao.createTable(db, ifNotExists);
        TreeTypeDao.createTable(db, ifNotExists);
        TwoParameterCaijiInfoDao.createTable(db, ifNotExists);
        YuanMuDengjiDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true the sequence runs even on a database missing some tables; with false,
        // the first missing table stops it with an error.
        AnmuSpecialPriceDao.dropTable(db, ifExists);
        CalculatorHistoryDao.dropTable(db, ifExists);
        CalculatorHistoryDetailDao.dropTable(db, ifExists);
        CalculatorHistoryDetailNewDao.dropTable(db, ifExists);
        CalculatorHistoryNewDao.dropTable(db, ifExists);
        CalculatorLimuHistoryDao.dropTable(db, ifExists);
        CompanyInfoDao.dropTable(db, ifExists);
        ContactNotifyEventInfoDao.dropTable(db, ifExists);
        CostConfigHistoryValuesDao.dropTable(db, ifExists);
        CostConfigsDao.dropTable(db, ifExists);
        DiameterDao.dropTable(db, ifExists);
        FCConversationDao.dropTable(db, ifExists);
        FCMessageDao.dropTable(db, ifExists);
        GroupApprovalEventInfoDao.dropTable(db, ifExists);
        JucaiCalculatorHistoryDao.dropTable(db, ifExists);
        JucaiCalculatorHistory2Dao.dropTable(db, ifExists);
        JucaiCalculatorHistoryDetailDao.dropTable(db, ifExists);
        JucaiCalculatorHistoryDetail2Dao.dropTable(db, ifExists);
        JucaiDengjiDao.dropTable(db, ifExists);
        JucaiGuigeDao.dropTable(db, ifExists);
        JucaiYuanliaoDao.dropTable(db, ifExists);
        LengthDao.dropTable(db, ifExists);
        OneParameterCaijiInfoDao.dropTable(db, ifExists);
        PriceDao.dropTable(db, ifExists);
        SNoteDao.dropTable(db, ifExists);
        ShouLiaoDao.dropTable(db, ifExists);
        ShouLiaoDetailDao.dropTable(db, ifExists);
        SpecialCaijiConfigInfoDao.dropTable(db, ifExists);
        TitleConfigCacheLimuValuesDao.dropTable(db, ifExists);
        TitleConfigCacheValuesDao.dropTable(db, ifExists);
        TitleConfigHistoryValuesDao.dropTable(db, ifExists);
        TitleConfigLimuDao.dropTable(db, ifExists);
        TitleConfigsDao.dropTable(db, ifExists);
        TreeTypeDao.dropTable(db, ifExists);
        TwoParameterCaijiInfoDao.dropTable(db, ifExists);
        YuanMuDengjiDao.dropTable(db, ifExists);
    }

    /**
     * Wraps the platform SQLiteDatabase in greenDAO's StandardDatabase, so both constructors share
     * one path.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // The base class keeps the database and schema version, and each registerDaoClass call
        // below adds that DAO's configuration to daoConfigMap. newSession passes this map on, so
        // it holds configurations only for the DAOs registered here.
        super(db, SCHEMA_VERSION);
        registerDaoClass(AnmuSpecialPriceDao.class);
        registerDaoClass(CalculatorHistoryDao.class);
        registerDaoClass(CalculatorHistoryDetailDao.class);
        registerDaoClass(CalculatorHistoryDetailNewDao.class);
        registerDaoClass(CalculatorHistoryNewDao.class);
        registerDaoClass(CalculatorLimuHistoryDao.class);
        registerDaoClass(CompanyInfoDao.class);
        registerDaoClass(ContactNotifyEventInfoDao.class);
        registerDaoClass(CostConfigHistoryValuesDao.class);
        registerDaoClass(CostConfigsDao.class);
        registerDaoClass(DiameterDao.class);
        registerDaoClass(FCConversationDao.class);
        registerDaoClass(FCMessageDao.class);
        registerDaoClass(GroupApprovalEventInfoDao.class);
        registerDaoClass(JucaiCalculatorHistoryDao.class);
        registerDaoClass(JucaiCalculatorHistory2Dao.class);
        registerDaoClass(JucaiCalculatorHistoryDetailDao.class);
        registerDaoClass(JucaiCalculatorHistoryDetail2Dao.class);
        registerDaoClass(JucaiDengjiDao.class);
        registerDaoClass(JucaiGuigeDao.class);
        registerDaoClass(JucaiYuanliaoDao.class);
        registerDaoClass(LengthDao.class);
        registerDaoClass(OneParameterCaijiInfoDao.class);
        registerDaoClass(PriceDao.class);
        registerDaoClass(SNoteDao.class);
        registerDaoClass(ShouLiaoDao.class);
        registerDaoClass(ShouLiaoDetailDao.class);
        registerDaoClass(SpecialCaijiConfigInfoDao.class);
        registerDaoClass(TitleConfigCacheLimuValuesDao.class);
        registerDaoClass(TitleConfigCacheValuesDao.class);
        registerDaoClass(TitleConfigHistoryValuesDao.class);
        registerDaoClass(TitleConfigLimuDao.class);
        registerDaoClass(TitleConfigsDao.class);
        registerDaoClass(TreeTypeDao.class);
        registerDaoClass(TwoParameterCaijiInfoDao.class);
        registerDaoClass(YuanMuDengjiDao.class);
    }

    public DaoSession newSession() {
        // Uses session identity scope: within one session, loading the same key returns the same
        // cached entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // Lets callers choose the identity scope, for example IdentityScopeType.None so that every
        // load builds a fresh entity.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, CursorFactory factory) {
            // Passes SCHEMA_VERSION as the expected version, so opening a database stored at a
            // lower version calls onUpgrade.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is used because onCreate runs when the database is first created and no table
            // exists yet; an existing table would make the create fail.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Opening a database stored at version 13 with this version 14 helper takes this path,
            // and every row in every table is lost.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping comes before onCreate so its plain CREATE TABLE statements, which lack IF
            // NOT EXISTS, find no table in the way; ifExists true tolerates tables the old schema
            // never had.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
