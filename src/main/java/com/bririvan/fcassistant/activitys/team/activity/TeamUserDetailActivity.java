/*
 * Shows a paged list of follow-up records for one team user, loaded 20 per page, and lets users
 * with enough authority edit that user or add a record. initView reads the ids and authority
 * levels from the launching intent, sets the title and wires up the list and refresh layout;
 * initData then loads page one. refreshData resets to page one, while onLoadMore advances the page
 * before loading, and both go through loadData, which fills the list shared with the adapter. A
 * successful new record or a TeamUserChangeEvent reloads from page one, and activity results are
 * passed on to the adapter.
 */
package com.bririvan.fcassistant.activitys.team.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.team.adapter.TeamUserDetailAdapter;
import com.bririvan.fcassistant.activitys.team.event.TeamUserChangeEvent;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.dialog.RecordDialog;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ListCallBack;
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.bririvan.fcassistant.http.entry.team.TeamUserRecordInfo;
import com.bririvan.fcassistant.util.RefreshUtils;
import com.bririvan.fcassistant.view.MyRefreshFooter;
import com.bririvan.fcassistant.view.MyRefreshHeader;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 团队单位详情
 */
public class TeamUserDetailActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.bt_add)
    FloatingActionButton bt_add;

    /**
     * Authority levels read from the intent: a value of 3 or less grants edit and record rights
     * for the matching user type.
     */
    private int customer_authority;
    private int supplier_authority;
    /**
     * 2 means a customer; every other value is handled as a supplier for both the title and the
     * authority checks.
     */
    private int user_type;
    private int team_id;
    private int team_user_id;
    private TeamUserDetailAdapter adapter;
    private List<TeamUserRecordInfo> datas;
    /**
     * Page number, starting at 1; onLoadMore raises it before loading, and a failed load-more
     * lowers it again.
     */
    int page = 1;

    /**
     * EventBus handler that reloads from page one whenever a team user change is posted.
     */
    @Subscribe
    public void onEvent(TeamUserChangeEvent event) {
        refreshData();
    }

    @OnClick(R.id.bt_add)
    void bt_add() {
        // Adding a record uses the same authority rule as canEdit; without it, only a toast is
        // shown.
        if(canRecord()) {
            RecordDialog dialog = new RecordDialog(this);
            dialog.setListaner(new RecordDialog.Listaner() {
                @Override
                public void onConfirm(String log, RecordDialog.Level level) {
                    // Sends the dialog's text and the numeric value of the chosen level. On
                    // success the list reloads from page one so the new record shows; onError does
                    // nothing, so the list stays as it was.
                    OkHttpUtils.post().url("https://app.example/fc_app/team/add_team_user_record")
                            .addParams("team_user_id", String.valueOf(team_user_id))
                            .addParams("log", log)
                            .addParams("log_level", String.valueOf(level.level))
                            .build()
                            .execute(new ObjCallBack(TeamUserDetailActivity.this) {
                                @Override
                                public void onError(HttpError e) {
                                }

                                @Override
                                public void onResponse(Object data, int code, String message) {
                                    refreshData();
                                }
                            });
                }
            });
            dialog.show();
        }else toastShort("您暂不能添加跟进记录，请联系企业管理员");
    }

    @Override
    protected void initView() {
        super.initView();
        // Every extra defaults to -1 when the launching intent lacks it.
        team_id = getIntent().getIntExtra("team_id", -1);
        customer_authority = getIntent().getIntExtra("customer_authority", -1);
        supplier_authority = getIntent().getIntExtra("supplier_authority", -1);
        user_type = getIntent().getIntExtra("user_type", -1);
        team_user_id = getIntent().getIntExtra("team_user_id", -1);
        if (user_type == 2) {
            setTitle("客户详情");
        } else {
            setTitle("供应商详情");
        }
        // The edit button is added only once, during setup, so a later change in authority does
        // not add or remove it.
        if(canEdit()){
            addTextButtonRight("编辑", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes on the same five extras this screen was opened with.
                    Intent intent = new Intent(TeamUserDetailActivity.this, EditTeamUserActivity.class);
                    intent.putExtra("team_id", team_id);
                    intent.putExtra("user_type", user_type);
                    intent.putExtra("team_user_id", team_user_id);
                    intent.putExtra("customer_authority", customer_authority);
                    intent.putExtra("supplier_authority", supplier_authority);
                    startActivity(intent);
                }
            });
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The adapter holds this same list; loadData changes it in place and then notifies the
        // adapter.
        datas = new ArrayList<>();
        adapter = new TeamUserDetailAdapter(this, datas, team_user_id);
        recyclerView.setAdapter(adapter);
        refreshLayout.setRefreshHeader(new MyRefreshHeader(this));
        refreshLayout.setRefreshFooter(new MyRefreshFooter(this));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    /**
     * Example: user_type 2 with customer_authority 3 returns true and with 4 returns false; for
     * any other user_type only supplier_authority decides.
     */
    protected boolean canEdit() {
        if (user_type == 2) {
            if (customer_authority <= 3) {//客户的管理员
                return true;
            }
        } else {
            if (supplier_authority <= 3) {//供应商管理
                return true;
            }
        }
        return false;
    }

    protected boolean canRecord() {
        if (user_type == 2) {
            if (customer_authority <= 3) {//客户的管理员
                return true;
            }
        } else {
            if (supplier_authority <= 3) {//供应商管理
                return true;
            }
        }
        return false;
    }

    @Override
    protected void initData() {
        super.initData();
        refreshData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshData();
    }

    /**
     * Page is set to 1 before loading so the response clears the old rows. Load-more is enabled
     * again because an earlier page may have turned it off.
     */
    private void refreshData() {
        page = 1;
        loadData();
        refreshLayout.setEnableLoadMore(true);
        if (adapter != null) adapter.refreshData();
    }

    private void loadData() {
        // Captured because page can change before the reply arrives, for example when load-more
        // raises it. Checking page at reply time could then clear the list wrongly or fail to
        // clear it.
        final int requestPage = page;
        OkHttpUtils.get().url("https://app.example/fc_app/team/get_team_user_records")
                .addParams("team_user_id", String.valueOf(team_user_id))
                .addParams("page", String.valueOf(page))
                .addParams("count", String.valueOf(20))
                .build()
                .execute(new ListCallBack<TeamUserRecordInfo>(this, true, false) {
                    @Override
                    public void onError(HttpError e) {
                        // Undoes onLoadMore's increment so the next attempt asks for the same page
                        // again; page 1 is never lowered.
                        if (page > 1) page--;
                        RefreshUtils.stopRefresh(TeamUserDetailActivity.this.refreshLayout);
                    }

                    @Override
                    public void onResponse(List<TeamUserRecordInfo> response, int code, String msg) {
                        RefreshUtils.stopRefresh(refreshLayout);
                        // The page is the one captured when the request was sent.
                        if (requestPage == 1) datas.clear();
                        // A null or empty response adds nothing, so the list keeps what it had, or
                        // stays empty after a first-page clear.
                        if (response != null && response.size() != 0) datas.addAll(response);
                        RefreshUtils.setEnableLoadMore(refreshLayout, response);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Example: page 1 becomes 2 and loadData asks for page 2. Because requestPage is not 1,
        // the reply is appended to the list instead of replacing it.
        page++;
        loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The null check covers results that arrive before initView has created the adapter.
        if (adapter != null) adapter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_team_user_detail;
    }
}
