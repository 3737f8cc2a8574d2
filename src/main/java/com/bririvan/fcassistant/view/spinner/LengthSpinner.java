/*
 * Spinner of lengths stored in the greenDAO Length table, sorted ascending and shown in metres.
 * Its add row opens the add-length dialog, then selects the newly stored length wherever the
 * sorting placed it.
 */
package com.bririvan.fcassistant.view.spinner;

import android.content.Context;
import android.util.AttributeSet;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.greendao.bean.Length;
import com.bririvan.fcassistant.greendao.gen.LengthDao;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.LengthUtil;
import com.bririvan.fcassistant.view.spinner.base.BaseSpinner;

import java.util.List;

/**
 * 长度选择Spinner
 */
public class LengthSpinner extends BaseSpinner<Length>{

    public LengthSpinner(Context context) {
        super(context);
    }

    public LengthSpinner(Context context, int mode) {
        super(context, mode);
    }

    public LengthSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAddItemClick(int position) {
        LengthUtil.showAddLength(mContext, new LengthUtil.AddLengthCallBack() {
            @Override
            public void onAdded(Length length) {
                // Because the list is sorted, a new length can land anywhere, so its index is
                // found by matching length values against a fresh query. The index stays 0 when
                // the added length is null, the list is null or empty, or nothing matches. E.g.
                // with 2 m and 4 m stored, adding 3 m gives the list 2, 3, 4 and index 1.
                int newPosition = 0;
                List<Length> datas = getDatas();
                if (length != null && length.getLength() != null && datas != null && datas.size() != 0) {
                    for (int i = 0; i < datas.size(); i++) {
                        Length tmp = datas.get(i);
                        if (length.getLength().equals(tmp.getLength())) {
                            newPosition = i;
                            break;
                        }
                    }
                }
                onItemAdded(newPosition);
            }
            @Override
            public void onCanceled() {
                // Dismissing the dialog without adding restores the cached selection.
                initSelection();
            }
        });
    }

    @Override
    protected String convertShowName(Length obj) {
        if (obj != null) {
            // Shows the length value as a double passed through BigUtil.valueOf, followed by m; a
            // null object gives an empty label.
            return BigUtil.valueOf(obj.getLength().doubleValue()) + "m";
        }
        return "";
    }
    @Override
    protected List<Length> getDatas() {
        return App.getDaoSession().getLengthDao().queryBuilder().orderAsc(LengthDao.Properties.Length).list();
    }
    @Override
    protected Length getAddTextData() {
        return new Length();
    }

    @Override
    protected String getAddText() {
        return "+ 添加长度";
    }
    @Override
    protected String getPositionCacheKey() {
        return "length_selection_key";
    }
}
