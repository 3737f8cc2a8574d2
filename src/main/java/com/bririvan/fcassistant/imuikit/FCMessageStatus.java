package com.bririvan.fcassistant.imuikit;

/**
 *  消息的发送状态
 */
public interface FCMessageStatus {
    /**
     * Failure is negative, in progress is 0 and success is 1.
     */
    int send_fail = -1; //消息发送失败
    int send_going = 0; //消息发送中
    int send_success = 1; //消息发送成功
}
