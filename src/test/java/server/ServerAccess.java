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
