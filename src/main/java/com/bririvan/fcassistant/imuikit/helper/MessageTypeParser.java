/*
 * Maps a stored message to the CustomMessage subclass whose bubble style should render it,
 * deciding from the message alone.
 */
package com.bririvan.fcassistant.imuikit.helper;

import com.bririvan.fcassistant.greendao.bean.FCMessage;
import com.bririvan.fcassistant.imuikit.msg.CustomMessage;

/**
 * IM模块中将自定义消息解析为CustomMessage类型，以显示指定样式的自定义消息气泡，如需开发者自行实现，可实现此接口
 */
public interface MessageTypeParser {
    int TYPE_UNKNOWN = -1;


    Class<? extends CustomMessage> parserCustomMessageType(FCMessage fcMessage);
}
