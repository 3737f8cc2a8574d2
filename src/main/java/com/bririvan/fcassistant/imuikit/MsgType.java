package com.bririvan.fcassistant.imuikit;

/**
 * MsgType 消息的类型
 */
public interface MsgType {
    //文本消息
    int MSG_TYPE_TEXT = 1;

    //语音消息
    int MSG_TYPE_VOICE = 2;

    //图片消息
    int MSG_TYPE_IMAGE = 3;

    //视频消息
    int MSG_TYPE_VIDEO = 4;

    //自定义消息
    int MSG_TYPE_CUSTOM = 1001;
}
