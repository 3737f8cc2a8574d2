/*
 * Feeds FCMessage items into a RecyclerView, picking a view holder class per message through
 * IMUiKit and building it by reflection around a shared item_chat layout. Holder classes get view
 * types from their position in IMUiKit's list, and unknown messages get a fixed type. Each time
 * the item count is queried, the adapter recomputes which messages show a time stamp, keeping
 * their ids in a set that holders check through needShowTime. Activity results are relayed as a
 * broadcast limited to the app's package, and onDestroy sends a finish broadcast.
 */
package com.bririvan.fcassistant.imuikit.recyclerview;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.greendao.bean.FCMessage;
import com.bririvan.fcassistant.imuikit.IMUiKit;
import com.bririvan.fcassistant.imuikit.holder.IMViewHolderUnknown;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class BaseIMChatAdapter extends RecyclerView.Adapter<BaseIMViewHolder> {
    private final Activity activity;
    private RecyclerView mRecyclerView;
    private final List<FCMessage> mData;
    /**
     * Maps each holder class to its view type; filled by resetType and searched by value in
     * getClassByType.
     */
    private final HashMap<Class<? extends BaseIMViewHolder>, Integer> mItemTypes;

    private final int UNKNOWN_MSG_ITEM_TYPE   = 1;//未知消息类型占位

    /**
     * Registered types start at 4 so they never collide with UNKNOWN_MSG_ITEM_TYPE: the first
     * holder in IMUiKit's list gets 4, the third gets 6.
     */
    private final int ITEM_INDEX_SPACE         = 4;//已注册 ViewHolder 的类型从此值开始编号

    public BaseIMChatAdapter(Activity activity, RecyclerView mRecyclerView, List<FCMessage> data) {
        this.activity = activity;
        this.mRecyclerView = mRecyclerView;
        this.mData = data;
        mItemTypes = new HashMap<>();
        // Created before resetType, which clears it.
        timedItems = new HashSet<>();
        resetType();
    }

    private void resetType() {
        timedItems.clear();
        List<Class<? extends BaseIMViewHolder>> holderList = IMUiKit.getAllViewHolders();
        // An empty or missing holder list means IMUiKit has not been set up; init runs with the
        // application object and the list is fetched again.
        if (holderList == null || holderList.size() == 0) {
            IMUiKit.init(App.app);
        }
        holderList = IMUiKit.getAllViewHolders();

        for (int i = 0; i < holderList.size(); i++) {
            mItemTypes.put(holderList.get(i), i + ITEM_INDEX_SPACE);
        }
        // Put last, so the unknown holder keeps type 1 even if it also appears in IMUiKit's list.
        mItemTypes.put(IMViewHolderUnknown.class, UNKNOWN_MSG_ITEM_TYPE);
    }

    public Activity getActivity() {
        return activity;
    }

    private FCMessage getMessageByPosition(int position) {
        return mData.get(position);
    }

    private int getItemTypeByClass(Class<? extends BaseIMViewHolder> viewHolderClass) {
        return mItemTypes.get(viewHolderClass);
    }

    @Override
    public int getItemViewType(int position) {
        Class<? extends BaseIMViewHolder> viewHolderClass = IMUiKit.getMessageTypeHoderClass(getMessageByPosition(position));
        // Messages IMUiKit cannot map fall back to the unknown holder's type 1.
        return getItemTypeByClass(viewHolderClass != null ? viewHolderClass : IMViewHolderUnknown.class);
    }

    private Class<? extends BaseIMViewHolder> getClassByType(int type) {
        // Linear lookup by value; a type with no entry yields the unknown holder.
        for (Map.Entry<Class<? extends BaseIMViewHolder>, Integer> entry : mItemTypes.entrySet()) {
            if (entry.getValue() == type) {
                return entry.getKey();
            }
        }
        return IMViewHolderUnknown.class;
    }

    @Override
    public BaseIMViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat, parent, false);
        Class<? extends BaseIMViewHolder> clazz = getClassByType(viewType);
        BaseIMViewHolder holder = null;
        try {
            // Each holder class needs a public constructor taking the inflated View, since
            // getConstructor finds only public ones.
            Constructor<? extends BaseIMViewHolder> constructor = clazz.getConstructor(View.class);
            constructor.setAccessible(true);
            holder = constructor.newInstance(view);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("BaseIMViewHolder", "Exception :" + e.getMessage());
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseIMViewHolder holder, int position) {
        holder.convert(this, getMessageByPosition(position), position);
    }

    @Override
    public int getItemCount() {
        if (mData != null) {
            // Time flags are rebuilt over the whole list from the start on every count query, so
            // inserts and removals are reflected without a separate call.
            updateShowTimeItem(mData, true, true);
            return mData.size();
        } else {
            return 0;
        }
    }

    private FCMessage lastShowTimeItem;
    /**
     * Ids of messages that currently show a time stamp.
     */
    private Set<Long> timedItems;

    public boolean needShowTime(FCMessage message) {
        return timedItems.contains(message.getId());
    }

    /**
     * fromStart false continues from the stored last stamped item, as when appending; update false
     * leaves that stored item unchanged.
     */
    public void updateShowTimeItem(List<FCMessage> items, boolean fromStart, boolean update) {
        FCMessage lastShowTimeItem = null;
        if (!fromStart) {
            lastShowTimeItem = this.lastShowTimeItem;
        }
        for (FCMessage item : items) {
            if (setShowTimeFlag(item, lastShowTimeItem)) {
                lastShowTimeItem = item;
            }
        }
        if (update) {
            this.lastShowTimeItem = lastShowTimeItem;
        }
    }

    /**
     * Returns true when the item shows its time and becomes the reference for later items. The
     * first item shows its time, and so does any item at least 300 000 ms (5 minutes) after the
     * last stamped one: with stamps at 0, 180 000 and 360 000 ms, the second is hidden and the
     * third shown, since it is measured from 0. An item older than the reference gives a negative
     * interval, counts as under 5 minutes and is hidden.
     */
    private boolean setShowTimeFlag(FCMessage item, FCMessage lastShowTimeItem) {
        boolean result;
        boolean hideTimeAlways = hideTimeAlways(item);
        boolean displayTime = true;
        if (hideTimeAlways) {
            setShowTime(item, false);
            result = false;
        } else if (lastShowTimeItem == null) {
            setShowTime(item, displayTime);
            result = true;
        } else {
            long time2 = item.getCreate_time_long();
            long time1 = lastShowTimeItem.getCreate_time_long();
            long displayInterval = time2 - time1;
            // Equal create times show the time again and also move the stored lastShowTimeItem
            // field to this item directly.
            if (displayInterval == 0) {
                displayTime = true;
                setShowTime(item, displayTime);
                result = true;
                this.lastShowTimeItem = item;
            } else if (displayInterval < 5 * 60 * 1000) { // 消息间隔在5分钟之内
                displayTime = false;
                setShowTime(item, displayTime);
                result = false;
            } else {
                setShowTime(item, displayTime);
                result = true;
            }
        }
        return result;

    }

    //是否始终隐藏时间
    private boolean hideTimeAlways(FCMessage item) {
        // Always false, so no item is excluded from time stamps.
        return false;
    }

    /**
     * 列表数据项
     * @param position
     * @return
     */
    public FCMessage getItem(int position) {
        return mData.get(position);
    }

    /**
     * 数据项数目
     * @return
     */
    public int getDataSize() {
        return mData == null ? 0 : mData.size();
    }

    /**
     *设置显示时间
     */
    private void setShowTime(FCMessage item, boolean display) {
        // Keyed by id, so duplicates collapse and removing an absent id does nothing.
        if (display) {
            timedItems.add(item.getId());
        } else {
            timedItems.remove(item.getId());
        }
    }

    /**
     * Expects deleteItem to be removed from the data already: position then indexes the message
     * that followed it, or equals the size when the deleted one was last, in which case the new
     * last message takes over the time stamp.
     */
    private void relocateShowTimeItemAfterDelete(FCMessage deleteItem, int position) {
        if (needShowTime(deleteItem)) {
            setShowTime(deleteItem, false);
            if (getDataSize() > 0) {
                FCMessage showTimeItem;
                if (position == getDataSize())
                    showTimeItem = getItem(position - 1);
                else
                    showTimeItem = getItem(position);
                if (!hideTimeAlways(showTimeItem)) {
                    setShowTime(showTimeItem, true);
                    // The stored reference moves to the replacement only when it was unset or
                    // pointed at the deleted message.
                    if (lastShowTimeItem == null || lastShowTimeItem != null && isTheSame(lastShowTimeItem, deleteItem)) {
                        lastShowTimeItem = showTimeItem;
                    }
                } else {
                    setShowTime(showTimeItem, false);
                    // If the replacement may not show its time, the newest message still stamped
                    // becomes the reference, found by scanning from the end.
                    if (lastShowTimeItem != null && lastShowTimeItem != null && isTheSame(lastShowTimeItem, deleteItem)) {
                        //从末尾查找仍显示时间的项
                        lastShowTimeItem = null;
                        for (int i = getDataSize() - 1; i >= 0; i--) {
                            showTimeItem = getItem(i);
                            if (needShowTime(showTimeItem)) {
                                lastShowTimeItem = showTimeItem;
                                break;
                            }
                        }
                    }
                }
            } else {
                // An emptied list leaves no reference item.
                lastShowTimeItem = null;
            }
        }
    }

    protected boolean isTheSame(FCMessage src, FCMessage dest) {
        // Compares by id, null-safe, rather than by object identity.
        return Objects.equals(src.getId(), dest.getId());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (data == null) {
                return;
            }
            if (getActivity() == null) {
                return;
            }
            // The result intent is reused as a broadcast: the action and the request and result
            // codes are added, and setPackage keeps delivery within this app.
            data.setAction("com.bririvan.fcassistant.imuikit.holder.ACTIVITY_RESULT");
            data.putExtra("im_holder_requestcode_extra", requestCode);
            data.putExtra("im_holder_resultcode_extra", resultCode);
            data.setPackage(activity.getPackageName());
            activity.sendBroadcast(data);
        } catch (Exception e) {
        }
    }

    public void onDestroy() {
        try {
            Intent intent = new Intent("com.bririvan.fcassistant.imuikit.holder.ACTIVITY_FINISH");
            // Exceptions here, such as from a null activity, are ignored.
            getActivity().sendBroadcast(intent);
        } catch (Exception e) {
        }
    }
}
