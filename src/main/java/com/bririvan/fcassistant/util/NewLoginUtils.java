/*
 * Keeps the signed-in user's profile and login flag in key-value storage through SpTools, and
 * drives the login lifecycle around that stored state. loginByPwd posts the account and password
 * to the login endpoint. On a non-null user it calls onLoginFinish, which sets the flag, copies
 * the profile via setUserInfo, registers a JPush alias and tag from the user name and posts
 * LoginStatusChangeEvent, all before the caller's callback runs. autoLogin replays the stored name
 * and password. logout clears most stored fields, the cookie key, push alias and tags, and the
 * default-team settings. checkMyVipStatus refreshes only the VIP flag and expiry.
 */
package com.bririvan.fcassistant.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.activitys.team.utils.TeamUtils;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.event.LoginStatusChangeEvent;
import com.bririvan.fcassistant.event.MyVipStatusChangeEvnet;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.bririvan.fcassistant.http.entry.FcUserInfo;
import com.bririvan.fcassistant.imcustomer.message.LoginActivity;
import com.bririvan.fcassistant.imuikit.util.IMUtils;

import java.util.HashSet;

public class NewLoginUtils {

    /**
     * Changing any key string orphans the value already saved under the old key, and reads then
     * fall back to the getter's default ("", false or 0).
     */
    private static final String USER_MOBILE_KEY = "new_user_mobile_key";
    private static final String USER_ID_KEY = "new_user_id_key";
    private static final String USER_NAME_KEY = "new_user_name_key";
    private static final String USER_PWD_KEY = "new_user_pwd_key";
    private static final String USER_IM_PWD_KEY = "new_user_im_pwd_key";
    private static final String USER_IS_VIP_KEY = "new_user_is_vip_key";
    private static final String USER_VIP_TIME_KEY = "new_user_vip_time_key";
    private static final String USER_IS_ADMIN_KEY = "new_user_is_admin_key";
    private static final String USER_HEAD_URL_KEY = "new_user_head_url_key";
    private static final String USER_IM_NAME_KEY = "new_user_im_name_key";
    private static final String USER_NICK_NAME_KEY = "new_user_nick_name_key";
    private static final String IS_LOGIN_KEY = "new_is_login_key";
    private static final String WX_OPENID_KEY = "wx_openid_key";

    public NewLoginUtils() {
    }

    public static String getUserNickName() {
        return SpTools.getString(USER_NICK_NAME_KEY, "");
    }

    public static void setUserNickName(String user_nick_name) {
        SpTools.setString(USER_NICK_NAME_KEY, user_nick_name);
    }

    /**
     * Written only by setUserInfo and logout, since setAdmin is private.
     */
    public static boolean isAdmin() {
        return SpTools.getBoolean(USER_IS_ADMIN_KEY, false);
    }

    private static void setAdmin(boolean isAdmin) {
        SpTools.setBoolean(USER_IS_ADMIN_KEY, isAdmin);
    }

    public static boolean isVip() {
        return SpTools.getBoolean(USER_IS_VIP_KEY, false);
    }

    public static void setIsVip(boolean isVip) {
        SpTools.setBoolean(USER_IS_VIP_KEY, isVip);
    }

    /**
     * Returns 0 when no expiry has been stored.
     */
    public static long getVipExpirationTime() {
        return SpTools.getLong(USER_VIP_TIME_KEY, 0);
    }

    public static void setVipExpirationTime(long vipExpirationTime) {
        SpTools.setLong(USER_VIP_TIME_KEY, vipExpirationTime);
    }

    public static String getUserHeadUrl() {
        return SpTools.getString(USER_HEAD_URL_KEY, "");
    }

    public static void setUserHeadUrl(String userHeadUrl) {
        SpTools.setString(USER_HEAD_URL_KEY, userHeadUrl);
    }

    public static String getUserImPwdEncrypt() {
        return SpTools.getString(USER_IM_PWD_KEY, "");
    }

    public static void setUserImPwdEncrypt(String userImPwdEncrypt) {
        SpTools.setString(USER_IM_PWD_KEY, userImPwdEncrypt);
    }

    public static void setUserPwdEncrypt(String userPwdEncrypt) {
        SpTools.setString(USER_PWD_KEY, userPwdEncrypt);
    }

    public static String getUserPwdEncrypt() {
        return SpTools.getString(USER_PWD_KEY, "");
    }

    public static void setUserName(String userName) {
        SpTools.setString(USER_NAME_KEY, userName);
    }

    public static String getUserName() {
        return SpTools.getString(USER_NAME_KEY, "");
    }

    public static void setUserId(int userId) {
        SpTools.setInt(USER_ID_KEY, userId);
    }

