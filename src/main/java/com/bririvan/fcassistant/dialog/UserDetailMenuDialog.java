/*
 * Shows a bottom menu for another user with these options: send a chat message, report the user,
 * add or remove them from the IM blacklist, and an admin-only status toggle. init, which the
 * constructors share, shows or hides items by admin login and by SystemConfig.isSystemAccount. It
 * also starts a request that loads the blacklist state into is_in_black_list. setUserInfo supplies
 * mFcUserInfo, which the message action and the status toggle both read. Every tap goes through
 * onClick, which requires a login. On success, the network actions update the local flag or status
 * and relabel the items through refreshBlack and refreshUserStatus.
 */
package com.bririvan.fcassistant.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.user.ReportActivity;
import com.bririvan.fcassistant.bean.ShareMsg;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.bririvan.fcassistant.http.entry.FcUserInfo;
import com.bririvan.fcassistant.imcustomer.message.SingleChatActivity;
import com.bririvan.fcassistant.util.NewLoginUtils;
import com.tencent.tauth.Tencent;

public class UserDetailMenuDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private Tencent mTencent;
    private TextView tv_black;
    private TextView tv_jubao;
    private ShareMsg shareMsg;
    private FcUserInfo mFcUserInfo;
    private String user_name;
    /**
     * Starts false and is set only from the server: by the lookup in init or by a successful add
     * or remove. Its value decides whether a tap runs addToBlack or removeBlack.
     */
    private boolean is_in_black_list;
    private TextView tv_fenjing;

    public UserDetailMenuDialog(Context context, String user_name) {
        super(context, R.style.dialog_bottom_full);
        init(context, user_name);
    }

    public UserDetailMenuDialog(Context context, String userName, int themeResId) {
        super(context, themeResId);
        init(context, userName);
    }

    protected UserDetailMenuDialog(Context context, String user_name, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context, user_name);
    }

    private void init(Context context, String user_name) {
        this.context = context;
        this.user_name = user_name;
        is_in_black_list = false;

        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);

        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation);

        View v = View.inflate(context, R.layout.dialog_user_detail_menu, null);
        v.findViewById(R.id.tv_send_msg).setOnClickListener(this);

        tv_black = (TextView) v.findViewById(R.id.tv_black);
        tv_jubao = (TextView) v.findViewById(R.id.tv_jubao);
        tv_fenjing = (TextView) v.findViewById(R.id.tv_fenjing);

        // The tv_fenjing item appears only when the user is logged in as an admin.
        if (NewLoginUtils.isLogin() && NewLoginUtils.isAdmin()) {
            tv_fenjing.setVisibility(View.VISIBLE);
        } else {
            tv_fenjing.setVisibility(View.GONE);
        }

        // For system accounts the tv_black and tv_jubao items are hidden; other users see both.
        if (SystemConfig.isSystemAccount(user_name)) {
            tv_black.setVisibility(View.GONE);
            tv_jubao.setVisibility(View.GONE);
        } else {
            tv_black.setVisibility(View.VISIBLE);
            tv_jubao.setVisibility(View.VISIBLE);
        }


        tv_jubao.setOnClickListener(this);
        tv_black.setOnClickListener(this);
        tv_fenjing.setOnClickListener(this);
        v.findViewById(R.id.tv_cancel).setOnClickListener(this);
        // The request is asynchronous. Until the response arrives, is_in_black_list stays false
        // and tv_black keeps the layout's text, because refreshBlack has not run yet. An error
        // leaves both unchanged.
        OkHttpUtils.get().url("https://app.example/fc_app/auth_login/is_in_my_im_black_list").addParams("target_username", user_name).build().execute(new ObjCallBack<Boolean>(context, true, false) {
            @Override
            public void onResponse(Boolean result, int id, String ret_msg) {
                is_in_black_list = result;
                refreshBlack();
            }

            @Override
            public void onError(HttpError e) {

            }
        });

        window.setContentView(v);
        WindowManager.LayoutParams params = window
                .getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setLayout(params.width, params.height);
    }

    private void refreshBlack() {

        if (is_in_black_list) {
            tv_black.setText("移除黑名单");
        } else {
            tv_black.setText("拉黑");
        }
    }


    @Override
    public void onClick(View view) {
        // Every action needs a login. Without one, any tap, including cancel, opens the login flow
        // and closes the menu.
        if (NewLoginUtils.isLogin()) {
            if (view.getId() == R.id.tv_send_msg) {
                // Without user info from setUserInfo no chat is opened, but the menu still closes.
                // The cast requires the dialog to be built with an Activity context, as do the
                // other branches.
                if (mFcUserInfo != null) {
                    Activity act = (Activity) context;
                    Intent intent = new Intent(act, SingleChatActivity.class);
                    intent.putExtra("chat_target_id_extra", user_name);
                    intent.putExtra("chat_target_nick_name_extra", mFcUserInfo.getUser_nick_name());
                    intent.putExtra("chat_target_head_extra", mFcUserInfo.getUser_head());
                    intent.putExtra("chat_target_is_vip_extra", mFcUserInfo.isIs_vip());

                    act.startActivity(intent);
                }
                this.dismiss();
            } else if (view.getId() == R.id.tv_jubao) {
                Activity act = (Activity) context;
                Intent intent = new Intent(act, ReportActivity.class);
                intent.putExtra("content_id", user_name);
                intent.putExtra("type", 1);
                act.startActivity(intent);
                this.dismiss();
            } else if (view.getId() == R.id.tv_black) {
                // The request is chosen from the cached flag, so a tap made before the lookup
                // returns tries to add.
                if (is_in_black_list) {
                    removeBlack();
                } else {
                    addToBlack();
                }
            } else if (view.getId() == R.id.tv_fenjing) {
                // The toggle sends the opposite of the current status. With status 0 the tap
                // requests 1; any other status, or missing user info, requests 0.
                if (mFcUserInfo != null && mFcUserInfo.getStatus() == 0) {
                    setUserStatus(1);
                } else {
                    setUserStatus(0);
                }
                // The menu closes right away. Confirmation comes from the separate MsgDialog, so
                // the request and the label refresh happen after this dialog is gone.
                this.dismiss();
            } else if (view.getId() == R.id.tv_cancel) {
                this.dismiss();
            }
        } else {
            Activity act = (Activity) context;
            NewLoginUtils.showLogin(act, null);
            this.dismiss();
        }
    }

    private void setUserStatus(final int final_status) {

        String text = "";
        if (final_status == 0) {//button显示的都是相反。所以解封也是0
            text = "是否要解封此用户？";
        } else {
            text = "是否要封禁此用户？";
        }
        // The status request is sent only from MsgDialog's onConfirm callback.
        MsgDialog msgDialog = new MsgDialog(context);
        msgDialog.setMsg(text);
        msgDialog.setLisntner(new MsgDialog.Lisntner() {
            @Override
            public void onConfirm() {
                OkHttpUtils.post().url("https://app.example/fc_app/auth_login/admin_set_user_status").addParams("user_name", user_name)
                        .addParams("status", String.valueOf(final_status))
                        .build().execute(new ObjCallBack(context, true, false) {
                    @Override
                    public void onResponse(Object result, int id, String ret_msg) {
                        toastShort("成功");
                        if (mFcUserInfo != null) {
                            // Stores the new status locally so the next refreshUserStatus call and
                            // the next toggle use it without fetching it again.
                            mFcUserInfo.setStatus(final_status);
                        }
                        refreshUserStatus();
                    }

                    @Override
                    public void onError(HttpError e) {

                    }
                });
            }
        });
        msgDialog.show();
    }

    private void addToBlack() {
        // Adding uses POST while removing uses GET. On success, the flag and label change, a toast
        // is shown and the menu closes. On error, nothing happens.
        OkHttpUtils.post().url("https://app.example/fc_app/auth_login/add_im_black").addParams("target_username", user_name).build().execute(new ObjCallBack(context, true, true) {
            @Override
            public void onResponse(Object result, int id, String ret_msg) {
                is_in_black_list = true;
                refreshBlack();
                toastShort("拉黑成功");
                UserDetailMenuDialog.this.dismiss();
            }

            @Override
            public void onError(HttpError e) {

            }
        });
    }

    private void removeBlack() {
        // Mirror of addToBlack: on success it clears the flag, relabels the item and closes the
        // menu.
        OkHttpUtils.get().url("https://app.example/fc_app/auth_login/remove_im_black").addParams("target_username", user_name).build().execute(new ObjCallBack(context, true, true) {
            @Override
            public void onResponse(Object result, int id, String ret_msg) {
                is_in_black_list = false;
                refreshBlack();
                toastShort("移除成功");
                UserDetailMenuDialog.this.dismiss();
            }

            @Override
            public void onError(HttpError e) {

            }
        });
    }

    private void toastShort(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Call this after construction. Until it is called, the message item opens no chat, and the
     * toggle treats the user as having a non-zero status.
     */
    public void setUserInfo(FcUserInfo fcUserInfo) {
        this.mFcUserInfo = fcUserInfo;
        refreshUserStatus();
    }

    private void refreshUserStatus() {
        // Status 0 selects the first label; any other status, or no info, selects the second. This
        // matches the inverted request sent from onClick.
        if (mFcUserInfo != null && mFcUserInfo.getStatus() == 0) {
            tv_fenjing.setText("管理员封禁");
        } else {
            tv_fenjing.setText("管理员解封");
        }
    }
}
