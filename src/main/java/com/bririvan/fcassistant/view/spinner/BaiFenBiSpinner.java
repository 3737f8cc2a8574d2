/*
 * Spinner of percentage configurations read from SystemConfig, each shown as its name with a start
 * and end range. Its add row creates nothing; it only shows a dialog pointing to the settings
 * screen.
 */
package com.bririvan.fcassistant.view.spinner;

import android.content.Context;
import android.util.AttributeSet;

import com.bririvan.fcassistant.bean.ZhanBiConf;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.view.spinner.base.BaseSpinner;

import java.util.List;

/**
 * 百分比Spinner
 */
public class BaiFenBiSpinner extends BaseSpinner<ZhanBiConf>{

    public BaiFenBiSpinner(Context context) {
        super(context);
    }

    public BaiFenBiSpinner(Context context, int mode) {
        super(context, mode);
    }

    public BaiFenBiSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * There is no callback here, so the selection stays where BaseSpinner's initSelection put it
     * just before calling this method.
     */
    @Override
    protected void onAddItemClick(int position) {
        DialogUtil.showMsgDialog(mContext,"请到“设置”-->“材积计算器百分比配置”中添加",
                "确定",null,
                "取消",null);
    }

    @Override
    protected String convertShowName(ZhanBiConf obj) {
        // Produces name:start-end, e.g. name A, start 10, end 20 gives A:10-20; the %d conversions
        // require integer start and end values.
        return String.format("%s:%d-%d",obj.getName(),obj.getStart(),obj.getEnd());
    }
    @Override
    protected List<ZhanBiConf> getDatas() {
        return SystemConfig.getZhanbiConf();
    }
    @Override
    protected ZhanBiConf getAddTextData() {
        return new ZhanBiConf("","",0,0);
    }

    @Override
    protected String getAddText() {
        return "+ 添加百分比配置";
    }

    @Override
    protected String getPositionCacheKey() {
        return "bai_fen_bi_selection_key";
    }


}
