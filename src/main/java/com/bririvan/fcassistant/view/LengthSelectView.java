/*
 * Shows the stored Length rows as a list sorted by value, highlights one selected row, and lets
 * the user add a length through a numeric dialog or delete one with a long press. An empty table
 * is seeded from Constants.initLengths when the view is built. The inner adapter holds the
 * selection and matches it by length value, so a reloaded row, or a new object with an equal
 * value, still counts as selected. Every data change ends in refreshData, which reloads the sorted
 * rows through the DAO, redraws, and scrolls to the selected row.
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

import androidx.appcompat.app.AlertDialog;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.adapter.listview.ListCommAdapter;
import com.bririvan.fcassistant.adapter.listview.ListViewHolder;
import com.bririvan.fcassistant.common.Constants;
import com.bririvan.fcassistant.greendao.bean.Length;
import com.bririvan.fcassistant.greendao.gen.LengthDao;
import com.bririvan.fcassistant.util.LengthUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class LengthSelectView extends BaseSelectView {
    /**
     * Default lengths, inserted only when the Length table holds no rows at construction time.
     */
    private static final Double[] initLengths = Constants.initLengths;

    /**
     * List adapter whose single selected item decides which row gets the highlight background in
     * convert.
     */
    class LAdapterList extends ListCommAdapter<Length> {
        private Length selectItem;

        public LAdapterList(Context context, List<Length> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ListViewHolder holder, Length item) {
            TextView tv_name = (TextView) holder.getView(R.id.tv_name);
            // The highlight follows isSelect, so it compares values rather than object identity.
            if (isSelect(item)) {
                //选中
                tv_name.setBackgroundColor(Color.parseColor("#FF4081"));
            } else {
                tv_name.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            // Concatenating with an empty string prints the Double as Java formats it, for example
            // 4.0 or 2.5.
            tv_name.setText(item.getLength() + "");
        }

        /**
         * Passing null clears the selection; the whole list is redrawn so the old highlight goes
         * away.
         */
        public void addSelect(Length selectItem) {
            this.selectItem = selectItem;
            notifyDataSetChanged();
        }

        /**
         * False whenever either side is null; otherwise Objects.equals on the two Double lengths,
         * so a selected 4.0 matches any row holding 4.0.
         */
        public boolean isSelect(Length item) {
            if (item != null && selectItem != null) {
                return Objects.equals(item.getLength(), selectItem.getLength());
            }
            return false;
        }

        public Length getSelectItem() {
            return selectItem;
        }


        /**
         * Index of the first row whose value equals the selection, or 0 when nothing is selected
         * or no row matches; for rows 2.0, 4.0, 6.0 with 4.0 selected it returns 1.
         */
        public int getSelection() {
            for (int i = 0; i < mDatas.size(); i++) {
                if (getSelectItem() != null) {
                    if (isSelect(mDatas.get(i))) {
                        return i;
                    }
                }
            }
            return 0;
        }
    }

    private LAdapterList lAdapter;

    private List<Length> mLData;

    public LengthSelectView(Context context) {
        this(context, null);
    }

    public LengthSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView must run first: it creates mLData and lAdapter, which initData reads.
     */
    public LengthSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initData();
    }


    private void initData() {
        List<Length> list = App.getDaoSession().getLengthDao().loadAll();
        // Seeding happens only on an empty table; after the inserts the rows are loaded again so
        // they carry their database ids.
        if (list == null || list.size() == 0) {
            for (Double l : initLengths) {
                App.getDaoSession().getLengthDao().insert(new Length(null, l));
            }
            list = App.getDaoSession().getLengthDao().loadAll();
        }
        // The first row returned by loadAll becomes the initial selection before the sorted list
        // is built.
        lAdapter.addSelect(list.get(0));

        refreshData();
    }

    private void refreshData() {
        // mLData is refilled in place rather than replaced, since it is the list the adapter was
        // created with.
        mLData.clear();
        // Ascending order by the Length column, so the list reads from shortest to longest.
        List<Length> list = App.getDaoSession().getLengthDao().queryBuilder().orderAsc(LengthDao.Properties.Length).list();
        if (list != null) {
            mLData.addAll(list);
        }

        lAdapter.notifyDataSetChanged();
        // Scrolls only after the data is in place, so getSelection searches the fresh rows.
        moveListViewPos();
    }

    private void initView() {
        iv_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final EditText et = new EditText(mContext);
                // At most four characters, such as "12.5", typed on a numeric keyboard that allows
                // a decimal point.
                et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                new AlertDialog.Builder(mContext).setTitle("添加长度").setView(et).setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String str = et.getText().toString();

                                if (TextUtils.isEmpty(str)) {
                                    toastShort("长度不能为空");
                                    return;
                                }

                                double len;
                                try {
                                    // Input such as "." passes the empty check but fails here and
                                    // is reported as a bad format.
                                    len = Double.parseDouble(str);
                                } catch (NumberFormatException e) {
                                    toastShort("长度格式不正确");
                                    return;
                                }

                                // Values above LengthUtil.getMaxLength() are rejected with a
                                // message naming that maximum.
                                if (len > LengthUtil.getMaxLength()) {
                                    toastShort("原木最大长度为" + LengthUtil.getMaxLength() + "m");
                                    return;
                                }

                                Length info = new Length(null, Double.valueOf(len));

                                // Because "6" and "6.0" both parse to 6.0, either counts as a
                                // duplicate of an existing 6.0 row; that row is selected and
                                // scrolled to, and nothing is inserted.
                                if (isAddedLInfo(info)) {
                                    //已经添加过了
                                    toastShort("此长度已存在");
                                    lAdapter.addSelect(info);
                                    moveListViewPos();
                                    return;
                                }

                                App.getDaoSession().getLengthDao().insert(info);
                                // The new value is selected before refreshData so the reload
                                // scrolls straight to it.
                                lAdapter.addSelect(info);
                                refreshData();
                            }
                        }).setNegativeButton("取消", null).show();
            }
        });

        tv_title.setText("长度(m)");

        mLData = new ArrayList<>();
        lAdapter = new LAdapterList(mContext, mLData, R.layout.item_add_l);
        listView.setAdapter(lAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is used to index mLData, the list the adapter was built on.
                Length item = mLData.get(position);
                lAdapter.addSelect(item);
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int pos, long id) {
                new AlertDialog.Builder(mContext).setTitle("提示").setMessage("确定要删除此长度吗？")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The row is removed from memory and from the database before the
                                // selection check, so a deleted selected value is replaced by the
                                // first remaining row, the shortest one, or cleared when none
                                // remain.
                                Length i = mLData.get(pos);
                                mLData.remove(i);
                                App.getDaoSession().getLengthDao().delete(i);
                                if (lAdapter.isSelect(i)) {
                                    if (mLData.size() == 0) {
                                        lAdapter.addSelect(null);
                                    } else {
                                        lAdapter.addSelect(mLData.get(0));
                                    }
                                }
                                refreshData();
                            }
                        }).setNegativeButton("否", null).show();
                // Returning true consumes the long press so it is not also handled as a plain item
                // click.
                return true;
            }
        });
    }

    /**
     * Same value test as the adapter: true when any loaded row's Double length equals the given
     * one; false for null or an empty list.
     */
    private boolean isAddedLInfo(Length l) {
        if (l == null || mLData.size() == 0)
            return false;

        for (int i = 0; i < mLData.size(); i++) {
            if (mLData.get(i).getLength().equals(l.getLength())) {
                return true;
            }
        }
        return false;
    }


    /**
     * May return null after every length has been deleted.
     */
    public Length getSelectItem() {
        return lAdapter.getSelectItem();
    }

    public void moveListViewPos() {
        listView.setSelection(lAdapter.getSelection());
    }

    /**
     * Reloads rows from the database and scrolls again while keeping the current selection value.
     */
    public void onResume() {
        refreshData();
    }
}
