/*
 * Search history shown as tappable text chips in a FlowLayout. The history is stored through
 * SpTools as a JSON list of strings, under a key that includes the current user name. addHistory
 * puts a key at the front of the list, saves it and rebuilds the chips through initHistory. The
 * delete icon saves an empty string and rebuilds. Tapping a chip passes its text, kept as the
 * view's tag, to OnHistoryClickListener.
 */
package com.bririvan.fcassistant.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.util.JsonUtil;
import com.bririvan.fcassistant.util.NewLoginUtils;
import com.bririvan.fcassistant.util.SpTools;
import com.bririvan.fcassistant.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史的UI布局
 */
public class SearchHistoryView extends LinearLayout implements View.OnClickListener {

    /**
     * Prefix of the storage key; the user name is appended in getSpKey.
     */
    private static final String SEARCH_HISTORY = "search_history";
    private final Context context;
    private final int space;
    private int pading;
    private TextView tv_empty;
    private FlowLayout fl_history;
    private ImageView iv_del_history;
    private int item_height;

    public SearchHistoryView(Context context) {
        this(context, null);
    }

    public SearchHistoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchHistoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View view = View.inflate(context, R.layout.view_search_history, this);
        fl_history = view.findViewById(R.id.fl_history);
        tv_empty = view.findViewById(R.id.tv_empty);
        iv_del_history = view.findViewById(R.id.iv_del_history);
        iv_del_history.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty stored value makes initHistory show only the empty-state text.
                SpTools.setString(getSpKey(), "");
                initHistory();
            }
        });
        fl_history.removeAllViews();
        // Chip height, chip margin and chip side padding, converted from dp to pixels.
        item_height = Utils.dip2px(28);
        space = Utils.dip2px(10);
        pading = Utils.dip2px(10);

        initHistory();
    }

    /**
     * The key is rebuilt on every call, so each user name reads and writes its own list.
     */
    private String getSpKey() {
        return SEARCH_HISTORY + NewLoginUtils.getUserName();
    }

    /**
     * 刷新历史记录
     */
    private void initHistory() {
        fl_history.removeAllViews();
        // The empty-state text is shown first and hidden only after chips are added, so an empty
        // or unparsable list leaves it visible.
        tv_empty.setVisibility(View.VISIBLE);
        String spValue = SpTools.getString(getSpKey(), "");
        if (!TextUtils.isEmpty(spValue)) {
            List<String> allData = JsonUtil.toList(spValue, String.class);
            if (allData == null || allData.size() == 0) {
                return;
            }
            for (int i = 0; i < allData.size(); i++) {
                addItem(fl_history, allData.get(i));
            }
            tv_empty.setVisibility(View.GONE);
        }

    }

    // 添加历史记录的方法
    public void addHistory(String key) {
        // Empty or null keys are ignored and nothing is saved.
        if (TextUtils.isEmpty(key)) return;
        String spValue = SpTools.getString(getSpKey(), "");
        List<String> allData;
        if (!TextUtils.isEmpty(spValue)) {
            allData = JsonUtil.toList(spValue, String.class);
            if (allData == null) {
                allData = new ArrayList<>();
            }
        } else {
            allData = new ArrayList<>();
        }
        // A repeated key moves to the front instead of being duplicated, e.g. [a, b, c] plus b
        // gives [b, a, c]; a new key d gives [d, a, b, c].
        if (allData.contains(key)) {
            allData.remove(key);
            allData.add(0, key);
        } else {
            allData.add(0, key);
        }
        String json = JsonUtil.toJson(allData);
        SpTools.setString(getSpKey(), json);

        initHistory();
    }

    /**
     * Each chip has a fixed height of item_height, with a right and top margin of space so that
     * chips are spaced apart in the flow.
     */
    private void addItem(FlowLayout fl_history, String key) {
        TextView textView = new TextView(context);
        textView.setPadding(pading, 0, pading, 0);
        textView.setGravity(Gravity.CENTER);
        textView.setText(key);
        textView.setTextSize(14);

        // The tag carries the chip text to onClick.
        textView.setTag(key);
        textView.setOnClickListener(this);

        textView.setTextColor(Color.parseColor("#333333"));
        textView.setBackgroundResource(R.drawable.bg_dark_grey_5);

        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, item_height);
        layoutParams.rightMargin = space;
        layoutParams.topMargin = space;
        fl_history.addView(textView, layoutParams);

    }

    @Override
    public void onClick(View view) {
        // Views without a String tag are ignored, so only history chips reach the listener.
        if (view.getTag() != null && view.getTag() instanceof String) {
            String tag = (String) view.getTag();
            if (onHistoryClickListener != null)
                onHistoryClickListener.onClick(tag);
        }
    }

    public interface OnHistoryClickListener {
        void onClick(String key);
    }

    private OnHistoryClickListener onHistoryClickListener;

    public void setOnHistoryClickListener(OnHistoryClickListener onHistoryClickListener) {
        this.onHistoryClickListener = onHistoryClickListener;
    }

}
