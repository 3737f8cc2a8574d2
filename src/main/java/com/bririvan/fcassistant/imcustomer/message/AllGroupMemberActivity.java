/*
 * Screen whose layout holds a member RecyclerView; during init it reads the group id from its
 * launching intent.
 */
package com.bririvan.fcassistant.imcustomer.message;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseTitleActivity;

/**
 * 群成员
 */
public class AllGroupMemberActivity extends BaseTitleActivity {

    /**
     * Intent key under which callers pass the group id as a long.
     */
    public static final String GROUP_ID_EXTRA = "group_id_extra";
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    private long group_id;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_all_group_member;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Falls back to 0 if the extra is missing or was stored as an int rather than a long.
        group_id = getIntent().getLongExtra(GROUP_ID_EXTRA, 0);
    }
}
