// Stand-in for the app maker's server: the admin endpoints (locked users, reports, feedback
// replies, hidden-ad channel rules, app versions, sale ads and their image review) and the ad
// owner's endpoints (a sale ad's images). Admin endpoints refuse a non-admin with "没有权限";
// an ad owner's, anyone but the sale ad's manager_user_name (or an admin).
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class AdminApi {

    static void register(FcServer s) {
        s.route("/auth_login/get_locked_users", AdminApi::getLockedUsers);
        s.route("/auth_login/admin_set_user_status", AdminApi::adminSetUserStatus);
        s.route("/auth_login/get_repors", AdminApi::getReports);
        s.route("/auth_login/admin_get_feedbacks", AdminApi::adminGetFeedbacks);
        s.route("/auth_login/admin_reply_feedbacks", AdminApi::adminReplyFeedbacks);
        s.route("/auth_login/get_hide_ad_configs", AdminApi::getHideAdConfigs);
        s.route("/auth_login/add_hide_ad_config", AdminApi::addHideAdConfig);
        s.route("/auth_login/update_hide_ad_config", AdminApi::updateHideAdConfig);
        s.route("/auth_login/get_update_versions", AdminApi::getUpdateVersions);
        s.route("/auth_login/add_update_version", AdminApi::addUpdateVersion);
        s.route("/auth_login/set_update_version", AdminApi::setUpdateVersion);
        s.route("/auth_login/delete_update_version", AdminApi::deleteUpdateVersion);
        s.route("/auth_login/get_all_sale_ads", AdminApi::getAllSaleAds);
        s.route("/auth_login/admin_set_sale_ad_info", AdminApi::adminSetSaleAdInfo);
        s.route("/auth_login/admin_update_sale_ad_img_status", AdminApi::adminUpdateSaleAdImgStatus);
        s.route("/auth_login/get_my_sale_ads", AdminApi::getMySaleAds);
        s.route("/auth_login/get_sale_ad_imgs", AdminApi::getSaleAdImgs);
        s.route("/auth_login/add_sale_ad_img", AdminApi::addSaleAdImg);
        s.route("/auth_login/update_sale_ad_img", AdminApi::updateSaleAdImg);
        s.route("/auth_login/set_show_sale_ad_img", AdminApi::setShowSaleAdImg);
    }

    static void needAdmin(Req r) {
        if (!r.me.admin) {
            throw Req.fail("没有权限");
        }
    }

    /** Admins, paging: locked accounts. */
    static Object getLockedUsers(Req r) {
        needAdmin(r);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Db.User u : r.db.users.values()) {
            if (u.status == 1) {
                Map<String, Object> m = AccountApi.brief(u);
                m.put("status", u.status);
                rows.add(m);
            }
        }
        return r.page(rows);
    }

    /** Admins: p user_name, status (1 lock, 0 unlock). A locked user is signed out and refused. */
    static Object adminSetUserStatus(Req r) {
        needAdmin(r);
        Db.User u = r.needUser(r.need("user_name"));
        int status = r.needInt("status");
        if (status != 0 && status != 1) {
            throw Req.fail("参数错误 status");
        }
        if (u == r.me) {
            throw Req.fail("不能封禁自己");
        }
        u.status = status;
        if (status == 1) {
            r.server.dropSessions(u.user_name);
        }
        return null;
    }

    /** Admins, paging: reports, newest first. */
    static Object getReports(Req r) {
        needAdmin(r);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = r.db.reports.size() - 1; i >= 0; i--) {
            Db.Report rep = r.db.reports.get(i);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("report_id", rep.report_id);
            m.put("type", rep.type);
            m.put("type_name", rep.type == 1 ? "举报用户" : "举报木材圈");
            m.put("content_id", rep.content_id);
            m.put("report_user_name", rep.report_user_name);
            m.put("report_text", rep.report_text);
            m.put("create_time", Db.time(rep.time));
            m.put("is_handled", rep.handled);
            m.put("handle_text", rep.handle_text);
            m.put("handle_time", Db.time(rep.handle_time));
            rows.add(m);
        }
        return r.page(rows);
    }

    /** Admins, paging: all feedback, newest first. */
    static Object adminGetFeedbacks(Req r) {
        needAdmin(r);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = r.db.feedbacks.size() - 1; i >= 0; i--) {
            rows.add(CommonApi.feedbackRow(r.db.feedbacks.get(i)));
        }
        return r.page(rows);
    }

    /** Admins: p feedback_id, admin_reply (replaces an earlier reply). */
    static Object adminReplyFeedbacks(Req r) {
        needAdmin(r);
        int id = r.needInt("feedback_id");
        String reply = r.need("admin_reply");
        for (Db.Feedback f : r.db.feedbacks) {
            if (f.feedback_id == id) {
                f.admin_reply = reply;
                f.reply_time = System.currentTimeMillis();
                r.msg = "回复成功";
                return null;
            }
        }
        throw Req.fail("反馈不存在");
    }

    /** Admins: p app_name: its channels' hidden-ad rules. */
    static Object getHideAdConfigs(Req r) {
        needAdmin(r);
        String app = r.need("app_name");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Db.AdChannel ch : r.db.adChannels) {
            if (app.equals(ch.app_name)) {
                rows.add(CommonApi.channelRow(ch));
            }
        }
        return rows;
    }

    /** Admins: p app_name, channel_name, channel_version (the version whose ads are hidden). */
    static Object addHideAdConfig(Req r) {
        needAdmin(r);
        String app = r.need("app_name");
        String name = r.need("channel_name").trim();
        for (Db.AdChannel ch : r.db.adChannels) {
            if (app.equals(ch.app_name) && name.equals(ch.channel_name)) {
                throw Req.fail("该渠道已存在");
            }
        }
        Db.AdChannel ch = new Db.AdChannel();
        ch.channel_id = r.db.nextId();
        ch.app_name = app;
        ch.channel_name = name;
        ch.channel_version = r.need("channel_version").trim();
        r.db.adChannels.add(ch);
        return null;
    }

    /** Admins: p channel_id, channel_version, show_count, show_hour. */
    static Object updateHideAdConfig(Req r) {
        needAdmin(r);
        int id = r.needInt("channel_id");
        for (Db.AdChannel ch : r.db.adChannels) {
            if (ch.channel_id == id) {
                String version = r.param("channel_version");
                ch.channel_version = version == null ? "" : version.trim();
                ch.show_count = r.needInt("show_count");
                ch.show_hour = r.needInt("show_hour");
                return null;
            }
        }
        throw Req.fail("渠道不存在");
    }

    /** Admins: p app_name: its versions, newest (highest version_code) first. */
    static Object getUpdateVersions(Req r) {
        needAdmin(r);
        String app = r.need("app_name");
        List<Db.Version> found = new ArrayList<>();
        for (Db.Version v : r.db.versions) {
            if (app.equals(v.app_name)) {
                found.add(v);
            }
        }
        found.sort((a, b) -> Integer.compare(b.version_code, a.version_code));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Db.Version v : found) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("version_id", v.version_id);
            m.put("app_name", v.app_name);
            m.put("version_name", v.version_name);
            m.put("version_code", v.version_code);
            m.put("is_force", v.is_force);
            m.put("download_link", v.download_link);
            m.put("version_desc", v.version_desc);
            m.put("create_time", Db.time(v.time));
            rows.add(m);
        }
        return rows;
    }

    /** Admins: p app_name, version_name, version_code, download_link, is_force, version_desc. */
    static Object addUpdateVersion(Req r) {
        needAdmin(r);
        Db.Version v = new Db.Version();
        v.version_id = r.db.nextId();
        v.time = System.currentTimeMillis();
        fillVersion(r, v);
        r.db.versions.add(v);
        return null;
    }

    /** Admins: p version_id + the fields of add_update_version. */
    static Object setUpdateVersion(Req r) {
        needAdmin(r);
        fillVersion(r, version(r));
        return null;
    }

    /** Admins: p version_id. */
    static Object deleteUpdateVersion(Req r) {
        needAdmin(r);
        r.db.versions.remove(version(r));
        r.msg = "删除成功";
        return null;
    }

    private static Db.Version version(Req r) {
        int id = r.needInt("version_id");
        for (Db.Version v : r.db.versions) {
            if (v.version_id == id) {
                return v;
            }
        }
        throw Req.fail("版本不存在");
    }

    private static void fillVersion(Req r, Db.Version v) {
        v.app_name = r.need("app_name");
        v.version_name = r.need("version_name");
        v.version_code = r.needInt("version_code");
        v.download_link = r.param("download_link");
        v.is_force = "true".equals(r.param("is_force")) || "1".equals(r.param("is_force"));
        v.version_desc = r.param("version_desc");
    }

    /** Admins: every sale ad slot. */
    static Object getAllSaleAds(Req r) {
        needAdmin(r);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Db.SaleAd a : r.db.saleAds.values()) {
            rows.add(CommonApi.saleAdRow(a));
        }
        return rows;
    }

    /**
     * Admins: p id + any of ad_name, ad_img, ad_type, ad_xcx_id, ad_xcx_path, is_show_sale_ad,
     * is_show_tt_ad (1/0), manager_user_name (the ad's owner).
     */
    static Object adminSetSaleAdInfo(Req r) {
        needAdmin(r);
        Db.SaleAd a = saleAd(r, r.needInt("id"));
        boolean changed = false;
        for (String key : new String[]{"ad_name", "ad_img", "ad_type", "ad_xcx_id", "ad_xcx_path", "manager_user_name",
                "is_show_sale_ad", "is_show_tt_ad"}) {
            String v = r.param(key);
            if (v == null) {
                continue;
            }
            changed = true;
            switch (key) {
                case "ad_name": a.ad_name = v; break;
                case "ad_img": a.ad_img = v; break;
                case "ad_type": a.ad_type = v; break;
                case "ad_xcx_id": a.ad_xcx_id = v; break;
                case "ad_xcx_path": a.ad_xcx_path = v; break;
                case "manager_user_name":
                    if (!v.isEmpty()) {
                        r.needUser(v);
                    }
                    a.manager_user_name = v;
                    break;
                case "is_show_sale_ad": a.is_show_sale_ad = "1".equals(v) || "true".equals(v); break;
                default: a.is_show_tt_ad = "1".equals(v) || "true".equals(v); break;
            }
        }
        if (!changed) {
            throw Req.fail("没有要修改的内容");
        }
        return null;
    }

    /** Admins: p id, status (1 passed, 2 refused, 0 back to review). */
    static Object adminUpdateSaleAdImgStatus(Req r) {
        needAdmin(r);
        Db.SaleAdImg img = saleAdImg(r, r.needInt("id"));
        int status = r.needInt("status");
        if (status < 0 || status > 2) {
            throw Req.fail("参数错误 status");
        }
        img.status = status;
        return null;
    }

    /** The sale ads the signed-in user manages. */
    static Object getMySaleAds(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Db.SaleAd a : r.db.saleAds.values()) {
            if (r.me.user_name.equals(a.manager_user_name)) {
                rows.add(CommonApi.saleAdRow(a));
            }
        }
        return rows;
    }

    /** The ad's owner or an admin: p sale_ad_id: its images, newest first. */
    static Object getSaleAdImgs(Req r) {
        Db.SaleAd a = ownAd(r, r.needInt("sale_ad_id"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = r.db.saleAdImgs.size() - 1; i >= 0; i--) {
            Db.SaleAdImg img = r.db.saleAdImgs.get(i);
            if (img.sale_ad_id == a.id) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", img.id);
                m.put("sale_ad_id", img.sale_ad_id);
                m.put("img_url", img.img_url);
                m.put("status", img.status);
                m.put("create_time", Db.time(img.time));
                rows.add(m);
            }
        }
        return rows;
    }

    /** The ad's owner: p sale_ad_id, img. The image waits for an admin's review. */
    static Object addSaleAdImg(Req r) {
        Db.SaleAd a = ownAd(r, r.needInt("sale_ad_id"));
        Db.SaleAdImg img = new Db.SaleAdImg();
        img.id = r.db.nextId();
        img.sale_ad_id = a.id;
        img.img_url = r.need("img");
        img.time = System.currentTimeMillis();
        r.db.saleAdImgs.add(img);
        return null;
    }

    /** The ad's owner: p id, img. A changed image waits for review again. */
    static Object updateSaleAdImg(Req r) {
        Db.SaleAdImg img = saleAdImg(r, r.needInt("id"));
        ownAd(r, img.sale_ad_id);
        img.img_url = r.need("img");
        img.status = 0;
        return null;
    }

    /** The ad's owner: p id of a passed image, which becomes the ad's image. */
    static Object setShowSaleAdImg(Req r) {
        Db.SaleAdImg img = saleAdImg(r, r.needInt("id"));
        Db.SaleAd a = ownAd(r, img.sale_ad_id);
        if (img.status != 1) {
            throw Req.fail("图片未通过审核");
        }
        a.ad_img = img.img_url;
        return null;
    }

    private static Db.SaleAd saleAd(Req r, int id) {
        Db.SaleAd a = r.db.saleAds.get(id);
        if (a == null) {
            throw Req.fail("广告不存在");
        }
        return a;
    }

    private static Db.SaleAd ownAd(Req r, int id) {
        Db.SaleAd a = saleAd(r, id);
        if (!r.me.admin && !r.me.user_name.equals(a.manager_user_name)) {
            throw Req.fail("没有权限");
        }
        return a;
    }

    private static Db.SaleAdImg saleAdImg(Req r, int id) {
        for (Db.SaleAdImg img : r.db.saleAdImgs) {
            if (img.id == id) {
                return img;
            }
        }
        throw Req.fail("图片不存在");
    }
}
