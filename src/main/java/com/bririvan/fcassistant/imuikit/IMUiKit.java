/*
 * Static entry point for the chat UI kit that forwards each registration and lookup to
 * IMUiKitImpl. IMUiKitImpl holds the shared state: the message-type-to-view-holder maps, the
 * custom-type parser, the image loader and the action lists per chat kind. init must run first,
 * because it clears the built-in holder map and resets the action lists, so built-in holders
 * registered before it are lost. The class also fetches a page of users from the IM REST server
 * with HTTP Basic credentials and reports the parsed result through AllUsersCallBack.
 */
package com.bririvan.fcassistant.imuikit;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.chen.okhttputils.callback.StringCallback;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.greendao.bean.FCMessage;
import com.bririvan.fcassistant.imcustomer.CustomMessageTypeParser;
import com.bririvan.fcassistant.imuikit.action.IMChatActionBase;
import com.bririvan.fcassistant.imuikit.helper.ImageLoadHelper;
import com.bririvan.fcassistant.imuikit.helper.MessageTypeParser;
import com.bririvan.fcassistant.imuikit.msg.CustomMessage;
import com.bririvan.fcassistant.imuikit.recyclerview.BaseIMViewHolder;
import com.bririvan.fcassistant.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import okio.ByteString;

/**
 * IMUI对外访问的接口
 * <p>
 * 初始化
 * {@link IMUiKit#init(Context)}
 * <p>
 * 设置自定义消息的展示View，如果想展示自定义消息，需要在初始化之后进行该步骤进行注册
 * a.{@link CustomMessage}注册该消息
 * b.{@link IMUiKit#registerCustomMessageTypeParser(MessageTypeParser)} 解析消息 ，包括消息的type和展示方位
 * c.{@link IMUiKit#registerCustomMsgItemViewHolder(Class, Class)} 注册该消息的View,类型由消息的type决定，

 */

public class IMUiKit {

    public static final int messageLeftBackground = R.drawable.nim_message_item_left_selector;
    public static final int messageRightBackground = R.drawable.nim_message_item_right_selector;


    /**
     * 5 × 60 × 1000 = 300000 milliseconds, the five-minute gap named in the trailing comment; the
     * L suffix makes the constant a long.
     */
    public static final long displayMsgTimeWithInterval = 5 * 60 * 1000L; //5分钟间隔显示时间

    /**
     * 初始化
     */
    public static void init(Context context) {
        IMUiKitImpl.init(context);
    }

    /**
     * 注册Item的类型及对应的ItemViewHolder,注意只注册内置类型的。
     *
     * @param msgType
     * @param holder
     */
    public static void registerMsgItemViewHolder(Integer msgType, Class<? extends BaseIMViewHolder> holder) {
        // A second registration for the same msgType replaces the first, since the map keeps one
        // holder per key.
        IMUiKitImpl.register(msgType, holder);
    }

    /**
     * 注册 自定义{@link  CustomMessage} 的ItemViewHolder
     */
    public static void registerCustomMsgItemViewHolder(Class<? extends CustomMessage> msg, Class<? extends BaseIMViewHolder> holder) {
        // Keyed by the message class, so the class returned by the custom parser must match the
        // one registered here for a holder to be found.
        IMUiKitImpl.registerCustomMsg(msg, holder);
    }

    /**
     * 注册自定义消息的类型解析。
     *
     * @param parser
     */
    public static void registerCustomMessageTypeParser(CustomMessageTypeParser parser) {
        // The CustomMessageTypeParser is stored as a MessageTypeParser; the last parser registered
        // wins.
        IMUiKitImpl.registerCustomMessageTypeParser(parser);
    }

    /**
     * 获取CustomMessageTypeParser
     *
     * @return
     */
    public static com.bririvan.fcassistant.imuikit.helper.MessageTypeParser getCustomMessageTypeParser() {
        return IMUiKitImpl.getCustomMessageTypeParser();
    }

    /**
     * 注册头像图片显示等helper,使用者根据自己的需要做加载等操作。
     *
     * @param imageLoadHelper
     */
    public static void registerImageLoadHelper(com.bririvan.fcassistant.imuikit.helper.ImageLoadHelper imageLoadHelper) {
        IMUiKitImpl.registerImageLoadHelper(imageLoadHelper);
    }

    /**
     * 获取ImageLoadHelper
     *
     * @return
     */
    public static com.bririvan.fcassistant.imuikit.helper.ImageLoadHelper getImageLoadHelper() {
        // Throws a RuntimeException if registerImageLoadHelper has not been called.
        return IMUiKitImpl.getImageLoadHelper();
    }

    /**
     * 获取消息
     */

    public static Class<? extends BaseIMViewHolder> getMessageTypeHoderClass(FCMessage message) {
        // Returns null for a null message, for an unregistered type, or for a custom message the
        // parser cannot map to a registered holder.
        return IMUiKitImpl.getMessageTypeHoderClass(message);
    }

