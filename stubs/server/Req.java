// Stand-in for the app maker's server: one request as an endpoint sees it (query and form
// parameters, the session's user, paging) and the errors an endpoint answers with.
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Req {

    /** An answer with a non-zero status; msg is what the app toasts. */
    public static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    final FcServer server;
    final Db db;
    final String path;
    final Map<String, String> params;
    /** The signed-in user of the request's session, or null. */
    final Db.User me;
    /** The msg of a successful answer. */
    String msg = "操作成功";
    /** Set by an endpoint that signs a user in. */
    Db.User newSessionUser;

    Req(FcServer server, String path, Map<String, String> params, Db.User me) {
        this.server = server;
        this.db = server.db;
        this.path = path;
        this.params = params;
        this.me = me;
    }

    static Fail fail(String msg) {
        return new Fail(1, msg);
    }

    /** The parameter, or null when it was not sent. */
    String param(String name) {
        return params.get(name);
    }

    /** The parameter, refusing the request when it is missing or empty. */
    String need(String name) {
        String v = params.get(name);
        if (v == null || v.trim().isEmpty()) {
            throw fail("缺少参数 " + name);
        }
        return v;
    }

    int needInt(String name) {
        try {
            return Integer.parseInt(need(name).trim());
        } catch (NumberFormatException e) {
            throw fail("参数错误 " + name);
        }
    }

    /** An AES-encrypted parameter, decrypted. */
    String needAes(String name) {
        String plain = Aes.decrypt(need(name));
        if (plain == null) {
            throw fail("参数错误 " + name);
        }
        return plain;
    }

    Db.User needUser(String user_name) {
        Db.User u = db.users.get(user_name);
        if (u == null) {
            throw fail("用户不存在");
        }
        return u;
    }

    /** Page page (from 1) of count rows (20 unless sent). */
    <T> List<T> page(List<T> all) {
        int page = intParam("page", 1);
        int count = intParam("count", 20);
        if (page < 1 || count < 1) {
            return Collections.emptyList();
        }
        long from = (long) (page - 1) * count;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + count)));
    }

    private int intParam(String name, int def) {
        String v = params.get(name);
        if (v == null || v.trim().isEmpty()) {
            return def;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
