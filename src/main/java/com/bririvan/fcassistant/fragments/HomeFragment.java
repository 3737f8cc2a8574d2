/*
 * Fills the home screen hooks of BaseHomeFragment. It supplies a fixed menu, routes taps on it to
 * the tool screens with an analytics event for each, fetches the top banner ads from the server,
 * and provides two built-in fallback ads. On each resume it offers to restart the app if team mode
 * is set.
 */
package com.bririvan.fcassistant.fragments;

import android.content.Intent;
import android.view.View;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.VolumeChartActivity;
import com.bririvan.fcassistant.activitys.assistant.AssistantActivity;
import com.bririvan.fcassistant.activitys.calculator.utils.CalculatorVersionUtils;
import com.bririvan.fcassistant.activitys.jucai.JuCaiCalculatorActivity;
import com.bririvan.fcassistant.activitys.jucai2.JuCaiCalculatorActivity2;
import com.bririvan.fcassistant.activitys.jucai2.utils.JucaiUtils;
import com.bririvan.fcassistant.activitys.notes.NoteMainActivity;
import com.bririvan.fcassistant.activitys.team.activity.TeamListActivity;
import com.bririvan.fcassistant.base.BaseHomeFragment;
import com.bririvan.fcassistant.bean.AdInfo;
import com.bririvan.fcassistant.bean.MainMenuInfo;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ListCallBack;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.NewLoginUtils;
import com.bririvan.fcassistant.util.SpTools;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class HomeFragment extends BaseHomeFragment {


    /**
     * Returned by getTopBannerAdCacheKey as the key under which banner ads are cached.
     */
    private static final String HOME_AD_CACHE_KEY = "home_ad_cache_key";
    @Override
    protected void getHomeMenus(HomeMenusCallBack callBack) {
        // Built synchronously and handed to the callback at once. The first argument of each entry
        // is the id that onMenuItemClick switches on, and it does not follow list order.
        List<MainMenuInfo> list = new ArrayList<>();
        list.add(new MainMenuInfo(1, "检尺助手", R.drawable.ic_iconfinder_1));
        list.add(new MainMenuInfo(5, "材积计算器", R.drawable.ic_iconfinder_2));
        list.add(new MainMenuInfo(2, "材积表", R.drawable.ic_iconfinder_3));
        list.add(new MainMenuInfo(6, "记事本", R.drawable.ic_iconfinder_4));
        list.add(new MainMenuInfo(8, "锯材计算器", R.drawable.ic_iconfinder_5));
        list.add(new MainMenuInfo(9, "企业管理", R.drawable.ic_iconfinder_6));
        if (callBack != null) {
            callBack.done(list);
        }
    }

    @Override
    protected void onMenuItemClick(final MainMenuInfo menuInfo) {
        // Handles the six ids built in getHomeMenus. Id 1001 is accepted with no action, and any
        // other id shows a toast with the id.
        switch (menuInfo.menu_id) {
            case 1: {
                startActivity(new Intent(getActivity(), AssistantActivity.class));
                MobclickAgent.onEvent(App.app, "open_jianchizhushou");
            }
            break;
            case 5:
                CalculatorVersionUtils.startHomeCalculator(this);
                MobclickAgent.onEvent(App.app, "open_caijijisuanqi");
                break;
            case 2:
                startActivity(new Intent(getActivity(), VolumeChartActivity.class));
                MobclickAgent.onEvent(App.app, "open_caijibiao");
                break;
            case 6: {
                startActivity(new Intent(getActivity(), NoteMainActivity.class));
                MobclickAgent.onEvent(App.app, "open_jishiben");
            }
            break;
            case 8:
                // The literal is on the left, so a null version name falls through to the second
                // calculator, as does any name other than this one.
                if ("锯材版本1".equals(JucaiUtils.getCurrentVersionName())) {
                    startActivity(new Intent(getActivity(), JuCaiCalculatorActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), JuCaiCalculatorActivity2.class));
                }
                MobclickAgent.onEvent(App.app, "open_jucai_jisuanqi");
                break;
            case 9:
                if (NewLoginUtils.isLogin()) {
                    // The hint flag defaults to true and is cleared before the dialog shows, so
                    // the notice appears only on the first visit; its button then opens the team
                    // list. The analytics event below is logged whether or not the user is signed
                    // in.
                    if (SpTools.getBoolean("tuandui_hint", true)) {
                        SpTools.setBoolean("tuandui_hint", false);
                        DialogUtil.showMsgDialog(getActivity(), "原团队客户管理模块已修改，功能更全面，请切换到团队模式下使用", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(getActivity(), TeamListActivity.class));
                            }
                        }, null, null);
                    } else {
                        startActivity(new Intent(getActivity(), TeamListActivity.class));
                    }
                } else {
                    NewLoginUtils.showLogin(getActivity(), null);
                }
                MobclickAgent.onEvent(App.app, "open_qiye_manager");
                break;
            case 1001:
                break;
            default:
                toastShort(menuInfo.menu_id + "入口未实现");
                break;
        }
    }

    @Override
    protected void loadTopBannerAd(final TopBannerAdCallBack callBack) {
        // Forwards the request lifecycle to the base class's callback: onBefore when the request
        // starts, then onError or onResult with the parsed list. Every step tolerates a null
        // callback.
        OkHttpUtils.get()
                .url("https://app.backend.example/fc_app/common/fc_index_ad")
                .build()
                .execute(new ListCallBack<AdInfo>(getActivity(), false, false) {

                    @Override
                    public void onBefore(Request request, int id) {
                        // Keeps ListCallBack's own pre-request handling before notifying the
                        // callback.
                        super.onBefore(request, id);
                        if (callBack != null) {
                            callBack.onBefore();
                        }
                    }

                    @Override
                    public void onError(HttpError error) {
                        if (callBack != null) {
                            callBack.onError();
                        }
                    }

                    @Override
                    public void onResponse(List<AdInfo> adInfoList, int retCode, String retMsg) {
                        if (callBack != null) {
                            callBack.onResult(adInfoList);
                        }
                    }
                });
    }

    @Override
    protected List<AdInfo> getDefAd() {
        List<AdInfo> list = new ArrayList<>();
        AdInfo adInfo = new AdInfo();
        adInfo.setAd_type(2);
        adInfo.setAd_des("示例木业介绍");
        adInfo.setAd_title("示例木业介绍");
        adInfo.setAd_img_url("https://note.youdao.com/yws/public/resource/a7c9ac5912cb7d05d332d7ac81e3311f/xmlnote/FF8311F3182C42FAAF7051CAF00E19DA/2826");
        adInfo.setAd_url("http://promo.example/k/intro");
        list.add(adInfo);

        adInfo = new AdInfo();
        adInfo.setAd_type(1);
        adInfo.setAd_des("木材助手下载");
        adInfo.setAd_title("木材助手下载");
        adInfo.setAd_img_url("https://note.youdao.com/yws/public/resource/a7c9ac5912cb7d05d332d7ac81e3311f/xmlnote/C99D0D498BB649468C3B7B87B65EF5E9/2824");
        adInfo.setAd_url("http://sj.qq.com/myapp/detail.htm?apkName=com.bririvan.fcassistant");
        list.add(adInfo);
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so the prompt comes back each time the fragment resumes while
        // team mode is set.
        if (SystemConfig.isTeamGroupMode()) {
            DialogUtil.showMsgDialog(getActivity(), "您已切换至团队模式，是否现在重启应用，进入团队模式？", "取消", null, "重启", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = getActivity().getPackageManager()
                            .getLaunchIntentForPackage(getActivity().getPackageName());
                    // The launch intent restarts the app in a new, cleared task. System.exit then
                    // ends the current process, so the app starts again fresh under the new mode.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getActivity().startActivity(intent);
                    System.exit(0);
                }
            });
        }
    }

    @Override
    protected int getHomeMenuCount() {
        return 3;
    }

    @Override
    protected String getTopBannerAdCacheKey() {
        return HOME_AD_CACHE_KEY;
    }
}
