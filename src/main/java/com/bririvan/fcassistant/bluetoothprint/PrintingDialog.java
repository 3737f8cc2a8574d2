/*
 * A centred, full-width dialog that shows a spinning animation, a message and two buttons, cancel
 * and select. Either button dismisses the dialog and then calls the optional Listener. The back
 * key and outside touches do not close it, so the buttons are the only way out. setMsg can change
 * the text at any time after construction.
 */
package com.bririvan.fcassistant.bluetoothprint;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.view.FSLVCircularSmile;

public class PrintingDialog extends Dialog implements View.OnClickListener{

    private final Context context;
    private final TextView tv_text;

    public PrintingDialog(Context context) {
        super(context, R.style.dialog_center_full);
        this.context = context;

        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View contentView = View.inflate(context, R.layout.dialog_printing,null);
        window.setContentView(contentView);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back press, so the dialog stays open; only events
                // with a repeat count of 0 are consumed, and held-key repeats fall through to
                // default handling.
                return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
            }
        });
        FSLVCircularSmile lv_circularSmile = contentView.findViewById(R.id.lv_circularSmile);
        // The animation starts as soon as the dialog is built, before show() is called.
        lv_circularSmile.startAnim();

        TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);
        TextView tv_select = contentView.findViewById(R.id.tv_select);
        tv_text = contentView.findViewById(R.id.tv_text);
        tv_cancel.setOnClickListener(this);
        tv_select.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_cancel){
            // The dialog is dismissed before the callback runs, so the listener always sees it
            // already closed.
            dismiss();
            if(listener != null){
                listener.onCancel();
            }
        }else if(v.getId() == R.id.tv_select){
            dismiss();
            if(listener != null){
                listener.onSelect();
            }
        }
    }

    /**
     * tv_text is assigned in the constructor, so this works even before the dialog is shown.
     */
    public void setMsg(String msg){
        tv_text.setText(msg);
    }

    public interface Listener{
        void onCancel();
        void onSelect();
    }

    /**
     * May stay null; clicks then only dismiss the dialog.
     */
    private Listener listener;

    public void setListener(Listener listener){
        this.listener = listener;
    }
}
