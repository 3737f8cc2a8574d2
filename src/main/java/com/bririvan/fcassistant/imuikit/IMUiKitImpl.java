package com.bririvan.fcassistant.imuikit;

import android.content.Context;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.greendao.bean.FCMessage;
import com.bririvan.fcassistant.imuikit.action.IMActionImage;
import com.bririvan.fcassistant.imuikit.action.IMActionVideo;
import com.bririvan.fcassistant.imuikit.action.IMChatActionBase;
import com.bririvan.fcassistant.imuikit.helper.ImageLoadHelper;
import com.bririvan.fcassistant.imuikit.helper.MessageTypeParser;
import com.bririvan.fcassistant.imuikit.holder.IMViewHolderImage;
import com.bririvan.fcassistant.imuikit.holder.IMViewHolderText;
import com.bririvan.fcassistant.imuikit.holder.IMViewHolderVideo;
import com.bririvan.fcassistant.imuikit.holder.IMViewHolderVoice;
import com.bririvan.fcassistant.imuikit.msg.CustomMessage;
import com.bririvan.fcassistant.imuikit.recyclerview.BaseIMViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the UI kit's process-wide state in static fields and implements the lookups that IMUiKit
 * exposes. Built-in message types map to view holder classes by type number. Custom messages map
 * by their CustomMessage class, after a registered MessageTypeParser identifies that class. Each
 * chat kind keeps its own list of action classes. init resets the built-in map and the three
 * action lists, so built-in holder and action-list registrations belong after it.
 */
public class IMUiKitImpl {
    //自定义的消息的type解析工具
    private static MessageTypeParser messageTypeParser;


    //key 为MsgType
    private static HashMap<Integer, Class<? extends BaseIMViewHolder>> viewHolders = new HashMap<>();
    //key 为 CustomMessage
    private static HashMap<Class<? extends CustomMessage>, Class<? extends BaseIMViewHolder>> customMsgViewHolders = new HashMap<>();
    /**
     * Application context from init; getContext falls back to App.app when init has not run.
     */
    private static Context context;
    //方便展示头像等相关图片
    private static ImageLoadHelper imageLoadHelper;

    private static ArrayList<Class<? extends IMChatActionBase>> singleChatActions;
    private static ArrayList<Class<? extends IMChatActionBase>> groupChatActions;
    private static ArrayList<Class<? extends IMChatActionBase>> chatRoomActions;

    //初始化
    public static void init(Context c) {
        // Keeping the application context rather than the passed one stops a passed-in activity
        // from being held by this static field.
        context = c.getApplicationContext();

        // Only the built-in map is cleared; custom holders, the parser and the image helper
        // survive a repeated init.
        if (viewHolders != null) {
            viewHolders.clear();
        }
        //内置的类型
        register(MsgType.MSG_TYPE_TEXT, IMViewHolderText.class);
        register(MsgType.MSG_TYPE_IMAGE, IMViewHolderImage.class);
        register(MsgType.MSG_TYPE_VIDEO, IMViewHolderVideo.class);
        register(MsgType.MSG_TYPE_VOICE, IMViewHolderVoice.class);

        // Each chat kind gets its own list holding the image and video actions, so editing one
        // list leaves the others unchanged.
        ArrayList<Class<? extends IMChatActionBase>> cats = new ArrayList<>();
        cats.add(IMActionImage.class);
        cats.add(IMActionVideo.class);
        setSingleChatActions(cats);
        ArrayList<Class<? extends IMChatActionBase>> groupCats = new ArrayList<>();
        groupCats.add(IMActionImage.class);
        groupCats.add(IMActionVideo.class);
        setGroupChatActions(groupCats);
        ArrayList<Class<? extends IMChatActionBase>> roomCats = new ArrayList<>();
        roomCats.add(IMActionImage.class);
        roomCats.add(IMActionVideo.class);
        setChatRoomActions(roomCats);
    }

    public static void registerCustomMessageTypeParser(MessageTypeParser parser) {
        messageTypeParser = parser;
    }

    public static MessageTypeParser getCustomMessageTypeParser() {
        return messageTypeParser;
    }



