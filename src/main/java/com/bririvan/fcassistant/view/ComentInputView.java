/*
 * Input bar for posting a comment or a reply to a post. setComentInfo must be called first: it
 * fixes the post id, the comment type and the two users, and resets the text and hint. show and
 * hide change visibility together with the soft keyboard. Tapping the send view posts the typed
 * text with the stored values, and on a non-null response hands the created comment to the
 * registered InputCallBack.
 */
package com.bririvan.fcassistant.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.bririvan.fcassistant.http.entry.WoodCircleComment;

public class ComentInputView extends LinearLayout implements View.OnClickListener {
    private EditText et_input;
    private TextView tv_send;
    private int type;
    private int wood_circle_id;
    private String by_user_name;
    private String by_nickName;
    private String to_user_name;
    private String to_nickName;

    public ComentInputView(Context context) {
        this(context, null);
    }

    public ComentInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComentInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = View.inflate(context, R.layout.view_cmoment_input_view, this);
        et_input = view.findViewById(R.id.et_input);
        tv_send = view.findViewById(R.id.tv_send);
        tv_send.setOnClickListener(this);
    }

    /**
     * Type 1 gets a plain comment hint. Any other type is treated as a reply, and the hint names
     * to_nickName. The text is cleared on every call, so a draft typed for one target is not sent
     * to the next.
     */
    public void setComentInfo(int type, int wood_circle_id, String by_user_name, String by_nickName, String to_user_name, String to_nickName) {
        this.type = type;
        this.wood_circle_id = wood_circle_id;
        this.by_user_name = by_user_name;
        this.by_nickName = by_nickName;
        this.to_user_name = to_user_name;
        this.to_nickName = to_nickName;
        if (type == 1) {
            et_input.setHint("评论");
        } else {
            et_input.setHint("回复" + to_nickName + ":");
        }
        et_input.setText("");
    }

    public void show() {
        setVisibility(VISIBLE);
        showSoftInput();
    }

    /**
     * The keyboard is hidden through the editor's window token before the bar goes GONE. Focus is
     * also cleared from the editor.
     */
    public void hide() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_input.getWindowToken(), 0);
        et_input.clearFocus();
        setVisibility(GONE);
    }

    /**
     * Focus is requested first because showSoftInput acts on the view that currently has input
     * focus.
     */
    private void showSoftInput() {
        et_input.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et_input, 0);
    }


    /**
     * Only VISIBLE counts as showing; INVISIBLE and GONE both count as hidden.
     */
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void onClick(View v) {
        // Empty input only shows a toast and sends nothing. TextUtils.isEmpty checks length alone,
        // so text made only of spaces is sent.
        String content = et_input.getText().toString();
        if (TextUtils.isEmpty(content)) {
            toast("请输入评论内容");
            return;
        }
        // The post id is copied before the request starts, so the response is tied to the post the
        // comment was sent for.
        final int circleId = wood_circle_id;
        // The post id and type go out as decimal strings, and the user names and content as given.
        OkHttpUtils.post()
                .url("https://backend.example/fc_app/auth_login/add_circle_comment")
                .addParams("wood_circle_id", String.valueOf(wood_circle_id))
                .addParams("by_user_name", by_user_name)
                .addParams("to_user_name", to_user_name)
                .addParams("content", content)
                .addParams("type", String.valueOf(type))
                .build()
                .execute(new ObjCallBack<WoodCircleComment>(getContext()) {
                    @Override
                    public void onResponse(WoodCircleComment response, int i, final String s) {
                        // The callback fires only for a non-null response and only when a callback
                        // is registered. The id reported is the one captured when the request was
                        // sent, so a later setComentInfo call does not change it.
                        if (response != null)
                            if (inputCallBack != null)
                                inputCallBack.onCommentAdded(circleId, response);
                    }

                    @Override
                    public void onError(HttpError error) {

                    }
                });
    }

    private void toast(String content) {
        Toast.makeText(getContext(), content, Toast.LENGTH_SHORT).show();
    }

    /**
     * Receives the post id captured at send time and the comment parsed from the response.
     */
    public interface InputCallBack {
        void onCommentAdded(int woodCircleId, WoodCircleComment woodCircleComment);
    }

    private InputCallBack inputCallBack;

    public void setInputCallBack(InputCallBack inputCallBack) {
        this.inputCallBack = inputCallBack;
    }
}
