/*
 * Brings an existing greenDAO database up to the current schema when SQLite reports an older
 * version. onUpgrade runs separate version checks in ascending order, so a database at version v
 * gets every step above v in turn. Each step creates new tables through each DAO's createTable, or
 * adds columns through the private alter-table helpers. A table created earlier in the same
 * upgrade already has all current columns, so column steps are guarded by the old version to keep
 * a column from being added twice. The steps must stay in version order because later steps alter
 * tables that earlier ones create.
 */
package com.bririvan.fcassistant.greendao.dbupdate;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.greendao.gen.AnmuSpecialPriceDao;
import com.bririvan.fcassistant.greendao.gen.CalculatorHistoryDao;
import com.bririvan.fcassistant.greendao.gen.CalculatorHistoryDetailDao;
import com.bririvan.fcassistant.greendao.gen.CalculatorHistoryDetailNewDao;
import com.bririvan.fcassistant.greendao.gen.CalculatorHistoryNewDao;
import com.bririvan.fcassistant.greendao.gen.CalculatorLimuHistoryDao;
import com.bririvan.fcassistant.greendao.gen.CompanyInfoDao;
import com.bririvan.fcassistant.greendao.gen.ContactNotifyEventInfoDao;
import com.bririvan.fcassistant.greendao.gen.CostConfigHistoryValuesDao;
import com.bririvan.fcassistant.greendao.gen.CostConfigsDao;
import com.bririvan.fcassistant.greendao.gen.DaoMaster;
import com.bririvan.fcassistant.greendao.gen.FCConversationDao;
import com.bririvan.fcassistant.greendao.gen.FCMessageDao;
import com.bririvan.fcassistant.greendao.gen.GroupApprovalEventInfoDao;
import com.bririvan.fcassistant.greendao.gen.JucaiCalculatorHistory2Dao;
import com.bririvan.fcassistant.greendao.gen.JucaiCalculatorHistoryDao;
import com.bririvan.fcassistant.greendao.gen.JucaiCalculatorHistoryDetail2Dao;
import com.bririvan.fcassistant.greendao.gen.JucaiCalculatorHistoryDetailDao;
import com.bririvan.fcassistant.greendao.gen.JucaiDengjiDao;
import com.bririvan.fcassistant.greendao.gen.JucaiGuigeDao;
import com.bririvan.fcassistant.greendao.gen.JucaiYuanliaoDao;
import com.bririvan.fcassistant.greendao.gen.OneParameterCaijiInfoDao;
import com.bririvan.fcassistant.greendao.gen.PriceDao;
import com.bririvan.fcassistant.greendao.gen.SNoteDao;
import com.bririvan.fcassistant.greendao.gen.ShouLiaoDao;
import com.bririvan.fcassistant.greendao.gen.ShouLiaoDetailDao;
import com.bririvan.fcassistant.greendao.gen.SpecialCaijiConfigInfoDao;
import com.bririvan.fcassistant.greendao.gen.TitleConfigCacheLimuValuesDao;
import com.bririvan.fcassistant.greendao.gen.TitleConfigCacheValuesDao;
import com.bririvan.fcassistant.greendao.gen.TitleConfigHistoryValuesDao;
import com.bririvan.fcassistant.greendao.gen.TitleConfigLimuDao;
import com.bririvan.fcassistant.greendao.gen.TitleConfigsDao;
import com.bririvan.fcassistant.greendao.gen.TwoParameterCaijiInfoDao;
import com.bririvan.fcassistant.greendao.gen.YuanMuDengjiDao;
import com.bririvan.fcassistant.util.BigUtil;

import org.greenrobot.greendao.database.Database;

/**
 * Only the upgrade path is replaced; a brand-new database is still built by the inherited creation
 * logic.
 */
