/*
 * Team-mode home screen that fills the hooks of BaseHomeFragment: the menu entries and the top
 * banner ads both come from the default team config fetched through TeamUtils, and a list of
 * statistics cards is rebuilt on each refresh. onResume sets the title from SystemConfig, offers a
 * restart if team mode is off, and then calls onRefresh, which reloads the member info and the
 * cards. initView starts a request for the user's teams, which picks the default team and stores
 * it in SystemConfig. When that team differs from the stored one, it fetches the new team's config
 * and refreshes again. Each card sends four separate GET requests, one per time range, and fills
 * its own text views as each reply arrives.
 */
package com.bririvan.fcassistant.activitys.team.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.team.bean.TeamConfigBean;
import com.bririvan.fcassistant.activitys.team.utils.TeamUtils;
import com.bririvan.fcassistant.base.BaseHomeFragment;
import com.bririvan.fcassistant.bean.AdInfo;
import com.bririvan.fcassistant.bean.MainMenuInfo;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ListCallBack;
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.bririvan.fcassistant.http.entry.team.TeamInfo;
import com.bririvan.fcassistant.http.entry.team.TeamTongjiInfo;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.DateUtil;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 团队版-主界面-主页
 */
public class TeamHomeFragment extends BaseHomeFragment{
    /**
     * Cache key handed to the base class through getTopBannerAdCacheKey for this screen's top
     * banner ads.
     */
    private static final String HOME_AD_CACHE_KEY = "team_home_ad_cache_key";

    @Override
    protected int getHomeMenuCount() {
        // Constant reported to the base class. It does not cap the menus delivered by
        // getHomeMenus, whose count follows the length of the config's home_menus list.
        return 4;
    }

    @Override
    protected String getTopBannerAdCacheKey() {
        return HOME_AD_CACHE_KEY;
    }

    @Override
    protected void getHomeMenus(final HomeMenusCallBack callBack) {
        // Menus keep the order of the config's id list. A null list still produces a call to done,
        // with an empty list.
        TeamUtils.getDefTeamConfigs(new TeamUtils.TeamConfigCallBack() {
            @Override
            public void onResult(TeamConfigBean teamConfigBean) {
                List<Integer> home_menus = teamConfigBean.getHome_menus();
                List<MainMenuInfo> menuInfos = new ArrayList<>();
                if (home_menus != null) {
                    for (int i = 0; i < home_menus.size(); i++) {
                        Integer menu_id = home_menus.get(i);
                        // Each id is unboxed with intValue, so every element of home_menus must be
                        // non-null. The name and icon are both looked up by the same id in
                        // TeamUtils.
                        MainMenuInfo info = new MainMenuInfo(menu_id.intValue(), TeamUtils.getMenuNameById(menu_id), TeamUtils.getMenuIconById(menu_id));
                        menuInfos.add(info);
                    }
                }
                if (callBack != null) {
                    callBack.done(menuInfos);
                }
            }

            // Left empty, so on a config failure callBack.done is never called.
            @Override
            public void onError(String msg) {

            }
        });
    }

    @Override
    protected void onMenuItemClick(MainMenuInfo menuInfo) {
        // Navigation is keyed only by the numeric menu_id that getHomeMenus stored in the
        // MainMenuInfo.
        TeamUtils.jumpToMenuId(getActivity(), menuInfo.menu_id);
    }

    @Override
    protected void loadTopBannerAd(final TopBannerAdCallBack callBack) {
        // The config's ad list is passed on unchanged, whether it is empty or not. A config
        // failure is reported through callBack.onError.
        TeamUtils.getDefTeamConfigs(new TeamUtils.TeamConfigCallBack() {
            @Override
            public void onResult(TeamConfigBean teamConfigBean) {
                List<AdInfo> ads = teamConfigBean.getHome_ads();
                if (callBack != null) {
                    callBack.onResult(ads);
                }
            }

            @Override
            public void onError(String msg) {
                if (callBack != null) {
                    callBack.onError();
                }
            }
        });
    }

