/*
 * Lets a logged-in user earn VIP time by watching a rewarded video ad, up to MAX_COUNT times a
 * day, or go to the pay page. After a warning dialog is confirmed, a RewardVideoAd loads and plays
 * as soon as it is cached. When the ad shows, uploadWatchVideoForVip creates watch_video_uuid and
 * posts it to the start endpoint. When the reward arrives, checkWatchVideoForVip posts the same
 * uuid to the check endpoint, and on success it refreshes VIP status and then the remaining count.
 * updateWatchCount sets the button state and texts.
 */
package com.bririvan.fcassistant.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.ad.tt.RewardVideoAd;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.bririvan.fcassistant.http.entry.FcUserInfo;
import com.bririvan.fcassistant.http.entry.WatchVideoForVipCountInfo;
import com.bririvan.fcassistant.util.DateUtil;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.NewLoginUtils;
import com.bririvan.fcassistant.util.UUIDUtil;
import com.bririvan.fcassistant.util.aes.AES;
import com.bririvan.fcassistant.util.encrypt.MD5Utils;

public class WatchVideoForVipActivity extends BaseTitleActivity {
    @BindView(R.id.tv_watch_video_for_vip)
    TextView tv_watch_video_for_vip;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_vip_time)
    TextView tv_vip_time;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_watch_video_for_vip;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("看视频获取VIP资格");

    }

    @Override
    protected void initData() {
        super.initData();
        updateWatchCount();
    }


    @OnClick(R.id.tv_watch_video_for_vip)
    void tv_watch_video_for_vip() {
        if (NewLoginUtils.isLogin()) {
            startWatchVideoForVip();
        } else {
            toastLong("您还未登录，请先登录");
            // After a successful login the watch flow continues at once; a failed login does
            // nothing more.
            NewLoginUtils.showLogin(this, new NewLoginUtils.LoginCallBack() {
                @Override
                public void onSuccess(FcUserInfo fcUserInfo) {
                    startWatchVideoForVip();
                }

                @Override
                public void onError(HttpError httpError) {

                }
            });
        }
    }


    @OnClick(R.id.tv_go_pay_vip)
    void tv_go_pay_vip() {
        startActivity(new Intent(this, PayForVipActivity.class));
    }

    private void startWatchVideoForVip() {
        // Only the play button has a listener; cancel just closes the dialog.
        DialogUtil.showMsgDialog(this, "即将播放广告，请勿输入手机号或者验证码，谨防广告商扣费", "取消", null, "播放", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showWaitingDialog();
                // A new ad is created on each confirmation. It is kept in a field so that
                // onRewardVideoCached can show it.
                videoAd = new RewardVideoAd(WatchVideoForVipActivity.this, "YOUR_TT_REWARD_VIDEO_AD_ID");
                videoAd.setAdListener(new RewardVideoAd.AdListener() {
                    @Override
                    public void onRewardVideoCached() {
                        //视频加载成功后立刻播放
                        dismissWaitingDialog();
                        if (videoAd != null) {
                            videoAd.showAd();
                        }
                    }

                    @Override
                    public void onAdShow() {

                        // The uuid is created here, so onAdShow must run before RewardArrived for
                        // the check request to carry it.
                        uploadWatchVideoForVip();
                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void RewardArrived() {
                        //播放过程中是否达到奖励标准，参与激励
                        checkWatchVideoForVip();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        dismissWaitingDialog();
                        toastShort("视频加载失败，请稍后重试！ " + code);
                    }
                });
                videoAd.loadAd();
            }
        });
    }

    private RewardVideoAd videoAd;

    private String watch_video_uuid;

    private void uploadWatchVideoForVip() {
        // Each shown ad gets a fresh uuid, and it is later reused by checkWatchVideoForVip.
        watch_video_uuid = UUIDUtil.getUUIDStr();
        String current_time = String.valueOf(System.currentTimeMillis());
        // The check value is the MD5 of the AES encryption of the uuid followed by the timestamp;
        // both inputs are also sent as parameters.
        String text = MD5Utils.md5(AES.encrypt(watch_video_uuid + current_time));
        OkHttpUtils
                .post()
                .url("https://api.example/fc_app/auth_login/start_watch_video_for_vip")
                .addParams("watch_video_uuid", watch_video_uuid)
                .addParams("current_time", current_time)
                .addParams("check", text)
                .build()
                .execute(new ObjCallBack<Object>(this, false, false) {
                    @Override
                    public void onResponse(Object obj, int dataCode, String msg) {

                    }

                    @Override
                    public void onError(HttpError httpError) {

                    }
                });
    }

    private void checkWatchVideoForVip() {

        String current_time = String.valueOf(System.currentTimeMillis());
        String text = MD5Utils.md5(AES.encrypt(watch_video_uuid + current_time));
        OkHttpUtils
                .post()
                .url("https://api.example/fc_app/auth_login/check_watch_video_for_vip")
                .addParams("watch_video_uuid", watch_video_uuid)
                .addParams("current_time", current_time)
                .addParams("check", text)
                .build()
                .execute(new ObjCallBack<Object>(this, false, false) {
                    @Override
                    public void onResponse(Object obj, int dataCode, String msg) {
                        // The one-day message is shown on any successful response. Once the VIP
                        // status is refreshed, updateWatchCount shows the new expiry and count.
                        DialogUtil.showMsgDialog(WatchVideoForVipActivity.this, "恭喜你获得VIP会员1天", "确定", null, null, null);
                        NewLoginUtils.checkMyVipStatus(WatchVideoForVipActivity.this, new NewLoginUtils.CheckMyVipStatusCallBack() {
                            @Override
                            public void done() {
                                updateWatchCount();
                            }
                        });
                    }

                    @Override
                    public void onError(HttpError httpError) {

                    }
                });
    }


    private void updateWatchCount() {
        if (NewLoginUtils.isLogin()) {
            // The button stays disabled until the count response arrives, and is enabled only if
            // views remain.
            tv_watch_video_for_vip.setEnabled(false);
            if (NewLoginUtils.isVip()) {
                tv_vip_time.setText("VIP到期时间：" + DateUtil.getDateStr(NewLoginUtils.getVipExpirationTime()));
            } else {
                tv_vip_time.setText("VIP剩余0天");
            }
            OkHttpUtils.get()
                    .url("https://api.example/fc_app/auth_login/get_today_watched_count")
                    .build()
                    .execute(new ObjCallBack<WatchVideoForVipCountInfo>(this, false, false) {
                        @Override
                        public void onResponse(WatchVideoForVipCountInfo watchVideoForVipCountInfo, int code, String msg) {
                            int i = 0;
                            if (watchVideoForVipCountInfo != null) {
                                // With a count of 7, 3 views remain; a count of 12 gives -2, which
                                // is clamped to 0. A null response leaves 0, which disables the
                                // button.
                                i = MAX_COUNT - watchVideoForVipCountInfo.getCount();
                            }
                            if (i < 0) {
                                i = 0;
                            }
                            tv_count.setText(String.format("今日剩余观看次数：%d", (i)));

                            if (i > 0) {
                                tv_watch_video_for_vip.setEnabled(true);
                            } else {
                                tv_watch_video_for_vip.setEnabled(false);
                            }
                        }

                        @Override
                        public void onError(HttpError httpError) {
                            // The confirm button closes this screen.
                            DialogUtil.showMsgDialog(WatchVideoForVipActivity.this, "信息获取失败，请退出并重启APP后重试！", "取消", null, "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    finish();
                                }
                            });
                        }
                    });
        } else {
            // When logged out the button stays enabled, so a tap leads to login; the full
            // MAX_COUNT is shown without a server call.
            tv_watch_video_for_vip.setEnabled(true);
            tv_vip_time.setText("VIP剩余0天");
            tv_count.setText(String.format("今日剩余观看次数：%d", (MAX_COUNT)));
        }
    }

    /**
     * The daily view limit, used only to work out and display the remaining count.
     */
    private static final int MAX_COUNT = 10;
}
