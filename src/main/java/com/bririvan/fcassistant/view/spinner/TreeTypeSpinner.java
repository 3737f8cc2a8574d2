/*
 * Spinner of every tree type loaded from greenDAO, shown by tree name. Its add row opens the
 * add-tree-type dialog and, on success, selects the index the add row held.
 */
package com.bririvan.fcassistant.view.spinner;

import android.content.Context;
import android.util.AttributeSet;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.greendao.bean.TreeType;
import com.bririvan.fcassistant.util.TreeTypeUtils;
import com.bririvan.fcassistant.view.spinner.base.BaseSpinner;

import java.util.List;

/**
 * 树种选择Spinner
 */
public class TreeTypeSpinner extends BaseSpinner<TreeType> {
    public TreeTypeSpinner(Context context) {
        super(context);
    }

    public TreeTypeSpinner(Context context, int mode) {
        super(context, mode);
    }

    public TreeTypeSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAddItemClick(final int position) {
        TreeTypeUtils.showAddTreeType(mContext, new TreeTypeUtils.AddTreeTypeCallBack() {
            @Override
            public void onAdded(TreeType treeType) {
                // position is the add row's index from before the refresh; once onItemAdded
                // reloads the list, that index is the first slot past the old entries.
                onItemAdded(position);
            }
            @Override
            public void onCanceled() {
                // Cancelling restores the cached selection.
                initSelection();
            }
        });
    }

    @Override
    protected String convertShowName(TreeType obj) {
        // A null entry shows as an empty label.
        if (obj != null) {
            return obj.getTree_name();
        }
        return "";
    }
    @Override
    protected List<TreeType> getDatas() {
        // No ordering is applied here, so cached positions refer to whatever order loadAll
        // returns.
        return App.getDaoSession().getTreeTypeDao().loadAll();
    }
    @Override
    protected TreeType getAddTextData() {
        return new TreeType();
    }

    @Override
    protected String getAddText() {
        return "+ 添加树种";
    }
    @Override
    protected String getPositionCacheKey() {
        return "tree_type_selection_key";
    }

}
