/*
 * Central table of string constants: REST endpoint URLs made by appending a path to HOST2, static
 * resource URLs built on COS_HOST, and a few standalone page URLs. All are compile-time constants,
 * so each concatenation is folded into a literal in every class that reads it, and changing a host
 * means recompiling those classes. Paths are grouped by first segment, such as /user/, /common/,
 * /circle/, /team/ and /auth_login/, and each must match its server route exactly.
 */
package com.bririvan.fcassistant.http;

public class API {

    /**
     * No trailing slash here: each path appended to it begins with '/', so the result has exactly
     * one separator.
     */
    public static final String HOST2="https://app.backend.example/fc_app";

    //腾讯云存储的地址
    private static final String COS_HOST="https://config.files.example/";
    /**
     * COS_HOST is private and ends with '/', so its resource paths start without one; only the
     * four composed URLs here are exposed.
     */
    public static final String logoURL = COS_HOST + "image/new_logo.png";
    public static final String fc_main_icon = COS_HOST + "icon/fc_main_icon.png";
    public static final String jisuanqi_red_256_2 = COS_HOST + "icon/jisuanqi_red_256_2.png";
    /**
     * Unlike the three image paths above it, this one names a .zip archive under voice/.
     */
    public static final String voice_cache_files = COS_HOST + "voice/XFSpeech.zip";

    /**
     * The constant name and the route differ: the path is /common/fc_index_ad, so search by path
     * when matching it to the server.
     */
    public static final String get_topbanner_ad=HOST2+"/common/fc_index_ad";

    /**
     * Registration and login go under /user/, while password reset, profile edits, account
     * deletion, binding and follow go under /auth_login/.
     */
    public static final String get_verify_code=HOST2+"/common/get_verify_code";
    public static final String register_by_wx=HOST2+"/user/register_by_wx";
    public static final String register_by_phone=HOST2+"/user/register_by_phone";
    public static final String forget_pwd=HOST2+"/user/forget_pwd";
    public static final String login_by_wx=HOST2+"/user/login_by_wx";
    public static final String login_by_pwd=HOST2+"/user/login_by_pwd";
    public static final String aliyun_phone_number_auth_login=HOST2+"/user/aliyun_phone_number_auth_login";
    public static final String cmic_sso_login=HOST2+"/user/cmic_sso_login";
    public static final String get_user_info=HOST2+"/user/get_user_info";
    public static final String get_user_followed=HOST2+"/user/get_user_followed";
    public static final String get_user_fans=HOST2+"/user/get_user_fans";
    public static final String search_user=HOST2+"/user/search_user";
    public static final String reset_pwd=HOST2+"/auth_login/reset_pwd";
    public static final String update_my_user_info=HOST2+"/auth_login/update_my_user_info";
    public static final String delete_account=HOST2+"/auth_login/delete_account";
    public static final String wx_binding=HOST2+"/auth_login/wx_binding";
    public static final String follow=HOST2+"/auth_login/follow";


    //圈子
    public static final String get_circles=HOST2+"/circle/get_circles";
    public static final String get_circle_detail=HOST2+"/circle/get_circle_detail";
    public static final String get_follow_circles=HOST2+"/circle/get_follow_circles";

    /**
     * Like, comment add and remove, and report sit under /auth_login/, while get_like and
     * get_comment stay under /circle/, so neighbouring constants differ in segment.
     */
    public static final String circle_like=HOST2+"/auth_login/circle_like";
    public static final String get_like=HOST2+"/circle/get_like";
    public static final String get_comment=HOST2+"/circle/get_comment";
    public static final String add_circle_comment=HOST2+"/auth_login/add_circle_comment";
    public static final String rm_circle_comment=HOST2+"/auth_login/rm_circle_comment";
    public static final String report=HOST2+"/auth_login/report";

    /**
     * Login check and the wood-circle create and message endpoints also use /auth_login/.
     */
    public static final String checklogin=HOST2+"/auth_login/checklogin";
    public static final String create_wood_circle = HOST2 + "/auth_login/create_wood_circle";
    public static final String get_wood_circle_msg=HOST2 +  "/auth_login/get_wood_circle_msg";

