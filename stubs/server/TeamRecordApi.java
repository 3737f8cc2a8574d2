// Stand-in for the app maker's server: the team's saved calculations, log receipts (原木, "ym")
// and lumber receipts (锯材, "jc"), their lists, details, deletion and the home page statistics.
//
// Rules: members of the team save and read its records. A record is deleted by the team owner,
// by a member with permission_delete_calculate, or by its creator within an hour of saving it.
// The statistics (get_team_ym_tongji / get_team_jc_tongji) add up the saved records whose save
// time lies in [start_time, end_time] (milliseconds).
package server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers routes that save, list, fetch, delete and total a team's saved log and lumber records,
 * all held in the shared list r.db.teamRecords and told apart by the jc flag. Every route checks
 * that the caller is a member of the record's team. save stamps the current time and appends, so
 * list, which walks the list from its end, returns the newest records first. delete lets the
 * owner, a member with delete_calculate, or the creator within CREATOR_DELETE_MS remove a record.
 * tongji sums count, volume and price over records whose time lies between start_time and end_time
 * inclusive.
 */
class TeamRecordApi {

    static final long CREATOR_DELETE_MS = 60L * 60 * 1000;

    static void register(FcServer s) {
        s.route("/team/save_ym_detail", r -> save(r, false));
        s.route("/team/save_jc_detail", r -> save(r, true));
        s.route("/team/get_team_yms", r -> list(r, false));
        s.route("/team/get_team_jcs", r -> list(r, true));
        s.route("/team/get_team_ym_detail", r -> row(r.db, needRecord(r, false)));
        s.route("/team/get_team_jc_detail", r -> row(r.db, needRecord(r, true)));
        s.route("/team/delete_team_ym", r -> delete(r, false));
        s.route("/team/delete_team_jc", r -> delete(r, true));
        s.route("/team/get_team_ym_tongji", r -> tongji(r, false));
        s.route("/team/get_team_jc_tongji", r -> tongji(r, true));
    }

    /**
     * POST p team_id, detail_name, detail_titles, detail_datas, show_totals, images, total_count,
     * total_price, total_volume; logs also biaozhun, baifenbi; lumber detail_yms. Members only.
     */
    static Object save(Req r, boolean jc) {
        Db.Team t = TeamApi.needTeam(r);
        TeamApi.needMember(r, t, r.me.user_name);
        Db.TeamRecord rec = new Db.TeamRecord();
        rec.id = r.db.nextId();
        rec.jc = jc;
        rec.team_id = t.team_id;
        rec.create_user_name = r.me.user_name;
        rec.detail_name = r.need("detail_name");
        rec.detail_titles = text(r, "detail_titles");
        rec.detail_datas = text(r, "detail_datas");
        rec.show_totals = text(r, "show_totals");
        rec.images = text(r, "images");
        rec.biaozhun = text(r, "biaozhun");
        rec.baifenbi = text(r, "baifenbi");
        rec.detail_yms = text(r, "detail_yms");
        try {
            rec.total_count = Integer.parseInt(r.need("total_count").trim());
            rec.total_volume = new BigDecimal(r.need("total_volume").trim());
            rec.total_price = new BigDecimal(r.need("total_price").trim());
        } catch (NumberFormatException e) {
            throw Req.fail("参数错误");
        }
        rec.time = System.currentTimeMillis();
        r.db.teamRecords.add(rec);
        r.msg = "保存成功";
        return row(r.db, rec);
    }

