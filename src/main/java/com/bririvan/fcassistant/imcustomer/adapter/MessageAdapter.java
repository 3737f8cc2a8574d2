/*
 * Shows a conversation list in a RecyclerView with one fixed header row at position 0 and one row
 * per FCConversation after it. The header shows unread badges and four entry rows, and can show an
 * ad; the ad-load callback and the unread-count callback both call notifyDataSetChanged to rebind
 * everything. Each item row stores its data index in its tag, so the adapter's own click and
 * long-click handlers can pass that index to the registered listeners. onDestroy releases the
 * header's ad.
 */
package com.bririvan.fcassistant.imcustomer.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.ad.tt.TTAdNativeAd;
import com.bririvan.fcassistant.greendao.bean.FCConversation;
import com.bririvan.fcassistant.imuikit.util.MsgUtils;
import com.bririvan.fcassistant.util.AdUtils;
import com.bririvan.fcassistant.util.COSUtils;
import com.bririvan.fcassistant.util.DateUtil;
import com.bririvan.fcassistant.util.MsgCountUtils;
import com.bririvan.fcassistant.util.UIUtil;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter implements View.OnClickListener, View.OnLongClickListener {

    private static final int TYPE_HEAD = 1;
    private static final int TYPE_ITEM = 2;
    /**
     * Rows before the first conversation; data index = adapter position - HEAD_COUNT, so position
     * 3 shows datas.get(2).
     */
    private static final int HEAD_COUNT = 1;
    private final Activity context;
    /**
     * Kept as passed in, not copied; after changing this list, the caller must call a notify
     * method.
     */
    private final List<FCConversation> datas;
    /**
     * One header holder, reused for every header request, so its ad and count query start only
     * once per adapter.
     */
    private HeadHoder headHoder;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnHeadClickClickListener onHeadClickClickListener;
    public MessageAdapter(Activity context, List<FCConversation> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == TYPE_HEAD) {
            Log.d("MessageAdapter123","onCreateViewHolder   TYPE_HEAD");
            // Created on the first header request only; later requests return the same holder.
            if(headHoder == null) {
                View headView = LayoutInflater.from(context).inflate(R.layout.item_message_head, parent, false);
                headHoder = new HeadHoder(headView);
            }
            return headHoder;
        }else {
            Log.d("MessageAdapter123","onCreateViewHolder   TYPE_ITEM");
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_message_item,parent,false);
            // The adapter itself handles clicks; onBindViewHolder puts the data index in the
            // view's tag for onClick and onLongClick.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            return new ItemHoder(itemView);
        }
    }

    /**
     * Releases the header ad; does nothing if no header was created.
     */
    public void onDestroy(){
        if(headHoder != null) {
            headHoder.onDestroy();
        }
    }


    @Override
    public void onClick(View v) {
        // The tag is the data index, not the adapter position; a view with no tag is ignored.
        Object tag = v.getTag();
        if (tag != null) {
            int position = (int) tag;
            if(onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        }
    }
    @Override
    public boolean onLongClick(View v) {
        Object tag = v.getTag();
        if (tag != null) {
            int position = (int) tag;
            if(onItemLongClickListener != null) {
                onItemLongClickListener.onItemLongClick(position);
            }
        }
        // Always consumes the long press, even with no listener set, so no normal click follows
        // it.
        return true;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof HeadHoder) {
            Log.d("MessageAdapter123","onBindViewHolder  HeadHoder  pos = " + position);
            HeadHoder headHoder = (HeadHoder)holder;
            // Places the first loaded ad in the header. Until ads load, nothing is added;
            // onNativeExpressAdLoad then rebinds so this runs again.
            if(headHoder.ttAdNativeAd != null) {
                List<TTNativeExpressAd> ads = headHoder.ttAdNativeAd.getAds();
                if(ads != null && ads.size() != 0) {
                    TTNativeExpressAd ad = ads.get(0);
                    View adView = ad.getExpressAdView();
                    if(adView != null) {
                        headHoder.fl_ad_content.removeAllViews();
                        // An ad view that already has a parent cannot be added again;
                        // removeAllViews above detaches it if its parent was this container.
                        if(adView.getParent() == null) {
                            headHoder.fl_ad_content.addView(adView);
                        }
                    }
                }
            }
        }else if(holder instanceof ItemHoder) {
            Log.d("MessageAdapter123","onBindViewHolder  ItemHoder  pos = " + position);
            // Skip the header: position 1 maps to datas index 0.
            int truePosition = position - HEAD_COUNT;
            ItemHoder itemHoder = (ItemHoder)holder;
            FCConversation conversation = datas.get(truePosition);
            itemHoder.itemView.setTag(truePosition);
            if(conversation.getTarget_is_vip()) {
                itemHoder.iv_vip.setVisibility(View.VISIBLE);
            }else {
                itemHoder.iv_vip.setVisibility(View.GONE);
            }
            itemHoder.tv_title.setText(conversation.getTarget_user_nick_name());
            Log.d("onMsgBindViewHolder","conversation.getTarget_user_nick_name() = " + conversation.getTarget_user_nick_name());
            String msgDesc = MsgUtils.getMsgShowContent(conversation.getMsg_type(), conversation.getLast_msg());
            itemHoder.tv_desc.setText(msgDesc);
            if(conversation.getUnread_msg_count() > 0) {
                itemHoder.tv_unread_msg_count.setVisibility(View.VISIBLE);
                itemHoder.tv_unread_msg_count.setText(String.valueOf(conversation.getUnread_msg_count()));
            }else {
                itemHoder.tv_unread_msg_count.setVisibility(View.GONE);
            }
            // Reset to the default avatar first, so a recycled row does not show the previous
            // picture while the new one loads.
            itemHoder.iv_head.setImageResource(R.drawable.avatar_default);
            COSUtils.loadSignAvatar(context,conversation.getTarget_user_head(),itemHoder.iv_head);
            itemHoder.tv_time.setText(DateUtil.getDateFromMiliSec(conversation.getLast_msg_time()));
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a conversation.
        return position == 0 ? TYPE_HEAD : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // With null data only the header is counted, so onBindViewHolder never reads datas.
        if(datas != null) {
            return datas.size() + HEAD_COUNT;
        }
        return HEAD_COUNT;
    }

    /**
     * Does nothing until the header holder exists.
     */
    public void refreshUreadCount() {
        if(headHoder != null) {
            headHoder.refreshUreadCount();
        }
    }
    public class HeadHoder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_system_msg_unread_count)
        TextView tv_system_msg_unread_count;
        @BindView(R.id.tv_wood_circle_msg_unread_count)
        TextView tv_wood_circle_msg_unread_count;
        @BindView(R.id.fl_ad_content)
        FrameLayout fl_ad_content;
        /**
         * Stays null unless AdUtils.isShowAd was true when the header was built.
         */
        private TTAdNativeAd ttAdNativeAd;
        /**
         * Each header row calls the listener only if one is set; clicks before
         * setOnHeadClickClickListener are dropped.
         */
        @OnClick(R.id.ll_system_msg)
        void onFollowClick() {
            if(onHeadClickClickListener != null) {
                onHeadClickClickListener.onSystemMsgClick();
            }
        }
        @OnClick(R.id.ll_wood_circle_msg)
        void onFansClick() {
            if(onHeadClickClickListener != null) {
                onHeadClickClickListener.onWoodCircleMsgClick();
            }
        }
        @OnClick(R.id.ll_msg_group)
        void onGroupClick() {
            if(onHeadClickClickListener != null) {
                onHeadClickClickListener.onGroupClick();
            }
        }
        @OnClick(R.id.ll_black_list)
        void onBlackListClick() {
            if(onHeadClickClickListener != null) {
                onHeadClickClickListener.onBlackListClick();
            }
        }

        public HeadHoder(@NonNull final View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // Both badges start hidden until refreshUreadCount reports counts.
            tv_wood_circle_msg_unread_count.setVisibility(View.GONE);
            tv_system_msg_unread_count.setVisibility(View.GONE);
            refreshUreadCount();
            if(AdUtils.isShowAd()) {
                ttAdNativeAd = new TTAdNativeAd(context, "YOUR_AD_CODE_ID",1);
                // onRemoveAd empties the container; onNativeExpressAdLoad rebinds the whole list
                // so onBindViewHolder can insert the ad.
                ttAdNativeAd.setAdListener(new TTAdNativeAd.AdListener() {
                    @Override
                    public void onRemoveAd(TTNativeExpressAd ad) {
                        fl_ad_content.removeAllViews();
                    }

                    @Override
                    public void onNativeExpressAdLoad() {
                        MessageAdapter.this.notifyDataSetChanged();
                    }
                });
                // Width is the screen width converted from pixels to dp; the second argument is
                // passed as 0.
                ttAdNativeAd.loadNativeAd(UIUtil.px2dip(App.getScreenWidth()),0);
            }
        }
        public void onDestroy() {
            if(ttAdNativeAd != null) {
                ttAdNativeAd.onDestroy();
            }
        }

        public void refreshUreadCount() {
            // Counts come back through onResult. The fans count is received but not shown.
            MsgCountUtils.checkUnreadMsgCount(new MsgCountUtils.UnreadMsgCallBack() {
                @Override
                public void onResult(int unReadSystemMsgCount, int unReadFansMsgCount, int unReadAttentionMsgCount) {
                    // Caps the badge at 99, so 150 shows "99"; a count of zero or less hides the
                    // badge.
                    int unReadTempSystemMsgCount = unReadSystemMsgCount>99?99:unReadSystemMsgCount;
                    tv_system_msg_unread_count.setText(String.valueOf(unReadTempSystemMsgCount));
                    if(unReadTempSystemMsgCount > 0) {
                        tv_system_msg_unread_count.setVisibility(View.VISIBLE);
                    }else {
                        tv_system_msg_unread_count.setVisibility(View.GONE);
                    }
                    // The wood-circle badge shows the attention count.
                    int unReadTempAttentionMsgCount = unReadAttentionMsgCount>99?99:unReadAttentionMsgCount;
                    tv_wood_circle_msg_unread_count.setText(String.valueOf(unReadTempAttentionMsgCount));
                    if(unReadTempAttentionMsgCount > 0) {
                        tv_wood_circle_msg_unread_count.setVisibility(View.VISIBLE);
                    }else {
                        tv_wood_circle_msg_unread_count.setVisibility(View.GONE);
                    }
                    // Rebinds the whole list after each result, including the header.
                    MessageAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor; their names must match the binding
     * class.
     */
    public class ItemHoder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_desc)
        TextView tv_desc;
        @BindView(R.id.tv_unread_msg_count)
        TextView tv_unread_msg_count;
        @BindView(R.id.iv_head)
        ImageView iv_head;
        @BindView(R.id.iv_vip)
        ImageView iv_vip;

        public ItemHoder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * pos is the index into datas, not the adapter position.
     */
    public interface OnItemClickListener{
        void onItemClick(int pos);
    }
    public interface OnItemLongClickListener{
        void onItemLongClick(int pos);
    }
    /**
     * One callback for each of the four header rows.
     */
    public interface OnHeadClickClickListener{
        void onSystemMsgClick();
        void onWoodCircleMsgClick();
        void onGroupClick();
        void onBlackListClick();
    }

    public void setOnItemClickListener( OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public void setOnItemLongClickListener( OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void setOnHeadClickClickListener(OnHeadClickClickListener onHeadClickClickListener) {
        this.onHeadClickClickListener = onHeadClickClickListener;
    }
}
