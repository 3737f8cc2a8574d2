/*
 * Central helpers for the team feature. They map numeric menu ids to icons, labels and target
 * screens. They load the default team's configuration and the user's member info through three
 * steps in turn: a static field, the SpTools key-value store, then an HTTP request. The cached
 * sDefTeamConfig then drives the volume lookup (the special-volume table first, then the CaiJiUtil
 * formula), the default unit price lookup and subtotal rounding, so these return 0 or empty values
 * until a config has loaded. The remaining helpers sort detail rows by diameter and choose display
 * names.
 */
package com.bririvan.fcassistant.activitys.team.utils;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.team.activity.TeamContactsActivity;
import com.bririvan.fcassistant.activitys.team.activity.TeamCustomerListActivity;
import com.bririvan.fcassistant.activitys.team.activity.TeamListActivity;
import com.bririvan.fcassistant.activitys.team.activity.jucai.TeamJcHistoryListActivity;
import com.bririvan.fcassistant.activitys.team.activity.jucai.TeamJucaiCalculatorActivity;
import com.bririvan.fcassistant.activitys.team.activity.ym.TeamYmHistoryListActivity;
import com.bririvan.fcassistant.activitys.team.bean.TeamConfigBean;
import com.bririvan.fcassistant.activitys.team.bean.TeamPrice;
import com.bririvan.fcassistant.activitys.team.bean.TeamPriceUint;
import com.bririvan.fcassistant.activitys.team.bean.TeamSpecialVolume;
import com.bririvan.fcassistant.activitys.team.bean.TeamYmDetailInfo;
import com.bririvan.fcassistant.activitys.team.bean.TeamYmDetailItem;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.bririvan.fcassistant.http.entry.team.JcDetailInfo;
import com.bririvan.fcassistant.http.entry.team.TeamConfig;
import com.bririvan.fcassistant.http.entry.team.TeamMemberInfo;
import com.bririvan.fcassistant.http.entry.team.YmDetailInfo;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.CaiJiUtil;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.JsonUtil;
import com.bririvan.fcassistant.util.NewLoginUtils;
import com.bririvan.fcassistant.util.SpTools;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TeamUtils {

    /**
     * Ids 9, 10 and 12 have icons in getMenuIconById but no name or screen. For them
     * getMenuNameById gives "unknown" and jumpToMenuId shows a toast.
     */
    public static final Integer [] ALL_MENU_IDS = {1, 2, 3, 4, 5, 6, 7, 8};//1-团队管理 2-原木计算器 3-锯材计算器 4-原木管理 5-锯材管理 6-客户管理

    //1-团队管理 2-原木计算器 3-锯材计算器 4-原木管理 5-锯材管理 6-客户管理
    public static int getMenuIconById(Integer id) {
        // Switching on an Integer unboxes it, so a null id throws NullPointerException. An
        // unlisted id falls back to the id-1 icon, and 12 shares the id-2 icon.
        switch (id) {
            case 1:
                return R.drawable.ic_iconfinder_1;
            case 2:
                return R.drawable.ic_iconfinder_2;
            case 3:
                return R.drawable.ic_iconfinder_3;
            case 4:
                return R.drawable.ic_iconfinder_4;
            case 5:
                return R.drawable.ic_iconfinder_5;
            case 6:
                return R.drawable.ic_iconfinder_6;
            case 7:
                return R.drawable.ic_iconfinder_7;
            case 8:
                return R.drawable.ic_iconfinder_8;
            case 9:
                return R.drawable.ic_iconfinder_9;
            case 10:
                return R.drawable.ic_iconfinder_10;
            case 12:
                return R.drawable.ic_iconfinder_2;
        }
        return R.drawable.ic_iconfinder_1;
    }

    public static String getMenuNameById(Integer id) {
        // As with the icons, a null id throws on unboxing. Any id outside 1–8 gets the literal
        // "unknown".
        switch (id) {
            case 1:
                return "团队管理";
            case 2:
                return "原木计算器";
            case 3:
                return "锯材计算器";
            case 4:
                return "原木管理";
            case 5:
                return "锯材管理";
            case 6:
                return "客户管理";
            case 7:
                return "供应商管理";
            case 8:
                return "团队通讯录";
            default:
                return "unknown";
        }
    }

    public static void jumpToMenuId(FragmentActivity activity, int id) {
        switch (id) {
            case 1:
                //团队功能入口
                activity.startActivity(new Intent(activity, TeamListActivity.class));
                break;
            case 2:
                //原木计算器入口
                TeamCalculatorVersionUtils.startCalculator(activity);
                break;
            case 3:
                //锯材计算器入口
                activity.startActivity(new Intent(activity, TeamJucaiCalculatorActivity.class));
                break;
            case 4:
                //原木记录入口
                activity.startActivity(new Intent(activity, TeamYmHistoryListActivity.class));
                break;
            case 5:
                //锯材记录入口
                activity.startActivity(new Intent(activity, TeamJcHistoryListActivity.class));
                break;
            case 6:
                //客户管理入口
                activity.startActivity(new Intent(activity, TeamCustomerListActivity.class));
                break;
            case 7:
                //供应商管理入口
                Intent supplyIntent = new Intent(activity, TeamCustomerListActivity.class);
                // Case 7 opens the same screen as case 6. Only this start_pos extra of 1 tells the
                // two entries apart.
                supplyIntent.putExtra("start_pos",1);
                activity.startActivity(supplyIntent);
                break;
            case 8:
                //通讯录入口
                activity.startActivity(new Intent(activity, TeamContactsActivity.class));
                break;
            default:
                DialogUtil.toastShort(id + "入口未实现，请升级APP");
                break;
        }
    }

    /**
     * In-memory default team config. getDefTeamConfigs sets it from stored JSON, and getTeamConfig
     * sets it only when the fetched team is still the default. getTeamCaiji and the price helpers
     * read it directly.
     */
    public static TeamConfigBean sDefTeamConfig;

    //获取默认团队团队配置
    public static void getDefTeamConfigs(TeamConfigCallBack callBack) {
        // Once a config is loaded, the callback runs synchronously on the caller's thread with no
        // network call. refreshDefTeamConfigs is the way to bypass this copy.
        if (sDefTeamConfig != null) {
            if (callBack != null) {
                callBack.onResult(sDefTeamConfig);
            }
            return;
        }
        String config = SpTools.getString("Fc_Home_Team_Config_key", "");
        if (!TextUtils.isEmpty(config)) {
            // A stored string that throws while parsing, or parses to null, falls through to a
            // network fetch instead of failing.
            try {
                sDefTeamConfig = JsonUtil.toObj(config,TeamConfigBean.class);
                if (sDefTeamConfig != null) {
                    if (callBack != null) {
                        callBack.onResult(sDefTeamConfig);
                    }
                    return;
                }
            } catch (Exception e) {
                // 缓存解析失败时从网络重新获取
            }
        }
        // From here the result is asynchronous: onResult fires later from the HTTP callback, and
        // only if the server returns a non-null config.
        refreshDefTeamConfigs(callBack);
    }

    public static void refreshDefTeamConfigs(TeamConfigCallBack callBack) {
        int team_id = SystemConfig.getDefTeamId();
        getTeamConfig(team_id, callBack);
    }

    //获取团队配置
    public static void getTeamConfig(final int team_id, final TeamConfigCallBack callBack) {
        String url = "https://server.example/fc_app/team/get_team_config";
        OkHttpUtils.get().url(url).addParams("team_id", String.valueOf(team_id)).build().execute(new ObjCallBack<TeamConfig>(App.app, false, false) {
            @Override
            public void onResponse(TeamConfig team_config, int msgCode, String sttusMsg) {
                // A null config calls neither onResult nor onError, so a caller waiting on the
                // callback hears nothing.
                if (team_config != null) {
                    int def_team_id = SystemConfig.getDefTeamId();
                    // The default team id is read again when the response arrives. If the default
                    // team changed while the request was in flight, the response is not cached
                    // over the new team's data.
                    if (team_id == def_team_id) {
                        // Stored as the TeamConfigBean that getDefTeamConfigs reads back.
                        sDefTeamConfig = new TeamConfigBean(team_config);
                        SpTools.setString("Fc_Home_Team_Config_key", JsonUtil.toJson(sDefTeamConfig));
                    }
                    if (callBack != null) {
                        // The caller gets its own TeamConfigBean, built separately from the
                        // instance stored in sDefTeamConfig.
                        callBack.onResult(new TeamConfigBean(team_config));
                    }
                }
            }

            @Override
            public void onError(HttpError error) {
                if (callBack != null) {
                    callBack.onError(error.getMsg());
                }
            }
        });
    }

    /**
     * Cached member info for the default team, filled from the "Fc_TeamMemberInfo_key" store or
     * from a fetch of the current default team. getMyDefShowName reads it.
     */
    public static TeamMemberInfo sTeamMemberInfo;

    public static void getMyDefTeamMemberInfo(TeamMemberInfoCallBack callBack) {
        if (sTeamMemberInfo != null) {
            if (callBack != null) {
                callBack.onResult(sTeamMemberInfo);
            }
            return;
        }
        // This follows the same three-step lookup as getDefTeamConfigs: memory, then stored JSON,
        // then network.
        String config = SpTools.getString("Fc_TeamMemberInfo_key", "");
        if (!TextUtils.isEmpty(config)) {
            try {
                sTeamMemberInfo = JsonUtil.toObj(config,TeamMemberInfo.class);
                if (sTeamMemberInfo != null) {
                    if (callBack != null) {
                        callBack.onResult(sTeamMemberInfo);
                    }
                    return;
                }
            } catch (Exception e) {
                // 缓存解析失败时从网络重新获取
            }
        }
        refreshMyTeamMemberInfo(callBack);
    }

    public static void refreshMyTeamMemberInfo(TeamMemberInfoCallBack callBack) {
        int team_id = SystemConfig.getDefTeamId();
        getTeamMemberInfo(team_id, callBack);
    }

    //获取用户权限
    public static void getTeamMemberInfo(final int team_id, final TeamMemberInfoCallBack callBack) {
        String url = "https://server.example/fc_app/team/my_permission";
        OkHttpUtils.get().url(url).addParams("team_id", String.valueOf(team_id)).build().execute(new ObjCallBack<TeamMemberInfo>(App.app, false, false) {
            @Override
            public void onResponse(TeamMemberInfo memberInfo, int msgCode, String sttusMsg) {
                if (memberInfo != null) {
                    int def_team_id = SystemConfig.getDefTeamId();
                    if (team_id == def_team_id) {
                        // The store and the static field are both updated only for the current
                        // default team. A fetch for another team just reaches the callback.
                        SpTools.setString("Fc_TeamMemberInfo_key", JsonUtil.toJson(memberInfo));
                        sTeamMemberInfo = memberInfo;
                    }
                    if (callBack != null) {
                        callBack.onResult(memberInfo);
                    }
                }
            }

            // Errors are dropped, and TeamMemberInfoCallBack has no error method, so a failed
            // request leaves the caller with no callback at all.
            @Override
            public void onError(HttpError error) {
                // 忽略错误
            }
        });
    }

    //材积计算
    public static double getTeamCaiji(double length, int diameter) {
        // With no config loaded, this starts a load that has no callback and returns 0, so early
        // calls give zero volume until the asynchronous load fills sDefTeamConfig.
        if (sDefTeamConfig == null) {
            getDefTeamConfigs(null);//这里不回调，直接返回0
            return 0;
        }
        // A positive special-table volume overrides the formula. An entry whose volume is 0 counts
        // as no match.
        double special_caiji = getTeamSpecialCaijiConfig(length, diameter);
        if (special_caiji > 0) {
            return special_caiji;
        }
        boolean isMoRiMao = false;
        // The first CaiJiUtil argument is always false here. The getYm_biaozhun value and formula
        // come from the loaded team config.
        return CaiJiUtil.getCaiJi(isMoRiMao, sDefTeamConfig.getYm_biaozhun(), sDefTeamConfig.getYm_biaozhun_formula(), length, diameter);
    }

    /**
     * Only call this with sDefTeamConfig non-null; getTeamCaiji checks that first. The scan
     * returns the first entry whose getBiaozhun() is "ALL（全部）" or equal to the config's
     * getYm_biaozhun(), and whose diameter and length both match. Length uses exact double ==, so
     * 4.0 matches 4.0, but a computed 3.9999999 would not.
     */
    private static double getTeamSpecialCaijiConfig(double length, int diameter) {
        List<TeamSpecialVolume> special_volumes = sDefTeamConfig.getYm_special_volume();
        String cur_biaozhun = sDefTeamConfig.getYm_biaozhun();
        if (special_volumes != null) {
            if (!special_volumes.isEmpty()) {
                for (int i = 0; i < special_volumes.size(); i++) {
                    TeamSpecialVolume temp = special_volumes.get(i);
                    if ((temp.getBiaozhun().equals("ALL（全部）") || temp.getBiaozhun().equals(cur_biaozhun))) {
                        if (temp.getDiameter() == diameter && temp.getLength() == length) {
                            return temp.getVolume();
                        }
                    }
                }
            }
        }
        return 0;
    }

    public static double getDefXiaojiTotalPrice(TeamPriceUint cur_price, double caiji, int count, double length) {
        double price_temp = 0;

        // The unit string picks the multiplier. "元/根" multiplies the price by count, "元/m" by
        // length × count, and any other unit, including null, by caiji. Example: price 50 with
        // "元/m", length 4 and count 3 gives 50 × 12 = 600.00.
        String uint = cur_price.getUnit();
        if ("元/根".equals(uint)) {
            price_temp = BigUtil.sisheWuRu(BigUtil.mul(cur_price.getPrice(), count).doubleValue(), 2);
        } else if ("元/m".equals(uint)) {
            price_temp = BigUtil.sisheWuRu(BigUtil.mul(cur_price.getPrice(), length * count).doubleValue(), 2);
        } else {
            price_temp = BigUtil.sisheWuRu(BigUtil.mul(cur_price.getPrice(), caiji).doubleValue(), 2);
        }

        // The value was already rounded to 2 decimals by sisheWuRu. With a config loaded it is
        // passed again through the team's subtotal accuracy setting, which can change it further.
        if (TeamUtils.sDefTeamConfig != null) {
            price_temp = TeamConfigBean.getSubtotal_price_accuracy(TeamUtils.sDefTeamConfig.getSubtotal_accuracy(), price_temp);
        }
        return price_temp;
    }

    /**
     * Returns the price and unit of the first config price entry that matches treetype, dengji,
     * the diameter and the exact double length. With no config, no price list or no match, the
     * result is a no-argument TeamPriceUint.
     */
    public static TeamPriceUint getTeamDefUnitPrice(String treetype, double cur_len, String dengji, int diameter) {
        if (sDefTeamConfig != null) {
            List<TeamPrice> team_prices = sDefTeamConfig.getYm_prices();
            if (team_prices != null) {
                for (int i = 0; i < team_prices.size(); i++) {
                    TeamPrice item = team_prices.get(i);
                    if (item.getTreeType().equals(treetype) && item.getLength() == cur_len && item.getDengji().equals(dengji) && item.getDiameter() == diameter) {
                        return new TeamPriceUint(item.getPrice(), item.getUnit());
                    }
                }
            }
        }
        return new TeamPriceUint();
    }

    /**
     * Each entry's row list is sorted in place, so the caller's map sees the new order.
     * Collections.sort is stable, so rows with equal diameters keep their previous relative order.
     */
    public static void sortDetailData(HashMap<String, TeamYmDetailInfo> detail_data) {
        Set<Map.Entry<String, TeamYmDetailInfo>> entrys = detail_data.entrySet();
        for (Map.Entry<String, TeamYmDetailInfo> entry : entrys) {
            //按径级升序排序
            List<TeamYmDetailItem> details = entry.getValue().getDatas();
            Collections.sort(details, new Comparator<TeamYmDetailItem>() {
                @Override
                public int compare(TeamYmDetailItem a, TeamYmDetailItem b) {
                    if (a.getDiameter() > b.getDiameter()) {
                        return 1;
                    }
                    else if (a.getDiameter() < b.getDiameter()) {
                        return -1;
                    }
                    return 0;
                }
            });
        }
    }

    /**
     * The cached member's team display name is preferred. The login nickname is used when member
     * info has not loaded yet or the name is empty.
     */
    public static String getMyDefShowName() {
        if (sTeamMemberInfo != null) {
            if (!TextUtils.isEmpty(sTeamMemberInfo.getTeam_show_name())) {
                return sTeamMemberInfo.getTeam_show_name();
            }
        }
        return NewLoginUtils.getUserNickName();
    }

    /**
     * Null info gives "". Otherwise a non-empty team show name wins over the user nickname; the
     * same rule is used for JcDetailInfo and TeamMemberInfo below.
     */
    public static String getShowName(YmDetailInfo info) {
        if (info != null) {
            if (!TextUtils.isEmpty(info.getTeam_show_name())) {
                return info.getTeam_show_name();
            }
        }
        return info != null ? info.getUser_nick_name() : "";
    }

    public static String getShowName(JcDetailInfo info) {
        if (info != null) {
            if (!TextUtils.isEmpty(info.getTeam_show_name())) {
                return info.getTeam_show_name();
            }
        }
        return info != null ? info.getUser_nick_name() : "";
    }

    public static String getShowName(TeamMemberInfo info) {
        if (info != null) {
            if (!TextUtils.isEmpty(info.getTeam_show_name())) {
                return info.getTeam_show_name();
            }
        }
        return info != null ? info.getUser_nick_name() : "";
    }

    /**
     * onResult may run synchronously inside getDefTeamConfigs or later from the network callback,
     * so implementations should not assume either timing.
     */
    public interface TeamConfigCallBack {
        void onResult(TeamConfigBean config);

        void onError(String err);
    }

    /**
     * There is only a success method, so member-info failures are never reported to the caller.
     */
    public interface TeamMemberInfoCallBack {
        void onResult(TeamMemberInfo config);
    }

}
