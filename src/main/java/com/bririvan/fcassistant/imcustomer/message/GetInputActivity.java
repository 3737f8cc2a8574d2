/*
 * Text prompt screen. The caller passes a title, hint, initial text and length limit as intent
 * extras, and gets the typed text back as the activity result. initView sets up the EditText from
 * those extras and adds a "完成" title button. The button rejects empty input with a toast;
 * otherwise it returns RESULT_OK with the text under RESULT_INPUT_EXTRA and finishes.
 */
package com.bririvan.fcassistant.imcustomer.message;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseTitleActivity;

/**
 * 获取用户输入的框
 */
public class GetInputActivity extends BaseTitleActivity {

    public static final String TITLE_EXTRA = "TITLE_EXTRA";                 //标题
    public static final String MAX_INPUT_EXTRA = "MAX_INPUT_EXTRA";         //最多输入多少字
    public static final String INPUT_HINT_EXTRA = "INPUT_HINT_EXTRA";         //提示输入内容
    public static final String INPUT_INITDATA_EXTRA = "INPUT_INITDATA_EXTRA";         //填充默认数据
    /**
     * The key string is not the same as the constant's name, so callers must read the result
     * through this constant.
     */
    public static final String RESULT_INPUT_EXTRA = "RESULT_MAX_INPUT_EXTRA";         //数据带回来的结果


    /**
     * Length limit used when the caller passes no MAX_INPUT_EXTRA.
     */
    public static final int DEF_MAX_INPUT = 100;
    @BindView(R.id.et_input)
    EditText et_input;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_get_input;
    }

    @Override
    protected void initView() {
        super.initView();
        String title = getIntent().getStringExtra(TITLE_EXTRA);
        String hint = getIntent().getStringExtra(INPUT_HINT_EXTRA);
        String initData = getIntent().getStringExtra(INPUT_INITDATA_EXTRA);
        // A null or empty hint falls back to a generic prompt.
        if (TextUtils.isEmpty(hint)) {
            hint = "请输入内容";
        }
        int maxInput = getIntent().getIntExtra(MAX_INPUT_EXTRA, DEF_MAX_INPUT);
        setTitle(title);
        // LengthFilter caps both typed and pasted text; with maxInput 20, a 25-character paste
        // keeps only its first 20 characters.
        et_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxInput)});
        et_input.setHint(hint);
        // Set after the filter, so an initial text longer than maxInput is cut to the limit.
        et_input.setText(initData);
        addTextButtonRight("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = et_input.getText().toString();
                // Only a zero-length string counts as empty; whitespace-only input passes and is
                // returned as is.
                if (TextUtils.isEmpty(input)) {
                    toastShort("请输入内容");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra(RESULT_INPUT_EXTRA, input);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