    public static int getUserId() {
        return SpTools.getInt(USER_ID_KEY, 0);
    }

    public static void setUserMobileEncrypt(String userMobileEncrypt) {
        SpTools.setString(USER_MOBILE_KEY, userMobileEncrypt);
    }

    public static void setWxOpenid(String wxOpenid) {
        SpTools.setString(WX_OPENID_KEY, wxOpenid);
    }

    public static String getWxOpenid() {
        return SpTools.getString(WX_OPENID_KEY, "");
    }

    public static String getUserMobileEncrypt() {
        return SpTools.getString(USER_MOBILE_KEY, "");
    }

    public static void setUserIMName(String userIMName) {
        SpTools.setString(USER_IM_NAME_KEY, userIMName);
    }

    public static String getUserIMName() {
        return SpTools.getString(USER_IM_NAME_KEY, "");
    }

    public static void setLogin(boolean isLogin) {
        SpTools.setBoolean(IS_LOGIN_KEY, isLogin);
    }

    public static boolean isLogin() {
        return SpTools.getBoolean(IS_LOGIN_KEY, false);
    }

    /**
     * The callback reaches LoginActivity through its static callBack field, set before the
     * activity starts; a later showLogin call replaces any earlier callback.
     */
    public static void showLogin(Activity activity, final LoginCallBack callBack) {
        Intent intent = new Intent(activity, LoginActivity.class);
        LoginActivity.callBack = callBack;
        activity.startActivity(intent);
    }

    /**
     * Clears the login flag and the name, password, IM password, head URL, nick name, admin flag
     * and Wx openid; user id, mobile, IM name, VIP flag and VIP expiry keep their stored values.
     */
    public static void logout() {
        setLogin(false);
        setUserName("");
        setUserPwdEncrypt("");
        setUserImPwdEncrypt("");
        setUserHeadUrl("");
        setUserNickName("");
        setAdmin(false);
        setWxOpenid("");
        // Empties the value under fc_cookies_key directly through SpTools, a key this class does
        // not hold as a constant.
        SpTools.setString("fc_cookies_key", "");
        // Undoes the alias and tag registered in onLoginFinish, passing the same sequence value 1
        // used there.
        JPushInterface.deleteAlias(App.app, 1);
        JPushInterface.cleanTags(App.app, 1);
        SystemConfig.setTeamGroupMode(false);
        SystemConfig.setDefTeamId(-1);
        SystemConfig.setDefTeamName("");
        SystemConfig.setDefTeamDesc("");
        SystemConfig.setDefTeamHead("");
        SystemConfig.setDefTeamOwnerUserName("");
    }

    /**
     * Does nothing on null; otherwise overwrites each stored profile field, VIP flag and expiry
     * included, from the server object, but not the login flag, which onLoginFinish sets.
     */
    public static void setUserInfo(FcUserInfo mFcUserInfo) {
        if (mFcUserInfo != null) {
            setUserId(mFcUserInfo.getUser_id());
            setUserName(mFcUserInfo.getUser_name());
            setUserIMName(mFcUserInfo.getUser_im_name());
            setUserPwdEncrypt(mFcUserInfo.getUser_pwd());
            setUserImPwdEncrypt(mFcUserInfo.getUser_im_pwd());
            setUserHeadUrl(mFcUserInfo.getUser_head());
            setUserNickName(mFcUserInfo.getUser_nick_name());
            setAdmin(mFcUserInfo.isIs_admin());
            setUserMobileEncrypt(mFcUserInfo.getUser_mobile());
            setIsVip(mFcUserInfo.isIs_vip());
            setVipExpirationTime(mFcUserInfo.getVip_expiration_time_long());
            setWxOpenid(mFcUserInfo.getWx_openid());
        }
    }

    /**
     * Each branch ends by calling done: not logged in, missing stored name or password, login
     * success and login failure. The stored password value is sent as-is, with no loading dialog
     * and not cancelable.
     */
    public static void autoLogin(final AutoLoginCallBack callBack) {
        if (isLogin()) {
            String username = getUserName();
            String pwd = getUserPwdEncrypt();
            // When the flag is set but the name or password is empty, no request is sent and
            // stored state is left unchanged.
            if (TextUtils.isEmpty(username) || TextUtils.isEmpty(pwd)) {
                if (callBack != null) {
                    callBack.done();
                }
                return;
            }
            loginByPwd(username, pwd, false, false, new LoginCallBack() {
                @Override
                public void onSuccess(FcUserInfo mFcUserInfo) {
                    // Runs after onLoginFinish has stored the profile, and only in team group
                    // mode; both refreshes receive null callbacks.
                    if (SystemConfig.isTeamGroupMode()) {
                        TeamUtils.refreshDefTeamConfigs(null);
                        TeamUtils.refreshMyTeamMemberInfo(null);
                    }
                    if (callBack != null) {
                        callBack.done();
                    }
                }

                @Override
                public void onError(HttpError error) {
                    // Status -1 is the code loginByPwd itself gives a null response body, and for
                    // it the stored session is kept; any other error status logs the user out.
                    if (error.getStatus() != -1) {
                        logout();
                    }
                    if (callBack != null) {
                        callBack.done();
                    }
                }
            });
        } else if (callBack != null) {
            callBack.done();
        }
    }