    /** p team_id + paging: the team's records, newest first. Members only. */
    static Object list(Req r, boolean jc) {
        Db.Team t = TeamApi.needTeam(r);
        TeamApi.needMember(r, t, r.me.user_name);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = r.db.teamRecords.size() - 1; i >= 0; i--) {
            Db.TeamRecord rec = r.db.teamRecords.get(i);
            if (rec.jc == jc && rec.team_id == t.team_id) {
                rows.add(row(r.db, rec));
            }
        }
        return r.page(rows);
    }

    /** p team_ym_id / team_jc_id: the owner, a member allowed to, or the creator within an hour. */
    static Object delete(Req r, boolean jc) {
        Db.TeamRecord rec = needRecord(r, jc);
        Db.Team t = r.db.teams.get(rec.team_id);
        Db.TeamMember me = TeamApi.needMember(r, t, r.me.user_name);
        boolean own = rec.create_user_name.equals(r.me.user_name)
                && System.currentTimeMillis() - rec.time <= CREATOR_DELETE_MS;
        if (!t.owner.equals(r.me.user_name) && !me.delete_calculate && !own) {
            throw Req.fail(rec.create_user_name.equals(r.me.user_name)
                    ? "保存超过1小时的记录只能由团队创建者删除" : "您没有删除此记录的权限");
        }
        r.db.teamRecords.remove(rec);
        r.msg = "删除成功";
        return null;
    }

    /** p team_id, start_time, end_time: {total_count, total_volume, total_price}. Members only. */
    static Object tongji(Req r, boolean jc) {
        Db.Team t = TeamApi.needTeam(r);
        TeamApi.needMember(r, t, r.me.user_name);
        long start, end;
        try {
            start = Long.parseLong(r.need("start_time").trim());
            end = Long.parseLong(r.need("end_time").trim());
        } catch (NumberFormatException e) {
            throw Req.fail("参数错误");
        }
        int count = 0;
        BigDecimal volume = BigDecimal.ZERO;
        BigDecimal price = BigDecimal.ZERO;
        for (Db.TeamRecord rec : r.db.teamRecords) {
            if (rec.jc == jc && rec.team_id == t.team_id && rec.time >= start && rec.time <= end) {
                count += rec.total_count;
                volume = volume.add(rec.total_volume);
                price = price.add(rec.total_price);
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("total_count", count);
        m.put("total_volume", volume.doubleValue());
        m.put("total_price", price.doubleValue());
        return m;
    }

    private static Db.TeamRecord needRecord(Req r, boolean jc) {
        int id = r.needInt(jc ? "team_jc_id" : "team_ym_id");
        for (Db.TeamRecord rec : r.db.teamRecords) {
            if (rec.id == id && rec.jc == jc) {
                Db.Team t = r.db.teams.get(rec.team_id);
                if (t == null) {
                    break;
                }
                TeamApi.needMember(r, t, r.me.user_name);
                return rec;
            }
        }
        throw Req.fail("记录不存在或已删除");
    }

    private static String text(Req r, String name) {
        String v = r.param(name);
        return v == null ? "" : v;
    }

    static Map<String, Object> row(Db db, Db.TeamRecord rec) {
        Map<String, Object> row = new LinkedHashMap<>();
        Db.User u = db.users.get(rec.create_user_name);
        Db.TeamMember m = TeamApi.member(db, rec.team_id, rec.create_user_name);
        row.put(rec.jc ? "team_jc_id" : "team_ym_id", rec.id);
        row.put("team_id", rec.team_id);
        row.put("create_user_name", rec.create_user_name);
        row.put("detail_name", rec.detail_name);
        if (rec.jc) {
            row.put("detail_yms", rec.detail_yms);
        } else {
            row.put("biaozhun", rec.biaozhun);
            row.put("baifenbi", rec.baifenbi);
        }
        row.put("detail_titles", rec.detail_titles);
        row.put("detail_datas", rec.detail_datas);
        row.put("show_totals", rec.show_totals);
        row.put("images", rec.images);
        row.put("total_count", rec.total_count);
        row.put("total_volume", rec.total_volume.doubleValue());
        row.put("total_price", rec.total_price.doubleValue());
        row.put("create_time", Db.time(rec.time));
        row.put("user_id", u == null ? 0 : u.user_id);
        row.put("user_nick_name", u == null ? "" : u.nick_name);
        row.put("user_head", u == null ? "" : u.head);
        row.put("user_desc", u == null ? "" : u.desc);
        row.put("is_vip", u != null && u.isVip());
        row.put("team_show_name", m == null ? "" : m.show_name);
        row.put("team_phone", m == null ? "" : m.phone);
        return row;
    }
}
