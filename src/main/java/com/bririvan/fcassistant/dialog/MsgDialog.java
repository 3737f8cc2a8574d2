/*
 * A two-button message dialog. The caller sets the text and button labels, and the close icon is
 * hidden. The first button only dismisses; the second runs the listener, then dismisses.
 */
package com.bririvan.fcassistant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bririvan.fcassistant.R;

public class MsgDialog extends Dialog implements View.OnClickListener {

    private final TextView tv_msg;
    private final ImageView iv_close;
    private final TextView tv_cancel;
    private final TextView tv_confirm;
    /**
     * Optional; when null, the confirm button just closes the dialog.
     */
    private Lisntner lisntner;

    public MsgDialog(Context context) {
        super(context, R.style.dialog_center_full);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_msg);
        setCanceledOnTouchOutside(true);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        tv_msg = findViewById(R.id.tv_msg);
        iv_close = findViewById(R.id.iv_close);
        iv_close.setVisibility(View.GONE);
        tv_cancel = findViewById(R.id.tv_button1);
        tv_confirm = findViewById(R.id.tv_button2);
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_button1) {
            dismiss();
        } else if (v.getId() == R.id.tv_button2) {
            // The listener runs before dismiss. A tap outside or the first button closes the
            // dialog without calling it.
            if (lisntner != null) {
                lisntner.onConfirm();
            }
            dismiss();
        }
    }

    public void setMsg(String msg) {
        tv_msg.setText(msg);
    }

    public void setCancelText(String text) {
        tv_cancel.setText(text);
    }

    public void setConfirmText(String text) {
        tv_confirm.setText(text);
    }

    public void setLisntner(Lisntner lisntner) {
        this.lisntner = lisntner;
    }

    public interface Lisntner {
        void onConfirm();
    }
}