    /**
     * Creates the map if needed; a later put with the same message class replaces the earlier
     * holder.
     */
    public static void registerCustomMsg(Class<? extends CustomMessage> msg, Class<? extends BaseIMViewHolder> holder) {
        if (customMsgViewHolders == null) {
            customMsgViewHolders = new HashMap<>();
        }
        customMsgViewHolders.put(msg, holder);
    }

    public static void register(Integer msgType, Class<? extends BaseIMViewHolder> holder) {
        if (viewHolders == null) {
            viewHolders = new HashMap<>();
        }
        // For example, init registers MSG_TYPE_IMAGE (3) to IMViewHolderImage, and registering 3
        // again replaces that holder.
        viewHolders.put(msgType, holder);
    }

    public static Context getContext() {
        if (context == null) {
            context = App.app;
        }
        return context;
    }

    public static MessageTypeParser getMessageTypeParser() {
        return messageTypeParser;
    }

    /**
     * 返回对应的ViewHolder
     * @param message
     * @return
     *
     */

    public static Class<? extends BaseIMViewHolder> getMessageTypeHoderClass(FCMessage message) {
        if (message == null) {
            return null;
        }

        int msgType = message.getMsg_type();
        // A custom message (1001) takes its holder from the parser's class and never from
        // viewHolders, even if 1001 were registered there.
        if (msgType == MsgType.MSG_TYPE_CUSTOM) {
            //如果注册了MessageTypeParser,就尝试解析type
            MessageTypeParser parser = getMessageTypeParser();
            if (parser != null) {
                Class clazz = parser.parserCustomMessageType(message);
                // Null is returned when no parser is registered, the parser gives null, or the
                // class has no registered holder.
                if (clazz != null&&customMsgViewHolders!=null) {
                   return customMsgViewHolders.get(clazz);
                }
            }
        } else {
            //内置的
            if (viewHolders != null) {
                // Built-in lookup is by number: after init, type 3 yields IMViewHolderImage, and
                // an unregistered number such as 5 yields null.
                return viewHolders.get(msgType);
            }
        }

        return null;
    }

    public static List<Class<? extends BaseIMViewHolder>> getAllViewHolders() {
        List<Class<? extends BaseIMViewHolder>> holders = new ArrayList<>();
        // Built-in holders come first, then custom ones. Values are not de-duplicated, so a holder
        // class registered under two keys appears twice, and order within each map follows HashMap
        // iteration.
        if (viewHolders != null && viewHolders.size() != 0) {
            holders.addAll(viewHolders.values());
        }
        if (customMsgViewHolders != null && customMsgViewHolders.size() != 0) {
            holders.addAll(customMsgViewHolders.values());
        }
        return holders;
    }


    public static void registerImageLoadHelper(ImageLoadHelper helper) {
        imageLoadHelper = helper;
    }


    public static ImageLoadHelper getImageLoadHelper() {
        if (imageLoadHelper == null) {
            throw new RuntimeException("请先调用IMUiKit.registerImageLoadHelper初始化图片显示");
        }
        return imageLoadHelper;
    }

    public static void setSingleChatActions( ArrayList<Class<? extends IMChatActionBase>> singleChatActions) {
        // The list is stored by reference, so the caller's later edits show through the getters.
        IMUiKitImpl.singleChatActions = singleChatActions;
    }

    public  static void setGroupChatActions( ArrayList<Class<? extends IMChatActionBase>> groupChatActions) {
        IMUiKitImpl.groupChatActions = groupChatActions;
    }

    public static void setChatRoomActions( ArrayList<Class<? extends IMChatActionBase>> chatRoomActions) {
        IMUiKitImpl.chatRoomActions = chatRoomActions;
    }

    public static List<Class<? extends IMChatActionBase>> getSingleActions(){
        // Returns the stored list itself, or null before init or a setter has set it.
        return singleChatActions;
    }


    public static List<Class<? extends IMChatActionBase>> getGroupChatActions(){
        return groupChatActions;
    }

    public static List<Class<? extends IMChatActionBase>> getChatRoomActions(){
        return chatRoomActions;
    }
}
