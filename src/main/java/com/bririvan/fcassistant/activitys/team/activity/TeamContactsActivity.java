/*
 * Shows a team's members in a paged, pull-to-refresh list and, when opened in edit mode, lets
 * permitted users add members, remove them and open their permission settings. initView reads the
 * is_edit and team_id extras, builds the adapter over the shared datas list and wires the refresh
 * layout. initData then starts the first load and, in edit mode only, a permission fetch. loadData
 * requests twenty members per page: a page-1 response replaces datas and later pages append to it.
 * The permission flags set by getMyPermission control both the Add button and, after a re-render,
 * the per-row action controls, while additions, removals and TeamMemberChangeEvent all lead back
 * to refreshData.
 */
package com.bririvan.fcassistant.activitys.team.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.team.event.TeamMemberChangeEvent;
import com.bririvan.fcassistant.activitys.user.SearchUserActivity;
import com.bririvan.fcassistant.activitys.user.UserDetailActivity;
import com.bririvan.fcassistant.adapter.recyclerview.CommAdapter;
import com.bririvan.fcassistant.adapter.recyclerview.CommViewHolder;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ListCallBack;
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.bririvan.fcassistant.http.entry.team.TeamMemberInfo;
import com.bririvan.fcassistant.util.COSUtils;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.RefreshUtils;
import com.bririvan.fcassistant.view.MyRefreshFooter;
import com.bririvan.fcassistant.view.MyRefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

//团队通讯录页面
public class TeamContactsActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadMoreListener {

    //是否可编辑
    boolean is_edit;

    @BindView(R.id.rv_list)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    /**
     * Built in initView over datas; each row's controls depend on is_edit and on the permission
     * flags at bind time.
     */
    private CommAdapter<TeamMemberInfo> adapter;

    /**
     * Backing list shared with the adapter, which indexes it directly; loadData clears and fills
     * this same instance rather than replacing it, so the adapter keeps seeing the current rows.
     */
    private List<TeamMemberInfo> datas;

    private boolean permission_is_owner; //是否是团队创建者

    private boolean permission_add_member; //是否有添加成员权限


    /**
     * Page of the latest member request, starting at 1; onLoadMore increments it before loading,
     * refreshData resets it, and a failed load-more steps it back.
     */
    int page = 1;

    /**
     * Matched in onActivityResult to pick out the user returned from SearchUserActivity.
     */
    private static final int ADD_MEMBER_REQUEST_CODE = 4;

    /**
     * Team whose members, permissions and additions are requested; it falls back to SystemConfig's
     * default team when the intent has no team_id, while removal and permission editing use each
     * member's own team id instead.
     */
    int team_id;


    /**
     * Only created in edit mode, so it stays null otherwise and refreshAddButton then does
     * nothing.
     */
    TextView addButton;

    @Subscribe
    public void onEvent(TeamMemberChangeEvent event){
        refreshData();
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_team_contacts;
    }

    @Override
    protected void initView() {
        super.initView();
        is_edit = getIntent().getBooleanExtra("is_edit",false);
        team_id = getIntent().getIntExtra("team_id", SystemConfig.getDefTeamId());

        if(is_edit){
            setTitle("编辑团队成员");
        }else{
            setTitle("团队通讯录");
        }

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);

