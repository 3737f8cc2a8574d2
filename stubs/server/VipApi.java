// Stand-in for the app maker's server: the VIP endpoints. Buying: add_vip_pay_order makes an
// order and answers WeChat Pay's request fields; WeChat Pay is a billing service that is not
// rebuilt here, so an order stays unpaid (query_order_pay_status answers 0) unless the payment
// is confirmed through orderPaid, which nothing in the server calls (a test's own hook does).
// Earning: a rewarded video started (start_watch_video_for_vip) and then rewarded
// (check_watch_video_for_vip), each call signed with md5(AES(watch_video_uuid + current_time)),
// gives one day of VIP, at most 10 a day.
package server;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

class VipApi {

    static final long DAY = 24L * 60 * 60 * 1000;
    /** Rewarded videos a user may watch a day. */
    static final int WATCH_PER_DAY = 10;
    /** How far a signed current_time may be from the server's clock. */
    private static final long CHECK_WINDOW = 10L * 60 * 1000;

    static void register(FcServer s) {
        s.route("/auth_login/add_vip_pay_order", VipApi::addVipPayOrder);
        s.route("/common/query_order_pay_status", VipApi::queryOrderPayStatus);
        s.route("/auth_login/get_today_watched_count", VipApi::getTodayWatchedCount);
        s.route("/auth_login/start_watch_video_for_vip", VipApi::startWatchVideoForVip);
        s.route("/auth_login/check_watch_video_for_vip", VipApi::checkWatchVideoForVip);
    }

    /** Days of VIP a plan buys: 1 a year, 2 three years, 3 for good (a hundred years). */
    static long planDays(int order_type) {
        switch (order_type) {
            case 1: return 365;
            case 2: return 3 * 365;
            case 3: return 100 * 365;
            default: throw Req.fail("参数错误 order_type");
        }
    }

    /** p order_type (1-3), pay_way (1 WeChat), app_type: a new unpaid order and WeChat Pay's request. */
    static Object addVipPayOrder(Req r) {
        int type = r.needInt("order_type");
        planDays(type);
        if (!"1".equals(r.param("pay_way"))) {
            throw Req.fail("暂不支持该支付方式");
        }
        Db.VipOrder o = new Db.VipOrder();
        o.uuid = UUID.randomUUID().toString().replace("-", "");
        o.user_name = r.me.user_name;
        o.order_type = type;
        o.time = System.currentTimeMillis();
        r.db.vipOrders.put(o.uuid, o);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("pay_order_uuid", o.uuid);
        m.put("wx_app_id", "wx_standin_app");
        m.put("wx_partner_id", "standin_partner");
        m.put("wx_prepay_id", "wx" + o.uuid);
        m.put("wx_nonce_str", UUID.randomUUID().toString().replace("-", ""));
        m.put("wx_timestamp", String.valueOf(o.time / 1000));
        m.put("wx_packages", "Sign=WXPay");
        m.put("wx_sign_type", "MD5");
        m.put("wx_sign", md5(o.uuid + o.time));
        return m;
    }

    /** p pay_order_uuid: pay_result 1 paid, 0 not (yet) paid, -1 no such order. */
    static Object queryOrderPayStatus(Req r) {
        Db.VipOrder o = r.db.vipOrders.get(r.need("pay_order_uuid"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("pay_result", o == null ? -1 : o.paid ? 1 : 0);
        m.put("desc", o == null ? "订单不存在" : o.paid ? "支付成功" : "未支付");
        return m;
    }

    /**
     * The payment service confirmed the order: it is paid and its plan's days are added to the
     * buyer's VIP. Called by no endpoint (WeChat Pay is not rebuilt), only by a test's hook.
     */
    static void orderPaid(Db db, String uuid) {
        Db.VipOrder o = db.vipOrders.get(uuid);
        if (o == null || o.paid) {
            return;
        }
        o.paid = true;
        Db.User u = db.users.get(o.user_name);
        if (u != null) {
            addVip(u, planDays(o.order_type));
        }
    }

    static void addVip(Db.User u, long days) {
        u.vip_expiration = Math.max(System.currentTimeMillis(), u.vip_expiration) + days * DAY;
    }

    static Object getTodayWatchedCount(Req r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("count", watchedToday(r));
        return m;
    }

    /** p watch_video_uuid, current_time, check: a rewarded video starts playing. */
    static Object startWatchVideoForVip(Req r) {
        String uuid = checked(r);
        if (watchedToday(r) >= WATCH_PER_DAY) {
            throw Req.fail("今日观看次数已用完");
        }
        if (r.db.videoWatches.containsKey(uuid)) {
            throw Req.fail("参数错误 watch_video_uuid");
        }
        Db.VideoWatch w = new Db.VideoWatch();
        w.uuid = uuid;
        w.user_name = r.me.user_name;
        w.start_time = System.currentTimeMillis();
        r.db.videoWatches.put(uuid, w);
        return null;
    }

    /** p watch_video_uuid, current_time, check: the started video was watched; one day of VIP. */
    static Object checkWatchVideoForVip(Req r) {
        String uuid = checked(r);
        Db.VideoWatch w = r.db.videoWatches.get(uuid);
        if (w == null || !w.user_name.equals(r.me.user_name) || w.rewarded) {
            throw Req.fail("参数错误 watch_video_uuid");
        }
        if (watchedToday(r) >= WATCH_PER_DAY) {
            throw Req.fail("今日观看次数已用完");
        }
        w.rewarded = true;
        w.reward_time = System.currentTimeMillis();
        addVip(r.me, 1);
        r.msg = "恭喜你获得VIP会员1天";
        return null;
    }

    /** The watch_video_uuid of a request whose check is md5(AES(uuid + current_time)) for a current time. */
    private static String checked(Req r) {
        String uuid = r.need("watch_video_uuid");
        String time = r.need("current_time");
        long t;
        try {
            t = Long.parseLong(time.trim());
        } catch (NumberFormatException e) {
            throw Req.fail("参数错误 current_time");
        }
        if (Math.abs(System.currentTimeMillis() - t) > CHECK_WINDOW
                || !md5(Aes.encrypt(uuid + time)).equals(r.need("check"))) {
            throw Req.fail("校验失败");
        }
        return uuid;
    }

    private static int watchedToday(Req r) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long since = c.getTimeInMillis();
        int n = 0;
        for (Db.VideoWatch w : r.db.videoWatches.values()) {
            if (w.user_name.equals(r.me.user_name) && w.rewarded && w.reward_time >= since) {
                n++;
            }
        }
        return n;
    }

    /** Lower-case hex MD5 of the UTF-8 bytes, as the app's MD5Utils. */
    static String md5(String s) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                out.append(String.format("%02x", b));
            }
            return out.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
