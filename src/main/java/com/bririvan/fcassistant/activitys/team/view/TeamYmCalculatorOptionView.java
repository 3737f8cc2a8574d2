/*
 * Shows a summary of three choices, a tree type, a length and a dengji, and lets the user change
 * them in a dropdown popup. The popup has three tabs, and each tab shows its own list. Each list
 * has an AdapterList that remembers one selected index. Any change to a selection rewrites the
 * summary text and calls the OnSelectChangeListener. The lists start out filled from TeamUtils'
 * default team config, or setDatas can fill them, and setSelect and the getSelect methods read and
 * write the choices by value.
 */
package com.bririvan.fcassistant.activitys.team.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.team.bean.TeamConfigBean;
import com.bririvan.fcassistant.activitys.team.utils.TeamUtils;
import com.bririvan.fcassistant.adapter.listview.ListCommAdapter;
import com.bririvan.fcassistant.adapter.listview.ListViewHolder;
import com.bririvan.fcassistant.util.BigUtil;

import java.util.ArrayList;
import java.util.List;

public class TeamYmCalculatorOptionView extends LinearLayout {
    private final Context context;
    private PopupWindow mPopupWindow;
    /**
     * One adapter per column. Each keeps its own selected index into the matching list below.
     */
    private AdapterList<String> treeTypeAdapter;
    private AdapterList<Double> lengthAdapter;
    private AdapterList<String> dengjiAdapter;

    /**
     * These lists are handed to the adapters by reference. They are always refilled in place with
     * clear and addAll, so the adapters see the new contents.
     */
    List<String> treeTypes = new ArrayList<>();
    List<Double> lengths = new ArrayList<>();
    List<String> dengjis = new ArrayList<>();

    private TextView tv_tree_type, tv_length, tv_dengji;
    private ListView lv_tree_type, lv_length, lv_dengji;
    /**
     * Injected by the generated ViewBinding class; holds the one-line summary written by
     * notifyDataSetChanged2.
     */
    @BindView(R.id.tv_options)
    TextView tv_options;

    public TeamYmCalculatorOptionView(Context contextt) {
        this(contextt, null);
    }

