/*
 * Shows one wood circle post and lets the user like it, comment on it, reply to or delete
 * comments, and open the poster's profile or the map location. initData fetches the post by the id
 * read in initView. Only a non-null reply sets info; showInfo then fills the header, and
 * CircleDetailComments gets the id and like count and loads likes and comments on its own. Menu,
 * like, comment, location and avatar taps first check that info is loaded. A like change, an added
 * comment or a deleted comment sets changed, which onDestroy turns into one WoodCircleChangeEvent.
 */
package com.bririvan.fcassistant.activitys.circle;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.user.UserDetailActivity;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.dialog.DeleteCommentDialog;
import com.bririvan.fcassistant.dialog.WoodCircleDetailMenuDialog;
import com.bririvan.fcassistant.event.WoodCircleChangeEvent;
import com.bririvan.fcassistant.http.API;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.bririvan.fcassistant.http.entry.WoodCircleComment;
import com.bririvan.fcassistant.http.entry.WoodCircleListInfo;
import com.bririvan.fcassistant.util.COSUtils;
import com.bririvan.fcassistant.util.EventBusUtils;
import com.bririvan.fcassistant.util.NewLoginUtils;
import com.bririvan.fcassistant.view.CircleDetailComments;
import com.bririvan.fcassistant.view.CirclesComments;
import com.bririvan.fcassistant.view.ComentInputView;
import com.bririvan.fcassistant.view.ImageContent;
import com.bririvan.fcassistant.view.VideoContent;

/**
 * 木材圈详情：extra "wood_circle_id"。显示动态内容、点赞和评论列表，底部输入框评论或回复，
 * 右上角菜单删除自己的动态、举报或管理员下架。点赞、评论有变化时，关闭后通知列表刷新。
 */
