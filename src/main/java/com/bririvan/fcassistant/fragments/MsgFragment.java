/*
 * Shows the logged-in user's conversation list and opens the chat, group, blacklist, system and
 * circle-message screens from its rows and header entries. The `datas` list is given to
 * MessageAdapter once, in initView, and is later refilled in place by refreshConversationList.
 * That refresh runs on event-bus conversation changes, pull-to-refresh, resume, un-hiding and
 * after a delete. The two broadcast receivers only redraw the adapter, and the receivers
 * registered in initView are unregistered in onDestroyView. A double tap on the title scrolls the
 * list back to the top.
 */
package com.bririvan.fcassistant.fragments;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.SystemMsgListActivity;
import com.bririvan.fcassistant.activitys.circle.WoodCircleMsgListActivity;
import com.bririvan.fcassistant.activitys.user.BlackListActivity;
import com.bririvan.fcassistant.activitys.user.SearchUserActivity;
import com.bririvan.fcassistant.base.BaseFragment;
import com.bririvan.fcassistant.event.ConversationChangeEvent;
import com.bririvan.fcassistant.greendao.bean.FCConversation;
import com.bririvan.fcassistant.imcustomer.adapter.MessageAdapter;
import com.bririvan.fcassistant.imcustomer.message.GroupListActivity;
import com.bririvan.fcassistant.imcustomer.message.SingleChatActivity;
import com.bririvan.fcassistant.imuikit.util.MsgUtils;
import com.bririvan.fcassistant.util.NewLoginUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Also acts as the adapter's header listener, so the system, circle, group and blacklist entries
 * call back into this fragment.
 */
