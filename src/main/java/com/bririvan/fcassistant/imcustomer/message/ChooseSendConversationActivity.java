/*
 * Activity on BaseTitleActivity that returns 0 as its content view id.
 */
package com.bririvan.fcassistant.imcustomer.message;

import com.bririvan.fcassistant.base.BaseTitleActivity;

/**
 * 选择会话后发送页面
 */
public class ChooseSendConversationActivity extends BaseTitleActivity {
    @Override
    protected int getContentViewId() {
        return 0;
    }
}
