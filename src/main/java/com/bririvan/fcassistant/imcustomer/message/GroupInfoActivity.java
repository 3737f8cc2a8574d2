/*
 * Group details screen. It declares bound views for a member grid, a show-all link, the head
 * image, name and description rows with their arrows, and the ll_in, ll_out and ll_jiesan
 * containers. It also defines request codes for the editing and image-picking flows.
 */
package com.bririvan.fcassistant.imcustomer.message;

import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.tencent.connect.UserInfo;

/**
 * 群组信息
 */
public class GroupInfoActivity extends BaseTitleActivity {

    /**
     * Intent key for the group id. It is the same string as AllGroupMemberActivity's key, so one
     * extra works for both screens.
     */
    public static final String GROUP_ID_EXTRA = "group_id_extra";
    /**
     * Request codes 1 to 4 are distinct, so each result can be matched to the screen that was
     * launched.
     */
    private static final int EDIT_GROUP_NAME_REQUEST_CODE = 1;//修改群名称
    private static final int EDIT_GROUP_DESC_REQUEST_CODE = 2;//群公告
    private static final int EDIT_GROUP_REQUEST_JOIN_REQUEST_CODE = 3;//验证方式
    private static final int CHOOSE_REQUEST_IMAGE = 4;//从图库中选择图片
    @BindView(R.id.gridlayout)
    GridLayout gridlayout;
    @BindView(R.id.tv_show_all)
    TextView tv_show_all;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.iv_head_right_arrow)
    ImageView iv_head_right_arrow;
    @BindView(R.id.tv_group_name)
    TextView tv_group_name;
    @BindView(R.id.iv_group_name_arrow_right)
    ImageView iv_group_name_arrow_right;
    @BindView(R.id.tv_group_desc)
    TextView tv_group_desc;
    @BindView(R.id.iv_group_desc_arrow_right)
    ImageView iv_group_desc_arrow_right;
    @BindView(R.id.ll_in)
    LinearLayout ll_in;
    @BindView(R.id.ll_out)
    LinearLayout ll_out;
    @BindView(R.id.ll_jiesan)
    LinearLayout ll_jiesan;
    private long group_id;

    /**
     * UserInfo comes from the Tencent connect SDK, not from this app's own classes.
     */
    private UserInfo myInfo;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_group_info;
    }
}
