/*
 * Covers two ways to become VIP. In the first, a signed-in user picks a plan and accepts the
 * agreement, and an order id appears in shared preferences. A successful WeChat Pay response is
 * then fed to WXPayEntryActivity, which reports no result until ServerAccess marks the server's
 * latest order paid and refresh is tapped; after that VIP is on and ads are off. In the second, a
 * home-page sale ad leads to the rewarded-video screen, where play and rewardOf drive ten
 * watch-and-reward rounds. An eleventh play is then checked against the server's own counters.
 * REWARD is the text that marks a reward dialog.
 */
package com.bririvan.fcassistant.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.AppDriver;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.MainActivity;
import com.bririvan.fcassistant.activitys.PayForVipActivity;
import com.bririvan.fcassistant.activitys.WatchVideoForVipActivity;
import com.bririvan.fcassistant.util.AdUtils;
import com.bririvan.fcassistant.util.NewLoginUtils;
import com.bririvan.fcassistant.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.ServerAccess;

/** VIP: buying a plan through WeChat Pay (billing: only the test pays) and earning days by watching rewarded videos. */
@RunWith(RobolectricTestRunner.class)
public class VipJobsTest extends AdminTestBase {

    @Test
    public void anOrderStaysUnpaidAndOnlyThePaymentTurnsVipOnAndAdsOff() throws Exception {
        String me = server.addUser("13800000001", "pw", "松木张", false);
        MainActivity main = startApp("13800000001", "pw");
        // Ads must be on before any payment; this is the baseline for the final assertFalse.
        assertTrue(AdUtils.isShowAd());
        mine(main, R.id.tv_main_mine_vip);
        PayForVipActivity vip = open(main, PayForVipActivity.class);
        assertTrue(waitFor(() -> "您还不是VIP会员".equals(text(vip, R.id.tv_desc))));
        vip.findViewById(R.id.ll_vip2).performClick();
        // settle(50) lets the plan selection take effect before the pay button is pressed.
        settle(50);
        vip.findViewById(R.id.ll_pay).performClick();
        Dialog agreement = nextDialog(null);
        agreement.findViewById(R.id.tv_button2).performClick();
        // The order exists once its id is stored under "wx_pay_order_id". orderId reads a missing
        // key as the empty string, so length 0 means no order yet.
        assertTrue("order made", waitFor(() -> orderId().length() > 0));

        // WeChat reports the payment done; the app asks the server, whose order is still unpaid.
        WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class,
                new Intent(App.app, WXPayEntryActivity.class)).setup().get();
        PayResp done = new PayResp();
        // errCode 0 is the WeChat SDK's success code, so the activity goes on to query the server
        // about the order instead of reporting a failure.
        done.errCode = 0;
        result.onResp(done);
        assertTrue(waitFor(() -> "暂时查询不到结果，请稍后重试".equals(text(result, R.id.tv_desc))));
        assertEquals(View.VISIBLE, result.findViewById(R.id.tv_refresh).getVisibility());

        // The order is paid only on the server side. The result screen learns of it only when
        // refresh queries again.
        ServerAccess.payLatestOrder(server, me);
        result.findViewById(R.id.tv_refresh).performClick();
        assertTrue(waitFor(() -> "支付成功".equals(text(result, R.id.tv_desc))));

