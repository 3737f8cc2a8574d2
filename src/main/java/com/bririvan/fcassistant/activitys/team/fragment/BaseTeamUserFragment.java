/*
 * Shows a paged, searchable list of one kind of team contact (supplier or customer, picked by the
 * subclass through getType) for the default team. initData first fetches the user's membership in
 * that team, and only when it comes back non-null does the add button appear and the first page
 * load; loadData will not send a request without it. Pull-to-refresh, the keyboard search action,
 * a posted TeamUserChangeEvent, the error view's retry and a successful delete all go through
 * refreshData, which restarts at page 1, while load-more fetches the next 20. Tapping a row opens
 * its details, the edit entry appears only when canEdit allows, and a long press asks before
 * deleting.
 */
package com.bririvan.fcassistant.activitys.team.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.team.activity.EditTeamUserActivity;
import com.bririvan.fcassistant.activitys.team.activity.TeamUserDetailActivity;
import com.bririvan.fcassistant.activitys.team.event.TeamUserChangeEvent;
import com.bririvan.fcassistant.activitys.team.utils.TeamUtils;
import com.bririvan.fcassistant.adapter.recyclerview.CommAdapter;
import com.bririvan.fcassistant.adapter.recyclerview.CommViewHolder;
import com.bririvan.fcassistant.base.BaseFragment;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ListCallBack;
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.bririvan.fcassistant.http.entry.team.TeamMemberInfo;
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

/**
 * 客户|供应商列表
 */
public abstract class BaseTeamUserFragment extends BaseFragment implements OnRefreshListener,OnLoadMoreListener {

    /**
     * These values go to the server as user_type and to the edit and detail screens, and a
     * subclass returns one of them from getType.
     */
    public final static int TYPE_SUPPLIER = 1; //供应商
    public final static int TYPE_CUSTOMER = 2; //客户

    /**
     * One-based page of the last request: refreshData sets it to 1, onLoadMore raises it by one
     * and a failed load lowers it again.
     */
    int page = 1;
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

    /**
     * The adapter shows the same list held in datas, so loadData changes datas and then calls
     * notifyDataSetChanged.
     */
    private CommAdapter<TeamUserInfo> adapter;
    private ArrayList<TeamUserInfo> datas;
    private Dialog deleteDialog;

    /**
     * The kind of contact listed, sent as user_type with each list request and each screen it
     * opens.
     */
    protected abstract int getType();

    /**
     * Null until initData's callback delivers a membership; loading, adding and editing all wait
     * on it.
     */
    private TeamMemberInfo mTeamMemberInfo;

    @Override
    protected void initData() {
        super.initData();
        TeamUtils.getMyDefTeamMemberInfo(new TeamUtils.TeamMemberInfoCallBack() {
            @Override
            public void onResult(TeamMemberInfo teamMemberInfo) {
                mTeamMemberInfo = teamMemberInfo;
                // The callback can arrive after unbind has set the bound views to null, so it
                // stops before touching them.
                if (bt_add == null)
                    return;
                // With no membership the add button stays hidden, as initView left it, and no list
                // request is made.
                if (teamMemberInfo != null) {
                    bt_add.setVisibility(View.VISIBLE);
                    refreshData();
                }
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        // Kept hidden until initData shows the user belongs to the default team.
        bt_add.setVisibility(View.GONE);
        datas = new ArrayList<>();
        adapter = new CommAdapter<TeamUserInfo>(getActivity(),datas,R.layout.item_team_user) {
            @Override
            public void convert(CommViewHolder holder, final TeamUserInfo data, int position,int viewType) {
                holder.setText(R.id.tv_title,data.getTeam_user_name());
                holder.setText(R.id.tv_desc, TextUtils.isEmpty(data.getTeam_user_desc()) ? "暂无介绍":data.getTeam_user_desc());
                // Joins contact name and phone with two spaces and turns empty parts into "", so
                // name "Li" with no phone shows "Li  ".
                holder.setText(R.id.tv_contact,
                        (TextUtils.isEmpty(data.getTeam_user_contacts()) ? "":data.getTeam_user_contacts())
                                + "  "
                                + (TextUtils.isEmpty(data.getTeam_user_contacts_phone()) ? "":data.getTeam_user_contacts_phone()));

                ImageView iv_head = (ImageView) holder.getView(R.id.iv_head);
                View ll_edit = holder.getView(R.id.ll_edit);

                COSUtils.loadSignAvatar(getActivity(),data.getTeam_user_head(),iv_head);
                // Visibility is set on every bind because row views are reused; a reused row would
                // otherwise keep the edit entry from an earlier row. canEdit returns true only
                // with a non-null membership, so the listener can read its authorities.
                if (canEdit()){
                    ll_edit.setVisibility(View.VISIBLE);
                    ll_edit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(),EditTeamUserActivity.class);
                            intent.putExtra("team_id",SystemConfig.getDefTeamId());
                            intent.putExtra("customer_authority",mTeamMemberInfo.getCustomer_authority()); //客户权限
                            intent.putExtra("supplier_authority",mTeamMemberInfo.getSupplier_authority()); //供应商权限
                            intent.putExtra("user_type",getType());
                            intent.putExtra("team_user_id",data.getTeam_user_id());
                            startActivity(intent);
                        }
                    });
                }else {
                    ll_edit.setVisibility(View.GONE);
                }

            }
        };

