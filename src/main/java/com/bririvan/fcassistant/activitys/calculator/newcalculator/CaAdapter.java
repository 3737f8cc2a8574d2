/*
 * Drives a RecyclerView whose first row is a single header holding three spinners and whose
 * remaining rows each show one CaData2 entry from mDatas. Rows map to data by subtracting one from
 * the adapter position. The header's spinner changes (via onRefresh) and each row's value changes
 * (via onValueChage) both funnel into the one DataChangeListener. The header holder is created
 * once and cached, and getLength, getTreeType and getDengji read its current selections, returning
 * fallbacks until it exists.
 */
package com.bririvan.fcassistant.activitys.calculator.newcalculator;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.calculator.bean.CaData2;
import com.bririvan.fcassistant.fragments.NewCalculatorFragment;
import com.bririvan.fcassistant.greendao.bean.Length;
import com.bririvan.fcassistant.greendao.bean.TreeType;
import com.bririvan.fcassistant.greendao.bean.YuanMuDengji;
import com.bririvan.fcassistant.view.NewCalculatorItem;

import java.util.List;

public class CaAdapter extends RecyclerView.Adapter implements CaHeadHoder.OnRefreshListener, NewCalculatorItem.OnvalueChageListener {
    /**
     * Position 0 always gets TYPE_HEAD and every other position gets TYPE_ITEM, as decided in
     * getItemViewType.
     */
    private static final int TYPE_HEAD = 1;
    private static final int TYPE_ITEM = 2;
    private final Activity context;
    private final List<CaData2> mDatas;
    private final NewCalculatorFragment.DataProvide mProvide;
    private final DataChangeListener mDataChangeListener;
    private final int mPosstion;
    /**
     * Null until the first TYPE_HEAD view holder is requested; the getters below check it before
     * reading selections.
     */
    private CaHeadHoder headHoder;

    public CaAdapter(Activity context, int posstion, NewCalculatorFragment.DataProvide provide, List<CaData2> datas, DataChangeListener dataChangeListener) {
        this.context = context;
        this.mPosstion = posstion;
        this.mDatas = datas;
        this.mProvide = provide;
        this.mDataChangeListener = dataChangeListener;
    }

    /****
     * 创建ViewHolder
     **/
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View layout;

        if (viewType == TYPE_HEAD) {
            // Only one header is ever inflated; later requests return the same instance, so its
            // spinner selections persist and the getters keep reading the same spinners.
            if (headHoder == null) {
                layout = LayoutInflater.from(context).inflate(R.layout.item_calculator_head, parent, false);
                headHoder = new CaHeadHoder(context, mPosstion, layout, this);
            }
            return headHoder;
        } else {
            layout = LayoutInflater.from(context).inflate(R.layout.item_calculator_new, parent, false);
            RecyclerView.ViewHolder vh = new CaItemHoder(layout);
            return vh;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEAD;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /****
     * 绑定ViewHolder
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CaHeadHoder) {
            Log.d("MessageAdapter123", "onBindViewHolder  HeadHoder  pos = " + position);
        } else if (holder instanceof CaItemHoder) {
            Log.d("MessageAdapter123", "onBindViewHolder  ItemHoder  pos = " + position);

            CaItemHoder hoder = ((CaItemHoder) holder);
            // Position 0 is the header, so position 3 maps to mDatas index 2.
            int dataIndex = position - 1;
            CaData2 itemBean = mDatas.get(dataIndex);

            hoder.itemView.setTag(dataIndex);
            // getLength() supplies the header's selected length, or the zero Length placeholder if
            // the header has not been created yet.
            hoder.item.setData(getLength(), itemBean);

            // A row is highlighted when its diameter lies in the inclusive range from
            // mProvide.getBaiFenBi(); with start 20 and end 30, diameters 20 and 30 are
            // highlighted and 31 is not.
            if (isSelectItem(itemBean.getDiameter())) {
                hoder.item.setSelectBg();
            } else {
                hoder.item.setNomallBg();
            }

            // Reattached on every bind because holders are recycled; any value edit ends up at
            // mDataChangeListener.
            hoder.item.setOnvalueChageListener(this);
        }
    }

    private boolean isSelectItem(int diameter) {
        return diameter >= mProvide.getBaiFenBi().getStart() && diameter <= mProvide.getBaiFenBi().getEnd();
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, so a null list still shows the header alone.
        return mDatas != null ? mDatas.size() + 1 : 1;
    }

    @Override
    public void onValueChage() {
        if (mDataChangeListener != null) {
            mDataChangeListener.onDataChange();
        }
    }

    public interface DataChangeListener {
        void onDataChange();
    }

    /**
     * Header spinner changes take the same path as row edits, so one listener handles both.
     */
    @Override
    public void onRefresh() {
        onValueChage();
    }

    public Length getLength() {
        if (headHoder != null) {
            return headHoder.getLength();
        }
        // Placeholder used before the header exists.
        return new Length(0L, 0D);
    }

    public TreeType getTreeType() {
        if (headHoder != null) {
            return headHoder.getTreeType();
        }
        // Callers get null here, and from getDengji, until the header has been created.
        return null;
    }

    public YuanMuDengji getDengji() {
        if (headHoder != null) {
            return headHoder.getDengji();
        }
        return null;
    }
}
