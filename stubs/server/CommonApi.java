// Stand-in for the app maker's server: the /fc_app/common/ endpoints (no session needed) that
// the account area and the app's start use: SMS codes, feedback, COS credentials, ad switches,
// latest version, home banner, visitor count, sale ads.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class CommonApi {

    /** The app name of this app in versions and ad rules. */
    static final String APP_NAME = "fcassistant";
    /** How long a COS credential handed out stays valid. */
    private static final long COS_CREDENTIAL_SECONDS = 30 * 60;

    static void register(FcServer s) {
        s.route("/common/get_verify_code", CommonApi::getVerifyCode);
        s.route("/common/feedback", CommonApi::feedback);
        s.route("/common/get_my_feedback_list", CommonApi::getMyFeedbackList);
        s.route("/common/get_qcloud_config", CommonApi::getQcloudConfig);
        s.route("/common/is_show_ad_fc", CommonApi::isShowAdFc);
        s.route("/common/fc_latest_version", CommonApi::fcLatestVersion);
        s.route("/common/fc_index_ad", CommonApi::fcIndexAd);
        s.route("/common/add_visitor", CommonApi::addVisitor);
        s.route("/common/get_sale_ad_by_id", CommonApi::getSaleAdById);
    }

    /** p mobile (AES). The code goes to stdout and FcServer.lastCode instead of an SMS. */
    static Object getVerifyCode(Req r) {
        String mobile = r.needAes("mobile");
        if (!mobile.matches("\\d{11}")) {
            throw Req.fail("手机号格式不正确");
        }
        r.server.issueCode(mobile);
        r.msg = "验证码已发送";
        return null;
    }

    /** p content, contact, user_name, from_app, feedback_uuid. */
    static Object feedback(Req r) {
        Db.Feedback f = new Db.Feedback();
        f.feedback_id = r.db.nextId();
        f.content = r.need("content");
        f.contact = r.param("contact");
        f.user_name = r.param("user_name");
        f.from_app = r.param("from_app");
        f.feedback_uuid = r.param("feedback_uuid");
        f.time = System.currentTimeMillis();
        r.db.feedbacks.add(f);
        return null;
    }

    /** p feedback_uuid + paging: that device's feedback, newest first. */
    static Object getMyFeedbackList(Req r) {
        String uuid = r.need("feedback_uuid");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = r.db.feedbacks.size() - 1; i >= 0; i--) {
            Db.Feedback f = r.db.feedbacks.get(i);
            if (uuid.equals(f.feedback_uuid)) {
                rows.add(feedbackRow(f));
            }
        }
        return r.page(rows);
    }

    static Map<String, Object> feedbackRow(Db.Feedback f) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("feedback_id", f.feedback_id);
        m.put("feedback_content", f.content);
        m.put("contact", f.contact);
        m.put("user_name", f.user_name);
        m.put("from_app", f.from_app);
        m.put("feedback_uuid", f.feedback_uuid);
        m.put("create_time", Db.time(f.time));
        m.put("admin_reply", f.admin_reply);
        m.put("reply_time", Db.time(f.reply_time));
        return m;
    }

    /** Temporary COS credentials; the COS upload sends the session token back. */
    static Object getQcloudConfig(Req r) {
        long now = System.currentTimeMillis() / 1000;
        Db.CosToken t = new Db.CosToken();
        t.token = UUID.randomUUID().toString().replace("-", "");
        t.expired_seconds = now + COS_CREDENTIAL_SECONDS;
        r.db.cosTokens.values().removeIf(old -> old.expired_seconds < now);
        r.db.cosTokens.put(t.token, t);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("tmpSecretId", Aes.encrypt("AKID" + UUID.randomUUID().toString().replace("-", "")));
        m.put("tmpSecretKey", Aes.encrypt(UUID.randomUUID().toString().replace("-", "")));
        m.put("sessionToken", Aes.encrypt(t.token));
        m.put("startTime", now);
        m.put("expiredTime", t.expired_seconds);
        return m;
    }

    /** p app_name: ad counts and the channels whose version hides ads (markers ##<channel>V<version>##). */
    static Object isShowAdFc(Req r) {
        String app = r.param("app_name") == null ? APP_NAME : r.param("app_name");
        Db.AdConfig c = r.db.adConfig(app);
        StringBuilder versions = new StringBuilder();
        List<Map<String, Object>> channels = new ArrayList<>();
        for (Db.AdChannel ch : r.db.adChannels) {
            if (app.equals(ch.app_name)) {
                if (ch.channel_version != null && !ch.channel_version.isEmpty()) {
                    versions.append("##").append(ch.channel_name).append("V").append(ch.channel_version).append("##");
                }
                channels.add(channelRow(ch));
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ad_toutiao_count", c.ad_toutiao_count);
        m.put("ad_tencent_count", c.ad_tencent_count);
        m.put("hide_ad_channel_versions", versions.toString());
        m.put("hide_ad_channels", channels);
        return m;
    }

    static Map<String, Object> channelRow(Db.AdChannel ch) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("channel_id", ch.channel_id);
        m.put("app_name", ch.app_name);
        m.put("channel_name", ch.channel_name);
        m.put("channel_version", ch.channel_version);
        m.put("show_count", ch.show_count);
        m.put("show_hour", ch.show_hour);
        return m;
    }

    /** The newest version of this app (null when none is published). */
    static Object fcLatestVersion(Req r) {
        Db.Version latest = null;
        int forceCode = 0;
        for (Db.Version v : r.db.versions) {
            if (APP_NAME.equals(v.app_name)) {
                if (latest == null || v.version_code > latest.version_code) {
                    latest = v;
                }
                if (v.is_force) {
                    forceCode = Math.max(forceCode, v.version_code);
                }
            }
        }
        if (latest == null) {
            return null;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("version_name", latest.version_name);
        m.put("version_code", latest.version_code);
        m.put("force_version_code", forceCode);
        m.put("version_desc", latest.version_desc);
        m.put("download_link", latest.download_link);
        m.put("create_time", Db.time(latest.time));
        return m;
    }

    static Object fcIndexAd(Req r) {
        return new ArrayList<>(r.db.indexAds);
    }

    static Object addVisitor(Req r) {
        r.db.visitors++;
        return null;
    }

    /** p id. */
    static Object getSaleAdById(Req r) {
        Db.SaleAd a = r.db.saleAds.get(r.needInt("id"));
        if (a == null) {
            throw Req.fail("广告不存在");
        }
        return saleAdRow(a);
    }

    static Map<String, Object> saleAdRow(Db.SaleAd a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", a.id);
        m.put("ad_name", a.ad_name);
        m.put("ad_img", a.ad_img);
        m.put("ad_type", a.ad_type);
        m.put("ad_xcx_id", a.ad_xcx_id);
        m.put("ad_xcx_path", a.ad_xcx_path);
        m.put("is_show_sale_ad", a.is_show_sale_ad);
        m.put("is_show_tt_ad", a.is_show_tt_ad);
        m.put("manager_user_name", a.manager_user_name);
        return m;
    }
}