public class WoodCircleDetailActivity extends BaseTitleActivity implements CirclesComments.OnCommentClickLisener,
        ComentInputView.InputCallBack, DeleteCommentDialog.OnDeleteListener {

    private ImageView iv_head;
    private ImageView iv_vip;
    private TextView tv_user_name;
    private TextView tv_type;
    private TextView tv_content;
    private ImageContent iv_image_content;
    private VideoContent video_content;
    private ImageView iv_location;
    private TextView tv_location_adrr;
    private TextView tv_create_time;
    private ImageView iv_is_like;
    private CircleDetailComments circle_detail_comments;
    private ComentInputView coment_input_view;

    /**
     * Post id from the launching intent, or 0 when the extra is absent; it is the request
     * parameter for the detail fetch.
     */
    private int wood_circle_id;
    /**
     * Null until the detail request returns a non-null post; the null checks in the click handlers
     * depend on this.
     */
    private WoodCircleListInfo info;
    /**
     * Created on first open with the info loaded at that moment, then reused.
     */
    private WoodCircleDetailMenuDialog menuDialog;
    /**
     * One dialog serves every comment, so its target ids are set again each time it is shown.
     */
    private DeleteCommentDialog commentDialog;
    /**
     * Set after a like change, an added comment or a deleted comment, and read only in onDestroy.
     */
    private boolean changed;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_wood_circle_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("详情");
        wood_circle_id = getIntent().getIntExtra("wood_circle_id", 0);

        iv_head = findViewById(R.id.iv_head);
        iv_vip = findViewById(R.id.iv_vip);
        tv_user_name = findViewById(R.id.tv_user_name);
        tv_type = findViewById(R.id.tv_type);
        tv_content = findViewById(R.id.tv_content);
        iv_image_content = findViewById(R.id.iv_image_content);
        video_content = findViewById(R.id.video_content);
        iv_location = findViewById(R.id.iv_location);
        tv_location_adrr = findViewById(R.id.tv_location_adrr);
        tv_create_time = findViewById(R.id.tv_create_time);
        iv_is_like = findViewById(R.id.iv_is_like);
        circle_detail_comments = findViewById(R.id.circle_detail_comments);
        coment_input_view = findViewById(R.id.coment_input_view);

        // This activity receives both the comment list's callbacks and the input view's callbacks.
        circle_detail_comments.setOnCommentClickLisener(this);
        coment_input_view.setInputCallBack(this);

        addImageButtonRight(R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu();
            }
        });
        iv_is_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                like();
            }
        });
        findViewById(R.id.tv_pin_lun).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pinlun();
            }
        });
        // The pin icon and the address text share this listener. It opens the map only when a
        // location string exists, and passes that text and the coordinates.
        View.OnClickListener showLocation = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info != null && !TextUtils.isEmpty(info.getLocation())) {
                    Intent intent = new Intent(WoodCircleDetailActivity.this, LocationMapActivity.class);
                    intent.putExtra("location", info.getLocation());
                    intent.putExtra("latitude", info.getLatitude());
                    intent.putExtra("longitude", info.getLongitude());
                    startActivity(intent);
                }
            }
        };
        iv_location.setOnClickListener(showLocation);
        tv_location_adrr.setOnClickListener(showLocation);
        iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info != null) {
                    // Profiles are opened by user_name, not by the displayed nickname.
                    openUser(info.getUser_name());
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Reads wood_circle_id, so it relies on initView having stored the id first.
        OkHttpUtils.get().url(API.get_circle_detail)
                .addParams("wood_circle_id", String.valueOf(wood_circle_id))
                .build()
                .execute(new ObjCallBack<WoodCircleListInfo>(this, true, true) {
                    @Override
                    public void onResponse(WoodCircleListInfo data, int status, String msg) {
                        // A null body is ignored, so the screen stays blank and info stays null.
                        if (data != null) {
                            info = data;
                            showInfo();
                            // 点赞和评论由 CircleDetailComments 自己分页加载
                            circle_detail_comments.setData(wood_circle_id, info.getLike_count());
                        }
                    }

                    // Failures are not reported, and info keeps its previous value.
                    @Override
                    public void onError(HttpError error) {

                    }
                });
    }

    /**
     * Requires a non-null info; it is called only after the detail request sets it.
     */
    private void showInfo() {
        COSUtils.loadSignAvatar(this, info.getUser_head(), iv_head);
        tv_user_name.setText(info.getUser_nick_name());
        iv_vip.setVisibility(info.isIs_vip() ? View.VISIBLE : View.GONE);

        // Type 1 shows the sale tag and type 2 the wanted tag; any other value hides the label.
        if (info.getType() == 1) {
            tv_type.setText("[出售]");
            tv_type.setVisibility(View.VISIBLE);
        } else if (info.getType() == 2) {
            tv_type.setText("[求购]");
            tv_type.setVisibility(View.VISIBLE);
        } else {
            tv_type.setVisibility(View.GONE);
        }

        tv_content.setText(info.getContent());
        tv_content.setVisibility(TextUtils.isEmpty(info.getContent()) ? View.GONE : View.VISIBLE);

        // 有视频时只显示视频
        if (!TextUtils.isEmpty(info.getVideo_url())) {
            // A video takes precedence: when video_url is set the images are hidden even if
            // present, and with neither both views are hidden.
            video_content.setVisibility(View.VISIBLE);
            video_content.setVideo(info.getVideo_url(), info.getVideo_cover_url());
            iv_image_content.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(info.getImages())) {
            video_content.setVisibility(View.GONE);
            iv_image_content.setVisibility(View.VISIBLE);
            iv_image_content.setImages(info.getImages());
        } else {
            video_content.setVisibility(View.GONE);
            iv_image_content.setVisibility(View.GONE);
        }

        // The location row is hidden when the text is empty, which matches the guard in the
        // showLocation listener.
        if (TextUtils.isEmpty(info.getLocation())) {
            iv_location.setVisibility(View.GONE);
            tv_location_adrr.setVisibility(View.GONE);
        } else {
            iv_location.setVisibility(View.VISIBLE);
            tv_location_adrr.setVisibility(View.VISIBLE);
            tv_location_adrr.setText(info.getLocation());
        }

        tv_create_time.setText(info.getCreate_time());
        refreshLikeIcon();
    }

    private void refreshLikeIcon() {
        // The icon follows the locally stored is_like flag, which like() updates only inside its
        // response handler.
        iv_is_like.setImageResource(info.isIs_like() ? R.drawable.dian_zan_line : R.drawable.dian_zan_line_grey);
    }

    private void showMenu() {
        if (info == null) {
            return;
        }
        if (menuDialog == null) {
            menuDialog = new WoodCircleDetailMenuDialog(this, info);
        }
        menuDialog.show();
    }

    private void like() {
        if (info == null) {
            return;
        }
        if (!NewLoginUtils.isLogin()) {
            NewLoginUtils.showLogin(this, null);
            return;
        }
        // Sends the opposite of the current state: a liked post sends is_like 0 and an unliked one
        // sends 1. The same value later decides whether the user is added to or removed from the
        // like list.
        final int like = info.isIs_like() ? 0 : 1;
        OkHttpUtils.post()
                .url(API.circle_like)
                .addParams("wood_circle_id", String.valueOf(info.getWood_circle_id()))
                .addParams("user_name", NewLoginUtils.getUserName())
                .addParams("is_like", String.valueOf(like))
                .build()
                .execute(new ObjCallBack<String>(this) {
                    @Override
                    public void onResponse(String response, int status, String msg) {
                        changed = true;
                        // Local state changes only in onResponse; onError leaves the icon and the
                        // like list as they were.
                        info.setIs_like(like == 1);
                        if (like == 1) {
                            // The current user's name, nickname and avatar are added so the like
                            // list updates without a reload.
                            circle_detail_comments.addLike(NewLoginUtils.getUserName(), NewLoginUtils.getUserNickName(), NewLoginUtils.getUserHeadUrl());
                        } else {
                            circle_detail_comments.removeLike(NewLoginUtils.getUserName());
                        }
                        refreshLikeIcon();
                    }

                    @Override
                    public void onError(HttpError error) {

                    }
                });
    }

    /**
     * 评论动态，发给动态作者
     */
    private void pinlun() {
        // Like the menu and like actions, commenting needs the loaded post for its id and its
        // author.
        if (info == null) {
            return;
        }
        if (!NewLoginUtils.isLogin()) {
            NewLoginUtils.showLogin(this, null);
            return;
        }
        // Type 1 targets the post author, while onCommentClick uses type 2 to reply to a comment's
        // author. The arguments are type, post id, the sender's name and nickname, then the
        // recipient's name and nickname.
        coment_input_view.setComentInfo(1, info.getWood_circle_id(), NewLoginUtils.getUserName(), NewLoginUtils.getUserNickName(),
                info.getUser_name(), info.getUser_nick_name());
        coment_input_view.show();
    }

    private void openUser(String user_name) {
        Intent intent = new Intent(this, UserDetailActivity.class);
        intent.putExtra("user_name", user_name);
        startActivity(intent);
    }

    /**
     * Called with a newly posted comment: it appends the comment to the list, sets the change flag
     * and closes the input.
     */
    @Override
    public void onCommentAdded(int woodCircleId, WoodCircleComment woodCircleComment) {
        changed = true;
        circle_detail_comments.addComment(woodCircleId, woodCircleComment);
        coment_input_view.hide();
    }

    /************评论列表回调*******************/
    @Override
    public void onCommentClick(int wood_circle_id, int comment_id, String by_user_name, String by_name, String to_user_name, String to_name) {
        // Both deleting and replying need a logged-in user, so this check comes before the
        // ownership test.
        if (!NewLoginUtils.isLogin()) {
            NewLoginUtils.showLogin(this, null);
            return;
        }
        // 点自己的评论是删除，点别人的评论是回复他
        if (NewLoginUtils.getUserName().equals(by_user_name)) {
            onCommentDeleteClick(wood_circle_id, comment_id);
        } else {
            // The reply goes to the comment's author, by_user_name, and uses the wood_circle_id
            // parameter from the list rather than the field.
            coment_input_view.setComentInfo(2, wood_circle_id, NewLoginUtils.getUserName(), NewLoginUtils.getUserNickName(),
                    by_user_name, by_name);
            coment_input_view.show();
        }
    }

    @Override
    public void onNameClick(int wood_circle_id, String nameAPhone, String name) {
        // The nameAPhone value is passed as the user_name extra for the profile screen.
        openUser(nameAPhone);
    }

    @Override
    public void onCommentDeleteClick(int wood_circle_id, int comment_id) {
        // This activity becomes the dialog's delete listener, set once when the dialog is created.
        if (commentDialog == null) {
            commentDialog = new DeleteCommentDialog(this);
            commentDialog.setOnDeleteListener(this);
        }
        commentDialog.setMsg("是否要删除此评论？");
        // The ids are set on every call because the same dialog is reused for different comments.
        commentDialog.setWood_circle_id(wood_circle_id, comment_id);
        commentDialog.show();
    }

    @Override
    public void onMoreClick(int wood_circle_id) {
        // 详情页的评论由 CircleDetailComments 自己加载更多
    }

    /**
     * Runs when the delete dialog reports a deleted comment; it removes that comment from the list
     * and marks the post as changed.
     */
    @Override
    public void onDeleteComment(int wood_circle_id, int comment_id) {
        changed = true;
        circle_detail_comments.deleteComment(wood_circle_id, comment_id);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open comment input, and leaves the screen only when the input is
        // hidden.
        if (coment_input_view.isShowing()) {
            coment_input_view.hide();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The event is posted once when the screen closes, and only if something changed, so list
        // screens refresh at most once per visit.
        if (changed) {
            EventBusUtils.post(new WoodCircleChangeEvent());
        }
    }
}
