/*
 * Builds a title bar widget whose text is paired with a full-width popup of up to four tabs (tree
 * type, baifenbi, biaozhun, dengji), each tab showing its own list of choices. Tree types and
 * dengji come from the database and baifenbi confs from SystemConfig. They are kept in three lists
 * shared with their adapters, and their chosen positions are saved to SpTools and restored by
 * refreshConfigData; the biaozhun choice is held by BiaozhunUtils as a name. Picking an item saves
 * it, redraws its list, updates the title through notifyDataSetChanged2, calls the listeners and
 * dismisses the popup. The show type fixed at construction decides which tabs are hidden, which
 * tab opens first and what the title shows.
 */
package com.bririvan.fcassistant.view;

import android.app.ActionBar;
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

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.adapter.listview.ListCommAdapter;
import com.bririvan.fcassistant.adapter.listview.ListViewHolder;
import com.bririvan.fcassistant.bean.ZhanBiConf;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.greendao.bean.TreeType;
import com.bririvan.fcassistant.greendao.bean.YuanMuDengji;
import com.bririvan.fcassistant.util.SpTools;
import com.bririvan.fcassistant.util.biaozhun.BiaozhunInfo;
import com.bririvan.fcassistant.util.biaozhun.BiaozhunUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:自定义组合控件，点击标题弹出PopupWindow控件
 */

public class TitleSpinner extends LinearLayout {

    /**
     * Show types: NORMAL keeps all four tabs and titles the view with the selected tree type name.
     * The other two title it with the current biaozhun name and open on the biaozhun tab;
     * NO_TREE_TYPE hides the tree type tab, and NO_TREE_NO_DENGJI_TYPE hides the dengji tab as
     * well.
     */
    public final static int SHOW_TYPE_NORMAL = 1;
    public final static int SHOW_TYPE_NO_TREE_TYPE = 2;
    public final static int SHOW_TYPE_NO_TREE_NO_DENGJI_TYPE = 3;

    /**
     * Used to inflate the popup and cast to Activity by the dismiss listener, so the view must be
     * created with an Activity context.
     */
    private final Context context;

    private TextView tv_title;

    private PopupWindow mPopupWindow;
    /**
     * Fixed at construction; initPopupWindow, notifyDataSetChanged2, refreshConfigData and
     * notifyAdapter read it to choose the opening tab and the title source.
     */
    private final int show_type;

    private View view;

    /**
     * Returns the popup built in the constructor; no method of this class shows it, so callers
     * anchor and show it themselves.
     */
    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    /**
     * Defaults to SHOW_TYPE_NORMAL.
     */
    public TitleSpinner(Context context) {
        this(context, TitleSpinner.SHOW_TYPE_NORMAL);
    }

    public TitleSpinner(Context context, int show_type) {
        this(context, null, show_type);
    }

    public TitleSpinner(Context context, AttributeSet attrs, int show_type) {
        this(context, attrs, 0, show_type);
    }

    public TitleSpinner(Context context, AttributeSet attrs, int defStyleAttr, int show_type) {
        super(context, attrs, defStyleAttr);
        this.show_type = show_type;
        this.context = context;
        this.view = View.inflate(context, R.layout.view_title_spinner, this);
        this.tv_title = (TextView) view.findViewById(R.id.tv_title);

        // The listener fields are still null here, so the selections restored by refreshConfigData
        // during this call notify nobody; listeners set later only hear about later changes.
        initPopupWindow();
    }