        mine(main, R.id.tv_main_mine_vip);
        // A new PayForVipActivity is opened so the status text is fetched after the payment.
        PayForVipActivity again = open(main, PayForVipActivity.class);
        assertTrue(waitFor(() -> text(again, R.id.tv_desc).startsWith("您的VIP会员将于")));
        assertTrue(NewLoginUtils.isVip());
        assertFalse(AdUtils.isShowAd());
    }

    @Test
    public void tenWatchedVideosGiveTenDaysOfVipAndTheEleventhIsRefused() throws Exception {
        AppDriver.awayFromMidnight();
        setChannel("baidu");
        server.addUser("13800000009", "pw9", "管理员", true);
        server.addUser("13800000001", "pw", "松木张", false);
        // The admin account, added with true, switches the sale ad on through the admin endpoint
        // before the ordinary user starts the app, so the home page has an ad to close.
        api("13800000009", "pw9", "/auth_login/admin_set_sale_ad_info", "id", "1", "is_show_sale_ad", "1");
        MainActivity main = startApp("13800000001", "pw");
        View close = main.findViewById(R.id.iv_ad_close);
        // isShown is true only when the close button and all its ancestors are visible, so the ad
        // must really be on screen.
        assertTrue("the home page's sale ad", waitFor(close::isShown));
        close.performClick();
        nextDialog(null).findViewById(R.id.tv_watch_video_for_vip).performClick();
        WatchVideoForVipActivity watch = open(main, WatchVideoForVipActivity.class);
        assertTrue(waitFor(() -> "今日剩余观看次数：10".equals(text(watch, R.id.tv_count))));

        Dialog last = null;
        // left is the count expected after each round: the first reward drops it from 10 to 9 and
        // the tenth drops it to 0. Each reward dialog is handed to the next play and then
        // dismissed, so the next round looks past it.
        for (int left = 9; left >= 0; left--) {
            last = rewardOf(play(watch, last));
            assertTrue("rewarded", last != null);
            String count = "今日剩余观看次数：" + left;
            assertTrue(count, waitFor(() -> count.equals(text(watch, R.id.tv_count))));
            last.dismiss();
        }
        assertFalse(watch.findViewById(R.id.tv_watch_video_for_vip).isEnabled());
        assertTrue(NewLoginUtils.isVip());
        long expiry = NewLoginUtils.getVipExpirationTime();
        // tenDays is 10 × 24 × 60 × 60 × 1000 = 864,000,000 ms, one day per video. The expiry may
        // differ from now plus ten days by less than one hour (3,600,000 ms).
        long tenDays = 10L * 24 * 60 * 60 * 1000;
        assertTrue(Math.abs(expiry - System.currentTimeMillis() - tenDays) < 60 * 60 * 1000);

        // An eleventh video played anyway earns nothing: the server refuses it.
        Dialog warning = play(watch, last);
        // 2.5 s gives any reward dialog time to appear before the check that none did.
        settle(2500);
        Dialog latest = ShadowDialog.getLatestDialog();
        // Passes when the latest dialog is the warning itself, is not showing, or lacks the reward
        // text.
        assertFalse(latest != warning && latest.isShowing() && texts(latest.getWindow().getDecorView()).contains(REWARD));
        // The server side must agree: today's watched count stays at 10 and the expiry time is
        // unchanged by the refused video.
        assertEquals(10, api("13800000001", "pw", "/auth_login/get_today_watched_count")
                .getAsJsonObject("data").get("count").getAsInt());
        assertEquals(expiry, api("13800000001", "pw", "/auth_login/check_my_vip_status")
                .getAsJsonObject("data").get("vip_expiration_time_long").getAsLong());
    }

    /**
     * Text of the reward dialog. It is used by rewardOf and by the final check that the eleventh
     * play earned nothing.
     */
    private static final String REWARD = "恭喜你获得VIP会员1天";

    /** Taps 看视频领VIP, then 播放 in the warning it shows; the warning. */
    private static Dialog play(WatchVideoForVipActivity watch, Dialog previous) {
        watch.findViewById(R.id.tv_watch_video_for_vip).performClick();
        Dialog warning = nextDialog(previous);
        // The warning must carry the ad caution text before its play button, tv_button2, is
        // tapped.
        assertTrue(texts(warning.getWindow().getDecorView()).contains("即将播放广告，请勿输入手机号或者验证码，谨防广告商扣费"));
        warning.findViewById(R.id.tv_button2).performClick();
        return warning;
    }

    /** The reward dialog shown after the video that warning started, or null. */
    private static Dialog rewardOf(Dialog warning) {
        // The result of waitFor is ignored. On a timeout the check below returns null instead of
        // failing, and the caller's "rewarded" assertion reports it.
        waitFor(() -> ShadowDialog.getLatestDialog() != warning && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(REWARD));
        Dialog d = ShadowDialog.getLatestDialog();
        return d != warning && texts(d.getWindow().getDecorView()).contains(REWARD) ? d : null;
    }

    /**
     * Reads the WeChat Pay order id the app stored, with "" as the default when none is stored.
     */
    private static String orderId() {
        return com.bririvan.fcassistant.util.SpTools.getString("wx_pay_order_id", "");
    }
}
