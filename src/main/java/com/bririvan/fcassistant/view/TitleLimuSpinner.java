/*
 * Presents a title that opens a two-level picker in a full-width PopupWindow. The left list holds
 * LimuBiaozhunjiInfo entries, and the right list holds the LimuBiaozhunInfo entries of the left
 * entry last tapped. show_type, read from the layout attributes, decides whether both lists come
 * from OneParameterCaijiUtils or TwoParameterCaijiUtils. Tapping a left row only refills the right
 * list. Tapping a right row commits both choices, sets the title, dismisses the popup and notifies
 * the listener. setDefBiaozhun presets a selection without notifying. Showing the popup is left to
 * callers through getPopupWindow.
 */
package com.bririvan.fcassistant.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.adapter.recyclerview.CommAdapter;
import com.bririvan.fcassistant.adapter.recyclerview.CommViewHolder;
import com.bririvan.fcassistant.util.limu.LimuBiaozhunInfo;
import com.bririvan.fcassistant.util.limu.LimuBiaozhunjiInfo;
import com.bririvan.fcassistant.util.limu.oneparam.OneParameterCaijiUtils;
import com.bririvan.fcassistant.util.limu.twoparam.TwoParameterCaijiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 利木标准表头下拉选项
 *
 */

public class TitleLimuSpinner extends LinearLayout {
    /**
     * Must be an Activity, because the dismiss listener casts it to restore the window alpha.
     */
    private final Context context;
    private View view;
    private TextView tv_title;
    private PopupWindow mPopupWindow;

    /**
     * The committed pair; it changes only on a right-row tap or through setDefBiaozhun, never on a
     * left-row tap.
     */
    private LimuBiaozhunjiInfo mBiaozhunji;
    private LimuBiaozhunInfo mBiaozhun;

    private RecyclerView rv_list_left;
    private RecyclerView rv_list_right;
    private LeftAdapter leftAdapter;
    private RightAdapter rightAdapter;
    /**
     * leftDatas is filled once, in initPopupWindow. rightDatas is the same list object
     * RightAdapter renders, so it is cleared and refilled in place and then followed by
     * notifyDataSetChanged.
     */
    private List<LimuBiaozhunjiInfo> leftDatas = new ArrayList<>();
    private List<LimuBiaozhunInfo> rightDatas = new ArrayList<>();

    private OnSelectChangeListener onSelectChangeListener;

    public static final int SHOW_TYPE_ONE = 1;  //一参标准
    public static final int SHOW_TYPE_TWO = 2;  //二参标准
    /**
     * Fixed at construction, so both lists always come from the same utility class.
     */
    private final int show_type;

    public TitleLimuSpinner(Context context) {
        this(context, null);
    }

