/*
 * Provides a list for choosing a tree species, backed by the TreeType table, with add and delete
 * dialogs and a single highlighted selection. On construction the view wires its widgets, seeds
 * the table from Constants.initTypes if it is empty, and selects the first stored type. Each
 * reload clears the in-memory list and refills it from the database. Through the adapter's
 * overridden notifyDataSetChanged, it then rebuilds the name-to-color map before redrawing. The
 * selection lives in the adapter and is read through getSelectItem.
 */
package com.bririvan.fcassistant.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.assistant.AddShouliaoActivity;
import com.bririvan.fcassistant.adapter.listview.ListCommAdapter;
import com.bririvan.fcassistant.adapter.listview.ListViewHolder;
import com.bririvan.fcassistant.common.Constants;
import com.bririvan.fcassistant.greendao.bean.TreeType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TypeSelectView extends BaseSelectView {
  /**
   * Fixed palette of 24 colors assigned by list position; types beyond the 24th get a color from
   * AddShouliaoActivity.getRandColorCode instead.
   */
  public static final String[] mColors = {"#FF3333", "#996666", "#ffff66", "#33ff33",
          "#66ffff", "#3333ff", "#9966CC", "#CC66CC", "#999900", "#00cc00", "#006600", "#009900",
          "#33cc99", "#6699ff", "#cc66ff", "#990099", "#ff6600", "#99ff00", "#00ff66", "#0099ff",
          "#6600ff", "#ff0099", "#cc9900", "#33cc00"};
    private static final String[] initTypes= Constants.initTypes;
    private List<TreeType> mTData;
    private TAdapterList mTAdapter;
    /**
     * Maps tree name to color string. It is rebuilt on every adapter notify, so colors follow list
     * position and shift when an earlier type is deleted, and entries past the palette are fetched
     * anew on each refresh.
     */
    public Map<String,String> colors =  new HashMap<>();
    public TypeSelectView(Context context) {
        this(context, null);
    }

    public TypeSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TypeSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView must run before initData, because initData calls into mTAdapter, which initView
        // creates.
        initView();
        initData();
    }

    private void initData() {
        List<TreeType> allTypes = App.getDaoSession().getTreeTypeDao().loadAll();
        // An empty table is seeded with the default names, then reloaded so the selection below
        // uses the stored rows.
        if (allTypes == null || allTypes.size() == 0) {
            for (String type : initTypes) {
                App.getDaoSession().getTreeTypeDao().insert(new TreeType(null, type));
            }
            allTypes = App.getDaoSession().getTreeTypeDao().loadAll();
        }
        // Selects the first stored type before the list is filled, so the initial highlight and
        // scroll position point at it.
        mTAdapter.addSelect(allTypes.get(0));
        refreshData();
    }

    private void refreshData() {
        // Reloads from the database instead of patching the list, so inserts and deletes are
        // picked up; the list is cleared and refilled rather than replaced because the adapter
        // holds this same instance.
        mTData.clear();
        List<TreeType> allProvinces = App.getDaoSession().getTreeTypeDao().loadAll();
        if (allProvinces != null) {
            mTData.addAll(allProvinces);
        }
        mTAdapter.notifyDataSetChanged();
        moveListViewPos();
    }

    private void initView() {
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final EditText et = new EditText(mContext);
                // Names are capped at 20 characters.
                et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                new AlertDialog.Builder(mContext).setTitle("添加树种").setView(et)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                String type_name = et.getText().toString();
                                if (TextUtils.isEmpty(type_name)) {
                                    toastShort("树种名称不能为空");
                                    return;
                                }
                                TreeType treeType = new TreeType(null, type_name);
                                // The duplicate check relies on TreeType.equals matching this
                                // unsaved instance against loaded rows. On a match, the matching
                                // row is highlighted and scrolled to, and nothing is inserted.
                                if (isAddedType(treeType)) {
                                    toastShort("此树种名称已存在");
                                    mTAdapter.addSelect(treeType);
                                    moveListViewPos();
                                } else {
                                    // Selection is set before the insert and reload so the
                                    // refreshed list highlights and scrolls to the new type.
                                    mTAdapter.addSelect(treeType);
                                    App.getDaoSession().getTreeTypeDao().insert(treeType);
                                    refreshData();
                                }
                            }
                        }).setNegativeButton("取消", null).show();
            }
        });
        tv_title.setText("树种");
        mTData = new ArrayList<>();
        mTAdapter = new TAdapterList(mContext, mTData, R.layout.item_add_t);
        listView.setAdapter(mTAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                mTAdapter.addSelect(mTData.get(i));
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int pos, long id) {
                new AlertDialog.Builder(mContext).setTitle("提示")
                        .setMessage("确定要删除此树种？").setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // pos was captured at the long press and is resolved against the list only
                        // when the user confirms.
                        TreeType delTree = mTData.get(pos);
                        mTData.remove(delTree);
                        App.getDaoSession().getTreeTypeDao().delete(delTree);
                        if (mTAdapter.isSelect(delTree)) {//删除的是当前选中的树种时，改选第一个，没有则不选
                            if (mTData.size() == 0) {
                                mTAdapter.addSelect(null);
                            } else {
                                mTAdapter.addSelect(mTData.get(0));
                            }
                        }
                        // Reloading after the delete redraws the list and scrolls to the new
                        // selection, or to position 0 when nothing is selected.
                        refreshData();
                    }
                }).setNegativeButton("否", null).show();
                return true;
            }
        });
    }

    private boolean isAddedType(TreeType treeType) {
        // Returns false for a null type or an empty list; otherwise does a linear scan with
        // equals.
        if (treeType == null || mTData.size() == 0) {
            return false;
        }
        for (int s = 0; s < mTData.size(); s++) {
            if (mTData.get(s).equals(treeType)) {
                return true;
            }
        }
        return false;
    }

    public TreeType getSelectItem() {
        return mTAdapter.getSelectItem();
    }

    public void moveListViewPos() {
        // Scrolls so the selected type is visible; getSelection falls back to 0 when none is
        // selected.
        listView.setSelection(mTAdapter.getSelection());
    }

    /**
     * Public hook that reloads the list from the database and scrolls back to the selection.
     */
    public void onResume() {
        refreshData();
    }

    /**
     * Adapter that keeps at most one selected TreeType, compared with equals, and draws it with a
     * pink name background.
     */
    class TAdapterList extends ListCommAdapter<TreeType> {
        private TreeType selectItem;

        public TAdapterList(Context context, List<TreeType> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ListViewHolder holder, TreeType item) {
            TextView tv_name = (TextView) holder.getView(R.id.tv_name);
            View v_color = holder.getView(R.id.v_color);
            if (isSelect(item)) {
                tv_name.setBackgroundColor(Color.parseColor("#FF4081"));
            } else {
                tv_name.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            tv_name.setText(item.getTree_name());

            // A name with no color entry gets a white swatch.
            if(colors.get(item.getTree_name()) != null){
                v_color.setBackgroundColor(Color.parseColor(colors.get(item.getTree_name())));
            }else{
                v_color.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        }

        public void addSelect(TreeType selectItem) {
            this.selectItem = selectItem;
            notifyDataSetChanged();
        }

        public boolean isSelect(TreeType item) {
            if (item == null || selectItem == null) {
                return false;
            }
            return item.equals(selectItem);
        }

        public TreeType getSelectItem() {
            return selectItem;
        }

        @Override
        public void notifyDataSetChanged() {
            // Rebuilding the map here, before the base notify, means every redraw sees colors
            // matching the current mTData order.
            colors.clear();
            for(int i =0;i<mTData.size();i++){
                if(i<mColors.length){
                    colors.put(mTData.get(i).getTree_name(),mColors[i]);
                }else{
                    colors.put(mTData.get(i).getTree_name(), AddShouliaoActivity.getRandColorCode());
                }
            }
            super.notifyDataSetChanged();
        }

        /**
         * Returns the index of the first item equal to the selection in the adapter's mDatas, e.g.
         * a selection in the third row gives 2; no selection or no match gives 0.
         */
        public int getSelection() {
            for (int i = 0; i < mDatas.size(); i++) {
                if (getSelectItem() != null && isSelect(mDatas.get(i))) {
                    return i;
                }
            }
            return 0;
        }
    }

}
