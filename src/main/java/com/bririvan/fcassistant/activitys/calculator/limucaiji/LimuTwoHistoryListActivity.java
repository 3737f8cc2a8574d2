/*
 * Reuses BaseLimuHistoryListActivity, with getListType returning 2 to select the type 2 history
 * list.
 */
package com.bririvan.fcassistant.activitys.calculator.limucaiji;

import com.bririvan.fcassistant.activitys.calculator.base.BaseLimuHistoryListActivity;

public class LimuTwoHistoryListActivity extends BaseLimuHistoryListActivity {
    @Override
    protected int getListType() {
        return 2;
    }
}
