/*
 * Feeds a RecyclerView that shows one team: position 0 is a header with the team's image, name and
 * description, and each later position is a member row from datas. Header values come in through
 * setHeadData and are drawn by refreshHeadData, and the header holder is created once and reused.
 * Only the team owner, matched against the logged-in user name, sees the edit controls and can use
 * them. Header clicks open pickers or input screens with request codes, and the host activity must
 * forward its onActivityResult here. This adapter then posts the change to the server and, on
 * success, updates its fields and redraws the header.
 */
package com.bririvan.fcassistant.activitys.team.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.team.activity.TeamMemberAuthEditActivity;
import com.bririvan.fcassistant.activitys.team.event.TeamInfoChangeEvent;
import com.bririvan.fcassistant.activitys.user.SearchUserActivity;
import com.bririvan.fcassistant.base.BaseActivity;
import com.bririvan.fcassistant.callback.MyUploadCallBack;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.bririvan.fcassistant.http.entry.team.TeamMemberInfo;
import com.bririvan.fcassistant.imcustomer.message.GetInputActivity;
import com.bririvan.fcassistant.util.COSUtils;
import com.bririvan.fcassistant.util.EventBusUtils;
import com.bririvan.fcassistant.util.ImageCropUtil;
import com.bririvan.fcassistant.util.NewLoginUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamDetailAdapter extends RecyclerView.Adapter implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Count of rows ahead of the member list, so a member's index is the adapter position minus
     * HEAD_COUNT.
     */
    private final static int HEAD_COUNT = 1;

    private final BaseActivity activity;
    private final List<TeamMemberInfo> datas;
    private final static int TYPE_ITEM = 2;
    private final static int TYPE_HEAD = 1;
    private HeadHoder headHoder;

    /**
     * Header state, set by setHeadData and replaced after each successful edit; refreshHeadData
     * reads it to redraw the header.
     */
    private String team_img;
    private String team_name;
    private String team_desc;
    private String create_time;
    private String team_owner_user_name;
    private int customer_authority;
    private int supplier_authority;
    /**
     * Sent with every member-add and team-info request, and passed to the permission editor.
     */
    private int team_id;

    public TeamDetailAdapter(BaseActivity activity, List<TeamMemberInfo> datas) {
        this.activity = activity;
        this.datas = datas;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; with 3 members, positions 1 to 3 are member rows.
        if (position == 0) {
            return TYPE_HEAD;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // A null datas still yields one row, so the header always shows; 3 members give 4 rows.
        if (datas != null) {
            return datas.size() + HEAD_COUNT;
        }
        return HEAD_COUNT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (i == TYPE_HEAD) {
            // The header holder is built once and cached so that refreshHeadData and onDestroy can
            // reach it outside binding; later header requests get the same instance.
            if (headHoder == null) {
                View view = LayoutInflater.from(activity).inflate(R.layout.item_team_detail_head, viewGroup, false);
                headHoder = new HeadHoder(view);
            }
            return headHoder;
        }
        View inflate = LayoutInflater.from(activity).inflate(R.layout.item_team_detail, viewGroup, false);
        // The adapter itself handles row clicks and long presses, reading the position back from
        // the tag set in onBindViewHolder.
        inflate.setOnClickListener(this);
        inflate.setOnLongClickListener(this);
        return new ItemHoder(inflate);
    }

    public void onDestroy() {
        if (headHoder != null) {
            headHoder.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        // Only member rows carry a tag, and it holds the index in datas, not the adapter position;
        // views without a tag are ignored.
        Object tag = v.getTag();
        if (tag != null) {
            int pos = (int) tag;
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(pos);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        Object tag = v.getTag();
        if (tag != null) {
            final int pos = (int) tag;
            if (onItemLongClickListener != null) {
                onItemLongClickListener.onItemLongClick(pos);
            }
        }
        // Returning true consumes the long press even when no listener is set, so a plain click
        // does not fire after it.
        return true;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof HeadHoder) {
            HeadHoder hoder = (HeadHoder) viewHolder;
            // The header draws from the cached headHoder and the stored team fields, not from the
            // holder passed in.
            refreshHeadData();
        } else if (viewHolder instanceof ItemHoder) {
            ItemHoder hoder = (ItemHoder) viewHolder;
            // Shifts by one for the header: adapter position 1 maps to datas index 0.
            final int pos = i - 1;
            final TeamMemberInfo item = datas.get(pos);

            hoder.itemView.setTag(pos);
            hoder.tv_title.setText(item.getUser_nick_name());
            // A null or empty description shows the placeholder text instead.
            hoder.tv_desc.setText(TextUtils.isEmpty(item.getUser_desc()) ? "暂无介绍" : item.getUser_desc());
            String cus = "";
            String sup = "";
            // Authority codes 1 to 4 map to owner read-write, admin read-write, normal read-write
            // and read-only labels; any other value, 0 included, shows "no permission". The
            // supplier value below uses the same scale.
            if (item.getCustomer_authority() == 1) {
                cus = "客    户：owner读写权限";
            } else if (item.getCustomer_authority() == 2) {
                cus = "客    户：管理员读写权限";
            } else if (item.getCustomer_authority() == 3) {
                cus = "客    户：普通读写权限";
            } else if (item.getCustomer_authority() == 4) {
                cus = "客    户：只读权限";
            } else {
                cus = "客    户：无权限";
            }

            if (item.getSupplier_authority() == 1) {
                sup = "供应商：owner读写权限";
            } else if (item.getSupplier_authority() == 2) {
                sup = "供应商：管理员读写权限";
            } else if (item.getSupplier_authority() == 3) {
                sup = "供应商：普通读写权限";
            } else if (item.getSupplier_authority() == 4) {
                sup = "供应商：只读权限";
            } else {
                sup = "供应商：无权限";
            }

            hoder.tv_quanxian1.setText(cus);
            hoder.tv_quanxian2.setText(sup);

            COSUtils.loadSignAvatar(activity, item.getUser_head(), hoder.iv_head);
            // Marks the owner's row by comparing user names; with a null owner name, no row is
            // marked.
            if (team_owner_user_name != null && team_owner_user_name.equals(item.getUser_name())) {
                hoder.ll_icreate.setVisibility(View.VISIBLE);
            } else {
                hoder.ll_icreate.setVisibility(View.GONE);
            }
            // Permission editing appears only when the current user is the owner, and never on the
            // owner's own row. The listener is set on every bind, so a recycled row always edits
            // the member it now shows.
            if (canEditTeamInfo()) {
                if (team_owner_user_name != null && team_owner_user_name.equals(item.getUser_name())) {
                    hoder.ll_quanxian.setVisibility(View.GONE);
                } else {
                    hoder.ll_quanxian.setVisibility(View.VISIBLE);
                    hoder.ll_quanxian.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            setMemberQuanXian(item);
                        }
                    });
                }
            } else {
                hoder.ll_quanxian.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens the permission editor for one member, identified by the team_id and user_name extras.
     */
    private void setMemberQuanXian(TeamMemberInfo item) {
        Intent intent = new Intent(activity, TeamMemberAuthEditActivity.class);
        intent.putExtra("team_id", team_id);
        intent.putExtra("user_name", item.getUser_name());
        activity.startActivity(intent);
    }

    /**
     * Stores the header values and redraws at once; if the header holder does not exist yet, the
     * values are drawn when it is first bound.
     */
    public void setHeadData(int team_id, String team_name, String team_owner_user_name, String team_img, String team_desc, String create_time, int customer_authority, int supplier_authority) {
        this.team_id = team_id;
        this.team_name = team_name;
        this.team_owner_user_name = team_owner_user_name;
        this.team_img = team_img;
        this.team_desc = team_desc;
        this.create_time = create_time;
        this.customer_authority = customer_authority;
        this.supplier_authority = supplier_authority;
        refreshHeadData();
    }

    /**
     * Does nothing until the header holder exists. The add button is shown only to the owner.
     */
    private void refreshHeadData() {
        if (headHoder != null) {
            headHoder.tv_name.setText(team_name);
            headHoder.tv_desc.setText(team_desc);
            COSUtils.loadSignAvatar(activity, team_img, headHoder.iv_head);
            if (canEditTeamInfo()) {
                headHoder.tv_add.setVisibility(View.VISIBLE);
            } else {
                headHoder.tv_add.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Request codes that the header uses for startActivityForResult; onActivityResult dispatches
     * on them.
     */
    private static final int CHOOSE_REQUEST_IMAGE = 1;
    private static final int EDIT_NICK_NAME_REQUEST_CODE = 2;
    private static final int EDIT_USER_DESC_REQUEST_CODE = 3;
    private static final int ADD_MEMBER_REQUEST_CODE = 4;

    /**
     * Results other than RESULT_OK are ignored. For the image, the picker result starts a crop,
     * the crop result is uploaded, the uploaded URL is saved as team_img on the server, and only
     * then is the header redrawn.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_REQUEST_IMAGE:
                    List<Uri> result = Matisse.obtainResult(data);
                    // Only the first picked image is used; an empty or null result starts no crop.
                    if (result != null && result.size() != 0) {
                        Uri sourceUri = result.get(0);
                        Uri destinationUri = ImageCropUtil.createImageTempUri(activity);
                        ImageCropUtil.startCropForResult(activity, sourceUri, destinationUri, 600, 600, 1, 1);
                    }

                    break;

                // image crop result
                case 69:
                    String resultPath = ImageCropUtil.onImageCropActivityResult(requestCode, resultCode, data);
                    COSUtils.uploadHead(new File(resultPath), new MyUploadCallBack(activity) {
                        @Override
                        public void onUploadSuccess(final String fileUrl) {
                            super.onUploadSuccess(fileUrl);
                            // team_img changes locally only after the server accepts the new URL,
                            // so the header keeps the old image until then.
                            updateUserInfo("team_img", fileUrl, new UpdateCallBack() {
                                @Override
                                public void onSuccess() {
                                    team_img = fileUrl;
                                    refreshHeadData();
                                }
                            });
                        }
                    });
                    break;

                case EDIT_NICK_NAME_REQUEST_CODE:
                    // Both text edits read the typed value from the input screen's
                    // RESULT_MAX_INPUT_EXTRA extra.
                    final String name = data.getStringExtra("RESULT_MAX_INPUT_EXTRA");
                    updateUserInfo("team_name", name, new UpdateCallBack() {
                        @Override
                        public void onSuccess() {
                            team_name = name;
                            refreshHeadData();
                        }
                    });
                    break;

                case EDIT_USER_DESC_REQUEST_CODE:
                    final String desc = data.getStringExtra("RESULT_MAX_INPUT_EXTRA");
                    updateUserInfo("team_desc", desc, new UpdateCallBack() {
                        @Override
                        public void onSuccess() {
                            team_desc = desc;
                            refreshHeadData();
                        }
                    });
                    break;
                case ADD_MEMBER_REQUEST_CODE:
                    // The member search screen returns the chosen user_name in its result intent.
                    if (data != null) {
                        String user_name = data.getStringExtra("user_name");
                        addMember(user_name);
                    }
                    break;
            }
        }
    }

    /**
     * Adds the user to team_id on the server. Nothing is inserted into datas here; on success, the
     * refresh listener is called instead.
     */
    private void addMember(String user_name) {
        OkHttpUtils.post().url("https://app.fcteam.example/fc_app/team/add_member")
                .addParams("user_name", user_name)
                .addParams("team_id", String.valueOf(team_id))
                .build().execute(new ObjCallBack(activity) {
            @Override
            public void onResponse(Object response, int id, String msg) {
                if (onRefreshClickListener != null) {
                    onRefreshClickListener.needRefresh();
                }
            }

            @Override
            public void onError(HttpError error) {

            }
        });
    }

    /**
     * Posts one team field as key and value, together with team_id. On success it runs callBack
     * first and then posts a TeamInfoChangeEvent through EventBusUtils.
     */
    private void updateUserInfo(String key, final String value, final UpdateCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        params.put("team_id", String.valueOf(team_id));

        OkHttpUtils.post()
                .url("https://app.fcteam.example/fc_app/team/update_team_info")
                .params(params)
                .build().execute(new ObjCallBack(activity) {
            @Override
            public void onResponse(Object response, int id, String msg) {
                if (callBack != null) {
                    callBack.onSuccess();
                }
                EventBusUtils.post(new TeamInfoChangeEvent());
            }

            @Override
            public void onError(HttpError error) {

            }
        });
    }

    /**
     * True only when the logged-in user name equals the owner name; a null owner name gives false.
     */
    private boolean canEditTeamInfo() {
        if (NewLoginUtils.getUserName().equals(team_owner_user_name)) {
            return true;
        }
        return false;
    }

    private void changeHead() {
        // Shows the explanation message and asks for storage and camera permission first. The
        // picker opens only once permission is granted, limited to one JPEG or PNG image, and its
        // result returns with CHOOSE_REQUEST_IMAGE.
        activity.requestImageWithMsgDialog("授权木材助手App获取使用存储空间及相机权限，选择手机相册中的图片或拍摄照片作为头像", new BaseActivity.PermissionCallBack() {
            @Override
            public void gotPermissions() {
                Matisse.from(activity)
                        .choose(MimeType.ofJpegPng(), true) // 选择 mime 的类型
                        .countable(true)//显示选中的数目
                        .capture(false)//是否拍照
                        .captureStrategy(new CaptureStrategy(true, "com.bririvan.fcassistant.fileprovider"))
                        .maxSelectable(1)// 图片选择的最多数量
                        .showSingleMediaType(true)//单类型选择时，隐藏topbar的切换按钮，即单选图片时不显示“图片”“视频”的切换按钮
                        .restrictOrientation(-1)//-1：无限制
                        .thumbnailScale(0.85f)// 缩略图的比例
                        .imageEngine(new GlideEngine())// 使用的图片加载引擎
                        .forResult(CHOOSE_REQUEST_IMAGE); // 设置作为标记的请求码
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int pos);
    }

    /**
     * Called after a member is added on the server.
     */
    public interface OnRefreshClickListener {
        void needRefresh();
    }

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnRefreshClickListener onRefreshClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void setOnRefreshClickListener(OnRefreshClickListener onRefreshClickListener) {
        this.onRefreshClickListener = onRefreshClickListener;
    }

    /**
     * Runs after a team-info update succeeds, to apply the new value locally.
     */
    public interface UpdateCallBack {
        void onSuccess();
    }

    /**
     * Header row; each click handler in it does nothing unless canEditTeamInfo is true.
     */
    public class HeadHoder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head)
        ImageView iv_head;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_desc)
        TextView tv_desc;
        @BindView(R.id.tv_add)
        TextView tv_add;

        @OnClick(R.id.tv_add)
        void addMember() {
            if (canEditTeamInfo()) {
                Intent intent = new Intent(activity, SearchUserActivity.class);
                intent.putExtra("is_select", true);
                activity.startActivityForResult(intent, ADD_MEMBER_REQUEST_CODE);
            }
        }

        @OnClick(R.id.ll_head)
        void onHeadClick() {
            if (canEditTeamInfo()) {
                changeHead();
            }
        }

        @OnClick(R.id.ll_name)
        void onNameClick() {
            if (canEditTeamInfo()) {
                Intent intent = new Intent(activity, GetInputActivity.class);
                intent.putExtra("TITLE_EXTRA", "修改组织/团队名称");
                // The name screen gets 20 as MAX_INPUT_EXTRA and the current team_name as its
                // initial text; the description screen below gets 300.
                intent.putExtra("MAX_INPUT_EXTRA", 20);
                intent.putExtra("INPUT_HINT_EXTRA", "请输入组织/团队名称");
                intent.putExtra("INPUT_INITDATA_EXTRA", team_name);
                activity.startActivityForResult(intent, EDIT_NICK_NAME_REQUEST_CODE);
            }
        }

        @OnClick(R.id.ll_desc)
        void onDescClick() {
            if (canEditTeamInfo()) {
                Intent intent = new Intent(activity, GetInputActivity.class);
                intent.putExtra("TITLE_EXTRA", "修改组织/团队简介");
                intent.putExtra("MAX_INPUT_EXTRA", 300);
                intent.putExtra("INPUT_HINT_EXTRA", "请输入组织/团队简介");
                // The initial text comes from the shown description, which is the text
                // refreshHeadData last drew.
                intent.putExtra("INPUT_INITDATA_EXTRA", tv_desc.getText().toString());
                activity.startActivityForResult(intent, EDIT_USER_DESC_REQUEST_CODE);
            }
        }

        public HeadHoder(@NonNull View itemView) {
            super(itemView);

            // Fills the @BindView fields and wires the @OnClick handlers; the returned Unbinder is
            // not stored.
            ButterKnife.bind(this, itemView);
        }

        public void onDestroy() {

        }
    }

    /**
     * Member row; the adapter, not this holder, sets the row's tag and its click listeners.
     */
    public class ItemHoder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head)
        ImageView iv_head;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_desc)
        TextView tv_desc;
        @BindView(R.id.tv_quanxian1)
        TextView tv_quanxian1;
        @BindView(R.id.tv_quanxian2)
        TextView tv_quanxian2;
        @BindView(R.id.ll_icreate)
        View ll_icreate;
        @BindView(R.id.ll_quanxian)
        View ll_quanxian;//权限设置

        public ItemHoder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