    /**
     * 初始化PopupWindow
     */
    private void initPopupWindow() {


        //获取自定义PopupWindow的view
        View popupWindowView = View.inflate(context, R.layout.view_title_spinner_pop, null);

        tv_tree_type = (TextView) popupWindowView.findViewById(R.id.tv_tree_type);

        tv_baifenbi = (TextView) popupWindowView.findViewById(R.id.tv_baifenbi);

        tv_biaozhun = (TextView) popupWindowView.findViewById(R.id.tv_biaozhun);

        tv_dengji = (TextView) popupWindowView.findViewById(R.id.tv_dengji);

        lv_tree_type = (ListView) popupWindowView.findViewById(R.id.lv_tree_type);
        lv_baifenbi = (ListView) popupWindowView.findViewById(R.id.lv_baifenbi);
        lv_biaozhun = (ListView) popupWindowView.findViewById(R.id.lv_biaozhun);
        lv_dengji = (ListView) popupWindowView.findViewById(R.id.lv_dengji);

        // Tab headers are paired with lists by name; each click goes through a select method that
        // shows that tab's list only.
        tv_tree_type.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTreeType();
            }
        });

        tv_baifenbi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBaiFenBi();
            }
        });

        tv_biaozhun.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBiaoZhun();
            }
        });

        tv_dengji.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDengji();
            }
        });

        // refreshConfigData clears and refills this same list object rather than assigning a new
        // one, then asks the adapter to redraw.
        treeTypeAdapter = new TreeTypeAdapterList(context, treeTypes);
        lv_tree_type.setAdapter(treeTypeAdapter);
        lv_tree_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is persisted first so refreshConfigData can restore it;
                // setSelection then redraws the list, updates the title, fires onSelectChange and
                // then onTreeTypeChange.
                SpTools.setInt("tree_type_selection_key", position);

                treeTypeAdapter.setSelection(position);

                // Closes the popup once a choice is made; the isShowing check skips dismissing a
                // popup that is not open.
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });

        baiFenBiAdapter = new BaiFenBiAdapterList(context, baifenbiconfs);
        lv_baifenbi.setAdapter(baiFenBiAdapter);
        lv_baifenbi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same flow as the tree type list: persist the position, then setSelection ends
                // with onBaifenbiChange.
                SpTools.setInt("bai_fen_bi_selection_key", position);

                baiFenBiAdapter.setSelection(position);

                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });

        // The biaozhun list is loaded once here and refreshConfigData does not reload it; its
        // selection is a name kept in BiaozhunUtils, not a position in SpTools.
        biaozhuns = BiaozhunUtils.getAllBiaozhun();
        biaozhunAdapter = new ListCommAdapter<BiaozhunInfo>(context, biaozhuns, R.layout.item_title_spinner) {
            @Override
            public void convert(ListViewHolder holder, BiaozhunInfo info) {

                TextView tv_text = (TextView) holder.getView(R.id.tv_text);
                tv_text.setText(info.getBiaozhun_name());

                // Rows are highlighted by comparing names with the current BiaozhunUtils name, so
                // every row whose name matches is marked.
                if (BiaozhunUtils.getCurrentSelectBiaozhunName().equals(info.getBiaozhun_name())) {
                    tv_text.setTextColor(Color.parseColor("#1296db"));
                } else {
                    tv_text.setTextColor(Color.parseColor("#999999"));
                }

            }
        };
        lv_biaozhun.setAdapter(biaozhunAdapter);
        lv_biaozhun.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Nothing is written to SpTools here; the choice lives in BiaozhunUtils. The
                // adapter redraw moves the highlight, and notifyDataSetChanged2 retitles the view
                // in the two reduced show types and fires onSelectChange before onBiaozhunChange.
                BiaozhunUtils.setCurrentSelectBiaozhunName(biaozhuns.get(position).getBiaozhun_name());
                BiaozhunUtils.checkIsNeedShowRangeHint(context,false);

                biaozhunAdapter.notifyDataSetChanged();
                notifyDataSetChanged2();

                if (onSelectChangeListener2 != null) {
                    onSelectChangeListener2.onBiaozhunChange();
                }

                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });

        dengjiAdapter = new DengjiAdapterList(context, dengjiDatas);
        lv_dengji.setAdapter(dengjiAdapter);
        lv_dengji.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same flow as the other position-based lists, ending with onDengjiChange.
                SpTools.setInt("deng_ji_selection_key", position);

                dengjiAdapter.setSelection(position);

                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });


        //设置PopupWindow的宽高
        mPopupWindow = new PopupWindow(
                popupWindowView, App.getScreenWidth(),
                ActionBar.LayoutParams.WRAP_CONTENT, true);

        // A background combined with outside touchable lets a tap outside the popup dismiss it;
        // the popup was created focusable and as wide as the screen.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Resets the Activity window alpha to 1 on every dismissal, whether by item click
                // or outside tap, so the window is fully opaque again.
                WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
                params.alpha = 1f;
                ((Activity) context).getWindow().setAttributes(params);
            }
        });

        // Must run after all four adapters exist, since it calls setSelection on three of them and
        // notifyDataSetChanged2 reads treeTypeAdapter.
        refreshConfigData();

        // Chooses the tab shown first: biaozhun when the tree type tab is hidden, tree type
        // otherwise. Lists behind hidden tabs are still loaded and still restore their selections.
        if (show_type == SHOW_TYPE_NO_TREE_TYPE) {
            tv_tree_type.setVisibility(View.GONE);
            selectBiaoZhun();
        } else if (show_type == SHOW_TYPE_NO_TREE_NO_DENGJI_TYPE) {

            tv_tree_type.setVisibility(View.GONE);
            tv_dengji.setVisibility(View.GONE);
            selectBiaoZhun();

        } else {
            selectTreeType();
        }
    }

    /**
     * Titles the view with the biaozhun name in the two reduced show types, or with the selected
     * tree type name in normal mode, leaving the title unchanged when no tree types exist; then
     * fires onSelectChange. Called from each adapter's setSelection, from the biaozhun click and
     * at the end of refreshConfigData.
     */
    private void notifyDataSetChanged2() {
        if (show_type == SHOW_TYPE_NO_TREE_TYPE) {
            tv_title.setText(BiaozhunUtils.getCurrentSelectBiaozhunName());
        } else if (show_type == SHOW_TYPE_NO_TREE_NO_DENGJI_TYPE) {
            tv_title.setText(BiaozhunUtils.getCurrentSelectBiaozhunName());
        } else {
            TreeType treeType2 = treeTypeAdapter.getSelection();

            if (treeType2 != null) {
                tv_title.setText(treeType2.getTree_name());
            }
        }
        if (onSelectChangeListener != null) {
            onSelectChangeListener.onSelectChange();
        }
    }

    /**
     * Every select method calls reset first, so afterwards exactly one tab is highlighted and one
     * list is visible.
     */
    private void selectBiaoZhun() {

        reset();
        tv_biaozhun.setBackgroundColor(Color.WHITE);
        tv_biaozhun.setTextColor(Color.parseColor("#1296db"));
        lv_biaozhun.setVisibility(View.VISIBLE);

    }

    private void selectBaiFenBi() {
        reset();

        tv_baifenbi.setBackgroundColor(Color.WHITE);
        tv_baifenbi.setTextColor(Color.parseColor("#1296db"));
        lv_baifenbi.setVisibility(View.VISIBLE);
    }

    private void selectTreeType() {
        reset();

        tv_tree_type.setBackgroundColor(Color.WHITE);
        tv_tree_type.setTextColor(Color.parseColor("#1296db"));
        lv_tree_type.setVisibility(View.VISIBLE);
    }

    private void selectDengji() {
        reset();
        tv_dengji.setBackgroundColor(Color.WHITE);
        tv_dengji.setTextColor(Color.parseColor("#1296db"));
        lv_dengji.setVisibility(View.VISIBLE);
    }

    /**
     * Returns all four tabs to a transparent background and muted text and hides all four lists.
     */
    private void reset() {
        tv_baifenbi.setBackgroundColor(Color.TRANSPARENT);
        tv_tree_type.setBackgroundColor(Color.TRANSPARENT);
        tv_biaozhun.setBackgroundColor(Color.TRANSPARENT);
        tv_dengji.setBackgroundColor(Color.TRANSPARENT);

        tv_tree_type.setTextColor(Color.parseColor("#999999"));
        tv_baifenbi.setTextColor(Color.parseColor("#999999"));
        tv_biaozhun.setTextColor(Color.parseColor("#999999"));
        tv_dengji.setTextColor(Color.parseColor("#999999"));

        lv_biaozhun.setVisibility(View.GONE);
        lv_baifenbi.setVisibility(View.GONE);
        lv_tree_type.setVisibility(View.GONE);
        lv_dengji.setVisibility(View.GONE);
    }

    /**
     * The three data lists come from field initializers, which run right after super() in the
     * constructor and so before initPopupWindow hands them to the adapters; they are only cleared
     * and refilled, never reassigned.
     */
    private List<TreeType> treeTypes = new ArrayList<>();
    private List<YuanMuDengji> dengjiDatas = new ArrayList<>();
    private List<ZhanBiConf> baifenbiconfs = new ArrayList<>();
    private List<BiaozhunInfo> biaozhuns;

    private ListView lv_tree_type;
    private ListView lv_baifenbi;
    private ListView lv_biaozhun;
    private ListView lv_dengji;

    private TreeTypeAdapterList treeTypeAdapter;
    private BaiFenBiAdapterList baiFenBiAdapter;
    private DengjiAdapterList dengjiAdapter;
    private ListCommAdapter<BiaozhunInfo> biaozhunAdapter;

    private TextView tv_tree_type;
    private TextView tv_baifenbi;
    private TextView tv_biaozhun;
    private TextView tv_dengji;

    class TreeTypeAdapterList extends ListCommAdapter<TreeType> {

        /**
         * Index into mDatas, 0 by default; refreshConfigData turns saved values at or past the
         * list size into 0 before passing them here.
         */
        private int selection = 0;

        public TreeTypeAdapterList(Context context, List<TreeType> mDatas) {
            super(context, mDatas, R.layout.item_title_spinner);
        }

        /**
         * The list redraw and notifyDataSetChanged2 run before onTreeTypeChange, so a listener
         * reading getTreeType or the title already sees the new choice; onSelectChange fires
         * first, onTreeTypeChange second.
         */
        public void setSelection(int selection) {
            this.selection = selection;

            notifyDataSetChanged();
            notifyDataSetChanged2();

            if (onSelectChangeListener2 != null) {
                onSelectChangeListener2.onTreeTypeChange();
            }
        }

        /**
         * Returns null for an empty list, such as when no tree types are stored; otherwise the
         * item at selection.
         */
        public TreeType getSelection() {
            if (mDatas == null || mDatas.size() == 0) {
                return null;
            }

            return mDatas.get(selection);
        }

        @Override
        public void convert(ListViewHolder holder, TreeType treeType) {
            TextView tv_text = (TextView) holder.getView(R.id.tv_text);

            tv_text.setText(treeType.getTree_name());

            // A row is highlighted only when its position equals selection, so exactly one row is
            // marked.
            if (holder.getmPosition() == selection) {
                tv_text.setTextColor(Color.parseColor("#1296db"));
            } else {
                tv_text.setTextColor(Color.parseColor("#999999"));
            }

        }
    }

    class BaiFenBiAdapterList extends ListCommAdapter<ZhanBiConf> {

        private int selection = 0;

        public BaiFenBiAdapterList(Context context, List<ZhanBiConf> mDatas) {
            super(context, mDatas, R.layout.item_title_spinner);
        }

        /**
         * Same order as the tree type adapter: redraw, retitle and onSelectChange, then
         * onBaifenbiChange.
         */
        public void setSelection(int selection) {
            this.selection = selection;

            notifyDataSetChanged();
            notifyDataSetChanged2();

            if (onSelectChangeListener2 != null) {
                onSelectChangeListener2.onBaifenbiChange();
            }
        }

        public ZhanBiConf getSelection() {
            if (mDatas == null || mDatas.size() == 0) {
                return null;
            }

            return mDatas.get(selection);
        }

        @Override
        public void convert(ListViewHolder holder, ZhanBiConf config) {
            TextView tv_text = (TextView) holder.getView(R.id.tv_text);

            // Each row reads name, colon, start, dash, end; a conf named A with start 10 and end
            // 20 shows as A: 10 - 20.
            tv_text.setText(config.getName() + ": " + config.getStart() + " - " + config.getEnd());

            if (holder.getmPosition() == selection) {
                tv_text.setTextColor(Color.parseColor("#1296db"));
            } else {
                tv_text.setTextColor(Color.parseColor("#999999"));
            }
        }
    }

    class DengjiAdapterList extends ListCommAdapter<YuanMuDengji> {

        private int selection = 0;

        public DengjiAdapterList(Context context, List<YuanMuDengji> mDatas) {
            super(context, mDatas, R.layout.item_title_spinner);
        }

        /**
         * Same order as the other adapters, ending with onDengjiChange.
         */
        public void setSelection(int selection) {
            this.selection = selection;

            notifyDataSetChanged();
            notifyDataSetChanged2();

            if (onSelectChangeListener2 != null) {
                onSelectChangeListener2.onDengjiChange();
            }
        }

        /**
         * Null when no dengji records exist; otherwise the item at selection.
         */
        public YuanMuDengji getSelection() {
            if (mDatas == null || mDatas.size() == 0) {
                return null;
            }


            return mDatas.get(selection);

        }

        @Override
        public void convert(ListViewHolder holder, YuanMuDengji dengji) {
            TextView tv_text = (TextView) holder.getView(R.id.tv_text);
            tv_text.setText(dengji.getDengji_name());

            if (holder.getmPosition() == selection) {
                tv_text.setTextColor(Color.parseColor("#1296db"));
            } else {
                tv_text.setTextColor(Color.parseColor("#999999"));
            }
        }
    }

    /**
     * Reloads tree types and dengji from the database and baifenbi confs from SystemConfig,
     * refills the shared lists in place and reapplies the saved positions; callers may run it
     * again after the stored data changes.
     */
    public void refreshConfigData() {
        List<TreeType> treeTypes = App.getDaoSession().getTreeTypeDao().loadAll();
        List<YuanMuDengji> dengjis = App.getDaoSession().getYuanMuDengjiDao().loadAll();
        List<ZhanBiConf> baifenbis = SystemConfig.getZhanbiConf();

        this.treeTypes.clear();
        this.baifenbiconfs.clear();
        this.dengjiDatas.clear();

        this.treeTypes.addAll(treeTypes);

        this.baifenbiconfs.addAll(baifenbis);

        this.dengjiDatas.addAll(dengjis);

        int treeTypeSelection = SpTools.getInt("tree_type_selection_key", 0);
        int baiFenBiSelection = SpTools.getInt("bai_fen_bi_selection_key", 0);
        int dengjiSelection = SpTools.getInt("deng_ji_selection_key", 0);

        // A saved position at or past the new size falls back to 0: with 3 tree types a saved 5
        // becomes 0, while a saved 2 stays. With an empty list any saved value becomes 0, and
        // getSelection then returns null.
        treeTypeSelection = treeTypeSelection >= this.treeTypes.size() ? 0 : treeTypeSelection;
        baiFenBiSelection = baiFenBiSelection >= this.baifenbiconfs.size() ? 0 : baiFenBiSelection;
        dengjiSelection = dengjiSelection >= this.dengjiDatas.size() ? 0 : dengjiSelection;

        // Each setSelection fires onSelectChange plus its own callback, so with listeners set one
        // refresh calls onSelectChange four times (three here, one at the end) and
        // onTreeTypeChange, onBaifenbiChange and onDengjiChange once each.
        treeTypeAdapter.setSelection(treeTypeSelection);
        baiFenBiAdapter.setSelection(baiFenBiSelection);
        dengjiAdapter.setSelection(dengjiSelection);


        treeTypeAdapter.notifyDataSetChanged();
        baiFenBiAdapter.notifyDataSetChanged();
        dengjiAdapter.notifyDataSetChanged();

        if (show_type == SHOW_TYPE_NO_TREE_TYPE) {
            tv_title.setText(BiaozhunUtils.getCurrentSelectBiaozhunName());
        } else if (show_type == SHOW_TYPE_NO_TREE_NO_DENGJI_TYPE) {
            tv_title.setText(BiaozhunUtils.getCurrentSelectBiaozhunName());
        } else {
            TreeType treeType = treeTypeAdapter.getSelection();

            if (treeType != null) {
                tv_title.setText(treeType.getTree_name());
            }
        }

        notifyDataSetChanged2();
    }

    /**
     * These getters return the currently selected item, or null when its list is empty.
     */
    public ZhanBiConf getBaiFenBi() {
        return baiFenBiAdapter.getSelection();
    }

    public TreeType getTreeType() {
        return treeTypeAdapter.getSelection();
    }

    public YuanMuDengji getDengji() {
        return dengjiAdapter.getSelection();
    }

    /**
     * Redraws all four lists and retitles the view without firing any listener; usable after the
     * biaozhun name or saved data is changed outside this view.
     */
    public void notifyAdapter() {
        treeTypeAdapter.notifyDataSetChanged();
        baiFenBiAdapter.notifyDataSetChanged();
        dengjiAdapter.notifyDataSetChanged();
        biaozhunAdapter.notifyDataSetChanged();

        if (show_type == SHOW_TYPE_NO_TREE_TYPE) {
            tv_title.setText(BiaozhunUtils.getCurrentSelectBiaozhunName());
        } else if (show_type == SHOW_TYPE_NO_TREE_NO_DENGJI_TYPE) {
            tv_title.setText(BiaozhunUtils.getCurrentSelectBiaozhunName());
        } else {
            TreeType treeType = treeTypeAdapter.getSelection();

            if (treeType != null) {
                tv_title.setText(treeType.getTree_name());
            }
        }


    }

    /**
     * Per-category callbacks, each fired after its list's selection changes and after
     * onSelectChange.
     */
    public interface OnSelectChangeListener2 {
        void onTreeTypeChange();

        void onBaifenbiChange();

        void onBiaozhunChange();

        void onDengjiChange();
    }

    /**
     * Fires on every selection change and on every refreshConfigData call, after the title is
     * updated.
     */
    public interface OnSelectChangeListener {
        void onSelectChange();
    }

    private OnSelectChangeListener2 onSelectChangeListener2;
    private OnSelectChangeListener onSelectChangeListener;

    /**
     * One listener of each kind is kept; a later call replaces the earlier one, and null stops the
     * callbacks.
     */
    public void setOnSelectChangeListener2(OnSelectChangeListener2 onSelectChangeListener2) {
        this.onSelectChangeListener2 = onSelectChangeListener2;
    }

    public void setOnSelectChangeListener(OnSelectChangeListener onSelectChangeListener) {
        this.onSelectChangeListener = onSelectChangeListener;
    }
}
