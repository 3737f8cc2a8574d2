/*
 * Keeps app-wide settings in SpTools key-value storage and fills the greenDAO database with
 * starting data. Getters return a fallback when a key was never written, and setters write
 * straight through, so there is no in-memory copy to keep in sync. initConfig fills each empty
 * table and runs one-time migrations that stored flags guard, so calling it on every start adds
 * nothing once the work is done. Volume-percentage configurations are kept as one JSON list under
 * a single key: each add, update or remove reads the whole list, changes it and writes all of it
 * back.
 */
package com.bririvan.fcassistant.cache;

import android.text.TextUtils;
import android.util.Log;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.bean.ZhanBiConf;
import com.bririvan.fcassistant.common.Constants;
import com.bririvan.fcassistant.greendao.bean.CompanyInfo;
import com.bririvan.fcassistant.greendao.bean.Diameter;
import com.bririvan.fcassistant.greendao.bean.JucaiDengji;
import com.bririvan.fcassistant.greendao.bean.JucaiGuige;
import com.bririvan.fcassistant.greendao.bean.Length;
import com.bririvan.fcassistant.greendao.bean.Price;
import com.bririvan.fcassistant.greendao.bean.ShouLiaoDetail;
import com.bririvan.fcassistant.greendao.bean.TitleConfigLimu;
import com.bririvan.fcassistant.greendao.bean.TitleConfigs;
import com.bririvan.fcassistant.greendao.bean.TreeType;
import com.bririvan.fcassistant.greendao.bean.YuanMuDengji;
import com.bririvan.fcassistant.greendao.gen.CompanyInfoDao;
import com.bririvan.fcassistant.greendao.gen.PriceDao;
import com.bririvan.fcassistant.util.CompanyUtils;
import com.bririvan.fcassistant.util.HistoryDetailUtils;
import com.bririvan.fcassistant.util.JsonUtil;
import com.bririvan.fcassistant.util.SpTools;
import com.bririvan.fcassistant.util.UUIDUtil;
import com.bririvan.fcassistant.util.Utils;
import com.bririvan.fcassistant.util.biaozhun.BiaozhunUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SystemConfig {

    //职能相关开关
    private static final String ASSISTANT_VOICESTATUS_KEY = "assistant_voicestatus_key";
    private static final String ASSISTANT_VIBRATE_STATUS_KEY = "assistant_vibrate_status_key";
    /**
     * isDiameterMustEven reads this flag; it defaults to true, so even-only diameters apply until
     * the user turns the rule off.
     */
    private static final String ASSISTANT_DIAMETER_STATUS_KEY = "assistant_diameter_status_key";
    private static final String ASSISTANT_BAIFENBIPRICE_STATUS_KEY = "assistant_baifenbiprice_status_key";

    /**
     * initConfig only ever sets this flag to true; nothing else in this class reads it.
     */
    private static final String IS_INITED_ANMU_SPECIAL_PRICE = "is_inited_anmu_special_price";

    /**
     * The stored value is the display label itself, not a code. The label strings below are
     * therefore also stored data, and changing their text would stop old saved values from
     * matching them.
     */
    public static final String ZONGJIA_JINDU_SP_KEY = "zongjia_jindu_sp_key";
    public static final String XIAOJI_JINDU_SP_KEY = "xiaoji_jindu_sp_key";

    /**
     * Returns the saved total-price precision label, or the keep-decimals label when nothing has
     * been saved.
     */
    public static String getZJJD() {
        return SpTools.getString(ZONGJIA_JINDU_SP_KEY, ZONGJIA_JINDU_DEF_NAME);
    }

    public static void setZJJD(String zjjd) {
        SpTools.setString(ZONGJIA_JINDU_SP_KEY, zjjd);
    }

    /**
     * Falls back to XIAOJI_JINDU_DEF_NAME, which isXiaojiShequ treats as not truncating.
     */
    public static String getXJJD() {
        return SpTools.getString(XIAOJI_JINDU_SP_KEY, XIAOJI_JINDU_DEF_NAME);
    }

    public static void setXJJD(String xjjd) {
        SpTools.setString(XIAOJI_JINDU_SP_KEY, xjjd);
    }


    public static final String ZONGJIA_JINDU_DIALOG_TITLE = "修改收料单总价精度";
    public static final String XIAOJI_JINDU_DIALOG_TITLE = "修改收料单小计金额精度";

    /**
     * The examples show each mode applied to 1219.35: dropping decimals gives 1219, dropping the
     * units digit gives 1210, and dropping the tens gives 1200.
     */
    public static final String ZONGJIA_JINDU_XS_NAME = "舍去小数(1219.35=1219)";

    public static final String ZONGJIA_JINDU_GW_NAME = "舍去个位(1219.35=1210)";

    public static final String ZONGJIA_JINDU_SW_NAME = "舍去十位(1219.35=1200)";

    public static final String ZONGJIA_JINDU_DEF_NAME = "默认保留小数(1219.35=1219.35)";

    /**
     * The subtotal offers only two modes, and isXiaojiShequ compares against this exact string.
     */
    public static final String XIAOJI_JINDU_XS_NAME = "舍去小数";

    public static final String XIAOJI_JINDU_DEF_NAME = "保留小数";

    /**
     * Defaults to true, so a fresh install limits diameters to even values.
     */
    public static boolean isDiameterMustEven() {
        return SpTools.getBoolean(ASSISTANT_DIAMETER_STATUS_KEY, true);
    }

    /**
     * Turning the rule on deletes every odd diameter row before the flag is saved. For example, 11
     * and 13 are removed and 10 and 12 are kept. Turning it off only saves the flag and puts no
     * deleted rows back.
     */
    public static void setDiameterMustEven(boolean isDiameterMustEven) {

        if (isDiameterMustEven) {
            try {
                // An exception from loading or deleting is swallowed. The flag below is still
                // written, even if some odd rows were not deleted.
                List<Diameter> diameters = App.getDaoSession().getDiameterDao().loadAll();
                if (diameters != null && diameters.size() != 0) {
                    for (int i = 0; i < diameters.size(); i++) {
                        Diameter diameter = diameters.get(i);
                        if (Utils.isOdd(diameter.getDiameter())) {
                            App.getDaoSession().getDiameterDao().delete(diameter);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

        SpTools.setBoolean(ASSISTANT_DIAMETER_STATUS_KEY, isDiameterMustEven);
    }

    /**
     * Voice, vibration and the percentage-price switch further down all default to true when never
     * set.
     */
    public static boolean isAssistantVoice() {
        return SpTools.getBoolean(ASSISTANT_VOICESTATUS_KEY, true);
    }

    public static void setAssistantVoice(boolean assistantVoice) {
        SpTools.setBoolean(ASSISTANT_VOICESTATUS_KEY, assistantVoice);
    }

    public static boolean isAssistantVibrate() {
        return SpTools.getBoolean(ASSISTANT_VIBRATE_STATUS_KEY, true);
    }

    public static void setAssistantVibrate(boolean assistantVibrate) {
        SpTools.setBoolean(ASSISTANT_VIBRATE_STATUS_KEY, assistantVibrate);
    }

    public static boolean useBaifenbiPrice() {
        return SpTools.getBoolean(ASSISTANT_BAIFENBIPRICE_STATUS_KEY, true);
    }

    public static void setUseBaifenbiPrice(boolean baifenbiPrice) {
        SpTools.setBoolean(ASSISTANT_BAIFENBIPRICE_STATUS_KEY, baifenbiPrice);
    }


    //程序第一次运行，初始化一些数据内容
    //初始化主要树种，初始化长度集合，初始化径级等
    public static void initConfig() {

        // Each seeding block checks only whether its table is empty. A user who deleted some rows
        // keeps those edits, but a user who deleted all of them gets the defaults back on the next
        // run.
        List<TreeType> types = App.getDaoSession().getTreeTypeDao().loadAll();
        if (types == null || types.size() == 0) {
            for (String typeName : Constants.initTypes) {
                App.getDaoSession().getTreeTypeDao().insert(new TreeType(null, typeName));
            }
        }

        List<Length> lengths = App.getDaoSession().getLengthDao().loadAll();
        if (lengths == null || lengths.size() == 0) {
            for (Double length : Constants.initLengths) {
                App.getDaoSession().getLengthDao().insert(new Length(null, length));
            }
        }

        List<Diameter> diameters = App.getDaoSession().getDiameterDao().loadAll();
        if (diameters == null || diameters.size() == 0) {
            // Inserts twenty diameters from 10 to 48 in steps of 2 (10, 12, …, 10 + 19 × 2 = 48).
            // All are even, so they pass the even-only rule that is on by default.
            for (int i = 0; i < 20; i++) {
                App.getDaoSession().getDiameterDao().insert(new Diameter(null, 10 + i * 2));
            }
        }

        // getZhanbiConf returns null both when nothing is stored and when the JSON cannot be
        // parsed. Unreadable data is therefore replaced by these two defaults, which cover 10–1000
        // and 1–1000.
        List<ZhanBiConf> zhanBiConfs = SystemConfig.getZhanbiConf();
        if (zhanBiConfs == null || zhanBiConfs.size() == 0) {
            SystemConfig.addZhanbiConf("除8及以下材积百分比", 10, 1000);
            SystemConfig.addZhanbiConf("不计算百分比", 1, 1000);
        }

        // Company rows are split by Type, 1 for suppliers and 2 for receivers. Each type is
        // counted on its own, so one type can get its default row while the other already has
        // rows.
        long gCount = App.getDaoSession().getCompanyInfoDao().queryBuilder()
                .where(CompanyInfoDao.Properties.Type.eq(1)).count();
        if (gCount == 0) {
            CompanyInfo defCompanyInfo =
                    new CompanyInfo(null, 1, "默认供货", "默认供货地址", "默认联系人", "");
            App.getDaoSession().getCompanyInfoDao().insert(defCompanyInfo);
            // The default is chosen by name, so this lookup relies on the row just inserted under
            // that same name.
            CompanyUtils.setDefaultProvideIdByName("默认供货");
        }

        gCount = App.getDaoSession().getCompanyInfoDao().queryBuilder()
                .where(CompanyInfoDao.Properties.Type.eq(2)).count();
        if (gCount == 0) {
            CompanyInfo defCompanyInfo =
                    new CompanyInfo(null, 2, "默认收料", "默认收料地址", "默认联系人", "");
            App.getDaoSession().getCompanyInfoDao().insert(defCompanyInfo);
            CompanyUtils.setDefaultReceiveIdByName("默认收料");
        }


        //初始化锯材相关的内容
        //初始化规格和等级
        List<JucaiGuige> guiges = App.getDaoSession().getJucaiGuigeDao().loadAll();
        if (guiges == null || guiges.size() == 0) {
            // The four default specs differ only in their first numeric argument: 50, 60, 70 and
            // 80.
            App.getDaoSession().getJucaiGuigeDao().insert(new JucaiGuige(null,
                    "规格1", 50D, 10D, 2.5D, 30));
            App.getDaoSession().getJucaiGuigeDao().insert(new JucaiGuige(null,
                    "规格2", 60D, 10D, 2.5D, 30));
            App.getDaoSession().getJucaiGuigeDao().insert(new JucaiGuige(null,
                    "规格3", 70D, 10D, 2.5D, 30));
            App.getDaoSession().getJucaiGuigeDao().insert(new JucaiGuige(null,
                    "规格4", 80D, 10D, 2.5D, 30));
        }

        List<JucaiDengji> jucaiDengjis = App.getDaoSession().getJucaiDengjiDao().loadAll();
        if (jucaiDengjis == null || jucaiDengjis.size() == 0) {
            App.getDaoSession().getJucaiDengjiDao().insert(new JucaiDengji(null,
                    "A级"));
            App.getDaoSession().getJucaiDengjiDao().insert(new JucaiDengji(null,
                    "B级"));
            App.getDaoSession().getJucaiDengjiDao().insert(new JucaiDengji(null,
                    "C级"));
        }


        //初始化圆木等级
        List<YuanMuDengji> levels = App.getDaoSession().getYuanMuDengjiDao().loadAll();
        if (levels == null || levels.size() == 0) {
            App.getDaoSession().getYuanMuDengjiDao().insert(new YuanMuDengji(null,
                    "一级"));
            App.getDaoSession().getYuanMuDengjiDao().insert(new YuanMuDengji(null,
                    "二级"));
            App.getDaoSession().getYuanMuDengjiDao().insert(new YuanMuDengji(null,
                    "三级"));
        }

        boolean isInitedAnmuSpecPrice = SpTools.getBoolean(IS_INITED_ANMU_SPECIAL_PRICE, false);
        if (!isInitedAnmuSpecPrice) {
            SpTools.setBoolean(IS_INITED_ANMU_SPECIAL_PRICE, true);
        }

        //迁移历史明细的旧数据
        HistoryDetailUtils.moveOldData();


        //对原来的收料明细中的单价和单价单位从price中获取进行重新赋值
        setShouLiaoDetailOldPriceData();

        // These titles are guarded by a stored flag rather than by an empty-table check. The five
        // rows are inserted only once per install, even if the user later deletes them all. The
        // flag is cleared before the inserts.
        boolean needInitTitleConfig = SpTools.getBoolean("need_init_title_config", true);
        if (needInitTitleConfig) {
            SpTools.setBoolean("need_init_title_config", false);
            TitleConfigs shouliaoUnit = new TitleConfigs(null, "收料单位");
            TitleConfigs gonghuoUnit = new TitleConfigs(null, "供货单位");
            TitleConfigs jishiyuan = new TitleConfigs(null, "驾驶员");
            TitleConfigs chepaihao = new TitleConfigs(null, "车牌号");
            TitleConfigs caozuoyuan = new TitleConfigs(null, "操作员");
            App.getDaoSession().getTitleConfigsDao().insert(shouliaoUnit);
            App.getDaoSession().getTitleConfigsDao().insert(gonghuoUnit);
            App.getDaoSession().getTitleConfigsDao().insert(jishiyuan);
            App.getDaoSession().getTitleConfigsDao().insert(chepaihao);
            App.getDaoSession().getTitleConfigsDao().insert(caozuoyuan);
        }

        // Uses the same one-time flag pattern for the three title rows of this second title table.
        boolean limuTitleConfig = SpTools.getBoolean("need_init_limu_title_config", true);
        if (limuTitleConfig) {
            SpTools.setBoolean("need_init_limu_title_config", false);
            TitleConfigLimu shouliaoUnit = new TitleConfigLimu(null, "林场");
            TitleConfigLimu gonghuoUnit = new TitleConfigLimu(null, "林班");
            TitleConfigLimu jishiyuan = new TitleConfigLimu(null, "小班");
            App.getDaoSession().getTitleConfigLimuDao().insert(shouliaoUnit);
            App.getDaoSession().getTitleConfigLimuDao().insert(gonghuoUnit);
            App.getDaoSession().getTitleConfigLimuDao().insert(jishiyuan);
        }

        //将旧的俄罗斯标准名称替换为新名称
        String std = BiaozhunUtils.getCurrentSelectBiaozhunName();
        if ("\u0413OCT 2708-75(俄罗斯)".equals(std)) {
            BiaozhunUtils.setCurrentSelectBiaozhunName("\u0413OCT 2708-75-(1-9.5m 俄罗斯)");
        }
    }


    /**
     * Fills in the unit price and unit of every existing receipt detail from the first Price row
     * that matches its tree type, length, diameter and grade. A detail with no match gets 0.0 and
     * 元/m³.
     */
    private static void setShouLiaoDetailOldPriceData() {
        try {
            Log.d("DetailOldPrice", "DetailOldPrice start ");
            boolean isSet = SpTools.getBoolean("is_old_data_price_set", false);
            if (isSet) return;
            // The flag is set before the loop. The backfill therefore runs at most once, even if
            // an exception ends it partway.
            SpTools.setBoolean("is_old_data_price_set", true);
            Log.d("DetailOldPrice", "DetailOldPrice end ");
            List<ShouLiaoDetail> details = App.getDaoSession().getShouLiaoDetailDao().loadAll();
            if (details != null && details.size() != 0) {
                for (ShouLiaoDetail detail : details) {
                    // All four conditions must hold. When several prices match, only the first in
                    // query order is used.
                    List<Price> prices = App.getDaoSession().getPriceDao().queryBuilder().where(
                            PriceDao.Properties.Tree_name.eq(detail.getTree_type_name()),
                            PriceDao.Properties.Length.eq(detail.getLength()),
                            PriceDao.Properties.Diameter.eq(detail.getDiameter()),
                            PriceDao.Properties.Dengji_name.eq(detail.getDengji())
                    ).list();

                    if (prices != null && prices.size() != 0) {
                        Price current = prices.get(0);
                        if (current != null) {
                            detail.setUnit_price(current.getPrice());
                            detail.setUnit_price_unit(current.getPrice_unit());
                        } else {
                            detail.setUnit_price(0.0d);
                            detail.setUnit_price_unit("元/m³");
                        }
                    } else {
                        detail.setUnit_price(0.0d);
                        detail.setUnit_price_unit("元/m³");
                    }

                    App.getDaoSession().getShouLiaoDetailDao().update(detail);
                }
            }
        } catch (Exception e) {

        }
    }

    private static final String DEF_CALCULATOR_START_KEY = "def_calculator_start_key";

    public static void setDefCalculatorStart(int defCalculatorStart) {
        SpTools.setInt(DEF_CALCULATOR_START_KEY, defCalculatorStart);
    }

    /**
     * This fallback start of 4 is used when no value is stored.
     */
    private static final int DEF_CALCULATOR_START = 4;

    /**
     * Together with getDefCalculatorEnd, which defaults to 80, this gives a 4–80 range. Both
     * values are stored as given, with no check that start is not above end.
     */
    public static int getDefCalculatorStart() {
        return SpTools.getInt(DEF_CALCULATOR_START_KEY, DEF_CALCULATOR_START);
    }


    private static final String DEF_CALCULATOR_END_KEY = "def_calculator_end_key";

    public static void setDefCalculatorEnd(int defCalculatorEnd) {
        SpTools.setInt(DEF_CALCULATOR_END_KEY, defCalculatorEnd);
    }

    private static final int DEF_CALCULATOR_END = 80;

    public static int getDefCalculatorEnd() {
        return SpTools.getInt(DEF_CALCULATOR_END_KEY, DEF_CALCULATOR_END);
    }


    //材积百分比相关配置，以json存入本地
    private static final String ZHANBICONF_KEY = "zhanbi_conf_key";

    /**
     * Returns the parsed list, or null when nothing is stored or the JSON fails to parse. Callers
     * must handle null as well as an empty list.
     */
    public static List<ZhanBiConf> getZhanbiConf() {
        String json = SpTools.getString(ZHANBICONF_KEY, "");
        try {
            if (!TextUtils.isEmpty(json)) {
                return JsonUtil.toList(json, ZhanBiConf.class);
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Each new entry gets a fresh UUID, so adding the same name twice creates two separate
     * entries. The list is created when getZhanbiConf returns null, and the bounds are stored as
     * given.
     */
    public static void addZhanbiConf(String name, int minValue, int maxValue) {
        List<ZhanBiConf> confs = getZhanbiConf();
        if (confs == null) confs = new ArrayList<>();
        confs.add(new ZhanBiConf(UUIDUtil.getUUIDStr(), name, minValue, maxValue));
        SpTools.setString(ZHANBICONF_KEY, JsonUtil.toJson(confs));
    }

    /**
     * Searches the list in order and skips null entries. Each call parses the JSON again, so
     * changing the returned object saves nothing unless it is passed back through
     * updateZhanbiConf.
     */
    public static ZhanBiConf selectZhanbiConfById(String uuid) {
        if (TextUtils.isEmpty(uuid)) return null;
        List<ZhanBiConf> confs = getZhanbiConf();
        if (confs == null || confs.size() == 0) return null;
        ZhanBiConf temp;
        for (int i = 0; i < confs.size(); i++) {
            temp = confs.get(i);
            if (temp != null) {
                if (uuid.equals(temp.getUuid())) return temp;
            }
        }
        return null;
    }

    /**
     * Changes only the first entry whose UUID matches, putting minValue into start and maxValue
     * into end, then writes the whole list back. An empty or unknown UUID leaves storage
     * untouched.
     */
    public static void updateZhanbiConf(String uuid, String name, int minValue, int maxValue) {
        if (TextUtils.isEmpty(uuid)) return;
        List<ZhanBiConf> confs = getZhanbiConf();
        if (confs == null || confs.size() == 0) return;
        Iterator<ZhanBiConf> iterator = confs.iterator();
        ZhanBiConf temp;
        while (iterator.hasNext()) {
            temp = iterator.next();
            if (temp != null) {
                if (uuid.equals(temp.getUuid())) {
                    temp.setName(name);
                    temp.setStart(minValue);
                    temp.setEnd(maxValue);
                    SpTools.setString(ZHANBICONF_KEY, JsonUtil.toJson(confs));
                    return;
                }
            }
        }
    }

    /**
     * Removes only the first matching entry. Removing inside the index loop does no harm because
     * the method returns right after the write.
     */
    public static void removeZhanbiConfById(String uuid) {
        if (TextUtils.isEmpty(uuid)) return;
        List<ZhanBiConf> confs = getZhanbiConf();
        if (confs == null || confs.size() == 0) return;
        ZhanBiConf temp;
        for (int i = 0; i < confs.size(); i++) {
            temp = confs.get(i);
            if (temp != null) {
                if (uuid.equals(temp.getUuid())) {
                    confs.remove(temp);
                    SpTools.setString(ZHANBICONF_KEY, JsonUtil.toJson(confs));
                    return;
                }
            }
        }
    }


    /**
     * Returns true only for these three exact account strings. A null argument gives false,
     * because equals is called on the literals.
     */
    public static boolean isSystemAccount(String zhmc) {

        if ("8888".equals(zhmc)
                || "1234".equals(zhmc)
                || "user0001".equals(zhmc))
            return true;

        return false;
    }


    /**
     * True only when the saved subtotal label equals XIAOJI_JINDU_XS_NAME exactly. The default
     * label, or any older text, gives false.
     */
    public static boolean isXiaojiShequ() {
        return XIAOJI_JINDU_XS_NAME.equals(SystemConfig.getXJJD());
    }


    private static final String SHOW_LATEST_KEY = "show_latest_key";

    public static boolean isLoadLatest() {
        // Defaults to true when the setting has never been saved.
        return SpTools.getBoolean(SHOW_LATEST_KEY, true);
    }

    public static void setLoadLatest(boolean showLatest) {
        SpTools.setBoolean(SHOW_LATEST_KEY, showLatest);
    }


    public static void setTeamGroupMode(boolean isTeamGroupMode) {
        SpTools.setBoolean("sys_isTeamGroupMode", isTeamGroupMode);
    }

    public static boolean isTeamGroupMode() {
        // Defaults to false, so team group mode stays off until it is turned on.
        return SpTools.getBoolean("sys_isTeamGroupMode", false);
    }


    //=================================默认加入群聊群设置==========================
    public static void setDefTeamName(String defTeamName) {
        // Each default-group field is stored under its own key with the sys_ prefix. String fields
        // fall back to an empty string when unset.
        SpTools.setString("sys_DefTeamName", defTeamName);
    }

    public static String getDefTeamName() {
        return SpTools.getString("sys_DefTeamName", "");
    }

    public static void setDefTeamId(int defTeamId) {
        SpTools.setInt("sys_DefTeamId", defTeamId);
    }

    public static int getDefTeamId() {
        // Returns -1 when no group id has been stored, so callers can tell that apart from a real
        // id.
        return SpTools.getInt("sys_DefTeamId", -1);
    }

    public static void setDefTeamDesc(String defTeamDesc) {
        SpTools.setString("sys_DefTeamDesc", defTeamDesc);
    }

    public static String getDefTeamDesc() {
        return SpTools.getString("sys_DefTeamDesc", "");
    }

    public static void setDefTeamHead(String defTeamHead) {
        SpTools.setString("sys_DefTeamHead", defTeamHead);
    }

    public static String getDefTeamHead() {
        return SpTools.getString("sys_DefTeamHead", "");
    }

    public static void setDefTeamOwnerUserName(String defTeamOwnerUserName) {
        SpTools.setString("sys_DefTeamOwnerUserName", defTeamOwnerUserName);
    }

    public static String getDefTeamOwnerUserName() {
        return SpTools.getString("sys_DefTeamOwnerUserName", "");
    }
    //=================================默认加入群聊群设置==========================

}
