/*
 * Shows the fixed activity_setting_hint layout after BaseActivity's own onCreate runs, adding no
 * behaviour of its own.
 */
package com.bririvan.fcassistant.activitys;

import android.os.Bundle;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseActivity;

public class SettingHintActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_hint);
    }
}
