/*
 * Holds one post with its author, media, place and social data. Values arrive by reflective
 * mapping, so the field names are the wire keys. The like and comment setters let a screen change
 * a post in place. Each setter touches one field only, so a caller that flips is_like has to keep
 * like_count and likes in step itself, and the same holds for comment_count and comments.
 */
package com.bririvan.fcassistant.http.entry;

import java.util.List;

/**
 * A wood circle post. type 0 plain, 1 for sale, 2 wanted; images is a JSON array of URLs kept as
 * text; likes and comments hold the latest entries, the counts the totals.
 */
public class WoodCircleListInfo {
    private int wood_circle_id;
    private String user_name;
    private String user_nick_name;
    private String user_head;
    private boolean is_vip;
    private int type;
    private String content;
    /**
     * A string, not a list, so it has to be parsed as a JSON array before its URLs can be used.
     */
    private String images;
    private String video_url;
    private String video_cover_url;
    private String location;
    /**
     * Latitude and longitude are text. Converting them with Double.parseDouble throws on an empty
     * or null value, so check them first.
     */
    private String latitude;
    private String longitude;
    private String create_time;
    private boolean is_like;
    private int like_count;
    private List<WoodCircleLike> likes;
    private int comment_count;
    private List<WoodCircleComment> comments;

    public int getWood_circle_id() {
        return wood_circle_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_nick_name() {
        return user_nick_name;
    }

    public String getUser_head() {
        return user_head;
    }

    public boolean isIs_vip() {
        return is_vip;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getImages() {
        return images;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getVideo_cover_url() {
        return video_cover_url;
    }

    public String getLocation() {
        return location;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getCreate_time() {
        return create_time;
    }

    public boolean isIs_like() {
        return is_like;
    }

    /**
     * Sets only the flag; like_count and likes keep their values until their own setters run.
     */
    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public List<WoodCircleLike> getLikes() {
        return likes;
    }

    /**
     * Replaces the list reference as a whole; like_count is left unchanged.
     */
    public void setLikes(List<WoodCircleLike> likes) {
        this.likes = likes;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public List<WoodCircleComment> getComments() {
        return comments;
    }

    /**
     * Replaces the list reference as a whole; comment_count is left unchanged.
     */
    public void setComments(List<WoodCircleComment> comments) {
        this.comments = comments;
    }
}
