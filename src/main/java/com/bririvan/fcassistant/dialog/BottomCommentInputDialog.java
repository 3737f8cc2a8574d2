/*
 * Bottom-sheet input that posts a comment on an article, or a reply to another comment, to the
 * server. Callers set the target with setComentInfo before showing the dialog; that call also
 * clears the text and sets the hint. Tapping send runs commit, which posts the stored fields. On a
 * response it reports the returned comment through InputCallBack, hides the keyboard and
 * dismisses.
 */
package com.bririvan.fcassistant.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.bririvan.fcassistant.http.entry.WoodCircleComment;
import com.bririvan.fcassistant.util.Utils;

public class BottomCommentInputDialog extends Dialog implements View.OnClickListener {

    private EditText et_input;
    private TextView tv_send;

    private int type;//1 为评论文章，2为评论其他人的评论
    private int wood_circle_id;//被评论的文章id
    //回复的是评论时，存储评论信息
    private String by_user_name;
    private String by_nickName;
    private String to_user_name;
    private String to_nickName;
    private Activity mActivity;

    /**
     * Optional; without it a successful post still closes the dialog, but nothing is told about
     * the new comment.
     */
    private InputCallBack inputCallBack;

    public void setInputCallBack(InputCallBack inputCallBack) {
        this.inputCallBack = inputCallBack;
    }

    public interface InputCallBack {
        public void onCommentAdded(int wood_circle_id,WoodCircleComment comment);
    }

    public BottomCommentInputDialog(Activity context) {
        super(context, R.style.dialog_bottom_full);
        init(context);
    }

    public BottomCommentInputDialog(Activity context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected BottomCommentInputDialog(Activity context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    /**
     * Shared by all three constructors. The inflated view is put straight into the window, so
     * there is no separate setContentView call. Width fills the screen while height wraps the
     * input row.
     */
    private void init(Activity context) {
        this.mActivity = context;
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();//获得当前窗体对象
        window.setGravity(Gravity.BOTTOM);//设置窗体显示位置
        window.setWindowAnimations(R.style.share_animation);//添加窗体动画
        View view = View.inflate(context, R.layout.dialog_bottom_comment_input, null);
        et_input = view.findViewById(R.id.et_input);
        tv_send = view.findViewById(R.id.tv_send);
        tv_send.setOnClickListener(this);
        window.setContentView(view);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * @param type 1 为评论文章，2为评论其他人的评论
     * @param wood_circle_id 文章id
     * @param by_user_name 评论发出人用户名
     * @param by_nickName 评论发出人昵称
     * @param to_user_name 评论收件人用户名
     * @param to_nickName 评论收件人昵称，回复时显示在输入框提示中
     */
    public void setComentInfo(int type,int wood_circle_id, String by_user_name,String by_nickName, String to_user_name, String to_nickName) {
        this.type = type;
        this.wood_circle_id = wood_circle_id;
        this.by_user_name = by_user_name;
        this.by_nickName = by_nickName;
        this.to_user_name = to_user_name;
        this.to_nickName = to_nickName;

        // Any type other than 1 is treated as a reply, so the hint then names to_nickName.
        if (type == 1) {
            et_input.setHint("评论");
        }else{
            et_input.setHint("回复" + to_nickName + ":");
        }
        // Clears any text left from an earlier call, so a reused dialog starts empty.
        et_input.setText("");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_send) {//用户点击提交按钮
            commit();
        }
    }

    /**
     * 发表评论
     */
    private void commit() {
        // Content is sent untrimmed, and only a completely empty field is blocked.
        String content = et_input.getText().toString();
        if (TextUtils.isEmpty(content)) {
            toastShort("请输入评论内容");
            return;
        }
        OkHttpUtils.post().url("https://api.forestry.example/fc_app/auth_login/add_circle_comment")
                .addParams("wood_circle_id", String.valueOf(wood_circle_id))
                .addParams("by_user_name", by_user_name)
                .addParams("to_user_name", to_user_name)
                .addParams("content", content)
                .addParams("type", String.valueOf(type))
                .build().execute(new ObjCallBack<WoodCircleComment>(getContext()) {
            @Override
            public void onResponse(WoodCircleComment bean, int id, String errmsg) {
                // A null bean skips the listener, but the keyboard is still hidden and the dialog
                // still closes.
                if (bean != null && inputCallBack != null) {
                    inputCallBack.onCommentAdded(wood_circle_id,bean);
                }
                Utils.hideSoftKeyboard(BottomCommentInputDialog.this.mActivity);
                Utils.hideSoftKeyboard(BottomCommentInputDialog.this.mActivity,et_input);
                BottomCommentInputDialog.this.dismiss();
            }

            @Override
            public void onError(HttpError httpError) {

            }
        });
    }

    private void toastShort(String content) {
        Toast.makeText(getContext(), content, Toast.LENGTH_SHORT).show();
    }


}