public class MsgFragment extends BaseFragment implements MessageAdapter.OnHeadClickClickListener {
    private static final String TAG = "MsgFragment";
    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.ll_right)
    LinearLayout ll_right;
    @BindView(R.id.tv_title)
    TextView tv_title;
    private MessageAdapter adapter;

    /**
     * refreshConversationList clears and refills this same instance rather than assigning a new
     * list.
     */
    List<FCConversation> datas = new ArrayList<>();

    private BroadcastReceiver c_receiver;
    private BroadcastReceiver g_receiver;

    /**
     * Any ConversationChangeEvent posted on the event bus reloads the whole list from MsgUtils.
     */
    @Subscribe
    public void onEvent(ConversationChangeEvent msg) {
        refreshConversationList();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Only ACTION_DOWN is timed. With downs at 1000 ms and 1250 ms the gap is 250,
                // which is at most 300, so the list jumps to the top. lastClickTime is updated on
                // every down, so a third down at 1500 ms also counts.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    long clickTime = System.currentTimeMillis();
                    if (clickTime - lastClickTime <= DOUBLE_CLICK_INTERVAL) {
                        recyclerView.scrollToPosition(0);
                    }
                    lastClickTime = clickTime;
                }

                // Returning true consumes every touch on the title, so the title gets no other
                // click or touch handling.
                return true;
            }
        });
        // 右侧搜索图标
        AppCompatImageView view = new AppCompatImageView(getActivity());
        // Builds a 43dp square search icon with 2dp padding and appends it to the right-hand title
        // area.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dip2px(43), dip2px(43));
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        view.setImageResource(R.drawable.abc_ic_search_api_mtrl_alpha);
        view.setLayoutParams(layoutParams);
        view.setBackgroundResource(R.drawable.iv_bg_selector);
        view.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), SearchUserActivity.class));
        });

        int padding = dip2px(2);
        view.setPadding(padding, padding, padding, padding);
        ll_right.addView(view);
        // 订阅未读数改变的通知

        c_receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Redraws the current rows for an unread-count change, without reloading the
                // conversations.
                adapter.notifyDataSetChanged();

            }
        };

        g_receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                adapter.notifyDataSetChanged();

            }
        };
        // Both receivers are registered on the hosting activity, and onDestroyView unregisters
        // them from the same activity.
        getActivity().registerReceiver(c_receiver, new IntentFilter("action_unread_contact_notify_msg_change"));
        getActivity().registerReceiver(g_receiver, new IntentFilter("action_unread_group_req_notify_msg_change"));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MessageAdapter(getActivity(), datas);
        adapter.setOnHeadClickClickListener(this);
        adapter.setOnItemClickListener(new MessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The clicked position is used directly as an index into datas. A null entry opens
                // nothing.
                FCConversation cdata = datas.get(position);
                if (cdata == null) return;
                Intent intent = new Intent(getActivity(), SingleChatActivity.class);

                // Passes the target's username, nickname, head image and VIP flag to the chat
                // screen under these extra keys.
                intent.putExtra("chat_target_id_extra", cdata.getTarget_username());
                intent.putExtra("chat_target_nick_name_extra", cdata.getTarget_user_nick_name());
                intent.putExtra("chat_target_head_extra", cdata.getTarget_user_head());
                intent.putExtra("chat_target_is_vip_extra", cdata.getTarget_is_vip());
                startActivity(intent);
            }
        });
        adapter.setOnItemLongClickListener(new MessageAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int position) {
                // The conversation is captured now, so the confirm button deletes the row that was
                // long-pressed even if the list reloads while the dialog is open.
                final FCConversation cdata = datas.get(position);
                new AlertDialog.Builder(getActivity())
                        .setTitle("提示")
                        .setMessage("删除后，将清空该聊天的消息记录")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteConversation(cdata);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .show();

            }
        });
        recyclerView.setAdapter(adapter);
        srl_refresh.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        // Pull-to-refresh goes through initDataLazy, which ends in refreshConversationList, and
        // that call is what stops the spinner.
        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initDataLazy();
            }
        });
    }

    private void goLogin() {
        NewLoginUtils.showLogin(getActivity(), null);
    }

    /**
     * Deletes through MsgUtils and then reloads the whole list instead of removing a single row.
     */
    private void deleteConversation(FCConversation cdata) {
        if (cdata == null) return;
        MsgUtils.deleteConversation(cdata);
        refreshConversationList();
    }

    @Override
    protected void initDataLazy() {
        super.initDataLazy();
        refreshConversationList();
    }


    /**
     * adapter can be null if the view was torn down before initView assigned it. Each receiver
     * must be unregistered exactly once to match its registration.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            adapter.onDestroy();
        }
        getActivity().unregisterReceiver(c_receiver);
        getActivity().unregisterReceiver(g_receiver);
    }

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_main_msg;
    }

    /**
     * The list is cleared first, so a logged-out user or a null result leaves it empty. Unread
     * counts are refreshed before the redraw. srl_refresh is checked for null because unbinding
     * sets it to null.
     */
    private void refreshConversationList() {
        datas.clear();
        if (NewLoginUtils.isLogin()) {
            List<FCConversation> list = MsgUtils.getConversationList();
            if (list != null) datas.addAll(list);
        }
        adapter.refreshUreadCount();
        adapter.notifyDataSetChanged();
        if (srl_refresh != null) {
            srl_refresh.setRefreshing(false);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        refreshConversationList();
        adapter.refreshUreadCount();
    }


    @Override
    public void onSystemMsgClick() {
        startActivity(new Intent(getActivity(), SystemMsgListActivity.class));
    }

    @Override
    public void onWoodCircleMsgClick() {
        if (NewLoginUtils.isLogin()) {
            startActivity(new Intent(getActivity(), WoodCircleMsgListActivity.class));
        } else {
            goLogin();
        }
    }

    @Override
    public void onGroupClick() {
        if (NewLoginUtils.isLogin()) {
            startActivity(new Intent(getActivity(), GroupListActivity.class));
        } else {
            goLogin();
        }
    }

    @Override
    public void onBlackListClick() {
        if (NewLoginUtils.isLogin()) {
            Intent intent = new Intent(getActivity(), BlackListActivity.class);
            // The blacklist screen receives the current user's name under "user_name".
            intent.putExtra("user_name", NewLoginUtils.getUserName());
            startActivity(intent);
        } else {
            goLogin();
        }
    }

    /**
     * Showing a hidden fragment does not go through onResume, so the list and unread count are
     * reloaded here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshConversationList();
            adapter.refreshUreadCount();
        }
    }

    /**
     * Maximum gap between two title touches for them to count as a double tap.
     */
    private static final long DOUBLE_CLICK_INTERVAL = 300; // 双击间隔，单位：毫秒
    private long lastClickTime = 0; // 上次点击的时间

}