    public TitleLimuSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleLimuSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleLimuSpinner);
        // Reads index 0 of the TitleLimuSpinner styleable, defaulting to SHOW_TYPE_ONE; any other
        // value takes the TwoParameterCaijiUtils path everywhere.
        show_type = typedArray.getInt(0, SHOW_TYPE_ONE);
        typedArray.recycle();
        this.context = context;
        //实例化自定义View
        view = View.inflate(context, R.layout.view_title_spinner_limu, this);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        // Must run after show_type is set, because the popup's data source depends on it.
        initPopupWindow();
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    private void initPopupWindow() {
        View contentView = View.inflate(context, R.layout.view_title_spinner_pop_limu, null);
        rv_list_left = (RecyclerView) contentView.findViewById(R.id.rv_list_left);
        rv_list_right = (RecyclerView) contentView.findViewById(R.id.rv_list_right);

        if (show_type == SHOW_TYPE_ONE) {
            leftDatas.addAll(OneParameterCaijiUtils.getAllBiaozhunji());
        } else {
            leftDatas.addAll(TwoParameterCaijiUtils.getAllBiaozhunji());
        }

        // mBiaozhunji is still null here, so the adapter's scan leaves click_selection at 0 unless
        // an entry's equals accepts null.
        leftAdapter = new LeftAdapter(getContext(), leftDatas);
        LinearLayoutManager leftLinearLayout = new LinearLayoutManager(getContext());
        leftLinearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list_left.setLayoutManager(leftLinearLayout);
        rv_list_left.setAdapter(leftAdapter);

        rightAdapter = new RightAdapter(getContext(), rightDatas);
        LinearLayoutManager rightLinearLayout = new LinearLayoutManager(getContext());
        rightLinearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list_right.setLayoutManager(rightLinearLayout);
        rv_list_right.setAdapter(rightAdapter);

        leftAdapter.setOnItemClickListener(new CommAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The right list is refilled in place because rightAdapter holds this exact list.
                rightDatas.clear();
                if (show_type == SHOW_TYPE_ONE) {
                    rightDatas.addAll(OneParameterCaijiUtils.getAllBiaozhun(leftDatas.get(position)));
                } else {
                    rightDatas.addAll(TwoParameterCaijiUtils.getAllBiaozhun(leftDatas.get(position)));
                }
                // Moves only the white row background; the committed mBiaozhunji, and therefore
                // the highlighted text color, stays unchanged until a right row is tapped.
                leftAdapter.setClickSelection(position);
                rightAdapter.notifyDataSetChanged();
            }
        });

        rightAdapter.setOnItemClickListener(new CommAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The committed left entry is the row last tapped on the left (click_selection),
                // which may differ from the previous mBiaozhunji.
                mBiaozhunji = leftAdapter.getClickSelectionItem();
                mBiaozhun = rightDatas.get(position);
                tv_title.setText(mBiaozhun.getBiaozhun_name());
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                if (onSelectChangeListener != null) {
                    onSelectChangeListener.onSelectChange(mBiaozhunji, mBiaozhun);
                }
            }
        });

        // Width is the screen width from App, and the final true makes the popup focusable.
        mPopupWindow = new PopupWindow(contentView, App.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());//点击外部消失

        // 外部区域是否可点击
        mPopupWindow.setOutsideTouchable(true);
        // The host Activity window's alpha is set back to fully opaque whenever the popup closes,
        // including on an outside tap.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // 当PopupWindow消失时回调
            @Override
            public void onDismiss() {
                //设置window透明度
                WindowManager.LayoutParams lp = ((Activity) (context)).getWindow().getAttributes();
                lp.alpha = 1.0f;
                ((Activity) (context)).getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Presets the committed pair and rebuilds the right list from the given left entry without
     * calling onSelectChangeListener. biaozhun must be non-null, because its name becomes the
     * title.
     */
    public void setDefBiaozhun(LimuBiaozhunjiInfo LimuBiaozhunji, LimuBiaozhunInfo biaozhun) {
        this.mBiaozhunji = LimuBiaozhunji;
        this.mBiaozhun = biaozhun;

        //数据初始化
        rightDatas.clear();
        if (show_type == SHOW_TYPE_ONE) {
            rightDatas.addAll(OneParameterCaijiUtils.getAllBiaozhun(mBiaozhunji));
        } else {
            rightDatas.addAll(TwoParameterCaijiUtils.getAllBiaozhun(mBiaozhunji));
        }

        //设置默认选项
        int index = 0;
        // The loop keeps the last match, and a missing entry leaves index 0. For example, a group
        // absent from leftDatas puts the white background on row 0 while the right list shows that
        // group's items.
        for (int i = 0; i < leftDatas.size(); i++) {
            if (leftDatas.get(i).equals(mBiaozhunji)) {
                index = i;
            }
        }
        leftAdapter.setClickSelection(index);
        rightAdapter.notifyDataSetChanged();
        tv_title.setText(mBiaozhun.getBiaozhun_name());
    }

    public LimuBiaozhunjiInfo getSelectLimuBiaozhunji() {
        return mBiaozhunji;
    }

    public LimuBiaozhunInfo getSelectLimuBiaozhun() {
        return mBiaozhun;
    }

    public void setOnSelectChangeListener(OnSelectChangeListener onSelectChangeListener) {
        this.onSelectChangeListener = onSelectChangeListener;
    }

    public interface OnSelectChangeListener {
        void onSelectChange(LimuBiaozhunjiInfo Lbiaozhunji, LimuBiaozhunInfo Lbiaozhun);
    }

    /**
     * Rows carry two separate marks: the text color follows the committed mBiaozhunji, and the
     * white background follows click_selection, the row last tapped.
     */
    class LeftAdapter extends CommAdapter<LimuBiaozhunjiInfo> {
        private int click_selection = 0;

        public LeftAdapter(Context context, List<LimuBiaozhunjiInfo> datas) {
            super(context, datas, R.layout.item_title_spinner_limu);

            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).equals(mBiaozhunji)) {
                    click_selection = i;
                }
            }
        }

        public LimuBiaozhunjiInfo getClickSelectionItem() {
            // Returns the entry at click_selection, which rightAdapter's click handler commits.
            return datas.get(click_selection);
        }

        public void setClickSelection(int position) {
            click_selection = position;
            notifyDataSetChanged();
        }

        @Override
        public void convert(CommViewHolder holder, LimuBiaozhunjiInfo item, int viewType, int position) {
            TextView tv_text = (TextView) holder.getView(R.id.tv_text);
            TextView tv_desc = (TextView) holder.getView(R.id.tv_desc);

            tv_text.setText(item.getBiaozhunji_name());
            tv_desc.setText(item.getBiaozhunji_desc());
            // Compared with the committed entry, not the tapped one, so a tapped but uncommitted
            // group keeps the muted text color.
            if (item.equals(mBiaozhunji)) {
                tv_text.setTextColor(Color.parseColor("#1296db"));
                tv_desc.setTextColor(Color.parseColor("#1296db"));
            } else {
                tv_text.setTextColor(Color.parseColor("#999999"));
                tv_desc.setTextColor(Color.parseColor("#999999"));
            }

            // Only the last-tapped row gets the white background; all other rows get the grey one.
            if (position == click_selection) {
                holder.itemView.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                holder.itemView.setBackgroundColor(Color.parseColor("#e0e0e0"));
            }
        }
    }

    /**
     * Renders the right list, highlighting the committed mBiaozhun.
     */
    class RightAdapter extends CommAdapter<LimuBiaozhunInfo> {

        public RightAdapter(Context context, List<LimuBiaozhunInfo> datas) {
            super(context, datas, R.layout.item_title_spinner_limu);
        }

        @Override
        public void convert(CommViewHolder holder, LimuBiaozhunInfo item, int viewType, int position) {
            holder.itemView.setBackgroundColor(getResources().getColor(R.color.white));
            TextView tv_text = (TextView) holder.getView(R.id.tv_text);
            TextView tv_desc = (TextView) holder.getView(R.id.tv_desc);
            // Reuses the left item layout, hiding the description and allowing the name two lines.
            tv_text.setMaxLines(2);
            tv_desc.setVisibility(View.GONE);
            tv_text.setText(item.getBiaozhun_name());
            tv_desc.setText(item.getBiaozhun_desc());
            // Highlights only the committed entry, so after another left row is tapped, no right
            // row is highlighted unless the committed entry also belongs to that group.
            if (item.equals(mBiaozhun)) {
                tv_text.setTextColor(Color.parseColor("#1296db"));
                tv_desc.setTextColor(Color.parseColor("#1296db"));
            } else {
                tv_text.setTextColor(Color.parseColor("#999999"));
                tv_desc.setTextColor(Color.parseColor("#999999"));
            }
        }
    }
}