    public static List<Class<? extends BaseIMViewHolder>> getAllViewHolders() {
        // The list is built fresh on each call, with built-in holders first.
        return IMUiKitImpl.getAllViewHolders();
    }

    public static Context getContext() {
        return IMUiKitImpl.getContext();
    }



    public static void setSingleChatActions(ArrayList<Class<? extends IMChatActionBase>> actions){
        // The list is stored as passed, not copied, so later changes to it change what
        // getSingleActions returns.
        IMUiKitImpl.setSingleChatActions(actions);
    }
    public static void setGroupChatActions(ArrayList<Class<? extends IMChatActionBase>> actions){
        IMUiKitImpl.setGroupChatActions(actions);
    }
    public static void setChatRoomActions(ArrayList<Class<? extends IMChatActionBase>> actions){
        IMUiKitImpl.setChatRoomActions(actions);
    }


    public static List<Class<? extends IMChatActionBase>> getSingleActions() {
        // Null until init or a setter has run.
        return IMUiKitImpl.getSingleActions();
    }
    public static List<Class<? extends IMChatActionBase>> getGroupChatActions() {
        return IMUiKitImpl.getGroupChatActions();
    }
    public static List<Class<? extends IMChatActionBase>> getChatRoomActions() {
        return IMUiKitImpl.getChatRoomActions();
    }


    public static final String IM_API_SERVER = "https://api.im.jpush.cn";

    public static void getAllUsers(int start,int count,final AllUsersCallBack callBack){
        // For start 0 and count 20, the request path is /v1/users/?start=0&count=20, appended to
        // IM_API_SERVER.
        String param = String.format("%s/v1/users/?start=%d&count=%d",IM_API_SERVER,start,count);
        // The Authorization header carries the Basic credentials built by
        // getAuthorizationStrBase64.
        OkHttpUtils.get().url(param)
                .addHeader("Authorization", getAuthorizationStrBase64())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("getAllUsers","IMUiKit getAllUsers Exception  === " + e.getMessage());
                // A null callBack still sends the request and only drops the result. Otherwise the
                // exception message goes out as the description, with null users and count, start
                // and total all 0.
                if (callBack != null){
                    callBack.onResponse(e.getMessage(),null,0,0,0);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("getAllUsers","IMUiKit getAllUsers response  === " + response + "      id = "+ id);
                if (callBack !=null){
                    if (!TextUtils.isEmpty(response)){
                        // An empty body, a parse that yields null, or a reply with no users list
                        // each end in null users and zero counts, each with its own description.
                        UsersResponse res = JsonUtil.toObj(response,UsersResponse.class);

                        if (res==null || res.getUsers()==null){
                            callBack.onResponse("json Exception",null,0,0,0);
                        }else{
                            // Only this branch passes a non-null users list, together with the
                            // count, start and total read from the response.
                            callBack.onResponse("成功",res.getUsers(),res.getCount(),res.getStart(),res.getTotal());
                        }
                    }else{
                        callBack.onResponse("response is empty",null,0,0,0);
                    }
                }

            }
        });
    }

    /**
     * Joins the two key parts as key:secret, encodes the UTF-8 bytes in Base64 through okio, and
     * prefixes the HTTP Basic scheme, giving "Basic " followed by the encoded text.
     */
    private static String getAuthorizationStrBase64(){
        String s = String.format("%s:%s", "YOUR_APP_KEY", "YOUR_MASTER_SECRET");
        ByteString encodeString = ByteString.encodeUtf8(s);
        String ss = String.format("Basic %s", encodeString.base64());
        return ss;
    }

    /**
     * 获取所有用户的回调
     * count,    接口请求设置的 count 参数，表示获取 count 数量的用户。
     * start,     接口请求设置的 start 参数，开始获取用户的索引。
     * total     该应用的所有用户总数。
     */
    public interface AllUsersCallBack {
        void onResponse(String responseDesc,List<ListUser> users,int count,int start,int total);
    }

    /**
     * Holds the parsed user-list reply: the paging values and the users on this page.
     */
    public class UsersResponse{
        private int count;
        private int start;
        private int total;
        private List<ListUser> users;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<ListUser> getUsers() {
            return users;
        }

        public void setUsers(List<ListUser> users) {
            this.users = users;
        }
    }
    /**
     * One user entry of the reply; ctime and mtime are kept as raw strings.
     */
    public class ListUser {

        private String avatar;
        private String ctime;
        private String mtime;
        private String nickname;
        private String username;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getMtime() {
            return mtime;
        }

        public void setMtime(String mtime) {
            this.mtime = mtime;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        /**
         * Falls back to username when nickname is null or empty, so a user whose nickname is ""
         * shows the username.
         */
        public String getDisplayName(){
            if (!TextUtils.isEmpty(getNickname())){
                return getNickname();
            }else{
                return getUsername();
            }
        }
    }

    public interface BaseCallBack {
        /**
         * Callback shape carrying a code, a description and the raw response body.
         */
        void onResponse(int code, String desc,String resBody);
    }


}
