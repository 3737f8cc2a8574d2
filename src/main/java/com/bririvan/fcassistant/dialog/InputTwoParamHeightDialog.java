/*
 * A keypad dialog for entering a tree height as a whole number. Digit keys append to tv_height,
 * the back key trims the last character, and done parses the text and hands a non-zero integer to
 * the callback before closing. setCanceledOnTouchOutside(false) stops a tap outside from closing
 * it.
 */
package com.bririvan.fcassistant.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.bririvan.fcassistant.R;

public class InputTwoParamHeightDialog extends Dialog implements View.OnClickListener {
    private InputCallback inputCallback;
    private final Activity mActivity;
    private final TextView tv_height;

    public InputTwoParamHeightDialog(Activity mActivity) {
        super(mActivity, R.style.dialog_center_full);
        this.mActivity = mActivity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_input_limu_height);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT
                , WindowManager.LayoutParams.WRAP_CONTENT);

        tv_height = findViewById(R.id.tv_height);
        findViewById(R.id.tv_0).setOnClickListener(this);
        findViewById(R.id.tv_1).setOnClickListener(this);
        findViewById(R.id.tv_2).setOnClickListener(this);
        findViewById(R.id.tv_3).setOnClickListener(this);
        findViewById(R.id.tv_4).setOnClickListener(this);
        findViewById(R.id.tv_5).setOnClickListener(this);
        findViewById(R.id.tv_6).setOnClickListener(this);
        findViewById(R.id.tv_7).setOnClickListener(this);
        findViewById(R.id.tv_8).setOnClickListener(this);
        findViewById(R.id.tv_9).setOnClickListener(this);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.bt_done).setOnClickListener(this);
    }

    /**
     * Maps each digit key to its character, ll_back to deleting one character and bt_done to
     * submitting.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_0) {
            input("0");
        } else if (v.getId() == R.id.tv_1) {
            input("1");
        } else if (v.getId() == R.id.tv_2) {
            input("2");
        } else if (v.getId() == R.id.tv_3) {
            input("3");
        } else if (v.getId() == R.id.tv_4) {
            input("4");
        } else if (v.getId() == R.id.tv_5) {
            input("5");
        } else if (v.getId() == R.id.tv_6) {
            input("6");
        } else if (v.getId() == R.id.tv_7) {
            input("7");
        } else if (v.getId() == R.id.tv_8) {
            input("8");
        } else if (v.getId() == R.id.tv_9) {
            input("9");
        } else if (v.getId() == R.id.ll_back) {
            back();
        } else if (v.getId() == R.id.bt_done) {
            done();
        }
    }

    /**
     * Rejects empty text, text parseInt cannot read, and zero. Only digits can be typed, so a
     * parsed value is never negative. Eleven nines overflow int, fail parseInt and show its
     * message; "000" parses to 0 and is refused.
     */
    private void done() {
        String heightStr = tv_height.getText().toString().trim();
        if (TextUtils.isEmpty(heightStr)) {
            toast("请输入树高");
            return;
        }
        int height;
        try {
            height = Integer.parseInt(heightStr);
        } catch (Exception e) {
            toast("输入错误：" + e.getMessage());
            return;
        }
        if (height==0) {
            toast("树高不能为0");
            return;
        }
        if (inputCallback != null) {
            inputCallback.onInput(height);
        }
        // The callback runs before dismiss, and only for a valid height.
        dismiss();
    }

    public void setInputCallback(InputCallback callback) {
        this.inputCallback = callback;
    }

    private void toast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Drops the last character, so "125" becomes "12". Text of one character, or none, becomes
     * empty.
     */
    private void back() {
        String oldHeight = tv_height.getText().toString().trim();
        if (!TextUtils.isEmpty(oldHeight) && oldHeight.length() > 1) {
            String newHeight = oldHeight.substring(0, oldHeight.length() - 1);
            tv_height.setText(newHeight);
        } else {
            tv_height.setText("");
        }
    }

    /**
     * Leading zeros stay in the text: typing 0 then 8 shows "08", which done reads as 8.
     */
    private void input(String num) {
        String newNum = tv_height.getText().toString().trim()+num;
        tv_height.setText(newNum);
    }

    public interface InputCallback {
        void onInput(int height);
    }
}
