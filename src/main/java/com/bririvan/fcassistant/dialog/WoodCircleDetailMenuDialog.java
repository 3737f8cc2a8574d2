/*
 * Shows a bottom menu for one wood circle post with actions that depend on the viewer: the owner
 * sees delete, anyone else sees report, and a logged-in admin also sees an admin item. All three
 * constructors funnel into init, which sets gravity, animation, content and full-width layout and
 * chooses which items are visible. Delete and the admin item each open a confirmation MsgDialog
 * and close the menu at once; the request runs only if the user confirms there. A successful
 * response shows a toast, posts a WoodCircleChangeEvent through EventBusUtils and finishes the
 * hosting activity.
 */
package com.bririvan.fcassistant.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.user.ReportActivity;
import com.bririvan.fcassistant.event.WoodCircleChangeEvent;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.bririvan.fcassistant.http.entry.WoodCircleListInfo;
import com.bririvan.fcassistant.util.EventBusUtils;
import com.bririvan.fcassistant.util.NewLoginUtils;

public class WoodCircleDetailMenuDialog extends Dialog implements View.OnClickListener {

    /**
     * The activity starts the report screen and is finished after a successful request; the info
     * supplies the post id used by every action.
     */
    private Activity mActivity;
    private WoodCircleListInfo mWoodCircleInfo;

    private TextView tv_delete;
    private TextView tv_jubao;
    private TextView tv_admin_delete;

    public WoodCircleDetailMenuDialog(Activity context, WoodCircleListInfo info) {
        super(context, R.style.dialog_bottom_full);

        init(context, info);
    }

    public WoodCircleDetailMenuDialog(Activity context, WoodCircleListInfo info, int themeResId) {
        super(context, themeResId);

        init(context, info);
    }

    /**
     * init later calls setCancelable(true), so the cancelable argument passed here does not stay
     * in effect.
     */
    protected WoodCircleDetailMenuDialog(Activity context, WoodCircleListInfo info, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

        init(context, info);
    }

    private void init(Activity context, WoodCircleListInfo info) {
        mActivity = context;
        mWoodCircleInfo = info;

        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation);

        // The view is inflated without a parent and set on the window, so setLayout at the end is
        // what makes it span the full width.
        View inflate = View.inflate(context, R.layout.dialog_circle_detail_menu, null);

        tv_delete = (TextView) inflate.findViewById(R.id.tv_delete);
        tv_jubao = (TextView) inflate.findViewById(R.id.tv_jubao);
        tv_admin_delete = (TextView) inflate.findViewById(R.id.tv_admin_delete);

        // This depends only on login state, not ownership, so an admin viewing their own post sees
        // both delete and the admin item.
        if (NewLoginUtils.isLogin() && NewLoginUtils.isAdmin()) {
            tv_admin_delete.setVisibility(View.VISIBLE);
        } else {
            tv_admin_delete.setVisibility(View.GONE);
        }

        // Exactly one of delete and report is visible.
        if (isMySelf()) {
            tv_delete.setVisibility(View.VISIBLE);
            tv_jubao.setVisibility(View.GONE);
        } else {
            tv_delete.setVisibility(View.GONE);
            tv_jubao.setVisibility(View.VISIBLE);
        }

        tv_jubao.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        tv_admin_delete.setOnClickListener(this);
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(this);

        window.setContentView(inflate);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * A null info, an empty post user name or a name different from the logged-in one all count as
     * someone else's post, which shows report.
     */
    private boolean isMySelf() {
        return mWoodCircleInfo != null && !TextUtils.isEmpty(mWoodCircleInfo.getUser_name())
                && mWoodCircleInfo.getUser_name().equals(NewLoginUtils.getUserName());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_delete) {
            // The menu closes right after the confirmation dialog is shown; the confirmation stays
            // up on its own.
            deleteCircle();
            dismiss();
        } else if (v.getId() == R.id.tv_jubao) {
            // The intent carries the post id as a string and type 2 for ReportActivity.
            Activity mActivity = WoodCircleDetailMenuDialog.this.mActivity;
            Intent intent = new Intent(mActivity, ReportActivity.class);
            intent.putExtra("content_id", String.valueOf(mWoodCircleInfo.getWood_circle_id()));
            intent.putExtra("type", 2);
            mActivity.startActivity(intent);
            dismiss();
        } else if (v.getId() == R.id.tv_admin_delete) {
            deleteAdmin();
            dismiss();
        } else if (v.getId() == R.id.tv_cancel) {
            dismiss();
        }
    }

    private void deleteAdmin() {
        MsgDialog dialog = new MsgDialog(mActivity);
        dialog.setMsg("设置此木材圈状态审核未通过？");
        dialog.setLisntner(new MsgDialog.Lisntner() {
            @Override
            public void onConfirm() {
                // Sends the post owner's user name, status "-1" and the post id; nothing is sent
                // until the user confirms.
                OkHttpUtils.post()
                        .url("https://api.woodapp.example/fc_app/auth_login/verify_circle")
                        .addParams("user_name", mWoodCircleInfo.getUser_name())
                        .addParams("status", "-1")
                        .addParams("wood_circle_id", String.valueOf(mWoodCircleInfo.getWood_circle_id()))
                        .build()
                        .execute(new ObjCallBack(mActivity, true, false) {
                            // On failure nothing here closes the activity, so the user stays on
                            // the post.
                            @Override
                            public void onError(HttpError error) {

                            }

                            @Override
                            public void onResponse(Object response, int id, String msg) {
                                // Posting the event before finish lets subscribers receive it
                                // while the screen of the changed post closes.
                                toastShort("成功");
                                EventBusUtils.post(new WoodCircleChangeEvent());
                                mActivity.finish();
                            }
                        });

            }
        });
        dialog.show();

    }

    private void deleteCircle() {
        MsgDialog dialog = new MsgDialog(mActivity);
        dialog.setMsg("是否要删除此木材圈？");
        dialog.setLisntner(new MsgDialog.Lisntner() {
            @Override
            public void onConfirm() {
                // Unlike the admin request, only the post id is sent.
                OkHttpUtils.post()
                        .url("https://api.woodapp.example/fc_app/auth_login/delete_circle")
                        .addParams("wood_circle_id", String.valueOf(mWoodCircleInfo.getWood_circle_id()))
                        .build()
                        .execute(new ObjCallBack(mActivity, true, false) {
                            @Override
                            public void onError(HttpError error) {

                            }

                            @Override
                            public void onResponse(Object response, int id, String msg) {
                                toastShort("成功");
                                EventBusUtils.post(new WoodCircleChangeEvent());
                                mActivity.finish();
                            }
                        });

            }
        });
        dialog.show();
    }

    private void toastShort(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
