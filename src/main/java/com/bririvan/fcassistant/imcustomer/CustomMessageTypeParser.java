/*
 * Maps an FCMessage to a CustomMessage class by the message's msg_type. As shown, the web type
 * branch and the fallback both return null, so every message maps to null.
 */
package com.bririvan.fcassistant.imcustomer;

import com.bririvan.fcassistant.greendao.bean.FCMessage;
import com.bririvan.fcassistant.imuikit.helper.MessageTypeParser;
import com.bririvan.fcassistant.imuikit.msg.CustomMessage;

public class CustomMessageTypeParser implements MessageTypeParser {
    /**
     * Key names for the parts of a web-style custom message's content.
     */
    public static final String CUSTOM_CONTENT_WEB_TITLE_KEY = "_web_title_key";
    public static final String CUSTOM_CONTENT_WEB_DESC_KEY = "_web_desc_key";
    public static final String CUSTOM_CONTENT_WEB_IMAGE_URL_KEY = "_web_image_url_key";
    public static final String CUSTOM_CONTENT_WEB_URL_KEY = "_web_url_key";
    public static final String CUSTOM_CONTENT_TYPE_KEY = "_type_key";
    public interface CustomType{
        int MESSAGE_TYPE_WEB = 1;
    }

    @Override
    public Class<? extends CustomMessage> parserCustomMessageType(FCMessage message) {
        // Starts at -1 so that no case matches if reading the type throws NumberFormatException.
        int customType = -1;
        try {
            customType = message.getMsg_type();
        } catch (NumberFormatException e) {
        }
        switch (customType){
            case CustomType.MESSAGE_TYPE_WEB:{
                return null;
            }
        }
        return null;
    }
}
