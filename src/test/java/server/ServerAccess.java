package server;

/** Test-side access to the server stand-in's tables (same package), for states no endpoint of this area sets. */
public final class ServerAccess {
    private ServerAccess() {
    }

    /** 0 active, 1 locked (as an admin's admin_set_user_status sets it). */
    public static void setUserStatus(FcServer s, String user_name, int status) {
        synchronized (s.db) {
            s.db.users.get(user_name).status = status;
        }
    }

    public static boolean hasUser(FcServer s, String user_name) {
        synchronized (s.db) {
            return s.db.users.containsKey(user_name);
        }
    }

    /** The report_text of the reports on content_id of that type, in the order made. */
    public static java.util.List<String> reports(FcServer s, int type, String content_id) {
        java.util.List<String> out = new java.util.ArrayList<>();
        synchronized (s.db) {
            for (Db.Report r : s.db.reports) {
                if (r.type == type && r.content_id.equals(content_id)) {
                    out.add(r.report_user_name + ":" + r.report_text);
                }
            }
        }
        return out;
    }

    /** owner puts target on their black list (as add_im_black does). */
    public static void block(FcServer s, String owner, String target) {
        synchronized (s.db) {
            Db.Black b = new Db.Black();
            b.id = s.db.nextId();
            b.owner = owner;
            b.target = target;
            b.time = System.currentTimeMillis();
            s.db.blacks.add(b);
        }
    }

    /** A system notice to all users (as an admin's send_system_msg_to_all). */
    public static void systemNotice(FcServer s, String text) {
        synchronized (s.db) {
            Db.SystemMsg m = new Db.SystemMsg();
            m.msg_id = s.db.nextId();
            m.content = text;
            m.time = System.currentTimeMillis();
            s.db.systemMsgs.add(m);
        }
    }

    // ---- app update ----

    /**
     * Publishes a version of the app as an admin's add_update_version would, its download being
     * apk stored by the stand-in's file store (GET /cos/<key>). Returns the download link.
     */
    public static String publishVersion(FcServer s, String name, int code, boolean force, String desc, byte[] apk) {
        String key = "apk/fcassistant_" + code + ".apk";
        synchronized (s.db) {
            Db.CosObject file = new Db.CosObject();
            file.data = apk;
            file.content_type = "application/vnd.android.package-archive";
            s.db.cosObjects.put(key, file);
            Db.Version v = new Db.Version();
            v.version_id = s.db.nextId();
            v.app_name = CommonApi.APP_NAME;
            v.version_name = name;
            v.version_code = code;
            v.is_force = force;
            v.version_desc = desc;
            v.download_link = s.baseUrl() + "/cos/" + key;
            v.time = System.currentTimeMillis();
            s.db.versions.add(v);
            return v.download_link;
        }
    }

    /** Adds a home banner entry (fc_index_ad), as the admin's banner editor would. */
    public static void addIndexAd(FcServer s, int ad_type, String title, String desc, String url) {
        synchronized (s.db) {
            java.util.Map<String, Object> m = new java.util.LinkedHashMap<>();
            m.put("ad_id", String.valueOf(s.db.nextId()));
            m.put("ad_type", ad_type);
            m.put("ad_title", title);
            m.put("ad_des", desc);
            m.put("ad_url", url);
            m.put("ad_img_url", "");
            m.put("ad_index", String.valueOf(s.db.indexAds.size()));
            s.db.indexAds.add(m);
        }
    }


    /** The payment service confirms the user's latest VIP order (WeChat Pay is not rebuilt: only a test pays). */
    public static void payLatestOrder(FcServer s, String user_name) {
        synchronized (s.db) {
            Db.VipOrder latest = null;
            for (Db.VipOrder o : s.db.vipOrders.values()) {
                if (o.user_name.equals(user_name)) {
                    latest = o;
                }
            }
            VipApi.orderPaid(s.db, latest.uuid);
        }
    }

    /** The ad networks' shares is_show_ad_fc hands out (no admin screen sets them). */
    public static void setAdCounts(FcServer s, int toutiao, int tencent) {
        synchronized (s.db) {
            Db.AdConfig c = s.db.adConfig("fcassistant");
            c.ad_toutiao_count = toutiao;
            c.ad_tencent_count = tencent;
        }
    }
}
