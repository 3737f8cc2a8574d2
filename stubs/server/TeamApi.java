// Stand-in for the app maker's server: the team endpoints (teams, their configs and home ads,
// members and their permissions, the team's customers and suppliers with follow-up records).
//
// Rules: only the owner edits the team (info, configs, member permissions, removing members,
// dissolving it); members with permission_add_member add members and edit the home menus, with
// permission_change_news the home ads. Customer / supplier authority levels: 1 owner, 2 admin
// read-write (also deletes), 3 read-write, 4 read only, 5 none; a new member starts at 5.
package server;

import com.bririvan.fcassistant.common.Constants;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

class TeamApi {

    static final int AUTH_OWNER = 1;
    static final int AUTH_ADMIN = 2;
    static final int AUTH_WRITE = 3;
    static final int AUTH_READ = 4;
    static final int AUTH_NONE = 5;
    /** user_type of a team user. */
    static final int SUPPLIER = 1;
    static final int CUSTOMER = 2;

    static final List<String> BOOLEAN_CONFIGS = Arrays.asList("show_ym_tongji", "show_jc_tongji",
            "ym_must_even_number", "ym_price_canedit", "jc_price_canedit", "is_add_image", "ym_is_chengshu_price");
    static final List<String> INT_CONFIGS = Arrays.asList("subtotal_accuracy", "total_accuracy");
    static final List<String> TEXT_CONFIGS = Arrays.asList("ym_biaozhun", "ym_biaozhun_formula", "ym_treetypes",
            "ym_lengths", "ym_dengji", "ym_prices", "ym_baifenbi", "ym_special_volume", "ym_chengshu_prices",
            "ym_special_price", "detail_config_title", "detail_fee_config", "home_menus", "home_ads");

    static void register(FcServer s) {
        s.route("/team/my_team", TeamApi::myTeam);
        s.route("/team/create_team", TeamApi::createTeam);
        s.route("/team/update_team_info", TeamApi::updateTeamInfo);
        s.route("/team/romove_team", TeamApi::romoveTeam);
        s.route("/team/get_team_config", TeamApi::getTeamConfig);
        s.route("/team/update_team_configs", TeamApi::updateTeamConfigs);
        s.route("/team/update_team_home_ads", TeamApi::updateTeamHomeAds);
        s.route("/team/update_my_team_member_configs", TeamApi::updateMyTeamMemberConfigs);
        s.route("/team/my_permission", TeamApi::myPermission);
        s.route("/team/team_members", TeamApi::teamMembers);
        s.route("/team/add_member", TeamApi::addMember);
        s.route("/team/romove_member", TeamApi::romoveMember);
        s.route("/team/get_member_permission_info", TeamApi::getMemberPermissionInfo);
        s.route("/team/update_team_member_auth", TeamApi::updateTeamMemberAuth);
        s.route("/team/get_team_users", TeamApi::getTeamUsers);
        s.route("/team/get_team_user_detail", TeamApi::getTeamUserDetail);
        s.route("/team/create_update_team_users", TeamApi::createUpdateTeamUsers);
        s.route("/team/delete_team_user", TeamApi::deleteTeamUser);
        s.route("/team/get_team_user_records", TeamApi::getTeamUserRecords);
        s.route("/team/add_team_user_record", TeamApi::addTeamUserRecord);
    }

    // ---- teams ----