        adapter.setOnItemClickListener(new CommAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes datas, the list the adapter is showing.
                TeamUserInfo teamUserInfo = datas.get(position);
                if (teamUserInfo != null){
                    Intent intent = new Intent(getActivity(), TeamUserDetailActivity.class);
                    intent.putExtra("team_id",SystemConfig.getDefTeamId());
                    intent.putExtra("customer_authority",mTeamMemberInfo.getCustomer_authority()); //客户权限
                    intent.putExtra("supplier_authority",mTeamMemberInfo.getSupplier_authority()); //供应商权限
                    intent.putExtra("user_type",getType());
                    intent.putExtra("team_user_id",teamUserInfo.getTeam_user_id());
                    startActivity(intent);
                }
            }
        });

        adapter.setOnItemLongClickListener(new CommAdapter.OnItemLongClickListener() {
            @Override
            public void onLongClick(int pos) {
                deleteUser(datas.get(pos));
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(layoutManager);
        rv_list.setEmptyView(empty_view);
        empty_view.setDefMsg("暂无联系人");

        refreshLayout.setRefreshHeader(new MyRefreshHeader(getActivity()));
        refreshLayout.setRefreshFooter(new MyRefreshFooter(getActivity()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);


        // Only the keyboard's search action reloads; typing alone sends nothing, and other actions
        // return false so default handling goes on.
        et_search_kw.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    refreshData();
                    return true;
                }
                return  false;
            }
        });

    }

    /**
     * The dialog is kept in a field so both buttons can dismiss it; the message names the contact
     * kind through getTypeStr, and only the delete button goes on to the request.
     */
    private void deleteUser(final TeamUserInfo teamUserInfo){
        deleteDialog = DialogUtil.createMsgDialog(getActivity(), "删除" + getTypeStr() + "，对应的跟进记录也将被清除且无法找回，是否要继续删除？",
                "取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (deleteDialog != null && deleteDialog.isShowing())
                            deleteDialog.dismiss();
                    }
                }, "删除" ,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (deleteDialog != null && deleteDialog.isShowing())
                            deleteDialog.dismiss();
                        deleteMemberRequest(teamUserInfo); //删除联系人
                    }
                });
        deleteDialog.show();
    }

    /**
     * Sends a DELETE carrying team_user_id and, on success, reloads from page 1 instead of
     * removing the row locally; the empty onError adds no handling of its own.
     */
    private void deleteMemberRequest(final TeamUserInfo teamUserInfo) {
        OkHttpUtils.delete()
                .url("https://app.example/fc_app/team/delete_team_user")
                .addParams("team_user_id", String.valueOf(teamUserInfo.getTeam_user_id()))
                .build()
                .execute(new ObjCallBack(getActivity()) {
                    @Override
                    public void onResponse(Object data, int code, String msg) {
                        refreshData(); //刷新列表
                    }

                    @Override
                    public void onError(HttpError e) {
                    }
                });
    }


    /**
     * Customer lists check customer_authority and every other type checks supplier_authority; a
     * level of 3 or less allows editing, so 2 gives true, 4 gives false, and a null membership
     * always gives false.
     */
    protected boolean canEdit(){
        if (getType() == TYPE_CUSTOMER){ //客户
            if (mTeamMemberInfo != null
                    && mTeamMemberInfo.getCustomer_authority() <= 3) //如果有客户管理权限
                return true;
        }else { //供应商
            if (mTeamMemberInfo != null
                    && mTeamMemberInfo.getSupplier_authority() <= 3) //如果有供应商管理权限
                return true;
        }
        return false;
    }

    /**
     * Any TeamUserChangeEvent posted on the bus reloads the list from page 1.
     */
    @Subscribe
    public void onEvent(TeamUserChangeEvent event){ //联系人信息更改
        refreshData();
    }

    /**
     * Does nothing until the membership has loaded; the new-contact screen gets only the team id
     * and type, with no team_user_id.
     */
    @OnClick(R.id.bt_add)
    void bt_add(){
        if (mTeamMemberInfo != null){
            Intent intent = new Intent(getActivity(), EditTeamUserActivity.class);
            intent.putExtra("team_id",SystemConfig.getDefTeamId());
            intent.putExtra("user_type",getType());
            startActivity(intent);
        }
    }



    /**
     * page must be reset before loadData reads it; load-more is switched back on in case an
     * earlier response turned it off through RefreshUtils.setEnableLoadMore.
     */
    private void refreshData() {
        page = 1;
        loadData();
        refreshLayout.setEnableLoadMore(true);
    }

    private void loadData(){
        if (mTeamMemberInfo == null)
            return;
        String kw = et_search_kw.getText().toString();
        kw = TextUtils.isEmpty(kw) ? "" : kw;
        // page can move while a request is in flight, so the response decides by this copy: if
        // page 3 was sent and a refresh then sets page to 1, the page 3 response still appends
        // rather than clears.
        final int requestPage = page;

        // Asks for pages of 20 contacts, filtered by the search text, the type and the default
        // team.
        OkHttpUtils.get()
                .url("https://app.example/fc_app/team/get_team_users")
                .addParams("kw",kw)
                .addParams("user_type",String.valueOf(getType())) //用户类型，1=>供应商 2=>客户
                .addParams("team_id", String.valueOf(SystemConfig.getDefTeamId()))
                .addParams("page", String.valueOf(page))
                .addParams("count", String.valueOf(20))
                .build()
                .execute(new ListCallBack<TeamUserInfo>(getActivity(),true,false){
                    @Override
                    public void onResponse(List<TeamUserInfo> data, int code, String msg) {
                        // The spinner is stopped first, whatever the response holds.
                        RefreshUtils.stopRefresh(refreshLayout); //关闭下拉刷新或者上拉加载
                        // The page is the one captured when the request was sent.
                        if (requestPage == 1)
                            datas.clear();
                        // A null or empty result adds nothing, so after a page 1 request the list
                        // ends up empty.
                        if (data != null && data.size() != 0){
                            datas.addAll(data);
                        }
                        // Whether load-more stays on is decided from the returned page.
                        RefreshUtils.setEnableLoadMore(refreshLayout,data);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(HttpError e) {
                        // Takes back onLoadMore's increment so the next load-more asks for the
                        // same page again: page 3 fails, page becomes 2, and the next load-more
                        // requests 3. Page 1 is never lowered.
                        if (page > 1)
                            page--; //加载失败，回退页码
                        // The error is shown in the list, and its retry restarts from page 1.
                        rv_list.setError(e, new EmptyView.RefreshCallBack() {
                            @Override
                            public void onOnRefresh() {
                                refreshData();
                            }
                        });
                        RefreshUtils.stopRefresh(refreshLayout); //关闭下拉刷新或者上拉加载
                    }
                });

    }

    /**
     * Any type other than TYPE_SUPPLIER is labelled as customer.
     */
    protected String getTypeStr(){
        return getType() == TYPE_SUPPLIER ? "供应商":"客户";
    }


    /**
     * 底部上拉加载
     * @param refreshLayout
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The next page is fetched with whatever keyword is in the search box at that moment.
        page++;
        loadData();
    }

    /**
     * 顶部下拉刷新
     * @param refreshLayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshData();
    }

    @Override
    public int getFragmentViewId() {
        // This layout has to contain every view id that the view binding looks up.
        return R.layout.activity_base_team_user;
    }
}
