// Stand-in for the app maker's server: its in-memory tables. Everything is lost when the
// server stops. Access is serialised by FcServer (one request at a time holds the Db lock).
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Db {

    public static class User {
        int user_id;
        String user_name;
        String mobile;
        String pwd;
        String im_pwd;
        String head = "";
        String nick_name = "";
        String desc = "";
        boolean admin;
        long vip_expiration;
        String wx_openid = "";
        /** 0 active, 1 locked by an admin. */
        int status;
        String last_login_time = "";

        boolean isVip() {
            return vip_expiration > System.currentTimeMillis();
        }
    }

    public static class Session {
        String token;
        String user_name;
        long last_seen;
    }

    public static class Follow {
        String follower;
        String followed;
        long time;
    }

    public static class Black {
        int id;
        String owner;
        String target;
        long time;
    }

    public static class Report {
        int report_id;
        int type;
        String content_id;
        String report_user_name;
        String report_text;
        long time;
        boolean handled;
        String handle_text;
        long handle_time;
    }

    public static class Feedback {
        int feedback_id;
        String content;
        String contact;
        String user_name;
        String from_app;
        String feedback_uuid;
        long time;
        String admin_reply;
        long reply_time;
    }

    /** A hidden-ad rule of one sales channel (AppChannel on the app side). */
    public static class AdChannel {
        int channel_id;
        String app_name;
        String channel_name;
        String channel_version;
        int show_count;
        int show_hour;
    }

    public static class AdConfig {
        int ad_toutiao_count = 1;
        int ad_tencent_count;
    }

    public static class Version {
        int version_id;
        String app_name;
        String version_name;
        int version_code;
        boolean is_force;
        String download_link;
        String version_desc;
        long time;
    }

    public static class SaleAd {
        int id;
        String ad_name;
        String ad_img = "";
        String ad_type = "";
        String ad_xcx_id = "";
        String ad_xcx_path = "";
        boolean is_show_sale_ad;
        boolean is_show_tt_ad;
        String manager_user_name = "";
    }

    /** Temporary COS credentials handed out by get_qcloud_config. */
    public static class CosToken {
        String token;
        long expired_seconds;
    }

    public static class CosObject {
        byte[] data;
        String content_type;
    }

    /** A wood circle post: status 0 waits for review, 1 passed, -1 refused or taken down. */
    public static class Circle {
        int wood_circle_id;
        String user_name;
        /** 0 plain, 1 for sale, 2 wanted. */
        int type;
        String content;
        /** JSON array of image URLs as sent, or null. */
        String images;
        String video_url;
        String video_cover_url;
        String location;
        String latitude;
        String longitude;
        int status;
        long time;
    }

    public static class CircleLike {
        int like_id;
        int wood_circle_id;
        String user_name;
        long time;
    }

    public static class CircleComment {
        int comment_id;
        int wood_circle_id;
        String by_user_name;
        String to_user_name;
        String content;
        /** 1 a comment on the post, 2 a reply to a comment. */
        int type;
        long time;
    }

    /** A wood circle notice for to_user_name: msg_type 1 a like, 2 a comment or reply. */
    public static class CircleMsg {
        int msg_id;
        int wood_circle_id;
        String to_user_name;
        String by_user_name;
        int msg_type;
        String content;
        long time;
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final List<Follow> follows = new ArrayList<>();
    final List<Black> blacks = new ArrayList<>();
    final List<Report> reports = new ArrayList<>();
    final List<Feedback> feedbacks = new ArrayList<>();
    final Map<String, AdConfig> adConfigs = new HashMap<>();
    final List<AdChannel> adChannels = new ArrayList<>();
    final List<Version> versions = new ArrayList<>();
    final Map<Integer, SaleAd> saleAds = new LinkedHashMap<>();
    /** AdInfo rows of the home banner (fc_index_ad), as the app reads them. */
    final List<Map<String, Object>> indexAds = new ArrayList<>();
    final Map<String, CosToken> cosTokens = new HashMap<>();
    final Map<String, CosObject> cosObjects = new HashMap<>();
    final List<Circle> circles = new ArrayList<>();
    final List<CircleLike> circleLikes = new ArrayList<>();
    final List<CircleComment> circleComments = new ArrayList<>();
    final List<CircleMsg> circleMsgs = new ArrayList<>();
    int visitors;
    private int nextId = 1;

    Db() {
        // The home page's bottom slot is sale ad 1; admins edit it, nobody creates it.
        SaleAd slot = new SaleAd();
        slot.id = 1;
        slot.ad_name = "首页底部广告";
        slot.is_show_tt_ad = true;
        saleAds.put(slot.id, slot);
    }

    int nextId() {
        return nextId++;
    }

    User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile != null && u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    boolean isFollowing(String follower, String followed) {
        for (Follow f : follows) {
            if (f.follower.equals(follower) && f.followed.equals(followed)) {
                return true;
            }
        }
        return false;
    }

    Black black(String owner, String target) {
        for (Black b : blacks) {
            if (b.owner.equals(owner) && b.target.equals(target)) {
                return b;
            }
        }
        return null;
    }

    AdConfig adConfig(String app_name) {
        AdConfig c = adConfigs.get(app_name);
        if (c == null) {
            c = new AdConfig();
            adConfigs.put(app_name, c);
        }
        return c;
    }

    static String time(long millis) {
        return millis <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    // ---- messages (MsgApi) ----

    /** A one-to-one message; msg_type 1 text, 2 voice, 3 image, 4 video (content as the app sent it). */
    public static class Msg {
        int msg_id;
        int msg_type;
        String from_username;
        String to_username;
        String content;
        long time;
    }

    /** A system notice to every user. */
    public static class SystemMsg {
        int msg_id;
        String content;
        String by_user_name;
        long time;
    }

    final List<Msg> msgs = new ArrayList<>();
    final List<SystemMsg> systemMsgs = new ArrayList<>();

    // ---- Teams (TeamApi) ----

    /** A team; config holds its settings under the keys get_team_config answers. */
    public static class Team {
        int team_id;
        String team_name;
        String owner;
        String img = "";
        String desc = "";
        long time;
        Map<String, Object> config;
    }

    /** A member of a team: authorities 1 owner, 2 admin rw, 3 rw, 4 read, 5 none. */
    public static class TeamMember {
        int team_member_id;
        int team_id;
        String user_name;
        int customer_authority;
        int supplier_authority;
        boolean add_member;
        boolean change_news;
        boolean delete_calculate;
        String show_name = "";
        String phone = "";
        long join_time;
    }

    /** A team's customer (user_type 2) or supplier (1). */
    public static class TeamUser {
        int team_user_id;
        int team_id;
        int user_type;
        String name;
        String desc = "";
        String address = "";
        String head = "";
        String contacts = "";
        String contacts_phone = "";
        String prices = "";
        String create_user_name;
        long create_time;
        long last_edit_time;
    }

    /** A follow-up record of a team user; an edit's record also carries what changed (JSON). */
    public static class TeamUserRecord {
        int record_id;
        int team_user_id;
        String create_user_name;
        String log;
        int log_level;
        String field_change_logs = "";
        String head_change_logs = "";
        String price_change_logs = "";
        long time;
    }

    final Map<Integer, Team> teams = new LinkedHashMap<>();
    final List<TeamMember> teamMembers = new ArrayList<>();
    final Map<Integer, TeamUser> teamUsers = new LinkedHashMap<>();
    final List<TeamUserRecord> teamUserRecords = new ArrayList<>();

    // ---- Team calculation records (TeamRecordApi) ----

    /** A saved team receipt: a log receipt (原木) or, with jc, a lumber receipt (锯材). */
    public static class TeamRecord {
        int id;
        boolean jc;
        int team_id;
        String create_user_name;
        String detail_name;
        String detail_titles;
        String detail_datas;
        String show_totals;
        String images;
        String biaozhun;
        String baifenbi;
        String detail_yms;
        int total_count;
        java.math.BigDecimal total_volume;
        java.math.BigDecimal total_price;
        long time;
    }

    final List<TeamRecord> teamRecords = new ArrayList<>();

    // ---- admin, ad owners and VIP (AdminApi, VipApi) ----

    /** An image an ad owner submits for a sale ad: status 0 waits for review, 1 passed, 2 refused. */
    public static class SaleAdImg {
        int id;
        int sale_ad_id;
        String img_url;
        int status;
        long time;
    }

    /** A VIP order; paid only when the payment service confirms it (here: a test's own call). */
    public static class VipOrder {
        String uuid;
        String user_name;
        int order_type;
        boolean paid;
        long time;
    }

    /** A rewarded video a user started watching for VIP; rewarded once check_watch_video_for_vip passes. */
    public static class VideoWatch {
        String uuid;
        String user_name;
        long start_time;
        boolean rewarded;
        long reward_time;
    }

    final List<SaleAdImg> saleAdImgs = new ArrayList<>();
    final Map<String, VipOrder> vipOrders = new LinkedHashMap<>();
    final Map<String, VideoWatch> videoWatches = new LinkedHashMap<>();
}
