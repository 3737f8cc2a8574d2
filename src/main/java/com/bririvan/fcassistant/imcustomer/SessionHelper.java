/*
 * Sets up the IM UI kit once through init. It registers IMViewHolderWeb as the item view for
 * WebMessage, then gives single chat, group chat and chat room the same two input actions, image
 * first and video second.
 */
package com.bririvan.fcassistant.imcustomer;

import com.bririvan.fcassistant.imcustomer.custom.WebMessage;
import com.bririvan.fcassistant.imcustomer.holder.IMViewHolderWeb;
import com.bririvan.fcassistant.imuikit.IMUiKit;
import com.bririvan.fcassistant.imuikit.action.IMActionImage;
import com.bririvan.fcassistant.imuikit.action.IMActionVideo;

import java.util.ArrayList;

public class SessionHelper {
    public static void init() {
        registerViewHolders();
        setChatActions();
    }

    private static void setChatActions() {
        //设置私聊Action
        ArrayList singleChatActions = new ArrayList<>();
        singleChatActions.add(IMActionImage.class);
        singleChatActions.add(IMActionVideo.class);

        IMUiKit.setSingleChatActions(singleChatActions);

        //设置群聊Action
        ArrayList groupChatActions = new ArrayList<>();
        groupChatActions.add(IMActionImage.class);
        groupChatActions.add(IMActionVideo.class);
        IMUiKit.setGroupChatActions(groupChatActions);

        //设置聊天室Action
        ArrayList chatRoomActions = new ArrayList<>();
        chatRoomActions.add(IMActionImage.class);
        chatRoomActions.add(IMActionVideo.class);
        IMUiKit.setChatRoomActions(chatRoomActions);
    }



    private static void registerViewHolders() {
        // Only one pairing is registered here: WebMessage is drawn by IMViewHolderWeb.
        IMUiKit.registerCustomMsgItemViewHolder(WebMessage.class, IMViewHolderWeb.class);

    }
}