    /** paging: the teams the signed-in user belongs to, in joining order, with the own member fields. */
    static Object myTeam(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Db.TeamMember m : r.db.teamMembers) {
            Db.Team t = r.db.teams.get(m.team_id);
            if (t != null && m.user_name.equals(r.me.user_name)) {
                rows.add(teamRow(t, m));
            }
        }
        return r.page(rows);
    }

    /** p team_name: a new team owned by the signed-in user, with the default config. */
    static Object createTeam(Req r) {
        String name = r.need("team_name").trim();
        Db.Team t = new Db.Team();
        t.team_id = r.db.nextId();
        t.team_name = name;
        t.owner = r.me.user_name;
        t.time = System.currentTimeMillis();
        t.config = defaultConfig();
        r.db.teams.put(t.team_id, t);
        Db.TeamMember m = newMember(r, t, r.me.user_name);
        m.customer_authority = AUTH_OWNER;
        m.supplier_authority = AUTH_OWNER;
        m.add_member = m.change_news = m.delete_calculate = true;
        r.msg = "创建成功";
        return teamRow(t, m);
    }

    /** p team_id + one of team_name, team_img, team_desc. Owner only. */
    static Object updateTeamInfo(Req r) {
        Db.Team t = needOwnTeam(r);
        String name = r.param("team_name");
        if (name != null) {
            if (name.trim().isEmpty()) {
                throw Req.fail("团队名称不能为空");
            }
            t.team_name = name.trim();
        }
        if (r.param("team_img") != null) {
            t.img = r.param("team_img");
        }
        if (r.param("team_desc") != null) {
            t.desc = r.param("team_desc");
        }
        return null;
    }

    /** DELETE p team_id. Owner only; everything of the team goes. */
    static Object romoveTeam(Req r) {
        Db.Team t = needOwnTeam(r);
        r.db.teams.remove(t.team_id);
        r.db.teamMembers.removeIf(m -> m.team_id == t.team_id);
        r.db.teamUserRecords.removeIf(rec -> {
            Db.TeamUser u = r.db.teamUsers.get(rec.team_user_id);
            return u == null || u.team_id == t.team_id;
        });
        r.db.teamUsers.values().removeIf(u -> u.team_id == t.team_id);
        r.msg = "团队已解散";
        return null;
    }

    /** p team_id: the team's config (members only). */
    static Object getTeamConfig(Req r) {
        Db.Team t = needTeam(r);
        needMember(r, t, r.me.user_name);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("team_config_id", t.team_id);
        m.put("team_id", t.team_id);
        m.putAll(t.config);
        return m;
    }

    /**
     * p team_id + any config keys: only the keys sent change. Owner only; members with
     * permission_add_member may change home_menus alone.
     */
    static Object updateTeamConfigs(Req r) {
        Db.Team t = needTeam(r);
        Db.TeamMember me = needMember(r, t, r.me.user_name);
        Map<String, Object> changes = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            String key = e.getKey();
            String v = e.getValue() == null ? "" : e.getValue().trim();
            if (key.equals("team_id") || key.equals("page") || key.equals("count")) {
                continue;
            }
            try {
                if (BOOLEAN_CONFIGS.contains(key)) {
                    if (!v.equals("true") && !v.equals("false")) {
                        throw Req.fail("参数错误 " + key);
                    }
                    changes.put(key, Boolean.parseBoolean(v));
                } else if (INT_CONFIGS.contains(key)) {
                    changes.put(key, Integer.parseInt(v));
                } else if (key.equals("jc_price")) {
                    changes.put(key, Double.parseDouble(v));
                } else if (TEXT_CONFIGS.contains(key)) {
                    changes.put(key, e.getValue());
                } else {
                    throw Req.fail("未知的配置项 " + key);
                }
            } catch (NumberFormatException ex) {
                throw Req.fail("参数错误 " + key);
            }
        }
        if (changes.isEmpty()) {
            throw Req.fail("没有要修改的配置");
        }
        boolean menusOnly = changes.size() == 1 && changes.containsKey("home_menus");
        if (!t.owner.equals(r.me.user_name) && !(menusOnly && me.add_member)) {
            throw Req.fail("只有团队创建者可以修改团队配置");
        }
        t.config.putAll(changes);
        r.msg = "修改成功";
        return null;
    }

    /** p team_id, home_ads (JSON list of {ad_title, ad_url, ad_des, ad_type, ad_img_url}). */
    static Object updateTeamHomeAds(Req r) {
        Db.Team t = needTeam(r);
        Db.TeamMember me = needMember(r, t, r.me.user_name);
        if (!me.change_news && !t.owner.equals(r.me.user_name)) {
            throw Req.fail("您没有修改团队首页广告的权限");
        }
        String ads = r.param("home_ads");
        t.config.put("home_ads", ads == null ? "" : ads);
        r.msg = "修改成功";
        return null;
    }

    /** p team_id + team_show_name and/or team_phone: the signed-in user's own member settings. */
    static Object updateMyTeamMemberConfigs(Req r) {
        Db.Team t = needTeam(r);
        Db.TeamMember me = needMember(r, t, r.me.user_name);
        if (r.param("team_show_name") != null) {
            me.show_name = r.param("team_show_name");
        }
        if (r.param("team_phone") != null) {
            me.phone = r.param("team_phone");
        }
        return null;
    }

    /** p team_id: the signed-in user's member row. */
    static Object myPermission(Req r) {
        Db.Team t = needTeam(r);
        return memberRow(r.db, t, needMember(r, t, r.me.user_name));
    }

    /** p team_id + paging: the members (the owner first, then in joining order). */
    static Object teamMembers(Req r) {
        Db.Team t = needTeam(r);
        needMember(r, t, r.me.user_name);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Db.TeamMember m : r.db.teamMembers) {
            if (m.team_id == t.team_id && r.db.users.containsKey(m.user_name)) {
                Map<String, Object> row = memberRow(r.db, t, m);
                if (m.user_name.equals(t.owner)) {
                    rows.add(0, row);
                } else {
                    rows.add(row);
                }
            }
        }
        return r.page(rows);
    }

    /** POST p team_id, user_name. The owner, or a member with permission_add_member. */
    static Object addMember(Req r) {
        Db.Team t = needTeam(r);
        Db.TeamMember me = needMember(r, t, r.me.user_name);
        if (!me.add_member && !t.owner.equals(r.me.user_name)) {
            throw Req.fail("您没有添加团队成员的权限");
        }
        Db.User u = r.needUser(r.need("user_name"));
        if (member(r.db, t.team_id, u.user_name) != null) {
            throw Req.fail("该用户已是团队成员");
        }
        newMember(r, t, u.user_name);
        r.msg = "添加成功";
        return null;
    }

    /** DELETE p team_id, user_name. Owner only; the owner can't be removed. */
    static Object romoveMember(Req r) {
        Db.Team t = needOwnTeam(r);
        String name = r.need("user_name");
        Db.TeamMember m = needMember(r, t, name);
        if (name.equals(t.owner)) {
            throw Req.fail("不能移除团队创建者");
        }
        r.db.teamMembers.remove(m);
        r.msg = "移除成功";
        return null;
    }

    /** p team_id, user_name: that member's row (members only). */
    static Object getMemberPermissionInfo(Req r) {
        Db.Team t = needTeam(r);
        needMember(r, t, r.me.user_name);
        return memberRow(r.db, t, needMember(r, t, r.need("user_name")));
    }

    /**
     * POST p team_id, user_name + any of permission_add_member, permission_change_news,
     * permission_delete_calculate ("true"/"false"), customer_authority, supplier_authority (2 to 5).
     * Owner only, not on the owner.
     */
    static Object updateTeamMemberAuth(Req r) {
        Db.Team t = needOwnTeam(r);
        String name = r.need("user_name");
        Db.TeamMember m = needMember(r, t, name);
        if (name.equals(t.owner)) {
            throw Req.fail("不能修改团队创建者的权限");
        }
        Boolean add = flag(r, "permission_add_member");
        Boolean news = flag(r, "permission_change_news");
        Boolean del = flag(r, "permission_delete_calculate");
        Integer cus = level(r, "customer_authority");
        Integer sup = level(r, "supplier_authority");
        if (add == null && news == null && del == null && cus == null && sup == null) {
            throw Req.fail("没有要修改的权限");
        }
        if (add != null) {
            m.add_member = add;
        }
        if (news != null) {
            m.change_news = news;
        }
        if (del != null) {
            m.delete_calculate = del;
        }
        if (cus != null) {
            m.customer_authority = cus;
        }
        if (sup != null) {
            m.supplier_authority = sup;
        }
        r.msg = "修改成功";
        return null;
    }

    // ---- customers (user_type 2) and suppliers (user_type 1) ----

    /** p team_id, user_type, kw, paging: newest first. Needs read authority (4 or better). */
    static Object getTeamUsers(Req r) {
        Db.Team t = needTeam(r);
        int type = needType(r);
        needAuthority(r, t, type, AUTH_READ);
        String kw = r.param("kw") == null ? "" : r.param("kw").trim();
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Db.TeamUser> all = new ArrayList<>(r.db.teamUsers.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            Db.TeamUser u = all.get(i);
            if (u.team_id == t.team_id && u.user_type == type && (kw.isEmpty() || contains(u.name, kw)
                    || contains(u.contacts, kw) || contains(u.contacts_phone, kw) || contains(u.address, kw)
                    || contains(u.desc, kw))) {
                rows.add(teamUserRow(u));
            }
        }
        return r.page(rows);
    }

    /** p team_user_id. Needs read authority. */
    static Object getTeamUserDetail(Req r) {
        Db.TeamUser u = needTeamUser(r);
        needAuthority(r, r.db.teams.get(u.team_id), u.user_type, AUTH_READ);
        return teamUserRow(u);
    }

    /**
     * POST p team_id, user_type, team_user_name, team_user_address, team_user_desc,
     * team_user_contacts, team_user_contacts_phone, team_user_head, team_user_prices; with
     * team_user_id (+ log, log_level) an edit, which leaves a record of what changed. Needs
     * read-write authority (3 or better).
     */
    static Object createUpdateTeamUsers(Req r) {
        String id = r.param("team_user_id");
        String name = r.need("team_user_name").trim();
        long now = System.currentTimeMillis();
        if (id == null || id.isEmpty() || id.equals("-1")) {
            Db.Team t = needTeam(r);
            int type = needType(r);
            needAuthority(r, t, type, AUTH_WRITE);
            Db.TeamUser u = new Db.TeamUser();
            u.team_user_id = r.db.nextId();
            u.team_id = t.team_id;
            u.user_type = type;
            u.create_user_name = r.me.user_name;
            u.create_time = now;
            u.name = name;
            setFields(r, u);
            u.last_edit_time = now;
            r.db.teamUsers.put(u.team_user_id, u);
            r.msg = "添加成功";
            return teamUserRow(u);
        }
        Db.TeamUser u = needTeamUser(r);
        needAuthority(r, r.db.teams.get(u.team_id), u.user_type, AUTH_WRITE);
        List<Map<String, Object>> fieldChanges = new ArrayList<>();
        String[][] before = {
                {"team_user_name", "名称", u.name}, {"team_user_address", "地址", u.address},
                {"team_user_desc", "介绍", u.desc}, {"team_user_contacts", "联系人", u.contacts},
                {"team_user_contacts_phone", "联系电话", u.contacts_phone}};
        String oldHead = u.head;
        String oldPrices = u.prices;
        u.name = name;
        setFields(r, u);
        String[] after = {u.name, u.address, u.desc, u.contacts, u.contacts_phone};
        for (int i = 0; i < before.length; i++) {
            if (!Objects.equals(before[i][2], after[i])) {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("field", before[i][0]);
                c.put("field_name", before[i][1]);
                c.put("old_value", before[i][2]);
                c.put("new_value", after[i]);
                fieldChanges.add(c);
            }
        }
        u.last_edit_time = now;
        Db.TeamUserRecord rec = newRecord(r, u);
        rec.log = r.param("log") == null ? "" : r.param("log");
        rec.log_level = intOr(r.param("log_level"), 1);
        Gson gson = new Gson();
        rec.field_change_logs = fieldChanges.isEmpty() ? "" : gson.toJson(fieldChanges);
        rec.head_change_logs = Objects.equals(oldHead, u.head) ? "" : gson.toJson(change(oldHead, u.head));
        rec.price_change_logs = Objects.equals(oldPrices, u.prices) ? "" : gson.toJson(change(oldPrices, u.prices));
        r.msg = "修改成功";
        return teamUserRow(u);
    }

    /** DELETE p team_user_id. Needs admin authority (2 or better). */
    static Object deleteTeamUser(Req r) {
        Db.TeamUser u = needTeamUser(r);
        needAuthority(r, r.db.teams.get(u.team_id), u.user_type, AUTH_ADMIN);
        r.db.teamUsers.remove(u.team_user_id);
        r.db.teamUserRecords.removeIf(rec -> rec.team_user_id == u.team_user_id);
        r.msg = "删除成功";
        return null;
    }

    /** p team_user_id + paging: the records, newest first. Needs read authority. */
    static Object getTeamUserRecords(Req r) {
        Db.TeamUser u = needTeamUser(r);
        needAuthority(r, r.db.teams.get(u.team_id), u.user_type, AUTH_READ);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = r.db.teamUserRecords.size() - 1; i >= 0; i--) {
            Db.TeamUserRecord rec = r.db.teamUserRecords.get(i);
            if (rec.team_user_id == u.team_user_id) {
                rows.add(recordRow(r.db, rec));
            }
        }
        return r.page(rows);
    }

    /** POST p team_user_id, log, log_level. Needs read-write authority. */
    static Object addTeamUserRecord(Req r) {
        Db.TeamUser u = needTeamUser(r);
        needAuthority(r, r.db.teams.get(u.team_id), u.user_type, AUTH_WRITE);
        Db.TeamUserRecord rec = newRecord(r, u);
        rec.log = r.need("log");
        rec.log_level = intOr(r.param("log_level"), 1);
        r.msg = "添加成功";
        return recordRow(r.db, rec);
    }

    // ---- helpers ----

    static Map<String, Object> defaultConfig() {
        Map<String, Object> c = new LinkedHashMap<>();
        for (String k : BOOLEAN_CONFIGS) {
            c.put(k, false);
        }
        c.put("subtotal_accuracy", 0);
        c.put("total_accuracy", 0);
        c.put("jc_price", 0.0);
        for (String k : TEXT_CONFIGS) {
            c.put(k, "");
        }
        // The app's own first-use lists: Constants' tree types and lengths, SystemConfig.initConfig's grades.
        Gson gson = new Gson();
        c.put("ym_treetypes", gson.toJson(Constants.initTypes));
        c.put("ym_lengths", gson.toJson(Constants.initLengths));
        c.put("ym_dengji", gson.toJson(new String[]{"一级", "二级", "三级"}));
        c.put("ym_biaozhun", "GB/T4814-2013(新)");
        c.put("ym_biaozhun_formula", "新国标");
        c.put("ym_baifenbi", "{\"start\":14,\"end\":30}");
        c.put("home_menus", "[1,2,3,4,5,6,7,8]");
        return c;
    }

    static Db.Team needTeam(Req r) {
        Db.Team t = r.db.teams.get(r.needInt("team_id"));
        if (t == null) {
            throw Req.fail("团队不存在或已解散");
        }
        return t;
    }

    static Db.Team needOwnTeam(Req r) {
        Db.Team t = needTeam(r);
        if (!t.owner.equals(r.me.user_name)) {
            throw Req.fail("只有团队创建者可以进行此操作");
        }
        return t;
    }

    static Db.TeamMember member(Db db, int team_id, String user_name) {
        for (Db.TeamMember m : db.teamMembers) {
            if (m.team_id == team_id && m.user_name.equals(user_name)) {
                return m;
            }
        }
        return null;
    }

    static Db.TeamMember needMember(Req r, Db.Team t, String user_name) {
        Db.TeamMember m = member(r.db, t.team_id, user_name);
        if (m == null) {
            throw Req.fail(user_name.equals(r.me.user_name) ? "您不是该团队成员" : "该用户不是团队成员");
        }
        return m;
    }

    private static Db.TeamMember newMember(Req r, Db.Team t, String user_name) {
        Db.TeamMember m = new Db.TeamMember();
        m.team_member_id = r.db.nextId();
        m.team_id = t.team_id;
        m.user_name = user_name;
        m.customer_authority = AUTH_NONE;
        m.supplier_authority = AUTH_NONE;
        m.join_time = System.currentTimeMillis();
        r.db.teamMembers.add(m);
        return m;
    }

    /** The signed-in user's customer (type 2) or supplier authority in t must be `need` or better. */
    static void needAuthority(Req r, Db.Team t, int type, int need) {
        Db.TeamMember me = needMember(r, t, r.me.user_name);
        int level = t.owner.equals(me.user_name) ? AUTH_OWNER
                : type == CUSTOMER ? me.customer_authority : me.supplier_authority;
        if (level > need) {
            String what = type == CUSTOMER ? "客户" : "供应商";
            throw Req.fail(need == AUTH_READ ? "您没有查看" + what + "的权限"
                    : need == AUTH_WRITE ? "您没有编辑" + what + "的权限" : "您没有删除" + what + "的权限");
        }
    }

    private static int needType(Req r) {
        int type = r.needInt("user_type");
        if (type != SUPPLIER && type != CUSTOMER) {
            throw Req.fail("参数错误 user_type");
        }
        return type;
    }

    private static Db.TeamUser needTeamUser(Req r) {
        Db.TeamUser u = r.db.teamUsers.get(r.needInt("team_user_id"));
        if (u == null || !r.db.teams.containsKey(u.team_id)) {
            throw Req.fail("该客户或供应商不存在");
        }
        return u;
    }

    private static void setFields(Req r, Db.TeamUser u) {
        if (r.param("team_user_address") != null) {
            u.address = r.param("team_user_address");
        }
        if (r.param("team_user_desc") != null) {
            u.desc = r.param("team_user_desc");
        }
        if (r.param("team_user_contacts") != null) {
            u.contacts = r.param("team_user_contacts");
        }
        if (r.param("team_user_contacts_phone") != null) {
            u.contacts_phone = r.param("team_user_contacts_phone");
        }
        if (r.param("team_user_head") != null) {
            u.head = r.param("team_user_head");
        }
        if (r.param("team_user_prices") != null) {
            u.prices = r.param("team_user_prices");
        }
    }

    private static Db.TeamUserRecord newRecord(Req r, Db.TeamUser u) {
        Db.TeamUserRecord rec = new Db.TeamUserRecord();
        rec.record_id = r.db.nextId();
        rec.team_user_id = u.team_user_id;
        rec.create_user_name = r.me.user_name;
        rec.time = System.currentTimeMillis();
        r.db.teamUserRecords.add(rec);
        return rec;
    }

    private static Map<String, Object> change(String oldValue, String newValue) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("old_value", oldValue);
        c.put("new_value", newValue);
        return c;
    }

    private static Boolean flag(Req r, String name) {
        String v = r.param(name);
        if (v == null) {
            return null;
        }
        if (!v.equals("true") && !v.equals("false")) {
            throw Req.fail("参数错误 " + name);
        }
        return Boolean.parseBoolean(v);
    }

    private static Integer level(Req r, String name) {
        if (r.param(name) == null) {
            return null;
        }
        int v = intOr(r.param(name), -1);
        if (v < AUTH_ADMIN || v > AUTH_NONE) {
            throw Req.fail("参数错误 " + name);
        }
        return v;
    }

    private static int intOr(String v, int def) {
        try {
            return v == null ? def : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static boolean contains(String s, String kw) {
        return s != null && s.contains(kw);
    }

    static Map<String, Object> teamRow(Db.Team t, Db.TeamMember m) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("team_member_id", m.team_member_id);
        row.put("user_name", m.user_name);
        row.put("supplier_authority", m.supplier_authority);
        row.put("customer_authority", m.customer_authority);
        row.put("join_time", Db.time(m.join_time));
        row.put("team_id", t.team_id);
        row.put("team_name", t.team_name);
        row.put("team_owner_user_name", t.owner);
        row.put("team_img", t.img);
        row.put("team_desc", t.desc);
        row.put("create_time", Db.time(t.time));
        return row;
    }

    static Map<String, Object> memberRow(Db db, Db.Team t, Db.TeamMember m) {
        Map<String, Object> row = new LinkedHashMap<>();
        Db.User u = db.users.get(m.user_name);
        row.put("team_member_id", m.team_member_id);
        row.put("team_id", t.team_id);
        row.put("user_name", m.user_name);
        row.put("supplier_authority", m.supplier_authority);
        row.put("customer_authority", m.customer_authority);
        row.put("join_time", Db.time(m.join_time));
        row.put("user_id", u == null ? 0 : u.user_id);
        row.put("user_nick_name", u == null ? "" : u.nick_name);
        row.put("user_im_name", m.user_name);
        row.put("user_head", u == null ? "" : u.head);
        row.put("user_desc", u == null ? "" : u.desc);
        row.put("is_vip", u != null && u.isVip());
        row.put("team_owner_user_name", t.owner);
        row.put("is_owner", t.owner.equals(m.user_name));
        row.put("permission_add_member", m.add_member);
        row.put("permission_change_news", m.change_news);
        row.put("permission_delete_calculate", m.delete_calculate);
        row.put("team_show_name", m.show_name);
        row.put("team_phone", m.phone);
        return row;
    }

    static Map<String, Object> teamUserRow(Db.TeamUser u) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("team_user_id", u.team_user_id);
        row.put("team_user_name", u.name);
        row.put("team_user_desc", u.desc);
        row.put("team_user_address", u.address);
        row.put("team_user_head", u.head);
        row.put("team_user_contacts", u.contacts);
        row.put("team_user_contacts_phone", u.contacts_phone);
        row.put("team_user_prices", u.prices);
        row.put("user_type", u.user_type);
        row.put("team_id", u.team_id);
        row.put("create_user_name", u.create_user_name);
        row.put("last_edit_time", Db.time(u.last_edit_time));
        row.put("create_time", Db.time(u.create_time));
        return row;
    }

    static Map<String, Object> recordRow(Db db, Db.TeamUserRecord rec) {
        Map<String, Object> row = new LinkedHashMap<>();
        Db.User u = db.users.get(rec.create_user_name);
        row.put("record_id", rec.record_id);
        row.put("team_user_id", rec.team_user_id);
        row.put("user_id", u == null ? 0 : u.user_id);
        row.put("user_nick_name", u == null ? "" : u.nick_name);
        row.put("user_im_name", rec.create_user_name);
        row.put("user_head", u == null ? "" : u.head);
        row.put("user_desc", u == null ? "" : u.desc);
        row.put("create_user_name", rec.create_user_name);
        row.put("log", rec.log);
        row.put("log_level", rec.log_level);
        row.put("field_change_logs", rec.field_change_logs);
        row.put("head_change_logs", rec.head_change_logs);
        row.put("price_change_logs", rec.price_change_logs);
        row.put("create_time", Db.time(rec.time));
        return row;
    }
}
