/*
 * Reuses BaseLimuHistoryListActivity, with getListType returning 1 to select the type 1 history
 * list.
 */
package com.bririvan.fcassistant.activitys.calculator.limucaiji;

import com.bririvan.fcassistant.activitys.calculator.base.BaseLimuHistoryListActivity;

public class LimuOneHistoryListActivity extends BaseLimuHistoryListActivity {
    @Override
    protected int getListType() {
        return 1;
    }
}
