/*
 * Shows a labeled value row that, when editable, opens a dialog with an EditText to change the
 * value. The constructor reads title, hint, required marker, editability, length limit and input
 * type from the InputView styleable attributes. The setters only store new settings for the next
 * dialog. Confirming the dialog writes the text back into the row and notifies
 * InputChangeListener, while getText and isEmpty read the trimmed value.
 */
package com.bririvan.fcassistant.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.util.UIUtil;

/*
 * 录入控件
 */
public class InputView extends LinearLayout implements View.OnClickListener {

    private final Context mContext;
    private TextView tv_title, tv_necessary, tv_value;
    private ImageView iv_arrow;

    /**
     * These codes are compared in onClick; any other value, including INPUTTYPE_STRING, leaves the
     * EditText's default input type.
     */
    public static final int INPUTTYPE_STRING = 1;// 只能输入字符串
    public static final int INPUTTYPE_NUMBER = 2;// 只能输入数字
    public static final int INPUTTYPE_NUMBERDECIMAL = 3;// 只能输入浮点类型
    private String title, hint;
    private boolean is_edit;
    private int maxInput;
    private int inputType;

    public InputView(Context context) {
        this(context, null);
    }

    public InputView(Context mContext, AttributeSet attrs) {
        this(mContext, attrs, 0);
    }

    public InputView(Context mContext, AttributeSet attrs, int defStyleAttr) {
        super(mContext, attrs, defStyleAttr);
        this.mContext = mContext;
        View view = View.inflate(mContext, R.layout.view_input, this);
        tv_title = view.findViewById(R.id.tv_title);
        tv_necessary = view.findViewById(R.id.tv_necessary);
        tv_value = view.findViewById(R.id.tv_value);
        iv_arrow = view.findViewById(R.id.iv_arrow);
        // Attributes are read by index into the InputView styleable array: index 0 sets
        // editability and the arrow, 4 the required marker, 3 the length limit and 2 the input
        // type.
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.InputView);
        title = ta.getString(5);
        hint = ta.getString(1);
        boolean isNecessary = ta.getBoolean(4, false);
        is_edit = ta.getBoolean(0, true);
        // Non-editable rows hide the arrow, and onClick returns early for them, so their value
        // changes only through setText.
        if (is_edit) {
            iv_arrow.setVisibility(View.VISIBLE);
        } else {
            iv_arrow.setVisibility(View.GONE);
        }
        if (isNecessary) {
            tv_necessary.setVisibility(View.VISIBLE);
        } else {
            tv_necessary.setVisibility(View.GONE);
        }
        //可输入最大值默认字符串的20个字符
        maxInput = ta.getInt(3, 20);
        //输入类型默认一般字符串
        inputType = ta.getInt(2, INPUTTYPE_STRING);
        tv_title.setText(title);
        tv_value.setHint(hint);
        // Recycled once every value has been read; no reads from ta may follow this line.
        ta.recycle();
        // The listener sits on the inflated root, which is this view, so a tap anywhere on the row
        // opens the dialog.
        view.setOnClickListener(this);
    }

    /**
     * 设置可输入最大值
     *
     * @param maxInput
     */
    public void setMaxInput(int maxInput) {
        // Takes effect at the next onClick, where it becomes the EditText's length filter.
        this.maxInput = maxInput;
    }

    /**
     * 设置输入类型
     *
     * @param inputType
     */
    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    /**
     * 设置输入框默认字符
     *
     * @param hint
     */
    public void setHint(String hint) {
        this.hint = hint;
    }


    /**
     * 设置录入框字段
     *
     * @param title 字段
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 点击弹框出现输入
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        if (!is_edit) {
            return;
        }
        EditText et = new EditText(mContext);
        et.setPadding(UIUtil.dip2px(15), UIUtil.dip2px(15), UIUtil.dip2px(15), UIUtil.dip2px(15));
        et.setHint(hint);
        // The text is set before the length filter, so an existing value longer than maxInput is
        // shown in full, while further typing is capped.
        et.setText(tv_value.getText());
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxInput)});
        if (inputType == INPUTTYPE_NUMBER) {
            et.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (inputType == INPUTTYPE_NUMBERDECIMAL) {
            et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        // The hint doubles as the dialog title. Cancel dismisses without changing the value or
        // notifying the listener.
        new AlertDialog.Builder(mContext).setTitle(hint).setView(et).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String text = et.getText().toString();
                // Stored as typed; getText trims on read, so "  5 " is displayed with its spaces
                // but returned as "5".
                tv_value.setText(text);
                if (inputChangeListener != null) {
                    inputChangeListener.onChange();
                }
            }
        }).setNegativeButton("取消", null).show();
    }

    /**
     * 获取录入框的值
     *
     * @return
     */
    public String getText() {
        String text = tv_value.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        return text;
    }

    /**
     * 判断输入框值是否为空
     *
     * @return true为空
     */
    public boolean isEmpty() {
        // Whitespace-only values count as empty because getText trims first.
        return TextUtils.isEmpty(getText());
    }

    /**
     * 设置录入值
     *
     * @param text
     */
    public void setText(String text) {
        // null becomes "" so the TextView is cleared and shows its hint.
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        tv_value.setText(text);
    }

    /**
     * 记录输入框的值变化监听器
     */
    private InputChangeListener inputChangeListener;

    public void setInputChangeListener(InputChangeListener inputChangeListener) {
        this.inputChangeListener = inputChangeListener;
    }

    public interface InputChangeListener {
        void onChange();
    }
}
