/*
 * Shows the signed-in user's wood-circle messages as a paged list with pull-to-refresh and
 * load-more. initView builds the row adapter and wires the refresh layout to this activity;
 * initData then starts the first load through refreshData. loadData requests the current page of
 * 20 items. Its callback clears the shared datas list when page is 1 and appends otherwise, so a
 * refresh replaces the rows and a load-more adds to them. The page field is shared by the
 * listeners and the callbacks, and a failed load-more rolls it back so the same page is asked for
 * again.
 */
package com.bririvan.fcassistant.activitys.circle;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;

import butterknife.BindView;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.MainActivity;
import com.bririvan.fcassistant.activitys.WelcomeActivity;
import com.bririvan.fcassistant.activitys.user.UserDetailActivity;
import com.bririvan.fcassistant.adapter.recyclerview.CommAdapter;
import com.bririvan.fcassistant.adapter.recyclerview.CommViewHolder;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ListCallBack;
import com.bririvan.fcassistant.http.entry.WoodCircleMsg;
import com.bririvan.fcassistant.util.COSUtils;
import com.bririvan.fcassistant.util.JsonUtil;
import com.bririvan.fcassistant.util.MsgCountUtils;
import com.bririvan.fcassistant.util.RefreshUtils;
import com.bririvan.fcassistant.view.EmptyView;
import com.bririvan.fcassistant.view.MyRefreshFooter;
import com.bririvan.fcassistant.view.MyRefreshHeader;
import com.bririvan.fcassistant.view.RecyclerViewEmptySupport;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class WoodCircleMsgListActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.empty_view)
    EmptyView empty_view;
    @BindView(R.id.rv_list)
    RecyclerViewEmptySupport rv_list;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    /**
     * Passed to the adapter and afterwards only changed in place with clear and addAll, followed
     * by notifyDataSetChanged; the item-click handler reads from this same list by adapter
     * position.
     */
    private ArrayList<WoodCircleMsg> datas;
    private CommAdapter<WoodCircleMsg> adapter;

    /**
     * 1-based page number. onLoadMore raises it before the request, refreshData resets it to 1,
     * and onError lowers it again when it is above 1. For example, a load-more from page 2 asks
     * for page 3, and a failure puts it back to 2.
     */
    int page = 1;

    @Override
    protected void initView() {
        super.initView();
        setTitle("木材圈消息");
        // Clears the wood-circle message counter as soon as the screen is built, before any data
        // arrives.
        MsgCountUtils.clearUnreadMsgCount(MsgCountUtils.TYPE_WOOD_CIRCLE_MSG_COUNT);
        datas = new ArrayList<>();
        // Rows are recycled, so every visibility and image below is set in both branches or
        // cleared first. This stops one item's state from showing on another item's row.
        adapter = new CommAdapter<WoodCircleMsg>(this, datas, R.layout.item_wood_circle_msg) {
            @Override
            public void convert(CommViewHolder holder, WoodCircleMsg data, int position, int itemType) {

                holder.setText(R.id.tv_user, data.getBy_user_nick_name());
                holder.setText(R.id.tv_content, data.getMsg_content());
                holder.setText(R.id.tv_date, data.getCreate_time());

                holder.setText(R.id.tv_circle_content, data.getCircle_content());
                TextView tv_content = holder.getView(R.id.tv_content);
                ImageView iv_head = holder.getView(R.id.iv_head);
                ImageView iv_like = holder.getView(R.id.iv_like);
                ImageView iv_img = holder.getView(R.id.iv_img);
                ImageView iv_play = holder.getView(R.id.iv_play);

                // Message type 1 shows the like icon in place of the text; every other type hides
                // the icon and shows the message text.
                if (data.getMsg_type() == 1) {
                    iv_like.setVisibility(View.VISIBLE);
                    tv_content.setVisibility(View.GONE);
                } else {
                    iv_like.setVisibility(View.GONE);
                    tv_content.setVisibility(View.VISIBLE);
                    tv_content.setText(data.getMsg_content());
                }
                // Clearing the image first means a recycled row shows no picture when this item
                // has no video and no usable image list.
                iv_img.setImageBitmap(null);
                // A video URL takes precedence. The row shows the video cover with the play
                // overlay, and circle_images is not read at all.
                if (!TextUtils.isEmpty(data.getCircle_video_url())) {
                    iv_play.setVisibility(View.VISIBLE);
                    COSUtils.loadSignImg(WoodCircleMsgListActivity.this, data.getCircle_video_cover_url(), iv_img);
                } else {
                    iv_play.setVisibility(View.GONE);
                    String circle_images = data.getCircle_images();
                    if (!TextUtils.isEmpty(circle_images)) {
                        // circle_images is parsed as a JSON list of strings and only the first
                        // entry is shown. A null or empty list leaves the row without an image.
                        List<String> imgList = JsonUtil.toList(circle_images, String.class);
                        if (imgList != null && imgList.size() != 0) {
                            String imgUrl = imgList.get(0);
                            COSUtils.loadSignImg(WoodCircleMsgListActivity.this, imgUrl, iv_img);
                        }
                    }
                }

                COSUtils.loadSignAvatar(WoodCircleMsgListActivity.this, data.getBy_user_head(), iv_head);

                // The listener is set again on each bind so it captures this row's data. It opens
                // the user page by by_user_name, not by the nickname shown in tv_user.
                iv_head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent it = new Intent(WoodCircleMsgListActivity.this, UserDetailActivity.class);
                        it.putExtra("user_name", data.getBy_user_name());
                        startActivity(it);
                    }
                });
            }
        };
        // Looks up the clicked message by position in datas and opens the post's detail screen by
        // its wood_circle_id.
        adapter.setOnItemClickListener(new CommAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                WoodCircleMsg data = datas.get(position);
                Intent it = new Intent(WoodCircleMsgListActivity.this, WoodCircleDetailActivity.class);
                it.putExtra("wood_circle_id", data.getWood_circle_id());
                startActivity(it);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(linearLayoutManager);
        rv_list.setEmptyView(empty_view);

        refreshLayout.setRefreshHeader(new MyRefreshHeader(this));
        refreshLayout.setRefreshFooter(new MyRefreshFooter(this));

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        refreshData();
    }

    /**
     * Page is reset before loadData so that the response sees page 1 and replaces the list.
     * Load-more is switched back on for every refresh, because each response passes its result to
     * RefreshUtils.setEnableLoadMore.
     */
    private void refreshData() {
        page = 1;
        loadData();
        refreshLayout.setEnableLoadMore(true);
    }

    /**
     * The response branches on the page field as it is when the reply arrives, not when the
     * request was sent. A refresh started while a load-more is pending therefore changes how that
     * pending reply is applied.
     */
    private void loadData() {
        OkHttpUtils.get().url("https://app.woodapp.example/fc_app/auth_login/get_wood_circle_msg")
                .addParams("page", String.valueOf(page))
                .addParams("count", String.valueOf(20))
                .build().execute(new ListCallBack<WoodCircleMsg>(this, true, false) {
            @Override
            public void onResponse(List<WoodCircleMsg> result, int total, String ext) {
                RefreshUtils.stopRefresh(refreshLayout);
                // Example: page 1 returns 20 items, so the list is cleared and holds 20; page 2
                // returns 20 more and the list holds 40.
                if (page == 1) {
                    datas.clear();
                }
                // A null or empty result adds nothing. On page 1 this still leaves the list empty,
                // because it was cleared above.
                if (result != null && result.size() != 0) {
                    datas.addAll(result);
                }
                RefreshUtils.setEnableLoadMore(refreshLayout, result);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(HttpError error) {
                if (page > 1) {
                    page--;
                }
                // The retry action on the error view always restarts from page 1 rather than
                // retrying the page that failed.
                rv_list.setError(error, new EmptyView.RefreshCallBack() {
                    @Override
                    public void onOnRefresh() {
                        refreshData();
                    }
                });
                RefreshUtils.stopRefresh(refreshLayout);
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        loadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshData();
    }

    /**
     * When MainActivity.getMainActivty() returns null, WelcomeActivity is started before this
     * screen finishes. Otherwise the screen only finishes.
     */
    @Override
    protected void onBackClick() {
        if (MainActivity.getMainActivty() == null) {
            startActivity(new Intent(this, WelcomeActivity.class));
        }
        finish();
    }

    /**
     * The system back key goes through the same logic as the title-bar back button.
     */
    @Override
    public void onBackPressed() {
        onBackClick();
    }

    /**
     * This reuses a layout that must contain empty_view, rv_list and refreshLayout, because the
     * binding requires all three ids.
     */
    @Override
    protected int getContentViewId() {
        return R.layout.activity_system_msg_list;
    }
}