        // In edit mode a right-hand Add button is created; refreshAddButton later sets its
        // visibility from the fetched permissions, and clickAddMember checks canAddMember again on
        // tap.
        if(is_edit){
            addButton = addTextButtonRight("添加", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickAddMember();
                }
            });
        }

        recyclerView.setLayoutManager(manager);

        datas = new ArrayList<>();
        adapter = new CommAdapter<TeamMemberInfo>(this,datas,R.layout.item_team_contact) {
            @Override
            public void convert(CommViewHolder holder, TeamMemberInfo item, int position, int viewType) {
                // The title prefers the member's team display name and falls back to the nickname
                // when that is empty; the description falls back to a placeholder text when empty.
                holder.setText(R.id.tv_title,TextUtils.isEmpty(item.getTeam_show_name())?item.getUser_nick_name():item.getTeam_show_name());
                holder.setText(R.id.tv_desc,TextUtils.isEmpty(item.getUser_desc())?"暂无介绍":item.getUser_desc());

                ImageView headView = (ImageView)holder.getView(R.id.iv_head);
                ImageView vipView = (ImageView)holder.getView(R.id.iv_vip);
                vipView.setVisibility(item.isIs_vip()?View.VISIBLE:View.GONE);

                View ll_icreate = holder.getView(R.id.ll_icreate);
                View ll_action = holder.getView(R.id.ll_action);
                View ll_quanxian = holder.getView(R.id.ll_quanxian);
                TextView tv_quanxian = (TextView)holder.getView(R.id.tv_quanxian);
                View ll_delete = holder.getView(R.id.ll_delete);

                COSUtils.loadSignAvatar(TeamContactsActivity.this,item.getUser_head(),headView);

                if(item.isIs_owner()){
                    //显示创建者
                    ll_icreate.setVisibility(View.VISIBLE);
                }else{
                    ll_icreate.setVisibility(View.GONE);
                }

                // In edit mode, delete and permission controls are shown, but the action group
                // appears only on non-owner rows and only when the current user is the team owner;
                // permission_is_owner stays false until getMyPermission returns and re-renders the
                // rows.
                if(is_edit){
                    ll_action.setVisibility(View.VISIBLE);
                    ll_quanxian.setVisibility(View.VISIBLE);
                    ll_delete.setVisibility(View.VISIBLE);
                    tv_quanxian.setText("权限设置");

                    if(item.isIs_owner()){
                        //团队创建者不能被操作
                        ll_action.setVisibility(View.GONE);
                    }else{
                        //是团队创建者
                        if(permission_is_owner){
                            ll_action.setVisibility(View.VISIBLE);
                        }else{
                            //不是创建者
                            ll_action.setVisibility(View.GONE);
                        }
                    }

                    // Listeners are set again on every bind so each one captures the item of the
                    // row it is currently showing.
                    ll_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onclickDelete(item);
                        }
                    });

                    ll_quanxian.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onclickQuanxian(item);
                        }
                    });
                }else{
                    // Outside edit mode the permission control is relabelled as a call button and
                    // the delete control is hidden; the call button shows only when the member has
                    // a team phone, so an empty phone hides it.
                    ll_action.setVisibility(View.VISIBLE);
                    ll_delete.setVisibility(View.GONE);
                    if(TextUtils.isEmpty(item.getTeam_phone())){ //没有电话
                        ll_quanxian.setVisibility(View.GONE);
                        tv_quanxian.setText("打电话");
                    }else{
                        ll_quanxian.setVisibility(View.VISIBLE);
                        tv_quanxian.setText("打电话");

                        ll_quanxian.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                makeCall(item);
                            }
                        });
                    }
                }
            }
        };
        // Tapping a row opens the member's user detail screen, keyed by user_name; the position
        // indexes datas because the adapter was built over that list.
        adapter.setOnItemClickListener(new CommAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                TeamMemberInfo teamMemberInfo = datas.get(position);
                if(teamMemberInfo != null){
                    Intent intent = new Intent(TeamContactsActivity.this,UserDetailActivity.class);
                    intent.putExtra("user_name",teamMemberInfo.getUser_name());
                    startActivity(intent);
                }
            }
        });

        recyclerView.setAdapter(adapter);

        // This activity is both the refresh and the load-more listener, which route to refreshData
        // and onLoadMore.
        refreshLayout.setRefreshHeader(new MyRefreshHeader(this));
        refreshLayout.setRefreshFooter(new MyRefreshFooter(this));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    //拨打电话
    private void makeCall(TeamMemberInfo item) {
        String team_phone = item.getTeam_phone();
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call
        // itself.
        Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+team_phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    //权限设置
    private void onclickQuanxian(TeamMemberInfo item) {
        // Opens the permission editor for this member, passing the member's own team_id and
        // user_name.
        Intent intent = new Intent(this,TeamMemberAuthEditActivity.class);
        intent.putExtra("team_id",item.getTeam_id());
        intent.putExtra("user_name",item.getUser_name());
        startActivity(intent);
    }

    //删除团队成员
    private void onclickDelete(TeamMemberInfo item) {

        // Nothing is removed until the dialog is answered; the removal request is sent only from
        // the callback given with the remove option, while the cancel option gets no listener.
        DialogUtil.showMsgDialog(this,
                "是否要将此成员移除此组织/团队？",
                "取消",
                null,
                "移除",
                v -> deleteMemberRequest(item));
    }

    private void deleteMemberRequest(TeamMemberInfo item) {
        // Sends a DELETE carrying the member's team_id and user_name; on success the list reloads
        // from page 1 so the removed row disappears.
        OkHttpUtils.delete().url("https://app.teamhub.example/fc_app/team/romove_member")
                .addParams("team_id",String.valueOf(item.getTeam_id()))
                .addParams("user_name",item.getUser_name())
                .build()
                .execute(new ObjCallBack(this) {
                    @Override
                    public void onResponse(Object o, int resultCode, String msg) {
                        refreshData();
                    }

                    @Override
                    public void onError(HttpError error) {

                    }
                });
    }


    //添加团队成员
    void clickAddMember(){

        // Permissions are checked at tap time, so the tap does nothing until getMyPermission has
        // granted owner or add-member rights.
        boolean can_add = canAddMember();
        if(can_add){
            Intent intent = new Intent(this,SearchUserActivity.class);
            intent.putExtra("is_select",true);
            // The picked user comes back through onActivityResult under ADD_MEMBER_REQUEST_CODE.
            startActivityForResult(intent,ADD_MEMBER_REQUEST_CODE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The member list loads in every mode, while permissions are fetched only in edit mode,
        // the only mode with editing controls.
        refreshData();

        if(is_edit){
            getMyPermission();
        }
    }


    //获取自己的权限(查看是否有添加团队成员权限，是否是团队创建者)
    private void getMyPermission() {
        // Asks for the current user's own role in team_id; the reply is parsed as a
        // TeamMemberInfo, and its owner and add-member flags are copied into the permission
        // fields.
        OkHttpUtils.get().url("https://app.teamhub.example/fc_app/team/my_permission")
                .addParams("team_id",String.valueOf(team_id))
                .build()
                .execute(new ObjCallBack<TeamMemberInfo>(this,true,false) {
                    @Override
                    public void onResponse(TeamMemberInfo item, int resultCode, String msg) {
                        RefreshUtils.stopRefresh(refreshLayout);

                        // A null reply leaves both flags at their earlier values (false at first),
                        // so canAddMember stays false and the Add button is hidden.
                        if(item != null){
                            permission_is_owner = item.isIs_owner();
                            permission_add_member = item.isPermission_add_member();
                        }
                        refreshAddButton();
                        // Rows are re-rendered so each row's action group reflects the newly
                        // fetched owner flag.
                        if(datas != null && !datas.isEmpty()){
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(HttpError error) {
                        RefreshUtils.stopRefresh(refreshLayout);
                    }
                });
    }

    // 刷新添加按钮
    private void refreshAddButton() {
        if(addButton != null){
            boolean can_add = canAddMember();
            if(can_add){
                addButton.setVisibility(View.VISIBLE);
            }else{
                addButton.setVisibility(View.GONE);
            }
        }
    }

    //是否有添加团队成员权限，是否是团队创建者
    private boolean canAddMember() {
        // Either right is enough: owner=false with add-member=true still returns true, and only
        // both false returns false.
        if(permission_is_owner){
            return true;
        };

        if(permission_add_member){
            return true;
        };
        return false;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshData();
    }

    private void refreshData() {
        // Resetting to page 1 makes the coming response replace datas instead of appending, and
        // load-more is turned back on for the fresh listing.
        page = 1;
        loadData();
        refreshLayout.setEnableLoadMore(true);
    }

    //获取团队成员信息
    private void loadData() {
        // Records the page at send time so the callback knows which page it answers even if page
        // changes meanwhile, for example when a refresh resets it to 1 while page 3 is still in
        // flight.
        final int requestPage = page;
        OkHttpUtils.get().url("https://app.teamhub.example/fc_app/team/team_members")
                .addParams("team_id",String.valueOf(team_id))
                .addParams("page",String.valueOf(page))
                .addParams("count",String.valueOf(20))
                .build()
                .execute(new ListCallBack<TeamMemberInfo>(this,true,false) {
                    @Override
                    public void onResponse(List<TeamMemberInfo> teamMemberInfoList, int resultCode, String msg) {
                        RefreshUtils.stopRefresh(refreshLayout);

                        // Only a page-1 response clears the list; later pages are appended below
                        // the rows already shown.
                        if(requestPage == 1){
                            datas.clear();
                        }

                        // An empty or null page adds nothing but is still passed to
                        // RefreshUtils.setEnableLoadMore, which receives the page to decide
                        // whether load-more stays on.
                        if(teamMemberInfoList == null || teamMemberInfoList.size() == 0 ){

                        }else{
                            datas.addAll(teamMemberInfoList);
                        }

                        RefreshUtils.setEnableLoadMore(refreshLayout,teamMemberInfoList);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(HttpError error) {
                        RefreshUtils.stopRefresh(refreshLayout);
                        // A failed load-more steps back so the same page is requested next time.
                        if(requestPage > 1 && page == requestPage){
                            // If page 3 fails while page is still 3, page returns to 2 and the
                            // next load-more asks for 3 again; if a refresh has already set page
                            // to 1, page is left alone.
                            page--;
                        }
                    }
                });
    }

    @Override
    public void onLoadMore(RefreshLayout layout) {
        // Advances the page before loading, because loadData reads page when it builds the
        // request.
        page++;
        loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled search leaves the list unchanged.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case ADD_MEMBER_REQUEST_CODE:
                    //添加团队成员
                    if(data != null){
                        // The search screen returns the picked user's user_name, which addMember
                        // posts for this team.
                        String user_name = data.getStringExtra("user_name");
                        addMember(user_name);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    //添加团队成员
    private void addMember(String user_name) {
        // Posts user_name together with team_id; on success the list reloads from page 1 so the
        // new member appears.
        OkHttpUtils.post().url("https://app.teamhub.example/fc_app/team/add_member")
                .addParams("user_name",user_name)
                .addParams("team_id",String.valueOf(team_id))
                .build()
                .execute(new ObjCallBack(this) {
                    @Override
                    public void onResponse(Object o, int resultCode, String msg) {
                        refreshData();
                    }

                    @Override
                    public void onError(HttpError error) {

                    }
                });
    }
}
