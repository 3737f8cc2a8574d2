/*
 * A selectable list of diameters stored through DiameterDao, with an add button and long-press
 * delete. mDData holds the rows shown, sorted ascending; when SystemConfig requires even
 * diameters, odd ones are left out. DAdapterList keeps the single selected Diameter and highlights
 * it. Adding, deleting and onResume all reload mDData from the database through refreshData, which
 * also moves the selection off a value that has been filtered out and scrolls to it.
 */
package com.bririvan.fcassistant.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.adapter.listview.ListCommAdapter;
import com.bririvan.fcassistant.adapter.listview.ListViewHolder;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.greendao.bean.Diameter;
import com.bririvan.fcassistant.greendao.gen.DiameterDao;
import com.bririvan.fcassistant.util.Utils;

import java.util.ArrayList;
import java.util.List;

//直径选择
public class DiameterSelectView extends BaseSelectView {
    private List<Diameter> mDData;
    private DAdapterList dAdapter;

    public DiameterSelectView(Context context) {
        this(context, null);
    }

    public DiameterSelectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiameterSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initData();
    }

    /**
     * When the table is empty, seeds 20 rows with diameter i*2+10, giving 10, 12 and so on up to
     * 48. The first selection is the first row loadAll returns, before sorting; refreshData then
     * sorts and applies the even filter.
     */
    private void initData() {
        List<Diameter> list = App.getDaoSession().getDiameterDao().loadAll();
        if (list == null || list.size() == 0) {
            for (int i = 0; i < 20; i++) {
                App.getDaoSession().getDiameterDao().insert(new Diameter(null, i * 2 + 10));
            }
            list = App.getDaoSession().getDiameterDao().loadAll();
        }
        dAdapter.addSelect(list.get(0));
        refreshData();
    }

    /**
     * Refills mDData in place, because the adapter holds this same list object.
     */
    private void refreshData() {
        mDData.clear();
        List<Diameter> tmpList = App.getDaoSession().getDiameterDao().queryBuilder().orderAsc(DiameterDao.Properties.Diameter).list();
        if (tmpList != null && tmpList.size() > 0) {
            if (SystemConfig.isDiameterMustEven()) {
                for (int i = 0; i < tmpList.size(); i++) {
                    Diameter item = tmpList.get(i);
                    if (!Utils.isOdd(item.getDiameter())) {
                        mDData.add(item);
                    }
                }
            } else {
                mDData.addAll(tmpList);
            }
        }
        //重置最初选中
        if (SystemConfig.isDiameterMustEven() && getSelectItem() != null && Utils.isOdd(getSelectItem().getDiameter())) {
            if (mDData != null && mDData.size() > 0) {
                dAdapter.addSelect(mDData.get(0));
            }
        }
        dAdapter.notifyDataSetChanged();
        moveListViewPos();
    }

    private void initView() {
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The length filter caps input at three digits and the input type allows only
                // digits, so parseInt gets a value from 0 to 999 and cannot overflow.
                final EditText et = new EditText(mContext);
                et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                et.setInputType(InputType.TYPE_CLASS_NUMBER);
                new AlertDialog.Builder(mContext).setTitle("添加径级").setView(et).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String num = et.getText().toString();
                        if (TextUtils.isEmpty(num)) {
                            toastShort("径级不能为空！");
                            return;
                        }
                        int diameter = Integer.parseInt(num);
                        if (diameter <= 0) {
                            toastShort("径级必须大于0");
                            return;
                        }
                        if (SystemConfig.isDiameterMustEven() && Utils.isOdd(diameter)) {
                            toastLong("径级必须是偶数，请在设置中修改");
                            return;
                        }
                        // A value already shown is not inserted again. The new, unsaved object is
                        // still selected, and because isSelect compares values, the existing row
                        // is the one highlighted.
                        Diameter dInfo = new Diameter(null, diameter);
                        if (isAddedDInfo(dInfo)) {
                            toastShort("此径级已存在");
                            dAdapter.addSelect(dInfo);
                            moveListViewPos();
                        } else {
                            // After the insert, refreshData re-sorts the list so the new value
                            // lands in order, then scrolls to it.
                            App.getDaoSession().getDiameterDao().insert(dInfo);
                            dAdapter.addSelect(dInfo);
                            refreshData();
                        }
                    }
                }).setNegativeButton("取消", null).show();
            }
        });
        tv_title.setText("径级(cm)");
        mDData = new ArrayList<>();
        dAdapter = new DAdapterList(mContext, mDData, R.layout.item_add_d);
        listView.setAdapter(dAdapter);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int pos, long id) {
                new AlertDialog.Builder(mContext).setTitle("提示").setMessage("确定要删除吗？").setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // pos comes from the long press that opened this dialog. The row is
                        // removed from both the list and the database before refreshData reloads
                        // the list.
                        Diameter diameter = mDData.get(pos);
                        mDData.remove(diameter);
                        App.getDaoSession().getDiameterDao().delete(diameter);
                        //重置最初选中
                        if (dAdapter.isSelect(diameter)) {
                            if (mDData.size() == 0) {
                                dAdapter.addSelect(null);
                            } else {
                                dAdapter.addSelect(mDData.get(0));
                            }
                        }
                        refreshData();
                    }
                }).setNegativeButton("否", null).show();
                return true;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Diameter diameter = mDData.get(position);
                dAdapter.addSelect(diameter);
            }
        });
    }

    /**
     * Tests for a duplicate by diameter value among the rows currently shown.
     */
    private boolean isAddedDInfo(Diameter dInfo) {
        if (dInfo == null || mDData.size() == 0) {
            return false;
        }
        for (int i = 0; i < mDData.size(); i++) {
            if (mDData.get(i).getDiameter() == dInfo.getDiameter()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Holds at most one selected item. addSelect replaces it and redraws the list, so the old
     * highlight clears.
     */
    class DAdapterList extends ListCommAdapter<Diameter> {
        private Diameter selectItem;

        public DAdapterList(Context mContext, List<Diameter> mDatas, int layoutId) {
            super(mContext, mDatas, layoutId);
        }

        @Override
        public void convert(ListViewHolder holder, Diameter item) {
            // List rows are reused, so both branches must set the background; otherwise a recycled
            // row would keep a stale highlight.
            TextView tv_name = holder.getView(R.id.tv_name);
            if (isSelect(item)) {
                tv_name.setBackgroundColor(Color.parseColor("#FF4081"));
            } else {
                tv_name.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            tv_name.setText(item.getDiameter() + "");
        }

        public void addSelect(Diameter tmp) {
            selectItem = tmp;
            this.notifyDataSetChanged();
        }

        public boolean isSelect(Diameter tmp) {
            if (tmp != null && selectItem != null && tmp.getDiameter() == selectItem.getDiameter()) {
                return true;
            }
            return false;
        }

        public Diameter getSelectItem() {
            return selectItem;
        }

        /**
         * Finds the index of the row whose value matches the selection. It returns 0 when nothing
         * is selected or the value is not shown, so the list scrolls to the top.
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

    public Diameter getSelectItem() {
        return dAdapter.getSelectItem();
    }

    public void moveListViewPos() {
        listView.setSelection(dAdapter.getSelection());
    }

    /**
     * Reloads from the database so that rows or the even-only setting changed elsewhere take
     * effect.
     */
    public void onResume() {
        refreshData();
    }
}
