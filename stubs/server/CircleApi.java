// Stand-in for the app maker's server: the wood circle endpoints (feeds, post detail, publishing
// with review, likes, comments and replies, notices, the admin review queue).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CircleApi {

    /** How many of the latest likes and comments a post carries in a list. */
    private static final int POST_LIKES = 10;
    private static final int POST_COMMENTS = 5;
    private static final int MAX_IMAGES = 9;

    static void register(FcServer s) {
        s.route("/circle/get_circles", CircleApi::getCircles);
        s.route("/circle/get_follow_circles", CircleApi::getFollowCircles);
        s.route("/circle/get_circle_detail", CircleApi::getCircleDetail);
        s.route("/circle/get_like", CircleApi::getLike);
        s.route("/circle/get_comment", CircleApi::getComment);
        s.route("/auth_login/create_wood_circle", CircleApi::createWoodCircle);
        s.route("/auth_login/circle_like", CircleApi::circleLike);
        s.route("/auth_login/add_circle_comment", CircleApi::addCircleComment);
        s.route("/auth_login/rm_circle_comment", CircleApi::rmCircleComment);
        s.route("/auth_login/delete_circle", CircleApi::deleteCircle);
        s.route("/auth_login/get_wood_circle_msg", CircleApi::getWoodCircleMsg);
        s.route("/auth_login/get_verify_circles", CircleApi::getVerifyCircles);
        s.route("/auth_login/verify_circle", CircleApi::verifyCircle);
    }

    /** p type (0 plain, 1 sale, 2 wanted, 3 all), paging, optional user_name: passed posts, newest first. */
    static Object getCircles(Req r) {
        int type = r.needInt("type");
        String user_name = r.param("user_name");
        List<Db.Circle> found = new ArrayList<>();
        for (int i = r.db.circles.size() - 1; i >= 0; i--) {
            Db.Circle c = r.db.circles.get(i);
            if (c.status == 1 && (type == 3 || c.type == type) && r.db.users.containsKey(c.user_name)
                    && (user_name == null || user_name.isEmpty() || user_name.equals(c.user_name))) {
                found.add(c);
            }
        }
        return circleRows(r, r.page(found));
    }

    /** paging: passed posts of the users the signed-in user follows, newest first (none when signed out). */
    static Object getFollowCircles(Req r) {
        List<Db.Circle> found = new ArrayList<>();
        for (int i = r.db.circles.size() - 1; i >= 0 && r.me != null; i--) {
            Db.Circle c = r.db.circles.get(i);
            if (c.status == 1 && r.db.users.containsKey(c.user_name) && r.db.isFollowing(r.me.user_name, c.user_name)) {
                found.add(c);
            }
        }
        return circleRows(r, r.page(found));
    }

    /** p wood_circle_id. */
    static Object getCircleDetail(Req r) {
        return circleRow(r, needCircle(r));
    }

    /** p wood_circle_id + paging: who liked the post, newest first. */
    static Object getLike(Req r) {
        Db.Circle c = needCircle(r);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Db.CircleLike l : likesOf(r.db, c)) {
            rows.add(likeRow(r.db, l));
        }
        return r.page(rows);
    }

    /** p wood_circle_id + paging: the post's comments and replies, newest first. */
    static Object getComment(Req r) {
        Db.Circle c = needCircle(r);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Db.CircleComment cm : commentsOf(r.db, c)) {
            rows.add(commentRow(r.db, cm));
        }
        return r.page(rows);
    }

    /**
     * p content, type, optional location/latitude/longitude, images (JSON array) or video_url +
     * video_cover_url. The post waits for review (status 0). Video posts need VIP.
     */
    static Object createWoodCircle(Req r) {
        String content = r.param("content");
        if (content == null || content.trim().isEmpty()) {
            throw Req.fail("请输入发布的内容");
        }
        int type = r.needInt("type");
        if (type < 0 || type > 2) {
            throw Req.fail("参数错误 type");
        }
        String images = r.param("images");
        if (images != null && !images.isEmpty()) {
            String[] list;
            try {
                list = new Gson().fromJson(images, String[].class);
            } catch (JsonParseException e) {
                list = null;
            }
            if (list == null || list.length > MAX_IMAGES) {
                throw Req.fail("参数错误 images");
            }
        } else {
            images = null;
        }
        String video_url = r.param("video_url");
        if (video_url != null && !video_url.isEmpty()) {
            if (!r.me.isVip()) {
                throw Req.fail("视频上传是会员专属权益,请先开通会员");
            }
            images = null;
        } else {
            video_url = null;
        }
        Db.Circle c = new Db.Circle();
        c.wood_circle_id = r.db.nextId();
        c.user_name = r.me.user_name;
        c.type = type;
        c.content = content;
        c.images = images;
        c.video_url = video_url;
        c.video_cover_url = video_url == null ? null : r.param("video_cover_url");
        String location = r.param("location");
        if (location != null && !location.isEmpty()) {
            c.location = location;
            c.latitude = r.param("latitude");
            c.longitude = r.param("longitude");
        }
        c.time = System.currentTimeMillis();
        r.db.circles.add(c);
        r.msg = "发布成功,审核通过后显示";
        return null;
    }

    /** p wood_circle_id, is_like (1 like, 0 take back); the signed-in user likes. */
    static Object circleLike(Req r) {
        Db.Circle c = needCircle(r);
        Db.CircleLike mine = null;
        for (Db.CircleLike l : r.db.circleLikes) {
            if (l.wood_circle_id == c.wood_circle_id && l.user_name.equals(r.me.user_name)) {
                mine = l;
            }
        }
        if ("0".equals(r.param("is_like"))) {
            r.db.circleLikes.remove(mine);
            r.msg = "已取消点赞";
        } else {
            if (mine == null) {
                Db.CircleLike l = new Db.CircleLike();
                l.like_id = r.db.nextId();
                l.wood_circle_id = c.wood_circle_id;
                l.user_name = r.me.user_name;
                l.time = System.currentTimeMillis();
                r.db.circleLikes.add(l);
                notice(r, c, c.user_name, 1, "赞了你的木材圈");
            }
            r.msg = "点赞成功";
        }
        return null;
    }

    /**
     * p wood_circle_id, to_user_name, content, type (1 a comment to the post's author, 2 a reply
     * to to_user_name). Answers the new comment.
     */
    static Object addCircleComment(Req r) {
        Db.Circle c = needCircle(r);
        int type = r.needInt("type");
        if (type != 1 && type != 2) {
            throw Req.fail("参数错误 type");
        }
        String content = r.param("content");
        if (content == null || content.trim().isEmpty()) {
            throw Req.fail("请输入评论内容");
        }
        Db.User to = type == 1 ? r.needUser(c.user_name) : r.needUser(r.need("to_user_name"));
        Db.CircleComment cm = new Db.CircleComment();
        cm.comment_id = r.db.nextId();
        cm.wood_circle_id = c.wood_circle_id;
        cm.by_user_name = r.me.user_name;
        cm.to_user_name = to.user_name;
        cm.content = content;
        cm.type = type;
        cm.time = System.currentTimeMillis();
        r.db.circleComments.add(cm);
        notice(r, c, c.user_name, 2, content);
        if (!to.user_name.equals(c.user_name)) {
            notice(r, c, to.user_name, 2, content);
        }
        r.msg = "评论成功";
        return commentRow(r.db, cm);
    }

    /** p comment_id: the signed-in user's own comment only. */
    static Object rmCircleComment(Req r) {
        int id = r.needInt("comment_id");
        for (Db.CircleComment cm : r.db.circleComments) {
            if (cm.comment_id == id) {
                if (!cm.by_user_name.equals(r.me.user_name)) {
                    throw Req.fail("只能删除自己的评论");
                }
                r.db.circleComments.remove(cm);
                r.msg = "删除成功";
                return null;
            }
        }
        throw Req.fail("评论不存在");
    }

    /** p wood_circle_id: the signed-in user's own post, with its likes, comments and notices. */
    static Object deleteCircle(Req r) {
        Db.Circle c = needCircle(r);
        if (!c.user_name.equals(r.me.user_name)) {
            throw Req.fail("只能删除自己的木材圈");
        }
        r.db.circles.remove(c);
        r.db.circleLikes.removeIf(l -> l.wood_circle_id == c.wood_circle_id);
        r.db.circleComments.removeIf(cm -> cm.wood_circle_id == c.wood_circle_id);
        r.db.circleMsgs.removeIf(m -> m.wood_circle_id == c.wood_circle_id);
        r.msg = "删除成功";
        return null;
    }

    /** paging: likes, comments and replies on the signed-in user's posts or to the user, newest first. */
    static Object getWoodCircleMsg(Req r) {
        List<Db.CircleMsg> found = new ArrayList<>();
        for (int i = r.db.circleMsgs.size() - 1; i >= 0; i--) {
            Db.CircleMsg m = r.db.circleMsgs.get(i);
            if (m.to_user_name.equals(r.me.user_name)) {
                found.add(m);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Db.CircleMsg m : r.page(found)) {
            Db.Circle c = circle(r.db, m.wood_circle_id);
            Db.User by = r.db.users.get(m.by_user_name);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("msg_id", m.msg_id);
            row.put("msg_type", m.msg_type);
            row.put("wood_circle_id", m.wood_circle_id);
            row.put("circle_owner_user_name", c == null ? null : c.user_name);
            putUser(row, r.db, m.by_user_name, "by_", "by_user_is_vip");
            row.put("by_user_id", by == null ? 0 : by.user_id);
            row.put("by_user_im_name", m.by_user_name);
            row.put("by_user_desc", by == null ? "" : by.desc);
            row.put("to_user_name", m.to_user_name);
            row.put("msg_content", m.content);
            row.put("create_time", Db.time(m.time));
            row.put("circle_content", c == null ? null : c.content);
            row.put("circle_images", c == null ? null : c.images);
            row.put("circle_video_url", c == null ? null : c.video_url);
            row.put("circle_video_cover_url", c == null ? null : c.video_cover_url);
            rows.add(row);
        }
        return rows;
    }

    /** Admins, paging: posts waiting for review, oldest first. */
    static Object getVerifyCircles(Req r) {
        needAdmin(r);
        List<Db.Circle> found = new ArrayList<>();
        for (Db.Circle c : r.db.circles) {
            if (c.status == 0 && r.db.users.containsKey(c.user_name)) {
                found.add(c);
            }
        }
        return circleRows(r, r.page(found));
    }

    /** Admins: p wood_circle_id, status (1 passed, -1 refused or taken down), user_name (the author). */
    static Object verifyCircle(Req r) {
        needAdmin(r);
        Db.Circle c = needCircle(r);
        int status = r.needInt("status");
        if (status != 1 && status != -1) {
            throw Req.fail("参数错误 status");
        }
        c.status = status;
        r.msg = "审核成功";
        return null;
    }

    private static void needAdmin(Req r) {
        if (!r.me.admin) {
            throw Req.fail("没有权限");
        }
    }

    private static Db.Circle circle(Db db, int id) {
        for (Db.Circle c : db.circles) {
            if (c.wood_circle_id == id) {
                return c;
            }
        }
        return null;
    }

    /** The post named by wood_circle_id; one not passed is seen only by its author and admins. */
    private static Db.Circle needCircle(Req r) {
        Db.Circle c = circle(r.db, r.needInt("wood_circle_id"));
        boolean mine = r.me != null && c != null && (r.me.admin || r.me.user_name.equals(c.user_name));
        if (c == null || !r.db.users.containsKey(c.user_name) || (c.status != 1 && !mine)) {
            throw Req.fail("该木材圈不存在或已删除");
        }
        return c;
    }

    /** Stores a notice for to_user_name about the signed-in user's action, unless it is the user's own. */
    private static void notice(Req r, Db.Circle c, String to_user_name, int msg_type, String content) {
        if (to_user_name.equals(r.me.user_name)) {
            return;
        }
        Db.CircleMsg m = new Db.CircleMsg();
        m.msg_id = r.db.nextId();
        m.wood_circle_id = c.wood_circle_id;
        m.to_user_name = to_user_name;
        m.by_user_name = r.me.user_name;
        m.msg_type = msg_type;
        m.content = content;
        m.time = System.currentTimeMillis();
        r.db.circleMsgs.add(m);
    }

    private static List<Db.CircleLike> likesOf(Db db, Db.Circle c) {
        List<Db.CircleLike> found = new ArrayList<>();
        for (int i = db.circleLikes.size() - 1; i >= 0; i--) {
            Db.CircleLike l = db.circleLikes.get(i);
            if (l.wood_circle_id == c.wood_circle_id) {
                found.add(l);
            }
        }
        return found;
    }

    private static List<Db.CircleComment> commentsOf(Db db, Db.Circle c) {
        List<Db.CircleComment> found = new ArrayList<>();
        for (int i = db.circleComments.size() - 1; i >= 0; i--) {
            Db.CircleComment cm = db.circleComments.get(i);
            if (cm.wood_circle_id == c.wood_circle_id) {
                found.add(cm);
            }
        }
        return found;
    }

    private static List<Map<String, Object>> circleRows(Req r, List<Db.Circle> circles) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Db.Circle c : circles) {
            rows.add(circleRow(r, c));
        }
        return rows;
    }

    /** A post as WoodCircleListInfo reads it, with its latest likes and comments. */
    static Map<String, Object> circleRow(Req r, Db.Circle c) {
        List<Db.CircleLike> likes = likesOf(r.db, c);
        List<Db.CircleComment> comments = commentsOf(r.db, c);
        boolean isLike = false;
        List<Map<String, Object>> likeRows = new ArrayList<>();
        for (Db.CircleLike l : likes) {
            isLike |= r.me != null && l.user_name.equals(r.me.user_name);
            if (likeRows.size() < POST_LIKES) {
                likeRows.add(likeRow(r.db, l));
            }
        }
        List<Map<String, Object>> commentRows = new ArrayList<>();
        for (int i = 0; i < comments.size() && i < POST_COMMENTS; i++) {
            commentRows.add(commentRow(r.db, comments.get(i)));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("wood_circle_id", c.wood_circle_id);
        putUser(m, r.db, c.user_name, "", "is_vip");
        m.put("type", c.type);
        m.put("content", c.content);
        m.put("images", c.images);
        m.put("video_url", c.video_url);
        m.put("video_cover_url", c.video_cover_url);
        m.put("location", c.location);
        m.put("latitude", c.latitude);
        m.put("longitude", c.longitude);
        m.put("status", c.status);
        m.put("create_time", Db.time(c.time));
        m.put("is_like", isLike);
        m.put("like_count", likes.size());
        m.put("likes", likeRows);
        m.put("comment_count", comments.size());
        m.put("comments", commentRows);
        return m;
    }

    private static Map<String, Object> likeRow(Db db, Db.CircleLike l) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("like_id", l.like_id);
        m.put("wood_circle_id", l.wood_circle_id);
        putUser(m, db, l.user_name, "", "is_vip");
        m.put("create_time", Db.time(l.time));
        return m;
    }

    private static Map<String, Object> commentRow(Db db, Db.CircleComment cm) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("comment_id", cm.comment_id);
        m.put("wood_circle_id", cm.wood_circle_id);
        putUser(m, db, cm.by_user_name, "by_", "by_user_is_vip");
        putUser(m, db, cm.to_user_name, "to_", "to_user_is_vip");
        m.put("content", cm.content);
        m.put("type", cm.type);
        m.put("create_time", Db.time(cm.time));
        return m;
    }

    /** <prefix>user_name, <prefix>user_nick_name, <prefix>user_head and the VIP flag of a user (blank when gone). */
    private static void putUser(Map<String, Object> m, Db db, String user_name, String prefix, String vipKey) {
        Db.User u = db.users.get(user_name);
        m.put(prefix + "user_name", user_name);
        m.put(prefix + "user_nick_name", u == null ? "" : u.nick_name);
        m.put(prefix + "user_head", u == null ? "" : u.head);
        m.put(vipKey, u != null && u.isVip());
    }
}