    public TeamYmCalculatorOptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeamYmCalculatorOptionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        View view = View.inflate(context, R.layout.view_team_ym_calculator_option_view, this);
        // Binding must happen before initPopupWindow, because any selection change writes to
        // tv_options.
        ButterKnife.bind(view);
        initPopupWindow();
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    private void initPopupWindow() {
        View view = View.inflate(context, R.layout.pop_team_options, null);

        tv_tree_type = view.findViewById(R.id.tv_tree_type);
        tv_length = view.findViewById(R.id.tv_length);
        tv_dengji = view.findViewById(R.id.tv_dengji);

        lv_tree_type = view.findViewById(R.id.lv_tree_type);
        lv_length = view.findViewById(R.id.lv_length);
        lv_dengji = view.findViewById(R.id.lv_dengji);

        // Tapping a tab header highlights that tab and shows only its list.
        tv_tree_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTreeType();
            }
        });
        tv_length.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLength();
            }
        });
        tv_dengji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDengji();
            }
        });

        treeTypeAdapter = new AdapterList<>(context, treeTypes);
        lv_tree_type.setAdapter(treeTypeAdapter);
        lv_tree_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Store the picked index, which also refreshes the summary and notifies the
                // listener, then close the popup.
                treeTypeAdapter.setSelection(position);
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        lengthAdapter = new AdapterList<>(context, lengths);
        lv_length.setAdapter(lengthAdapter);
        lv_length.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                lengthAdapter.setSelection(position);
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        dengjiAdapter = new AdapterList<>(context, dengjis);
        lv_dengji.setAdapter(dengjiAdapter);
        lv_dengji.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dengjiAdapter.setSelection(position);
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });

        // A focusable popup as wide as the screen. With a background drawable and
        // outside-touchable set, a tap outside the popup closes it.
        mPopupWindow = new PopupWindow(view, App.getScreenWidth(), LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Resets the host window's alpha to fully opaque whenever the popup closes.
                WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
                params.alpha = 1f;
                ((Activity) context).getWindow().setAttributes(params);
            }
        });
        // Ask for the default config, then open on the tree-type tab.
        initConfigData();
        selectTreeType();
    }

    private void selectTreeType() {
        reset();
        tv_tree_type.setBackgroundColor(Color.WHITE);
        tv_tree_type.setTextColor(Color.parseColor("#1296db"));
        lv_tree_type.setVisibility(View.VISIBLE);
    }

    private void selectLength() {
        reset();
        tv_length.setBackgroundColor(Color.WHITE);
        tv_length.setTextColor(Color.parseColor("#1296db"));
        lv_length.setVisibility(View.VISIBLE);
    }

    private void selectDengji() {
        reset();
        tv_dengji.setBackgroundColor(Color.WHITE);
        tv_dengji.setTextColor(Color.parseColor("#1296db"));
        lv_dengji.setVisibility(View.VISIBLE);
    }

    /**
     * Returns all three tabs to the unselected look and hides all three lists, so each select
     * method only has to highlight its own tab.
     */
    private void reset() {
        tv_tree_type.setBackgroundColor(Color.TRANSPARENT);
        tv_length.setBackgroundColor(Color.TRANSPARENT);
        tv_dengji.setBackgroundColor(Color.TRANSPARENT);
        tv_tree_type.setTextColor(Color.parseColor("#999999"));
        tv_length.setTextColor(Color.parseColor("#999999"));
        tv_dengji.setTextColor(Color.parseColor("#999999"));
        lv_length.setVisibility(View.GONE);
        lv_tree_type.setVisibility(View.GONE);
        lv_dengji.setVisibility(View.GONE);
    }

    /**
     * When the config arrives, the three lists are replaced. A null list from the config leaves
     * that column empty, and each selection goes back to the first row. onError does nothing, so a
     * failure leaves the lists as they were.
     */
    public void initConfigData() {
        TeamUtils.getDefTeamConfigs(new TeamUtils.TeamConfigCallBack() {
            @Override
            public void onResult(TeamConfigBean teamConfigBean) {
                List<String> ym_treetypes = teamConfigBean.getYm_treetypes();
                List<Double> ym_lengths = teamConfigBean.getYm_lengths();
                List<String> ym_dengji = teamConfigBean.getYm_dengji();
                treeTypes.clear();
                lengths.clear();
                dengjis.clear();
                if (ym_treetypes != null) {
                    treeTypes.addAll(ym_treetypes);
                }
                if (ym_lengths != null) {
                    lengths.addAll(ym_lengths);
                }
                if (ym_dengji != null) {
                    dengjis.addAll(ym_dengji);
                }
                treeTypeAdapter.setSelection(0);
                lengthAdapter.setSelection(0);
                dengjiAdapter.setSelection(0);
                treeTypeAdapter.notifyDataSetChanged();
                lengthAdapter.notifyDataSetChanged();
                dengjiAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
    }

    /**
     * A value that is not in its list falls back to index 0. Each setSelection call notifies the
     * listener, so one call to this method fires onSelectChange three times.
     */
    public void setSelect(String treeType, double length, String dengji) {
        int selectPos1 = getSelectPos(treeTypes, treeType);
        int selectPos2 = getSelectPos(lengths, length);
        int selectPos3 = getSelectPos(dengjis, dengji);

        treeTypeAdapter.setSelection(selectPos1);
        lengthAdapter.setSelection(selectPos2);
        dengjiAdapter.setSelection(selectPos3);
    }

    /**
     * Replaces all three lists and selects each first row. The redraw comes from setSelection,
     * which calls notifyDataSetChanged.
     */
    public void setDatas(List<String> treeTypes, List<Double> lengths, List<String> dengjis) {
        this.treeTypes.clear();
        this.lengths.clear();
        this.dengjis.clear();

        this.treeTypes.addAll(treeTypes);
        this.lengths.addAll(lengths);
        this.dengjis.addAll(dengjis);

        treeTypeAdapter.setSelection(0);
        lengthAdapter.setSelection(0);
        dengjiAdapter.setSelection(0);
    }

    /**
     * Returns the index of the first entry equal to type, or 0 if none matches. This means an
     * unknown value selects the first row.
     */
    private int getSelectPos(List<String> datas, String type) {
        for (int i = 0; i < datas.size(); i++) {
            String d = datas.get(i);
            if (d.equals(type)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Uses exact Double equality. With lengths [2.0, 4.0, 6.0], a length of 4.0 gives 1, while 5.0
     * has no match and gives 0.
     */
    private int getSelectPos(List<Double> datas, double length) {
        for (int i = 0; i < datas.size(); i++) {
            Double d = datas.get(i);
            if (d.equals(length)) {
                return i;
            }
        }
        return 0;
    }

    public String getSelectTreeType() {
        return treeTypeAdapter.getSelection();
    }

    public double getSelectLength() {
        Double length = lengthAdapter.getSelection();
        // On an empty list getSelection returns null, and that is reported as a length of 0.
        return length != null ? length : 0;
    }

    public String getSelectDengji() {
        return dengjiAdapter.getSelection();
    }

    /**
     * ListView adapter over Strings or Doubles that remembers one selected position and highlights
     * that row.
     */
    class AdapterList<T> extends ListCommAdapter<T> {
        private int selection = 0;

        public AdapterList(Context context, List<T> datas) {
            super(context, datas, R.layout.item_title_spinner);
        }

        /**
         * Redraw the list first, then rebuild the summary text and notify the listener.
         */
        public void setSelection(int selection) {
            this.selection = selection;
            notifyDataSetChanged();
            notifyDataSetChanged2();
        }

        public int getSelectionPos() {
            return selection;
        }

        /**
         * Returns null when the list is empty, otherwise the item at the stored index.
         */
        public T getSelection() {
            if (mDatas != null && mDatas.size() != 0) {
                return mDatas.get(selection);
            }
            return null;
        }

        @Override
        public void convert(ListViewHolder holder, T data) {
            TextView tv_text = holder.getView(R.id.tv_text);
            if (data instanceof String) {
                tv_text.setText((String) data);
            } else if (data instanceof Double) {
                // Doubles are displayed through BigUtil.valueOf, the same formatting used in the
                // summary.
                tv_text.setText(BigUtil.valueOf((Double) data));
            }

            // The row at the selected position gets the highlight color and every other row gets
            // the plain one.
            if (holder.getmPosition() == selection) {
                tv_text.setTextColor(Color.parseColor("#1296db"));
            } else {
                tv_text.setTextColor(Color.parseColor("#999999"));
            }
        }
    }

    /**
     * Toggles the popup: it closes if open, otherwise it opens directly below this view with no
     * offset.
     */
    @OnClick(R.id.ll_options)
    void clickOptions() {
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            } else {
                mPopupWindow.showAsDropDown(this, 0, 0);
            }
        }
    }

    private void notifyDataSetChanged2() {
        // Summary layout: the tree type, two spaces, the formatted length followed by "m", two
        // spaces, then the dengji.
        tv_options.setText(String.format("%s  %sm  %s", getSelectTreeType(), BigUtil.valueOf(getSelectLength()), getSelectDengji()));
        if (onSelectChangeListener != null) {
            onSelectChangeListener.onSelectChange();
        }
    }

    public interface OnSelectChangeListener {
        void onSelectChange();
    }

    /**
     * Called after every selection change in any of the three columns.
     */
    private OnSelectChangeListener onSelectChangeListener;

    public void setOnSelectChangeListener(OnSelectChangeListener onSelectChangeListener) {
        this.onSelectChangeListener = onSelectChangeListener;
    }
}
