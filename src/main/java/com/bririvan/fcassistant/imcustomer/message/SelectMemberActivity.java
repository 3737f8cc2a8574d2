/*
 * Title-bar activity that reports 0 as its content layout id.
 */
package com.bririvan.fcassistant.imcustomer.message;

import com.bririvan.fcassistant.base.BaseTitleActivity;

public class SelectMemberActivity extends BaseTitleActivity{
    @Override
    protected int getContentViewId() {
        return 0;
    }
}