    //更新版本
    public static final String fc_latest_version = HOST2 +"/common/fc_latest_version";
    /**
     * Only fc_latest_version, just above, is under /common/; adding, listing, deleting and setting
     * versions use /auth_login/.
     */
    public static final String add_update_version=HOST2+"/auth_login/add_update_version";
    public static final String get_update_versions=HOST2+"/auth_login/get_update_versions";
    public static final String delete_update_version=HOST2+"/auth_login/delete_update_version";
    public static final String set_update_version=HOST2+"/auth_login/set_update_version";

    //用户反馈
    public static final String feedback=HOST2 +"/common/feedback";
    /**
     * Users submit and list their own feedback under /common/; the admin_ variants read and reply
     * under /auth_login/.
     */
    public static final String get_my_feedback_list=HOST2+"/common/get_my_feedback_list";
    public static final String admin_get_feedbacks=HOST2+"/auth_login/admin_get_feedbacks";
    public static final String admin_reply_feedbacks=HOST2+"/auth_login/admin_reply_feedbacks";
    /**
     * These three page URLs do not use HOST2 and sit on a separate host, so changing HOST2 leaves
     * them as they are.
     */
    public static final String fc_yhfwxy = "https://www.backend.example/yszc/fc_yhfwxy.html";
    public static final String fc_yszc2 = "https://www.backend.example/yszc/fc_yszc2.html";
    public static final String vip_xieyi = "https://www.backend.example/yszc/fc_vip_xy.html";
    
    //动态添加广告位
    public static final String add_sale_ad_img=HOST2+"/auth_login/add_sale_ad_img";
    /**
     * Of the sale-ad endpoints, all but get_sale_ad_by_id, which is under /common/, use
     * /auth_login/.
     */
    public static final String set_show_sale_ad_img=HOST2+"/auth_login/set_show_sale_ad_img";
    public static final String get_all_sale_ads=HOST2+"/auth_login/get_all_sale_ads";
    public static final String get_sale_ad_imgs=HOST2+"/auth_login/get_sale_ad_imgs";
    public static final String update_sale_ad_img=HOST2+"/auth_login/update_sale_ad_img";
    public static final String get_my_sale_ads=HOST2+"/auth_login/get_my_sale_ads";
    public static final String get_sale_ad_by_id=HOST2+"/common/get_sale_ad_by_id";
    public static final String admin_set_sale_ad_info=HOST2+"/auth_login/admin_set_sale_ad_info";
    
    //===================团队=================
    public static final String create_team= HOST2+"/team/create_team";
    public static final String romove_team= HOST2+"/team/romove_team";
    public static final String update_team_info= HOST2+"/team/update_team_info";
    public static final String my_team= HOST2+"/team/my_team";
    public static final String get_team_users= HOST2+"/team/get_team_users";
    /**
     * These two constant names differ from their routes: add_team_member maps to /team/add_member
     * and romove_team_member to /team/romove_member.
     */
    public static final String add_team_member= HOST2+"/team/add_member";
    public static final String romove_team_member= HOST2+"/team/romove_member";
    public static final String get_team_config= HOST2+"/team/get_team_config";
    public static final String update_team_configs= HOST2+"/team/update_team_configs";
    public static final String get_member_permission_info= HOST2+"/team/get_member_permission_info";
    public static final String update_team_member_auth= HOST2+"/team/update_team_member_auth";
    public static final String my_permission= HOST2+"/team/my_permission";
        
    //项目和育苗
    public static final String get_team_jcs= HOST2+"/team/get_team_jcs";
    /**
     * Still under /team/. Detail, save, statistics and delete endpoints come in jc and ym pairs
     * with matching suffixes, such as get_team_jc_detail and get_team_ym_detail.
     */
    public static final String get_team_jc_detail= HOST2+"/team/get_team_jc_detail";
    public static final String get_team_yms= HOST2+"/team/get_team_yms";
    public static final String get_team_ym_detail= HOST2+"/team/get_team_ym_detail";
    public static final String save_jc_detail= HOST2+"/team/save_jc_detail";
    public static final String save_ym_detail= HOST2+"/team/save_ym_detail";
    public static final String get_team_jc_tongji= HOST2+"/team/get_team_jc_tongji";
    public static final String get_team_ym_tongji= HOST2+"/team/get_team_ym_tongji";
    public static final String update_my_team_member_configs= HOST2+"/team/update_my_team_member_configs";
    public static final String update_team_home_ads = HOST2+"/team/update_team_home_ads";
    public static final String delete_team_jc= HOST2+"/team/delete_team_jc";
    public static final String delete_team_ym= HOST2+"/team/delete_team_ym";
    public static final String delete_team_user= HOST2+"/team/delete_team_user";
    public static final String add_team_user_record= HOST2+"/team/add_team_user_record";
    public static final String get_team_user_records= HOST2+"/team/get_team_user_records";
    public static final String get_team_user_detail= HOST2+"/team/get_team_user_detail";
    public static final String create_update_team_users= HOST2+"/team/create_update_team_users";

