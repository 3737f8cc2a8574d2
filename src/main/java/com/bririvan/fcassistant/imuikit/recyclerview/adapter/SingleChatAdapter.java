/*
 * One-to-one chat message list adapter with no behaviour of its own: the constructor passes the
 * activity, RecyclerView and FCMessage list straight to BaseIMChatAdapter, so every list feature
 * comes from that base class.
 */
package com.bririvan.fcassistant.imuikit.recyclerview.adapter;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.bririvan.fcassistant.greendao.bean.FCMessage;
import com.bririvan.fcassistant.imuikit.recyclerview.BaseIMChatAdapter;

import java.util.List;

public class SingleChatAdapter extends BaseIMChatAdapter {

    /**
     * 长安时间判定
     */
    private static final long LONG_CLICK_TIME = 500l;


    public SingleChatAdapter(Activity activity, RecyclerView recyclerView, List<FCMessage> datas) {
        super(activity, recyclerView, datas);
    }


}