    @Override
    protected List<AdInfo> getDefAd() {
        // A fresh one-element list is built on each call. Its single entry tells administrators
        // where to set the home news themselves.
        List<AdInfo> defs = new ArrayList<>();
        AdInfo adInfo = new AdInfo();
        adInfo.setAd_type(5);
        adInfo.setAd_des("管理员可以在“团队管理”——>“组织/团队详情”——>“主页新闻设置”，自行设置主页新闻显示。");
        adInfo.setAd_title("主页新闻可自行设置");
        adInfo.setAd_img_url("https://note.youdao.com/yws/public/resource/a7c9ac5912cb7d05d332d7ac81e3311f/xmlnote/476640A557E74CA598303BCD9EF47E93/2772");
        adInfo.setAd_url("https://note.youdao.com/s/csxwsUUf");
        defs.add(adInfo);

        return defs;
    }

    //--------------------------------------------------生命周期--------------------------------------------------

    @Override
    public void onResume() {
        super.onResume();
        // The title is re-read on every resume because resetDefTeam may have changed the stored
        // default team.
        tv_title.setText(SystemConfig.getDefTeamName());
        // When team mode is off, a dialog offers a restart. Choosing cancel dismisses nothing
        // else, and the refresh below still runs.
        if (!SystemConfig.isTeamGroupMode()) {//普通模式
            DialogUtil.showMsgDialog(getActivity(), "您已由团队模式切换至普通模式，是否现在重启应用，进入普通模式？", "取消", null, "重启", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The app restarts itself: it takes its own launch intent, starts it as a new
                    // task, and only then calls System.exit. Reversing these steps would end the
                    // process before the new activity is requested.
                    Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(getActivity().getPackageName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(intent);
                    System.exit(0);
                }
            });
        }
        // Runs whether or not the dialog was shown.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Called with a null callback, so its result is not used on this screen.
        TeamUtils.getMyDefTeamMemberInfo(null);
        refreshContents();
    }

    //--------------------------------------------------管理团队信息主页内容--------------------------------------------------
    
    private void refreshContents() {
        // Which cards appear depends on two config flags, and with both false the area stays
        // empty. Views are removed only in onResult, so on a config error the previous cards stay
        // on screen.
        TeamUtils.getDefTeamConfigs(new TeamUtils.TeamConfigCallBack() {
            @Override
            public void onResult(TeamConfigBean teamConfigBean) {
                // Cleared here, when the config arrives, so repeated refreshes do not stack
                // duplicate statistics cards.
                ll_contents.removeAllViews();
                boolean show_ym_tongji = teamConfigBean.isShow_ym_tongji();
                boolean show_jc_tongji = teamConfigBean.isShow_jc_tongji();
                if (show_ym_tongji) {
                    // The log card is added before the sawn-timber card, so with both flags on,
                    // only the second card gets the top margin set in addTongji.
                    addYmTongjiContent();
                }
                if (show_jc_tongji) {
                    addJcTongjiContent();
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    private void addYmTongjiContent() {
        addTongji(1);
    }

    private void addJcTongjiContent() {
        addTongji(2);
    }

    /**
     * type 1 gives the log statistics card, and any other value gives the sawn-timber card. The
     * four rows cover today, yesterday, this month and this year.
     */
    private void addTongji(int type) {//type：1-原木，2-锯材
        View tongji_view = View.inflate(getContext(), R.layout.item_team_tongji, null);
        TextView tv_tongji_title = (TextView) tongji_view.findViewById(R.id.tv_tongji_title);
        TextView tv_count1 = (TextView) tongji_view.findViewById(R.id.tv_count1);
        TextView tv_count2 = (TextView) tongji_view.findViewById(R.id.tv_count2);
        TextView tv_count3 = (TextView) tongji_view.findViewById(R.id.tv_count3);
        TextView tv_count4 = (TextView) tongji_view.findViewById(R.id.tv_count4);
        TextView tv_volume1 = (TextView) tongji_view.findViewById(R.id.tv_volume1);
        TextView tv_volume2 = (TextView) tongji_view.findViewById(R.id.tv_volume2);
        TextView tv_volume3 = (TextView) tongji_view.findViewById(R.id.tv_volume3);
        TextView tv_volume4 = (TextView) tongji_view.findViewById(R.id.tv_volume4);
        TextView tv_price1 = (TextView) tongji_view.findViewById(R.id.tv_price1);
        TextView tv_price2 = (TextView) tongji_view.findViewById(R.id.tv_price2);
        TextView tv_price3 = (TextView) tongji_view.findViewById(R.id.tv_price3);
        TextView tv_price4 = (TextView) tongji_view.findViewById(R.id.tv_price4);
        if (type == 1) {//原木
            tv_tongji_title.setText("原木统计");
        } else {
            tv_tongji_title.setText("锯材统计");
        }
        // The range bounds come from DateUtil when the card is built. They are not recomputed
        // later unless the card is rebuilt.
        long today_start_time = DateUtil.getTodayStart();
        long today_end_time = DateUtil.getTodayEnd();
        long yestoday_start_time = DateUtil.getYesterdayStart();
        long yestoday_end_time = DateUtil.getYesterdayEnd();
        long this_month_start_time = DateUtil.getThisMonthStart();
        long this_month_end_time = DateUtil.getThisMonthEnd();
        long this_year_start_time = DateUtil.getThisYearStart();
        long this_year_end_time = DateUtil.getThisYearEnd();
        // Each row is filled by its own request, so rows can fill in any order and can fail one by
        // one.
        getTongjiData(type, today_start_time, today_end_time, tv_count1, tv_volume1, tv_price1);
        getTongjiData(type, yestoday_start_time, yestoday_end_time, tv_count2, tv_volume2, tv_price2);
        getTongjiData(type, this_month_start_time, this_month_end_time, tv_count3, tv_volume3, tv_price3);
        getTongjiData(type, this_year_start_time, this_year_end_time, tv_count4, tv_volume4, tv_price4);

        // A 10dp top margin is added only when a card is already present, so the first card sits
        // flush. For example, with both flags on, the sawn-timber card gets the gap.
        int child_count = ll_contents.getChildCount();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (child_count > 0) {
            lp.topMargin = UIUtil.dip2px(10);
        }
        ll_contents.addView(tongji_view, lp);
    }

    private void getTongjiData(int type, long start_time, long end_time, final TextView tv_count, final TextView tv_volume, final TextView tv_price) {
        String url;
        // The type picks the endpoint: 1 picks the log statistics URL, and anything else picks the
        // sawn-timber one.
        if (type == 1) {
            url = "https://app.backend.example/fc_app/team/get_team_ym_tongji";
        } else {
            url = "https://app.backend.example/fc_app/team/get_team_jc_tongji";
        }
        // The row is blanked while its request is in flight, so old numbers are not left showing.
        // A failure later puts "-" in each field.
        tv_count.setText("");
        tv_volume.setText("");
        tv_price.setText("");
        // The team id is read from SystemConfig at call time. If resetDefTeam found no teams, this
        // sends -1. The start and end values are sent as decimal strings.
        OkHttpUtils.get().url(url)
                .addParams("team_id", String.valueOf(SystemConfig.getDefTeamId()))
                .addParams("start_time", String.valueOf(start_time))
                .addParams("end_time", String.valueOf(end_time))
                .build()
                .execute(new ObjCallBack<TeamTongjiInfo>(getActivity(), false, false) {
                    @Override
                    public void onResponse(TeamTongjiInfo response, int id, String msg) {
                        tv_count.setText(String.valueOf(response.getTotal_count()));
                        // Volume and price are formatted through BigUtil.valueOf, while the count
                        // is shown as a plain integer.
                        tv_volume.setText(BigUtil.valueOf(response.getTotal_volume()));
                        tv_price.setText(BigUtil.valueOf(response.getTotal_price()));
                    }

                    @Override
                    public void onError(HttpError result) {
                        tv_count.setText("-");
                        tv_volume.setText("-");
                        tv_price.setText("-");
                    }
                });
    }

    //--------------------------------------------------重置默认的team相关内容--------------------------------------------------

    @Override
    protected void initView() {
        super.initView();
        // Runs on view initialisation, not on every resume.
        resetDefTeam();
    }

    private void resetDefTeam() {
        // Only the first page of 20 teams is requested. A stored team that is not in that page is
        // treated as absent, and the first team is used instead.
        OkHttpUtils.get().url("https://app.backend.example/fc_app/team/my_team")
                .addParams("page", String.valueOf(1))
                .addParams("count", String.valueOf(20))
                .build()
                .execute(new ListCallBack<TeamInfo>(getActivity(), true, false) {
                    @Override
                    public void onResponse(List<TeamInfo> response, int id, String msg) {
                        // With no teams, every stored default field is cleared and the id is set
                        // to -1. The title is not updated on this path.
                        if (response == null || response.isEmpty()) {
                            SystemConfig.setDefTeamId(-1);
                            SystemConfig.setDefTeamName("");
                            SystemConfig.setDefTeamDesc("");
                            SystemConfig.setDefTeamHead("");
                            SystemConfig.setDefTeamOwnerUserName("");
                            return;
                        }
                        TeamInfo def = null;
                        int local_team_id = SystemConfig.getDefTeamId();
                        // A negative stored id means no default team was chosen. Otherwise the
                        // stored team is kept if it is still listed, or else the first one is
                        // used. For example, stored id 7 with ids [3,7] keeps 7, while ids [3,5]
                        // switch to 3.
                        if (local_team_id >= 0) {
                            def = checkGroupExists(local_team_id, response);
                            if (def == null) {
                                def = response.get(0);
                            }
                        } else {
                            def = response.get(0);
                        }
                        SystemConfig.setDefTeamId(def.getTeam_id());
                        SystemConfig.setDefTeamName(def.getTeam_name());
                        SystemConfig.setDefTeamDesc(def.getTeam_desc());
                        SystemConfig.setDefTeamHead(def.getTeam_img());
                        SystemConfig.setDefTeamOwnerUserName(def.getTeam_owner_user_name());
                        // The view may be gone by now (tv_title is unbound then). The cached config
                        // is the old team's, so the new team's is fetched before the reload.
                        if (def.getTeam_id() != local_team_id && tv_title != null) {
                            // Reached only when the chosen id differs from the stored one, for
                            // example stored -1 and first team 3. When the id is unchanged,
                            // nothing is redrawn here.
                            tv_title.setText(SystemConfig.getDefTeamName());
                            TeamUtils.refreshDefTeamConfigs(new TeamUtils.TeamConfigCallBack() {
                                @Override
                                public void onResult(TeamConfigBean config) {
                                    // Both outcomes refresh the screen. tv_title is checked again
                                    // because the view may be destroyed while the config request
                                    // is pending.
                                    if (tv_title != null) {
                                        onRefresh();
                                    }
                                }

                                @Override
                                public void onError(String msg) {
                                    if (tv_title != null) {
                                        onRefresh();
                                    }
                                }
                            });
                        }
                    }

                    // On failure, SystemConfig keeps whatever default team it already held.
                    @Override
                    public void onError(HttpError result) {

                    }
                });
    }

    /**
     * A linear search that returns the first team whose id matches. It returns null when there is
     * no match or the list is null or empty.
     */
    private TeamInfo checkGroupExists(int def_group_id, List<TeamInfo> teamInfos) {
        TeamInfo def_group = null;
        if (teamInfos == null || teamInfos.isEmpty()) {
            return def_group;
        }
        for (int i = 0; i < teamInfos.size(); i++) {
            TeamInfo mainMenuInfo = teamInfos.get(i);
            if (mainMenuInfo.getTeam_id() == def_group_id) {
                def_group = mainMenuInfo;
                break;
            }
        }
        return def_group;
    }

}
