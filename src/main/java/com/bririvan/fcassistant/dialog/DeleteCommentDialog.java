/*
 * Shows a cancel-or-delete dialog for removing a comment. The caller stores the ids with
 * setWood_circle_id and may set a message and an OnDeleteListener. The delete button then sends an
 * HTTP DELETE carrying comment_id. The dialog closes whether the request fails or returns, but the
 * listener is told only from the response callback.
 */
package com.bririvan.fcassistant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ObjCallBack;

public class DeleteCommentDialog extends Dialog implements View.OnClickListener {

    private final TextView tv_msg;
    /**
     * Both ids stay 0 until setWood_circle_id runs, so a delete sent before that carries
     * comment_id 0.
     */
    private int comment_id;
    private int wood_circle_id;

    private OnDeleteListener onDeleteListener;

    public DeleteCommentDialog(Context context) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_msg);
        setCanceledOnTouchOutside(true);
        // Colour 0 is fully transparent, so only the inflated layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        tv_msg = (TextView) findViewById(R.id.tv_msg);
        TextView tv_button1 = (TextView) findViewById(R.id.tv_button1);
        TextView tv_button2 = (TextView) findViewById(R.id.tv_button2);
        ImageView iv_close = (ImageView) findViewById(R.id.iv_close);

        // The message starts blank; setMsg fills it in afterwards.
        tv_msg.setText("");
        tv_button1.setText("取消");
        tv_button2.setText("删除");

        tv_button1.setOnClickListener(this);
        tv_button2.setOnClickListener(this);
        iv_close.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Cancel and the close icon both just dismiss. Only the second button starts the request,
        // and the dialog stays open until the request ends.
        if (v.getId() == R.id.tv_button1) {
            dismiss();
        } else if (v.getId() == R.id.iv_close) {
            dismiss();
        } else if (v.getId() == R.id.tv_button2) {
            // 删除
            deleteComment();
        }
    }

    private void deleteComment() {
        OkHttpUtils.delete()
                .url("https://api.example/fc_app/auth_login/rm_circle_comment")
                .addParams("comment_id", String.valueOf(comment_id))
                .build().execute(new ObjCallBack<String>(getContext()) {
            @Override
            public void onError(HttpError error) {
                // On failure the dialog just closes and the listener is not told.
                DeleteCommentDialog.this.dismiss();
            }

            @Override
            public void onResponse(String obj, int biz_code, String message) {
                DeleteCommentDialog.this.dismiss();
                // The listener is optional; when set, it receives wood_circle_id first, then
                // comment_id.
                if (onDeleteListener != null) {
                    onDeleteListener.onDeleteComment(wood_circle_id, comment_id);
                }
            }
        });
    }

    /**
     * Takes wood_circle_id first and comment_id second, even though the name mentions only one id.
     */
    public void setWood_circle_id(int wood_circle_id, int comment_id) {
        this.comment_id = comment_id;
        this.wood_circle_id = wood_circle_id;
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public void setMsg(String msg) {
        tv_msg.setText(msg);
    }

    public interface OnDeleteListener {

        void onDeleteComment(int wood_circle_id, int comment_id);
    }
}
