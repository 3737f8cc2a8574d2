// Stand-in for the app maker's server: the account endpoints (sign in, register, passwords,
// delete account, profiles, follow, user search, VIP status, black list, reports).
package server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class AccountApi {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(FcServer s) {
        s.route("/user/login_by_pwd", AccountApi::loginByPwd);
        s.route("/user/register_by_phone", AccountApi::registerByPhone);
        s.route("/user/forget_pwd", AccountApi::forgetPwd);
        s.route("/user/login_by_wx", AccountApi::wxSignIn);
        s.route("/user/register_by_wx", AccountApi::wxSignIn);
        s.route("/user/get_user_info", AccountApi::getUserInfo);
        s.route("/user/get_user_followed", AccountApi::getUserFollowed);
        s.route("/user/get_user_fans", AccountApi::getUserFans);
        s.route("/user/search_user", AccountApi::searchUser);
        s.route("/auth_login/reset_pwd", AccountApi::resetPwd);
        s.route("/auth_login/delete_account", AccountApi::deleteAccount);
        s.route("/auth_login/update_my_user_info", AccountApi::updateMyUserInfo);
        s.route("/auth_login/wx_binding", AccountApi::wxBinding);
        s.route("/auth_login/follow", AccountApi::follow);
        s.route("/auth_login/checklogin", AccountApi::checkLogin);
        s.route("/auth_login/check_my_vip_status", AccountApi::checkMyVipStatus);
        s.route("/auth_login/is_in_my_im_black_list", AccountApi::isInMyImBlackList);
        s.route("/auth_login/add_im_black", AccountApi::addImBlack);
        s.route("/auth_login/remove_im_black", AccountApi::removeImBlack);
        s.route("/auth_login/get_my_im_black_list", AccountApi::getMyImBlackList);
        s.route("/auth_login/report", AccountApi::report);
    }

    static Db.User newUser(Db db, String mobile, String pwd, String nickName) {
        Db.User u = new Db.User();
        u.user_id = db.nextId();
        u.user_name = String.valueOf(10000000 + u.user_id);
        u.mobile = mobile;
        u.pwd = pwd;
        u.im_pwd = Long.toHexString(RANDOM.nextLong());
        u.nick_name = nickName != null && !nickName.trim().isEmpty() ? nickName.trim()
                : "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        db.users.put(u.user_name, u);
        return u;
    }

    /** A password as sent: AES-encrypted (as the app sends passwords and keeps user_pwd), or as typed. */
    private static String plainPwd(String sent) {
        String plain = Aes.decrypt(sent);
        return plain != null ? plain : sent;
    }

    private static String needMobile(Req r) {
        String mobile = r.needAes("mobile");
        if (!mobile.matches("\\d{11}")) {
            throw Req.fail("手机号格式不正确");
        }
        return mobile;
    }

    private static Object signIn(Req r, Db.User u) {
        u.last_login_time = Db.time(System.currentTimeMillis());
        r.newSessionUser = u;
        r.msg = "登录成功";
        Map<String, Object> m = profile(r, u);
        m.put("user_pwd", Aes.encrypt(u.pwd));
        m.put("user_im_pwd", Aes.encrypt(u.im_pwd));
        return m;
    }

    /** p account (user_name or mobile), password. Sets the session cookie. */
    static Object loginByPwd(Req r) {
        String account = r.need("account").trim();
        String password = r.need("password");
        Db.User u = r.db.users.get(account);
        if (u == null) {
            u = r.db.userByMobile(account);
        }
        if (u == null && Aes.decrypt(account) != null) {
            u = r.db.userByMobile(Aes.decrypt(account));
        }
        if (u == null || !(u.pwd.equals(password) || u.pwd.equals(Aes.decrypt(password)))) {
            throw Req.fail("账号或密码错误");
        }
        if (u.status == 1) {
            throw new Req.Fail(FcServer.LOCKED, "您的账号已被封禁,请联系管理员");
        }
        return signIn(r, u);
    }

    /** p mobile (AES), code, password (AES), optional user_nick_name. Signs the new user in. */
    static Object registerByPhone(Req r) {
        String mobile = needMobile(r);
        String pwd = plainPwd(r.need("password"));
        if (r.db.userByMobile(mobile) != null) {
            throw Req.fail("该手机号已注册");
        }
        r.server.useCode(mobile, r.need("code"));
        return signIn(r, newUser(r.db, mobile, pwd, r.param("user_nick_name")));
    }

    /** WeChat sign-in is an outside sign-in service that is not rebuilt here. */
    static Object wxSignIn(Req r) {
        throw Req.fail("暂不支持微信登录,请使用手机号和密码登录");
    }

    /** p mobile (AES), code, new_pwd (AES). */
    static Object forgetPwd(Req r) {
        String mobile = needMobile(r);
        String pwd = r.needAes("new_pwd");
        Db.User u = r.db.userByMobile(mobile);
        if (u == null) {
            throw Req.fail("该手机号未注册");
        }
        r.server.useCode(mobile, r.need("code"));
        u.pwd = pwd;
        r.server.dropSessions(u.user_name);
        return null;
    }

    /** p mobile (AES, the signed-in user's), code, new_pwd (AES). */
    static Object resetPwd(Req r) {
        String mobile = needMobile(r);
        String pwd = r.needAes("new_pwd");
        if (!mobile.equals(r.me.mobile)) {
            throw Req.fail("手机号与当前账号不符");
        }
        r.server.useCode(mobile, r.need("code"));
        r.me.pwd = pwd;
        r.server.dropSessions(r.me.user_name);
        return null;
    }

    /** p mobile (AES, the signed-in user's), code. Removes the user and everything tied to it. */
    static Object deleteAccount(Req r) {
        String mobile = needMobile(r);
        if (!mobile.equals(r.me.mobile)) {
            throw Req.fail("手机号与当前账号不符");
        }
        r.server.useCode(mobile, r.need("code"));
        String name = r.me.user_name;
        r.db.users.remove(name);
        r.server.dropSessions(name);
        r.db.follows.removeIf(f -> f.follower.equals(name) || f.followed.equals(name));
        r.db.blacks.removeIf(b -> b.owner.equals(name) || b.target.equals(name));
        r.msg = "注销成功";
        return null;
    }

    /** p user_name; the viewer (if signed in) gets is_follow, and on the own profile mobile and openid. */
    static Object getUserInfo(Req r) {
        return profile(r, r.needUser(r.need("user_name")));
    }

    static Map<String, Object> profile(Req r, Db.User u) {
        int follows = 0;
        int fans = 0;
        for (Db.Follow f : r.db.follows) {
            if (f.follower.equals(u.user_name)) {
                follows++;
            }
            if (f.followed.equals(u.user_name)) {
                fans++;
            }
        }
        Map<String, Object> m = brief(u);
        m.put("user_id", u.user_id);
        m.put("user_desc", u.desc);
        m.put("is_admin", u.admin);
        m.put("vip_expiration_time_long", u.vip_expiration);
        m.put("status", u.status);
        m.put("last_login_time", u.last_login_time);
        m.put("follow_num", follows);
        m.put("fans_num", fans);
        boolean self = r.me == u || r.newSessionUser == u;
        m.put("is_follow", r.me != null && r.db.isFollowing(r.me.user_name, u.user_name));
        if (self) {
            m.put("user_im_name", u.user_name);
            m.put("user_mobile", Aes.encrypt(u.mobile));
            m.put("wx_openid", u.wx_openid);
        }
        return m;
    }

    static Map<String, Object> brief(Db.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user_name", u.user_name);
        m.put("user_nick_name", u.nick_name);
        m.put("user_head", u.head);
        m.put("is_vip", u.isVip());
        return m;
    }

    /** p user_name + one or more of user_head, user_nick_name, user_desc. Own profile only (admins: any). */
    static Object updateMyUserInfo(Req r) {
        String name = r.param("user_name") == null ? r.me.user_name : r.param("user_name");
        if (!name.equals(r.me.user_name) && !r.me.admin) {
            throw Req.fail("只能修改自己的资料");
        }
        Db.User u = r.needUser(name);
        String head = r.param("user_head");
        String nick = r.param("user_nick_name");
        String desc = r.param("user_desc");
        if (head == null && nick == null && desc == null) {
            throw Req.fail("没有要修改的资料");
        }
        if (nick != null && nick.trim().isEmpty()) {
            throw Req.fail("昵称不能为空");
        }
        if (head != null) {
            u.head = head;
        }
        if (nick != null) {
            u.nick_name = nick.trim();
        }
        if (desc != null) {
            u.desc = desc;
        }
        r.msg = "修改成功";
        return null;
    }

    /** p binding_status (0 unbind, 1 bind with wx_code). Binding needs WeChat sign-in, not rebuilt. */
    static Object wxBinding(Req r) {
        if ("0".equals(r.param("binding_status"))) {
            r.me.wx_openid = "";
            r.msg = "已解除微信绑定";
            return null;
        }
        throw Req.fail("暂不支持绑定微信");
    }

    /** p user_name, follow_status (1 follow, 0 unfollow). */
    static Object follow(Req r) {
        Db.User target = r.needUser(r.need("user_name"));
        if (target == r.me) {
            throw Req.fail("不能关注自己");
        }
        boolean following = r.db.isFollowing(r.me.user_name, target.user_name);
        if ("0".equals(r.param("follow_status"))) {
            r.db.follows.removeIf(f -> f.follower.equals(r.me.user_name) && f.followed.equals(target.user_name));
            r.msg = "已取消关注";
        } else {
            if (!following) {
                Db.Follow f = new Db.Follow();
                f.follower = r.me.user_name;
                f.followed = target.user_name;
                f.time = System.currentTimeMillis();
                r.db.follows.add(f);
            }
            r.msg = "关注成功";
        }
        return null;
    }

    /** p user_name + paging: whom that user follows, newest first. */
    static Object getUserFollowed(Req r) {
        Db.User u = r.needUser(r.need("user_name"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = r.db.follows.size() - 1; i >= 0; i--) {
            Db.Follow f = r.db.follows.get(i);
            if (f.follower.equals(u.user_name) && r.db.users.containsKey(f.followed)) {
                rows.add(brief(r.db.users.get(f.followed)));
            }
        }
        return r.page(rows);
    }

    /** p user_name + paging: who follows that user, newest first. */
    static Object getUserFans(Req r) {
        Db.User u = r.needUser(r.need("user_name"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = r.db.follows.size() - 1; i >= 0; i--) {
            Db.Follow f = r.db.follows.get(i);
            if (f.followed.equals(u.user_name) && r.db.users.containsKey(f.follower)) {
                rows.add(brief(r.db.users.get(f.follower)));
            }
        }
        return r.page(rows);
    }

    /** p kw + paging: users whose ID or nickname contains kw, or whose mobile is kw; all for an empty kw. Latest login first. */
    static Object searchUser(Req r) {
        String kw = r.param("kw") == null ? "" : r.param("kw").trim();
        List<Db.User> found = new ArrayList<>();
        for (Db.User u : r.db.users.values()) {
            if (kw.isEmpty() || u.user_name.contains(kw) || u.nick_name.contains(kw) || kw.equals(u.mobile)) {
                found.add(u);
            }
        }
        found.sort((a, b) -> b.last_login_time.compareTo(a.last_login_time));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Db.User u : r.page(found)) {
            Map<String, Object> m = brief(u);
            m.put("user_desc", u.desc);
            m.put("last_login_time", u.last_login_time);
            rows.add(m);
        }
        return rows;
    }

    static Object checkLogin(Req r) {
        return null;
    }

    static Object checkMyVipStatus(Req r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("is_vip", r.me.isVip());
        m.put("vip_expiration_time_long", r.me.vip_expiration);
        return m;
    }

    /** p target_username: data true or false. */
    static Object isInMyImBlackList(Req r) {
        return r.db.black(r.me.user_name, r.need("target_username")) != null;
    }

    /** p target_username. */
    static Object addImBlack(Req r) {
        Db.User target = r.needUser(r.need("target_username"));
        if (target == r.me) {
            throw Req.fail("不能拉黑自己");
        }
        if (r.db.black(r.me.user_name, target.user_name) == null) {
            Db.Black b = new Db.Black();
            b.id = r.db.nextId();
            b.owner = r.me.user_name;
            b.target = target.user_name;
            b.time = System.currentTimeMillis();
            r.db.blacks.add(b);
        }
        return null;
    }

    /** p target_username. */
    static Object removeImBlack(Req r) {
        r.db.blacks.remove(r.db.black(r.me.user_name, r.need("target_username")));
        return null;
    }

    /** paging: the signed-in user's black list, newest first. */
    static Object getMyImBlackList(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = r.db.blacks.size() - 1; i >= 0; i--) {
            Db.Black b = r.db.blacks.get(i);
            Db.User t = r.db.users.get(b.target);
            if (b.owner.equals(r.me.user_name) && t != null) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", b.id);
                m.put("owner_username", b.owner);
                m.put("target_username", t.user_name);
                m.put("target_user_nick_name", t.nick_name);
                m.put("target_user_head", t.head);
                m.put("target_is_vip", t.isVip());
                m.put("create_time", Db.time(b.time));
                m.put("create_time_long", b.time);
                rows.add(m);
            }
        }
        return r.page(rows);
    }

    /** p type (1 user, 2 wood circle post), content_id, report_text. */
    static Object report(Req r) {
        int type = r.needInt("type");
        if (type != 1 && type != 2) {
            throw Req.fail("参数错误 type");
        }
        Db.Report rep = new Db.Report();
        rep.report_id = r.db.nextId();
        rep.type = type;
        rep.content_id = r.need("content_id");
        rep.report_user_name = r.me.user_name;
        rep.report_text = r.need("report_text");
        rep.time = System.currentTimeMillis();
        r.db.reports.add(rep);
        return null;
    }
}