public class UpgradeHelper extends DaoMaster.DevOpenHelper {
    private static final String TAG = "UpgradeHelper";
    public UpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory)
    {
        super(context, name,factory);
    }
    /**
     * The superclass is not called, so existing tables and their rows are kept rather than being
     * dropped and recreated. Each block below runs against the schema left by the blocks before
     * it.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");

        //升级操作
        if(oldVersion<2) {
            // Passing true makes createTable use IF NOT EXISTS, so a table that is already present
            // is left as is and raises no error.
            SNoteDao.createTable(db,true);
        }

        if(oldVersion<3) {
            GroupApprovalEventInfoDao.createTable(db,true);
            ContactNotifyEventInfoDao.createTable(db,true);

        }

        // Tables created here already carry every current column, which is why the version-4 ALTER
        // below and the CalculatorHistory columns in step 6 are skipped when the old version is
        // below 4.
        if(oldVersion<4){
            CalculatorHistoryDao.createTable(db,true);
            CalculatorHistoryDetailDao.createTable(db,true);
        }

        if(oldVersion==4) {
            // ALTER TABLE ADD fails if the column already exists, so each column step must run at
            // most once. The version check is the only guard: a table created by an earlier step of
            // this upgrade already has the current columns.
            db.execSQL(String.format("alter table %s add %s %s;", CalculatorHistoryDao.TABLENAME, CalculatorHistoryDao.Properties.Save_pics.name, "text null"));
        }
        //加入
        if(oldVersion<6)
            upgradeVersion6(db, oldVersion);
        //加入
        if(oldVersion<7)
            upgradeVersion7(db);
        if(oldVersion<8)
            upgradeVersion8(db);
        // oldVersion is passed on so that step 9 can tell whether JucaiYuanliao was created during
        // this same upgrade.
        if(oldVersion<9)
            upgradeVersion9(db, oldVersion);
        if(oldVersion<10)
            upgradeVersion10(db);
        if(oldVersion<11)
            upgradeVersion11(db);
        if(oldVersion<12)
            upgradeVersion12(db);
        if(oldVersion<13)
            upgradeVersion13(db);
        if(oldVersion<14)
            upgradeVersion14(db);


    }

    /**
     * This step and steps 10 to 13 only create tables, so they need no extra old-version guard.
     */
    private void upgradeVersion14(Database db) {
        TitleConfigLimuDao.createTable(db,true);
        TitleConfigCacheLimuValuesDao.createTable(db,true);
        CalculatorLimuHistoryDao.createTable(db,true);
    }

    private void upgradeVersion13(Database db) {
        OneParameterCaijiInfoDao.createTable(db,true);
        TwoParameterCaijiInfoDao.createTable(db,true);
    }

    private void upgradeVersion12(Database db) {
        SpecialCaijiConfigInfoDao.createTable(db,true);
    }

    private void upgradeVersion11(Database db) {
        FCMessageDao.createTable(db,true);
        FCConversationDao.createTable(db,true);
    }

    private void upgradeVersion10(Database db) {
        JucaiCalculatorHistory2Dao.createTable(db,true);
        JucaiCalculatorHistoryDetail2Dao.createTable(db,true);
    }

    /**
     * Example: upgrading from 6, step 7 has just created JucaiYuanliao with Page_type, so the
     * oldVersion>=7 guard skips the ALTER. Upgrading from 7 or 8, the column is added with default
     * 1.
     */
    private void upgradeVersion9(Database db, int oldVersion) {
        TitleConfigsDao.createTable(db,true);
        TitleConfigHistoryValuesDao.createTable(db,true);
        TitleConfigCacheValuesDao.createTable(db,true);
        CostConfigsDao.createTable(db,true);
        CostConfigHistoryValuesDao.createTable(db,true);
        if(oldVersion>=7) addTableLongColumnSetDefault(db,JucaiYuanliaoDao.TABLENAME,JucaiYuanliaoDao.Properties.Page_type.name,1);
    }

    /**
     * ShouLiao and ShouLiaoDetail are never created in this class, so they must already exist in
     * the database being upgraded. Existing rows take the given defaults; for example, Dengji
     * becomes 一级 and Unit_price becomes 0.
     */
    private void upgradeVersion8(Database db) {
        addTableTextColumnSetDefault(db,ShouLiaoDetailDao.TABLENAME,ShouLiaoDetailDao.Properties.Dengji.name,"一级");
        addTableDoubleColumnSetDefault(db,ShouLiaoDetailDao.TABLENAME,ShouLiaoDetailDao.Properties.Unit_price.name,0);
        addTableTextColumnSetDefault(db,ShouLiaoDetailDao.TABLENAME,ShouLiaoDetailDao.Properties.Unit_price_unit.name,"元/m³");
        addTableTextColumn(db,ShouLiaoDao.TABLENAME,ShouLiaoDao.Properties.Car_no.name);
        addTableTextColumn(db,ShouLiaoDao.TABLENAME,ShouLiaoDao.Properties.Driver.name);
        addTableTextColumn(db,ShouLiaoDao.TABLENAME,ShouLiaoDao.Properties.Operator.name);
        addTableTextColumnSetDefault(db,ShouLiaoDao.TABLENAME,ShouLiaoDao.Properties.Biaozhun_name.name,"GB/T4814-2013(新)");
        addTableTextColumnSetDefault(db,ShouLiaoDao.TABLENAME,ShouLiaoDao.Properties.Biaozhun_expression.name,"0");
    }

    private void upgradeVersion7(Database db) {
        JucaiGuigeDao.createTable(db,true);
        JucaiDengjiDao.createTable(db,true);
        YuanMuDengjiDao.createTable(db,true);

        // Step 9 relies on this table being created with its current columns when the old version
        // is below 7.
        JucaiYuanliaoDao.createTable(db,true);

        // Price is not created in this class, so it must already exist. Both columns are NOT NULL,
        // and existing rows get the given text.
        addTableTextColumnSetDefault(db,PriceDao.TABLENAME,PriceDao.Properties.Dengji_name.name,"一级");
        addTableTextColumnSetDefault(db,PriceDao.TABLENAME,PriceDao.Properties.Price_unit.name,"元/m³");

        AnmuSpecialPriceDao.createTable(db,true);


        CalculatorHistoryNewDao.createTable(db,true);
       CalculatorHistoryDetailNewDao.createTable(db,true);

        JucaiCalculatorHistoryDao.createTable(db,true);
        JucaiCalculatorHistoryDetailDao.createTable(db,true);
    }

    private void upgradeVersion6(Database  db, int oldVersion){
        // The CalculatorHistory columns are added only when the old version is 4 or 5. For
        // anything older, the version-4 step of this same upgrade has just created these tables
        // with all their columns, and a second ADD would fail. Example: from 3 this block is
        // skipped; from 5 all eight columns are added.
        if(oldVersion>=4) {
        addTableTextColumn(db,CalculatorHistoryDetailDao.TABLENAME, CalculatorHistoryDetailDao.Properties.Length.name);
        addTableTextColumn(db,CalculatorHistoryDao.TABLENAME,CalculatorHistoryDao.Properties.Jisuan_biaozhun.name);
        addTableTextColumn(db,CalculatorHistoryDao.TABLENAME,CalculatorHistoryDao.Properties.Provide_address.name);
        addTableTextColumn(db,CalculatorHistoryDao.TABLENAME,CalculatorHistoryDao.Properties.Provide_contact.name);
        addTableTextColumn(db,CalculatorHistoryDao.TABLENAME,CalculatorHistoryDao.Properties.Provide_contact_phone.name);
        addTableTextColumn(db,CalculatorHistoryDao.TABLENAME,CalculatorHistoryDao.Properties.Receive_address.name);
        addTableTextColumn(db,CalculatorHistoryDao.TABLENAME,CalculatorHistoryDao.Properties.Receive_contact.name);
        addTableTextColumn(db,CalculatorHistoryDao.TABLENAME,CalculatorHistoryDao.Properties.Receive_contact_phone.name);
        }


        CompanyInfoDao.createTable(db,true);

        // These ShouLiao columns are added for every old version below 6, so that table must
        // already exist. The two ids are nullable INTEGER and the rest are nullable text.
        addTableLongColumn(db,ShouLiaoDao.TABLENAME,ShouLiaoDao.Properties.Shouliao_provide_id.name);
        addTableLongColumn(db,ShouLiaoDao.TABLENAME,ShouLiaoDao.Properties.Shouliao_receive_id.name);
        addTableTextColumn(db,ShouLiaoDao.TABLENAME,ShouLiaoDao.Properties.Shouliao_provide_address.name);
        addTableTextColumn(db,ShouLiaoDao.TABLENAME,ShouLiaoDao.Properties.Shouliao_provide_contact.name);
        addTableTextColumn(db,ShouLiaoDao.TABLENAME,ShouLiaoDao.Properties.Shouliao_provide_contact_phone.name);
        addTableTextColumn(db,ShouLiaoDao.TABLENAME,ShouLiaoDao.Properties.Shouliao_receive_address.name);
        addTableTextColumn(db,ShouLiaoDao.TABLENAME,ShouLiaoDao.Properties.Shouliao_receive_contact.name);
        addTableTextColumn(db,ShouLiaoDao.TABLENAME,ShouLiaoDao.Properties.Shouliao_receive_contact_phone.name);

        // Called only when upgrading from below 6, after all of step 6's schema statements have
        // been issued.
        SystemConfig.addZhanbiConf("不计算百分比",1,1000);

    }


    /**
     * Every helper builds its SQL with String.format and inserts table and column names unquoted,
     * so they must be plain identifiers. An SQL error from execSQL propagates out of onUpgrade.
     */
    private void addTableDoubleColumn(Database db, String tablename, String columnname){
        db.execSQL(String.format("alter table %s add %s REAL;",tablename,columnname));
    }
    /**
     * SQLite accepts ADD with NOT NULL only when a non-null default is given, and existing rows
     * take that default. The number is written via BigUtil.valueOf.
     */
    private void addTableDoubleColumnSetDefault(Database db, String tablename, String columnname,double value){
        db.execSQL(String.format("alter table %s add %s REAL NOT NULL Default %s;",tablename,columnname, BigUtil.valueOf(value)));
    }

    private void addTableLongColumn(Database db, String tablename, String columnname){
        db.execSQL(String.format("alter table %s add %s INTEGER;",tablename,columnname));
    }

    /**
     * Nullable text column; rows already in the table read NULL for it.
     */
    private void addTableTextColumn(Database db, String tablename, String columnname){
        db.execSQL(String.format("alter table %s add %s %s;",tablename,columnname,"text null"));
    }
    /**
     * The value is placed between single quotes exactly as given, so it must not contain a single
     * quote. For example, 一级 gives Default '一级'.
     */
    private void addTableTextColumnSetDefault(Database db, String tablename, String columnname,String value){
        db.execSQL(String.format("alter table %s add %s text NOT NULL Default '%s';",tablename,columnname,value));
    }
    /**
     * Unlike the other default helpers, this column may hold NULL. The default is written as a
     * quoted string, so 1 becomes Default '1'.
     */
    private void addTableLongColumnSetDefault(Database db, String tablename, String columnname,int value){
        db.execSQL(String.format("alter table %s add %s INTEGER Default '%s';",tablename,columnname,String.valueOf(value)));
    }

}
