/*
 * Spinner of YuanMuDengji entries loaded from greenDAO and shown by getDengji_name. Its add row
 * opens the add dialog and, once an entry is added, selects the former add-row index.
 */
package com.bririvan.fcassistant.view.spinner;

import android.content.Context;
import android.util.AttributeSet;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.greendao.bean.YuanMuDengji;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.view.spinner.base.BaseSpinner;

import java.util.List;

/**
 * 原木等级选择Spinner
 */
public class YuanmuDengjiSpinner extends BaseSpinner<YuanMuDengji> {

    public YuanmuDengjiSpinner(Context context) {
        super(context);
    }

    public YuanmuDengjiSpinner(Context context, int mode) {
        super(context, mode);
    }

    public YuanmuDengjiSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAddItemClick(final int position) {
        // The callback has only onAdded, so dismissing the dialog leaves the selection where
        // BaseSpinner's initSelection already reset it before this call.
        DialogUtil.showAddYuanMuDengjiDialog(mContext, new DialogUtil.AddYuanMuDengjiDialogCallBack() {
            @Override
            public void onAdded() {
                // After onItemAdded reloads the list, the old add-row index is the first slot past
                // the previous entries.
                onItemAdded(position);
            }
        });
    }

    @Override
    protected String convertShowName(YuanMuDengji obj) {
        if (obj != null) {
            return obj.getDengji_name();
        }
        return "";
    }
    @Override
    protected List<YuanMuDengji> getDatas() {
        // Entries come in loadAll order with no sorting, and the cached position indexes that
        // order.
        return App.getDaoSession().getYuanMuDengjiDao().loadAll();
    }
    @Override
    protected YuanMuDengji getAddTextData() {
        return new YuanMuDengji();
    }

    @Override
    protected String getAddText() {
        return "+ 添加等级";
    }
    @Override
    protected String getPositionCacheKey() {
        return "deng_ji_selection_key";
    }
}