    /**
     * Hide-ad configuration has add, list and update calls, all under /auth_login/.
     */
    public static final String add_hide_ad_config=HOST2+"/auth_login/add_hide_ad_config";
    public static final String get_hide_ad_configs=HOST2+"/auth_login/get_hide_ad_configs";
    public static final String update_hide_ad_config=HOST2+"/auth_login/update_hide_ad_config";


    public static final String is_in_my_im_black_list=HOST2+"/auth_login/is_in_my_im_black_list";

    /**
     * Under /common/, unlike add_vip_pay_order below, which is under /auth_login/.
     */
    public static final String query_order_pay_status=HOST2+"/common/query_order_pay_status";

    //支付成功
    public static final String add_vip_pay_order=HOST2+"/auth_login/add_vip_pay_order";


    //消息系统=============
    public static final String is_show_ad_fc=HOST2+"/common/is_show_ad_fc";

    /**
     * The message block mixes segments: get_system_msg, get_all_msg_count and the last entry are
     * under /common/, while the loading, sending and fetch-by-id calls are under /auth_login/.
     */
    public static final String get_system_msg=HOST2+"/common/get_system_msg";
    public static final String get_all_msg_count=HOST2+"/common/get_all_msg_count";
    public static final String load_all_msg=HOST2+"/auth_login/load_all_msg";
    public static final String load_all_msg_refresh=HOST2+"/auth_login/load_all_msg_refresh";
    public static final String load_all_msg_30day=HOST2+"/auth_login/load_all_msg_30day";
    public static final String send_msg=HOST2+"/auth_login/send_msg";
    public static final String get_msg_by_id=HOST2+"/auth_login/get_msg_by_id";
    public static final String send_system_msg_to_all=HOST2+"/auth_login/send_system_msg_to_all";
    public static final String get_qcloud_config=HOST2+"/common/get_qcloud_config";


    //====以下是黑名单===需要验证
    public static final String add_im_black=HOST2+"/auth_login/add_im_black";
    /**
     * Block-list changes and reads use /auth_login/, as does is_in_my_im_black_list above.
     */
    public static final String remove_im_black=HOST2+"/auth_login/remove_im_black";
    public static final String get_my_im_black_list=HOST2+"/auth_login/get_my_im_black_list";


    /**
     * Both are under /common/.
     */
    public static final String add_visitor=HOST2+"/common/add_visitor";
    public static final String get_all_system_groups=HOST2+"/common/get_all_system_groups";

    public static final String get_verify_circles=HOST2+"/auth_login/get_verify_circles";

    /**
     * The admin and VIP endpoints from here to the end all use /auth_login/.
     */
    public static final String admin_update_sale_ad_img_status=HOST2+"/auth_login/admin_update_sale_ad_img_status";
    public static final String admin_set_user_status=HOST2+"/auth_login/admin_set_user_status";
    public static final String delete_circle=HOST2+"/auth_login/delete_circle";
    public static final String verify_circle=HOST2+"/auth_login/verify_circle";
    public static final String get_locked_users=HOST2+"/auth_login/get_locked_users";
    public static final String check_my_vip_status=HOST2+"/auth_login/check_my_vip_status";
    public static final String start_watch_video_for_vip=HOST2+"/auth_login/start_watch_video_for_vip";
    public static final String check_watch_video_for_vip=HOST2+"/auth_login/check_watch_video_for_vip";
    public static final String get_today_watched_count=HOST2+"/auth_login/get_today_watched_count";



}
