/*
 * Titled screen that only supplies its layout; all other behavior comes from BaseTitleActivity.
 */
package com.bririvan.fcassistant.activitys;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseTitleActivity;

public class PublishWoodCircleActivity extends BaseTitleActivity {
    @Override
    protected int getContentViewId() {
        return R.layout.activity_publish_wood_circle;
    }
}
