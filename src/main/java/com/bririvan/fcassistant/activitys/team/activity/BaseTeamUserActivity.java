/*
 * Lists a team's contacts of one kind, supplier or customer, as chosen by the subclass through
 * getType. A title spinner picks the team, and that selection, pull-to-refresh, the search key,
 * deletion and change events each reload page 1. Pages of 20 are fetched by keyword, type and team
 * id. A page-1 reply replaces datas and later pages append to it, shown through a CommAdapter
 * whose rows open the detail, edit or delete flows. The page counter and selectTeamInfo are shared
 * by the refresh, load-more and error paths. No list request is sent until onSelectChange supplies
 * a team.
 */
package com.bririvan.fcassistant.activitys.team.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.team.event.TeamInfoChangeEvent;
import com.bririvan.fcassistant.activitys.team.event.TeamUserChangeEvent;
import com.bririvan.fcassistant.activitys.team.view.TeamTitleSpinner;
import com.bririvan.fcassistant.adapter.recyclerview.CommAdapter;
import com.bririvan.fcassistant.adapter.recyclerview.CommViewHolder;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ListCallBack;
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.bririvan.fcassistant.http.entry.team.TeamInfo;
import com.bririvan.fcassistant.http.entry.team.TeamUserInfo;
import com.bririvan.fcassistant.util.COSUtils;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.RefreshUtils;
import com.bririvan.fcassistant.view.EmptyView;
import com.bririvan.fcassistant.view.MyRefreshFooter;
import com.bririvan.fcassistant.view.MyRefreshHeader;
import com.bririvan.fcassistant.view.RecyclerViewEmptySupport;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseTeamUserActivity extends BaseTitleActivity implements TeamTitleSpinner.Listener, OnRefreshListener, OnLoadMoreListener {

    //供应商
    public static final int TYPE_SUPPLIER = 1;

    //客户
    public static final int TYPE_CUSTOMER = 2;

    /**
     * Assigned by the matching binder class, which requires each of these ids to be in the layout.
     */
    @BindView(R.id.et_search_kw)
    EditText et_search_kw;

    @BindView(R.id.empty_view)
    EmptyView empty_view;

    @BindView(R.id.rv_list)
    RecyclerViewEmptySupport rv_list;

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    @BindView(R.id.bt_add)
    FloatingActionButton bt_add;

    //联系人列表
    private ArrayList<TeamUserInfo> datas;

    //适配器
    private CommAdapter<TeamUserInfo> adapter;

    /**
     * Delivers the selected team through onSelectChange and reports an empty team list through
     * onTeamEmpty.
     */
    protected TeamTitleSpinner titleSpinner;

    private Dialog deleteDialog;

    //选中的组织
    private TeamInfo selectTeamInfo;

    /**
     * 1-based number of the page last requested. Load-more raises it before the request, and a
     * failed later-page request lowers it again.
     */
    int page = 1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_base_team_user;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        // Hidden until a team is selected, because adding a contact needs a team id.
        bt_add.setVisibility(View.GONE);
        datas = new ArrayList<>();
        adapter = new CommAdapter<TeamUserInfo>(this, datas, R.layout.item_team_user) {
            @Override
            public void convert(CommViewHolder holder, final TeamUserInfo data, int position, int type) {
                holder.setText(R.id.tv_title, data.getTeam_user_name());
                // A missing description shows a placeholder. A missing contact name or phone
                // becomes an empty string, so the contact line can be just the two-space
                // separator.
                holder.setText(R.id.tv_desc, TextUtils.isEmpty(data.getTeam_user_desc()) ? "暂无介绍" : data.getTeam_user_desc());
                StringBuilder sb = new StringBuilder();
                sb.append(TextUtils.isEmpty(data.getTeam_user_contacts()) ? "" : data.getTeam_user_contacts()).append("  ").append(TextUtils.isEmpty(data.getTeam_user_contacts_phone()) ? "" : data.getTeam_user_contacts_phone());
                holder.setText(R.id.tv_contact, sb.toString());

                ImageView iv_head = holder.getView(R.id.iv_head);
                View ll_edit = holder.getView(R.id.ll_edit);
                COSUtils.loadSignAvatar(BaseTeamUserActivity.this, data.getTeam_user_head(), iv_head);

                // Checked on every bind against the currently selected team, so refreshing after a
                // team switch updates edit visibility.
                if (canEdit()) {
                    ll_edit.setVisibility(View.VISIBLE);
                    ll_edit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转到编辑页面
                            Intent intent = new Intent(BaseTeamUserActivity.this, EditTeamUserActivity.class);
                            // The team id and both authority levels travel with the intent; the
                            // row-click handler passes the same extras.
                            intent.putExtra("team_id", selectTeamInfo.getTeam_id());
                            intent.putExtra("customer_authority", selectTeamInfo.getCustomer_authority());
                            intent.putExtra("supplier_authority", selectTeamInfo.getSupplier_authority());
                            intent.putExtra("user_type", getType());
                            intent.putExtra("team_user_id", data.getTeam_user_id());
                            startActivity(intent);
                        }
                    });
                } else {
                    ll_edit.setVisibility(View.GONE);
                }
            }
        };
        adapter.setOnItemClickListener(new CommAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                //跳转到详情页面
                TeamUserInfo data = datas.get(pos);
                if (data != null) {
                    Intent intent = new Intent(BaseTeamUserActivity.this, TeamUserDetailActivity.class);
                    intent.putExtra("team_id", selectTeamInfo.getTeam_id());
                    intent.putExtra("customer_authority", selectTeamInfo.getCustomer_authority());
                    intent.putExtra("supplier_authority", selectTeamInfo.getSupplier_authority());
                    intent.putExtra("user_type", getType());
                    intent.putExtra("team_user_id", data.getTeam_user_id());
                    startActivity(intent);
                }

            }
        });

        adapter.setOnItemLongClickListener(new CommAdapter.OnItemLongClickListener() {
            @Override
            public void onLongClick(int pos) {
                // A long press opens the delete confirmation for that row's contact.
                deleteUser(datas.get(pos));
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(layoutManager);
        // Registers empty_view with the list; the message for an empty list is set on the next
        // line.
        rv_list.setEmptyView(empty_view);
        empty_view.setDefMsg("暂无联系人");
        refreshLayout.setRefreshHeader(new MyRefreshHeader(this));
        refreshLayout.setRefreshFooter(new MyRefreshFooter(this));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        // Only the keyboard's search action reloads; other actions return false, so default
        // handling goes on.
        et_search_kw.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    refreshData();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 删除用户
     * @param data
     */
    private void deleteUser(TeamUserInfo data) {
        // The dialog is kept in a field so both buttons can dismiss it; each call replaces the
        // earlier reference.
        deleteDialog = DialogUtil.createMsgDialog(this, "删除" + getTypeStr() + "，对应的跟进记录也将被清除且无法找回，是否要继续删除？", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteDialog != null && deleteDialog.isShowing())
                    deleteDialog.dismiss();
            }
        }, "删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteDialog != null && deleteDialog.isShowing())
                    deleteDialog.dismiss();
                // The dialog is dismissed before the request is sent.
                deleteMemberRequest(data);
            }
        });
        deleteDialog.show();
    }

    private void deleteMemberRequest(TeamUserInfo data) {
        // Sends the contact id with a DELETE request; on success the list reloads from page 1, so
        // the deleted row drops out.
        OkHttpUtils.delete().url("https://fc-api.example/fc_app/team/delete_team_user")
                .addParams("team_user_id", String.valueOf(data.getTeam_user_id()))
                .build().execute(new ObjCallBack(this) {
            @Override
            public void onResponse(Object success, int code, String msg) {
                refreshData();
            }

            @Override
            public void onError(HttpError error) {

            }
        });
    }

    /**
     * 能否编辑
     *
     * @return
     */
    protected boolean canEdit() {
        // An authority level of 3 or lower allows editing. For example, customer authority 2 shows
        // the edit button on the customer list and 4 hides it. With no team selected the result is
        // false.
        if (getType() == TYPE_CUSTOMER) {
            //编辑客户，需要看客户权限
            if (selectTeamInfo != null && selectTeamInfo.getCustomer_authority() <= 3)
                return true;
        } else {
            if (selectTeamInfo != null && selectTeamInfo.getSupplier_authority() <= 3)
                return true;
        }
        return false;
    }

    //初始化标题栏
    private void initTitle() {
        // A zero-width container with weight 1 takes the title bar's free width in place of the
        // hidden title text and holds the spinner at its start.
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        params1.weight = 1;
        layout.setLayoutParams(params1);
        tv_title.setVisibility(View.GONE);
        ll_title_content.addView(layout, 0);

        titleSpinner = new TeamTitleSpinner(this);
        titleSpinner.setTitle("");
        titleSpinner.setListener(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleSpinner.setLayoutParams(params);
        titleSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dims the whole window to half opacity while the dropdown shows below the
                // toolbar.
                titleSpinner.getPopupWindow().showAsDropDown(toolbar, 0, 0);
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.5f;
                getWindow().setAttributes(lp);
            }
        });
        layout.addView(titleSpinner, 0);


    }

    //选中的item发生变化
    @Override
    public void onSelectChange(TeamInfo item) {
        // A null selection is ignored, leaving the earlier team and list in place.
        if (item != null) {
            bt_add.setVisibility(View.VISIBLE);
            selectTeamInfo = item;
            //刷新数据
            refreshData();
        }
    }

    @Subscribe
    public void onEvent(TeamInfoChangeEvent event) {
        // A team info change re-fetches the spinner's teams.
        titleSpinner.initData();
    }

    @Subscribe
    public void onEvent(TeamUserChangeEvent event) {
        // A contact change made elsewhere reloads page 1 of the current team.
        refreshData();
    }

    @OnClick(R.id.bt_add)
    void bt_add() {
        // A new contact gets only the team id and type; the authority extras are passed only when
        // editing.
        if (selectTeamInfo != null) {
            //进入到添加界面
            Intent intent = new Intent(BaseTeamUserActivity.this, EditTeamUserActivity.class);
            intent.putExtra("team_id", selectTeamInfo.getTeam_id());
            intent.putExtra("user_type", getType());
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onTeamEmpty() {
        // Shows a prompt whose button opens the team list.
        rv_list.setErrorButton("您尚未加入任何组织/团队", "去添加", R.drawable.jump, new EmptyView.RefreshCallBack() {
            @Override
            public void onOnRefresh() {
                startActivity(new Intent(BaseTeamUserActivity.this, TeamListActivity.class));
            }
        });
    }

    /**
     * 刷新数据,对应第一页
     */
    private void refreshData() {
        // The page is reset before loadData, so the request asks for page 1 and its reply clears
        // the list; load-more is then re-enabled for the new listing.
        page = 1;
        loadData();
        refreshLayout.setEnableLoadMore(true);
    }

    //加载用户联系人列表
    private void loadData() {
        // With no team selected there is nothing to query, so refresh and load-more do nothing
        // here, though load-more has already raised page.
        if (selectTeamInfo == null)
            return;

        String kw = et_search_kw.getText().toString();
        if (TextUtils.isEmpty(kw)) {
            kw = "";
        }
        // Captures this request's page because page may change before the reply arrives; the
        // callbacks use it to choose between clearing and rolling back.
        final int requestPage = page;

        // Asks for 20 contacts per page, filtered by keyword, type and team id.
        OkHttpUtils.get().url("https://fc-api.example/fc_app/team/get_team_users")
                .addParams("kw", kw)
                .addParams("user_type", String.valueOf(getType()))
                .addParams("team_id", String.valueOf(selectTeamInfo.getTeam_id()))
                .addParams("page", String.valueOf(page))
                .addParams("count", String.valueOf(20))
                .build().execute(new ListCallBack<TeamUserInfo>(this, true, false) {
            @Override
            public void onResponse(List<TeamUserInfo> list, int code, String msg) {
                RefreshUtils.stopRefresh(refreshLayout);
                // Only a page-1 reply replaces the list; later pages append, and an empty reply
                // adds nothing.
                if (requestPage == 1) {
                    datas.clear();
                }
                if (list != null && list.size() != 0) {
                    datas.addAll(list);
                }
                // Load-more availability is decided from the returned list.
                RefreshUtils.setEnableLoadMore(refreshLayout, list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(HttpError error) {
                // Rolls back only if no newer request has moved the counter. For example, if a
                // load-more for page 3 fails while page is still 3, page becomes 2 and the next
                // load-more retries page 3. A failed page 1 leaves page at 1.
                if (requestPage > 1 && page == requestPage) {
                    page = requestPage - 1;
                }
                // The error view's retry reloads from page 1.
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

    /**
     * Subclasses return TYPE_SUPPLIER or TYPE_CUSTOMER; the value drives the query, the labels,
     * edit permission and the intent extras.
     */
    protected abstract int getType();

    protected String getTypeStr(){
        return getType() == TYPE_SUPPLIER ? "供应商" : "客户";
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Raised before the request; onError lowers it again if that page fails.
        page++;
        loadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshData();
    }
}