    /**
     * showLoading and cancelable are handed to ObjCallBack. A non-null response is stored through
     * onLoginFinish before callBack.onSuccess, so callers already see the new state; a null
     * response becomes HttpError(-1, ...) for onError.
     */
    public static void loginByPwd(String name, String pwd, boolean showLoading, boolean cancelable, final LoginCallBack callBack) {
        OkHttpUtils.post().url("https://api.fcassistant.example/fc_app/user/login_by_pwd").addParams("account", name).addParams("password", pwd).build().execute(new ObjCallBack<FcUserInfo>(App.app, showLoading, cancelable) {
            @Override
            public void onError(HttpError error) {
                if (callBack != null) {
                    callBack.onError(error);
                }
            }

            @Override
            public void onResponse(FcUserInfo info, int cacheStatus, String expire) {
                if (info != null) {
                    onLoginFinish(info);
                    if (callBack != null) {
                        callBack.onSuccess(info);
                    }
                } else if (callBack != null) {
                    callBack.onError(new HttpError(-1, "info == null"));
                }
            }
        });
    }

    /**
     * Clears the IM login name and password in IMUtils first, then marks the user logged in and
     * stores the profile. Alias and tag both use the user name and are set only for non-null info,
     * while LoginStatusChangeEvent is posted even for null.
     */
    public static void onLoginFinish(FcUserInfo mFcUserInfo) {
        IMUtils.setLoginUserName("");
        IMUtils.setLoginUserPwd("");
        setLogin(true);
        setUserInfo(mFcUserInfo);
        if (mFcUserInfo != null) {
            HashSet<String> tags = new HashSet<>();
            tags.add(mFcUserInfo.getUser_name());
            JPushInterface.setAlias(App.app, 1, mFcUserInfo.getUser_name());
            JPushInterface.addTags(App.app, 1, tags);
        }

        EventBusUtils.post(new LoginStatusChangeEvent());
    }

    /**
     * Sends the check only when the login flag is set; both handlers are empty, so neither a
     * result nor an error changes stored state here.
     */
    public static void checkLogin(Context mContext) {
        if (isLogin()) {
            OkHttpUtils.get().url("https://api.fcassistant.example/fc_app/auth_login/checklogin").build().execute(new ObjCallBack<Object>(mContext, false, false) {
                @Override
                public void onError(HttpError error) {
                }

                @Override
                public void onResponse(Object s, int cacheStatus, String expire) {
                }
            });
        }
    }

    public static void checkMyVipStatus(Activity mContext) {
        checkMyVipStatus(mContext, null);
    }

    /**
     * On a non-null response only the VIP flag and expiry are updated and MyVipStatusChangeEvnet
     * is posted, leaving other profile fields alone. done is called on error, on success, on a
     * null body and when not logged in.
     */
    public static void checkMyVipStatus(Activity mContext, final CheckMyVipStatusCallBack callBack) {
        if (isLogin()) {
            OkHttpUtils.get().url("https://api.fcassistant.example/fc_app/auth_login/check_my_vip_status").build().execute(new ObjCallBack<FcUserInfo>(mContext, false, false) {
                @Override
                public void onError(HttpError error) {
                    if (callBack != null) {
                        callBack.done();
                    }
                }

                @Override
                public void onResponse(FcUserInfo info, int cacheStatus, String expire) {
                    if (info != null) {
                        NewLoginUtils.setIsVip(info.isIs_vip());
                        NewLoginUtils.setVipExpirationTime(info.getVip_expiration_time_long());
                        EventBusUtils.post(new MyVipStatusChangeEvnet());
                    }

                    if (callBack != null) {
                        callBack.done();
                    }
                }
            });
        } else if (callBack != null) {
            callBack.done();
        }
    }

    public interface AutoLoginCallBack {
        void done();
    }

    /**
     * onSuccess receives the info after it has been stored; onError receives status -1 when the
     * login response had no body.
     */
    public interface LoginCallBack {
        void onSuccess(FcUserInfo info);

        void onError(HttpError error);
    }

    public interface CheckMyVipStatusCallBack {
        void done();
    }
}
