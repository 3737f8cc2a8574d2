/*
 * Connects EditUserInfoActivity's view fields and click handlers to the views of its layout,
 * following the Butter Knife binding pattern. The constructor looks up each required view under
 * the given root and assigns the annotated fields. For each clickable row it attaches a
 * DebouncingOnClickListener that forwards to the matching activity method. The six clicked views
 * are also kept here, so unbind can remove their listeners and then null every bound field; unbind
 * may run only once.
 */
package com.bririvan.fcassistant.activitys.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

/**
 * 编辑个人信息界面的视图绑定
 */

public class EditUserInfoActivity_ViewBinding implements Unbinder {

    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private EditUserInfoActivity target;
    /**
     * Clicked views are kept only so unbind can remove their listeners. The first two are also the
     * activity's ll_reset_pwd and ll_delete_account fields.
     */
    private View viewResetPwd;
    private View viewDeleteAccount;
    private View viewBindingWx;
    private View viewDesc;
    private View viewHead;
    private View viewNickName;

    /**
     * Uses the window's decor view as the root, so lookups search everything in the activity's
     * window.
     */
    public EditUserInfoActivity_ViewBinding(EditUserInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EditUserInfoActivity_ViewBinding(final EditUserInfoActivity target
            , View source) {
        this.target = target;

        View view;
        // Each description string names the field or method and appears in the error
        // findRequiredView raises when the id is absent from the layout. A missing view therefore
        // fails binding at once instead of leaving a null field.
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'"
                , ImageView.class);
        target.iv_head_right_arrow = Utils.findRequiredViewAsType(source,
                R.id.iv_head_right_arrow, "field 'iv_head_right_arrow'", ImageView.class);
        target.iv_nick_arrow_right = Utils.findRequiredViewAsType(source,
                R.id.iv_nick_arrow_right, "field 'iv_nick_arrow_right'", ImageView.class);
        target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field" +
                " 'tv_nickname'", TextView.class);
        target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field" +
                " 'tv_username'", TextView.class);
        target.tv_bindging_wx = Utils.findRequiredViewAsType(source, R.id.tv_bindging_wx
                , "field 'tv_bindging_wx'", TextView.class);
        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'"
                , TextView.class);
        target.iv_desc_arrow_right = Utils.findRequiredViewAsType(source,
                R.id.iv_desc_arrow_right, "field 'iv_desc_arrow_right'", ImageView.class);
        // This row is both a field and a click target, so one lookup fills the field, the stored
        // view and the listener.
        view = Utils.findRequiredView(source, R.id.ll_reset_pwd, "field 'll_reset_pwd' " +
                "and method 'll_reset_pwd'");
        target.ll_reset_pwd = view;
        viewResetPwd = view;
        // The debouncing listener filters rapid repeat taps before forwarding to the activity's
        // handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_reset_pwd();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_delete_account, "field " +
                "'ll_delete_account' and method 'll_delete_account'");
        target.ll_delete_account = view;
        viewDeleteAccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_delete_account();
            }
        });
        // The remaining four rows are bound only for clicks; the activity holds no field for them.
        view = Utils.findRequiredView(source, R.id.ll_binding_wx, "method 'll_binding_wx'");
        viewBindingWx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_binding_wx();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_desc, "method 'll_desc'");
        viewDesc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_desc();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_head, "method 'changeHead'");
        viewHead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeHead();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_nickName, "method 'changeNickName'");
        viewNickName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeNickName();
            }
        });
    }

    @Override
    public void unbind() {
        EditUserInfoActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_head = null;
        target.iv_head_right_arrow = null;
        target.iv_nick_arrow_right = null;
        target.tv_nickname = null;
        target.tv_username = null;
        target.tv_bindging_wx = null;
        target.tv_desc = null;
        target.iv_desc_arrow_right = null;
        target.ll_reset_pwd = null;
        target.ll_delete_account = null;

        // Listeners are removed before the references are dropped, so these views no longer call
        // into the activity.
        viewResetPwd.setOnClickListener(null);
        viewResetPwd = null;
        viewDeleteAccount.setOnClickListener(null);
        viewDeleteAccount = null;
        viewBindingWx.setOnClickListener(null);
        viewBindingWx = null;
        viewDesc.setOnClickListener(null);
        viewDesc = null;
        viewHead.setOnClickListener(null);
        viewHead = null;
        viewNickName.setOnClickListener(null);
        viewNickName = null;
    }
}
