/*
 * Admin screen that lists user feedback entries from the server, 20 per page, with
 * pull-to-refresh, load-more and a reply action on each entry. initView builds a list adapter over
 * the datas list and registers this activity for refresh and load-more. initData starts the first
 * load through refreshData, and onLoadMore advances page before loading again. The page field is
 * shared between sending a request and handling its callback, which clears or appends datas. After
 * a reply is posted, the list reloads from page 1.
 */
package com.bririvan.fcassistant.activitys.user.admin;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.user.UserDetailActivity;
import com.bririvan.fcassistant.adapter.recyclerview.CommAdapter;
import com.bririvan.fcassistant.adapter.recyclerview.CommViewHolder;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ListCallBack;
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.bririvan.fcassistant.http.entry.FeedbackInfo;
import com.bririvan.fcassistant.util.DialogUtil;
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

public class FeedBackListActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.empty_view)
    EmptyView empty_view;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    RecyclerViewEmptySupport rv_list;
    private CommAdapter<FeedbackInfo> adapter;
    /**
     * The same list object is handed to the adapter, so changing it and calling
     * notifyDataSetChanged is how the screen updates.
     */
    private ArrayList<FeedbackInfo> datas;
    /**
     * One-based number of the page most recently requested; load-more raises it and refreshData
     * resets it to 1.
     */
    int page = 1;

    @Override
    protected void initView() {
        super.initView();
        setTitle("意见反馈");
        datas = new ArrayList<>();
        adapter = new CommAdapter<FeedbackInfo>(this, datas, R.layout.item_feedback) {
            @Override
            public void convert(CommViewHolder holder, final FeedbackInfo data, int position, int index) {
                holder.setText(R.id.tv_from, data.getFrom_app());
                holder.setText(R.id.tv_user_name, data.getUser_name());
                holder.setText(R.id.tv_create_time, data.getCreate_time());
                holder.setText(R.id.tv_contact, "联系方式：" + data.getContact());
                holder.setText(R.id.tv_content, data.getFeedback_content());
                holder.setText(R.id.tv_admin_reply, data.getAdmin_reply());
                holder.setText(R.id.tv_admin_reply_time, data.getReply_time());
                View tv_reply = holder.getView(R.id.tv_reply);
                View tv_detail = holder.getView(R.id.tv_detail);
                // The detail button is shown only when the entry has a user name, since the detail
                // screen is opened by that name.
                tv_detail.setVisibility(TextUtils.isEmpty(data.getUser_name()) ? View.GONE : View.VISIBLE);
                tv_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The name is checked again here so a tap can never open the detail screen
                        // with an empty name.
                        if (!TextUtils.isEmpty(data.getUser_name())) {
                            Intent intent = new Intent(FeedBackListActivity.this, UserDetailActivity.class);
                            intent.putExtra("user_name", data.getUser_name());
                            startActivity(intent);
                        }
                    }
                });
                tv_reply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showReplyDialog(data);
                    }
                });
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(linearLayoutManager);
        rv_list.setEmptyView(empty_view);
        refreshLayout.setRefreshHeader(new MyRefreshHeader(this));
        refreshLayout.setRefreshFooter(new MyRefreshFooter(this));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    private void showReplyDialog(final FeedbackInfo data) {
        // The dialog starts with the entry's current reply, so saving replaces that reply rather
        // than starting from blank text.
        DialogUtil.showInputTextDialog(FeedBackListActivity.this, "意见反馈回复", "请输入反馈回复", data.getAdmin_reply(), new DialogUtil.InputTextDialogCallBack() {
            @Override
            public void onInputed(String input) {
                // The numeric id is turned into a string by concatenation because request
                // parameters are strings.
                OkHttpUtils.post().addParams("feedback_id", data.getFeedback_id() + "")
                        .addParams("admin_reply", input)
                        .url("https://app.service.example/fc_app/auth_login/admin_reply_feedbacks").build()
                        .execute(new ObjCallBack(FeedBackListActivity.this) {
                            @Override
                            public void onError(HttpError e) {

                            }

                            @Override
                            public void onResponse(Object obj, int resultCode, String resultMsg) {
                                // The server's result message is shown as a toast, and the list is
                                // then reloaded so the new reply appears.
                                FeedBackListActivity.this.toastShort(resultMsg);
                                FeedBackListActivity.this.refreshData();
                            }
                        });
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        refreshData();
    }

    private void refreshData() {
        // Going back to page 1 makes the next response replace the list instead of appending to
        // it.
        page = 1;
        loadData();
        // Load-more is turned back on here because an earlier short page may have switched it off;
        // the request itself runs asynchronously.
        refreshLayout.setEnableLoadMore(true);
    }

    private void loadData() {
        OkHttpUtils.get().url("https://app.service.example/fc_app/auth_login/admin_get_feedbacks")
                .addParams("page", page + "")
                .addParams("count", 20 + "")
                .build()
                .execute(new ListCallBack<FeedbackInfo>(this, true, false) {
                    @Override
                    public void onError(HttpError e) {
                        // Undoes the page increment from onLoadMore so the next load-more asks for
                        // the same page again; for example a failed page 3 leaves page at 2, and
                        // the next load-more requests 3 again. Page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        // The error appears in the empty view, and its retry reloads from page 1.
                        rv_list.setError(e, new EmptyView.RefreshCallBack() {
                            @Override
                            public void onOnRefresh() {
                                refreshData();
                            }
                        });
                        RefreshUtils.stopRefresh(refreshLayout);
                    }

                    @Override
                    public void onResponse(List<FeedbackInfo> infos, int resultCode, String resultMsg) {
                        RefreshUtils.stopRefresh(refreshLayout);
                        // page is read when the response arrives: at 1 the list is replaced,
                        // otherwise the new entries are appended after the existing ones.
                        if (page == 1) {
                            datas.clear();
                        }
                        if (!(infos == null || infos.size() == 0)) {
                            datas.addAll(infos);
                        }
                        // RefreshUtils decides from this batch whether the footer may still load
                        // more.
                        RefreshUtils.setEnableLoadMore(refreshLayout, infos);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The increment happens before the request, and onError lowers it again if that request
        // fails.
        page++;
        loadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshData();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_report_list;
    }
}
