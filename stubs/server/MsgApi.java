// Stand-in for the app maker's server: the message endpoints (one-to-one messages stored and
// pushed to the receiver's JPush alias, the unread totals, system notices and the admin's notice
// to all users).
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MsgApi {

    /** What the sender is told when the receiver has blocked them. */
    static final String BLOCKED = "对方已将你加入黑名单，消息发送失败";

    static void register(FcServer s) {
        s.route("/auth_login/send_msg", MsgApi::sendMsg);
        s.route("/auth_login/get_msg_by_id", MsgApi::getMsgById);
        s.route("/common/get_all_msg_count", MsgApi::getAllMsgCount);
        s.route("/common/get_system_msg", MsgApi::getSystemMsg);
        s.route("/auth_login/send_system_msg_to_all", MsgApi::sendSystemMsgToAll);
    }

    /**
     * p to_username, msg_type (1 text, 2 voice, 3 image, 4 video), content. Stores the message and
     * pushes a custom message {type 1, msg_id, from_username, to_username} to alias to_username.
     */
    static Object sendMsg(Req r) {
        Db.User to = r.needUser(r.need("to_username"));
        int type = r.needInt("msg_type");
        if (type < 1 || type > 4) {
            throw Req.fail("参数错误 msg_type");
        }
        if (r.db.black(to.user_name, r.me.user_name) != null) {
            throw Req.fail(BLOCKED);
        }
        Db.Msg m = new Db.Msg();
        m.msg_id = r.db.nextId();
        m.msg_type = type;
        m.from_username = r.me.user_name;
        m.to_username = to.user_name;
        m.content = r.need("content");
        m.time = System.currentTimeMillis();
        r.db.msgs.add(m);
        Map<String, Object> extras = new LinkedHashMap<>();
        extras.put("type", 1);
        extras.put("msg_id", m.msg_id);
        extras.put("from_username", m.from_username);
        extras.put("to_username", m.to_username);
        r.server.pushCustomMessage(to.user_name, "新消息", extras);
        return msgRow(r.db, m);
    }

    /** p msg_id: a message the signed-in user sent or received. */
    static Object getMsgById(Req r) {
        int id = r.needInt("msg_id");
        for (Db.Msg m : r.db.msgs) {
            if (m.msg_id == id && (r.me.user_name.equals(m.from_username) || r.me.user_name.equals(m.to_username))) {
                return msgRow(r.db, m);
            }
        }
        throw Req.fail("消息不存在");
    }

    /**
     * Running totals (the app keeps what was seen): system notices, passed wood circle posts, and
     * the signed-in user's wood circle notices (0 when signed out).
     */
    static Object getAllMsgCount(Req r) {
        int circles = 0;
        for (Db.Circle c : r.db.circles) {
            if (c.status == 1) {
                circles++;
            }
        }
        int circleMsgs = 0;
        for (Db.CircleMsg m : r.db.circleMsgs) {
            if (r.me != null && r.me.user_name.equals(m.to_user_name)) {
                circleMsgs++;
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("system_msg_count", r.db.systemMsgs.size());
        m.put("wood_circle_count", circles);
        m.put("wood_circle_msg_count", circleMsgs);
        return m;
    }

    /** paging: system notices, newest first. */
    static Object getSystemMsg(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = r.db.systemMsgs.size() - 1; i >= 0; i--) {
            Db.SystemMsg s = r.db.systemMsgs.get(i);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("msg_id", s.msg_id);
            m.put("msg_content", s.content);
            m.put("create_time", Db.time(s.time));
            rows.add(m);
        }
        return r.page(rows);
    }

    /** p msg (admins only): a system notice to every user. */
    static Object sendSystemMsgToAll(Req r) {
        if (!r.me.admin) {
            throw Req.fail("没有权限");
        }
        Db.SystemMsg s = new Db.SystemMsg();
        s.msg_id = r.db.nextId();
        s.content = r.need("msg");
        s.by_user_name = r.me.user_name;
        s.time = System.currentTimeMillis();
        r.db.systemMsgs.add(s);
        return null;
    }

    /** The message as the app's FCMessage reads it. */
    static Map<String, Object> msgRow(Db db, Db.Msg msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("msg_id", msg.msg_id);
        m.put("msg_type", msg.msg_type);
        user(m, "from_", db.users.get(msg.from_username), msg.from_username);
        user(m, "to_", db.users.get(msg.to_username), msg.to_username);
        m.put("content", msg.content);
        m.put("create_time_long", msg.time);
        return m;
    }

    private static void user(Map<String, Object> m, String prefix, Db.User u, String user_name) {
        m.put(prefix + "username", user_name);
        m.put(prefix + "user_nick_name", u == null ? "" : u.nick_name);
        m.put(prefix + "user_head", u == null ? "" : u.head);
        m.put(prefix + "is_vip", u != null && u.isVip());
    }
}
