/*
 * Shows the signed-in user's teams in a paged list with pull-to-refresh, lets the user create a
 * team or read how to join one, and marks one team as the saved default. Each resume, refresh
 * pull, team-change event and successful creation goes through refreshData, which resets to page
 * 1. Load-more bumps the page field and fetches the next batch of 20 into the same datas list the
 * adapter renders. Choosing a default writes that team's fields into SystemConfig, asks TeamUtils
 * to reload related data and redraws rows so the default badge moves. Tapping a row opens
 * TeamManagerActivity with the team's fields as extras.
 */
package com.bririvan.fcassistant.activitys.team.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.team.event.TeamInfoChangeEvent;
import com.bririvan.fcassistant.activitys.team.utils.TeamUtils;
import com.bririvan.fcassistant.adapter.recyclerview.CommAdapter;
import com.bririvan.fcassistant.adapter.recyclerview.CommViewHolder;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.base.menu.TitleMenu;
import com.bririvan.fcassistant.base.menu.TitleMenuItem;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ListCallBack;
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.bririvan.fcassistant.http.entry.team.TeamInfo;
import com.bririvan.fcassistant.util.COSUtils;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.NewLoginUtils;
import com.bririvan.fcassistant.util.RefreshUtils;
import com.bririvan.fcassistant.util.Utils;
import com.bririvan.fcassistant.view.EmptyView;
import com.bririvan.fcassistant.view.MyRefreshFooter;
import com.bririvan.fcassistant.view.MyRefreshHeader;
import com.bririvan.fcassistant.view.RecyclerViewEmptySupport;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own refresh and load-more listener for refreshLayout; the three view fields below
 * are filled by TeamListActivity_ViewBinding.
 */
public class TeamListActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.empty_view)
    EmptyView empty_view;
    @BindView(R.id.rv_list)
    RecyclerViewEmptySupport rv_list;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    /**
     * The same list is handed to the adapter and read by the row-click handler; loadData clears it
     * for page 1 and appends later pages.
     */
    private ArrayList<TeamInfo> datas;
    private CommAdapter<TeamInfo> adapter;
    /**
     * Next page to request, counted from 1: refreshData resets it, onLoadMore increments it, and a
     * failed later-page load steps it back.
     */
    int page = 1;


    /**
     * Any TeamInfoChangeEvent reloads the list from page 1.
     */
    @Subscribe
    public void onEvent(TeamInfoChangeEvent event) {
        refreshData();
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        /**
         * 没加入或创建组织的话,返回后，切换回原来模式
         */
        if (datas == null || datas.isEmpty())
            SystemConfig.setTeamGroupMode(false);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_team_list;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("我的组织/团队");
        // Overflow menu in the title bar, 180 sp wide converted to pixels, whose two entries are
        // dispatched by menu id below.
        TitleMenu titleMenu = new TitleMenu(Utils.sp2px(180),this);
        titleMenu.setImageResource(R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha);
        List<TitleMenuItem> items = new ArrayList<>();
        items.add(new TitleMenuItem(R.id.menu_add_team,R.drawable.ic_add,"创建组织/团队"));
        items.add(new TitleMenuItem(R.id.menu_join_team,R.drawable.ic_add,"加入组织/团队"));
        titleMenu.setMenus(items);
        addMenuButtonRight(titleMenu, new TitleMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(TitleMenuItem item) {
                switch (item.menu_id){
                    case R.id.menu_add_team:
                        addTeam();
                        break;
                    case R.id.menu_join_team:
                        joinTeam();
                        break;
                }
            }
        });
        datas = new ArrayList<TeamInfo>();

        adapter = new CommAdapter<TeamInfo>(this, datas, R.layout.item_team_list) {
            @Override
            public void convert(CommViewHolder holder, final TeamInfo data, int position, int viewType) {
                final View ll_icreate = holder.getView(R.id.ll_icreate);
                // Shows the owner marker only when the logged-in user name equals the team owner;
                // equals is called on the login name, so a null name would throw here.
                if (NewLoginUtils.getUserName().equals(data.getTeam_owner_user_name())) {
                    ll_icreate.setVisibility(View.VISIBLE);
                } else {
                    ll_icreate.setVisibility(View.GONE);
                }

                holder.setText(R.id.tv_title, data.getTeam_name());
                holder.setText(R.id.tv_desc, data.getTeam_desc());

                ImageView iv_head = (ImageView) holder.getView(R.id.iv_head);

                COSUtils.loadSignAvatar(TeamListActivity.this, data.getTeam_img(), iv_head);

                LinearLayout ll_quit = (LinearLayout) holder.getView(R.id.ll_quit);
                final TextView tv_quit = (TextView) holder.getView(R.id.tv_quit);

                // Compares with the saved default id; when no default is saved (a negative id, as
                // addTeam checks), every row shows the set-default button.
                if (SystemConfig.getDefTeamId() == data.getTeam_id()) {
                    tv_quit.setText("默认团队");
                    ll_quit.setBackgroundResource(R.drawable.bt_bg_red);
                } else {
                    tv_quit.setText("设为默认");
                    ll_quit.setBackgroundResource(R.drawable.bt_bg_zhuti);
                }
                // Tapping the button on any row, including the current default, rewrites the
                // default to that team.
                ll_quit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        setDefTeam(data);

                    }
                });

            }
        };
        adapter.setOnItemClickListener(new CommAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                TeamInfo info = datas.get(position);
                // The extras are keyed by these exact strings, so the receiving screen must read
                // the same keys.
                Intent intent = new Intent(TeamListActivity.this, TeamManagerActivity.class);
                intent.putExtra("team_id", info.getTeam_id());
                intent.putExtra("team_name", info.getTeam_name());
                intent.putExtra("team_owner_user_name", info.getTeam_owner_user_name());
                intent.putExtra("team_img", info.getTeam_img());
                intent.putExtra("team_desc", info.getTeam_desc());

                intent.putExtra("create_time", info.getCreate_time());

                intent.putExtra("customer_authority", info.getCustomer_authority());
                intent.putExtra("supplier_authority", info.getSupplier_authority());
                startActivity(intent);
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(manager);

        // rv_list shows this view with the default message when no teams come back.
        rv_list.setEmptyView(empty_view);
        empty_view.setDefMsg("暂无加入或创建的组织/团队");

        // Pulling the header calls onRefresh and pulling the footer calls onLoadMore, both handled
        // by this activity.
        refreshLayout.setRefreshHeader(new MyRefreshHeader(this));
        refreshLayout.setRefreshFooter(new MyRefreshFooter(this));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);


    }

    /**
     * Saves every shown field of the team as the default, then asks TeamUtils, with null
     * arguments, to reload the default-team configs and this user's member info, and redraws rows
     * so the badge moves to this team.
     */
    private void setDefTeam(TeamInfo info) {
        SystemConfig.setDefTeamId(info.getTeam_id());
        SystemConfig.setDefTeamName(info.getTeam_name());
        SystemConfig.setDefTeamDesc(info.getTeam_desc());
        SystemConfig.setDefTeamHead(info.getTeam_img());
        SystemConfig.setDefTeamOwnerUserName(info.getTeam_owner_user_name());

        TeamUtils.refreshDefTeamConfigs(null);
        TeamUtils.refreshMyTeamMemberInfo(null);
        adapter.notifyDataSetChanged();
    }

    /**
     * Kept as a field so the dialog's own button listener can dismiss it.
     */
    private Dialog msgDialog;
    private Dialog quitDialog;

    /**
     * 加入组织/团队
     */
    private void joinTeam() {

        // Joining is informational only: one confirm button that just dismisses the dialog, and no
        // request is sent.
        msgDialog = DialogUtil.createMsgDialog(this, "请联系您所在企业管理员加入您所在组织/团队", null, null, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (msgDialog != null && msgDialog.isShowing()) {
                    msgDialog.dismiss();
                }
            }
        });
        msgDialog.show();
    }

    private void addTeam() {
        final EditText et = new EditText(this);
        et.setPadding(dip2px(15),dip2px(15),dip2px(15),dip2px(15));
        et.setHint("请输入组织/团队名称");
        // Caps the name at 12 characters while typing; the text is sent as entered, with no
        // trimming.
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("创建组织/团队")
                .setView(et)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final String s = et.getText().toString();
                        // An empty name only shows a toast; the positive button still closes the
                        // dialog, so the user has to open it again.
                        if (TextUtils.isEmpty(s)) {
                            toastShort("名称不能为空");
                            return;
                        }
                        // Posts the name to create the team; the callback, tied to this activity,
                        // receives the created TeamInfo.
                        OkHttpUtils.post().url("https://app.example/fc_app/team/create_team").addParams("team_name", s).build().execute(new ObjCallBack<TeamInfo>(TeamListActivity.this) {
                            @Override
                            public void onResponse(TeamInfo info, int code, String response) {
                                // When no default team is saved (negative id), the created team
                                // becomes the default right away. In every case, the list then
                                // reloads from page 1.
                                if (SystemConfig.getDefTeamId() < 0) {
                                    setDefTeam(info);
                                }
                                refreshData();
                            }

                            @Override
                            public void onError(HttpError error) {

                            }
                        });
                    }
                })
                .setNegativeButton("取消", null);
        builder.show();
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from TeamManagerActivity shows current data; since
        // initData loads nothing, this also does the first load.
        refreshData();
    }

    /**
     * Resets to page 1 and turns load-more back on, since RefreshUtils.setEnableLoadMore may have
     * turned it off after a short page.
     */
    private void refreshData() {
        page = 1;
        loadData();
        refreshLayout.setEnableLoadMore(true);
    }


    private void loadData() {
        // Example: a refresh sets page to 1 while a page-3 response is still in flight; that late
        // response still appends, because reqPage is 3, not 1.
        final int reqPage = page;
        // Asks for 20 teams per page.
        OkHttpUtils.get().url("https://app.example/fc_app/team/my_team").addParams("page", String.valueOf(reqPage)).addParams("count", String.valueOf(20)).build().execute(new ListCallBack<TeamInfo>(this, true, false) {
            @Override
            public void onResponse(List<TeamInfo> list, int code, String response) {
                RefreshUtils.stopRefresh(refreshLayout);
                // The page is the one captured when the request was sent.
                if (reqPage == 1) {
                    datas.clear();
                }
                // A null or empty page adds nothing; for page 1 the list then stays empty and the
                // empty view shows.
                if (list != null && list.size() != 0) {
                    datas.addAll(list);
                }

                RefreshUtils.setEnableLoadMore(refreshLayout, list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(HttpError error) {
                // Undoes onLoadMore's increment so the next load-more asks for the same page: page
                // 3 fails, page goes back to 2, and the next pull asks for 3 again. This is
                // skipped for page 1 and when a refresh has already reset page.
                if (reqPage > 1 && page == reqPage) {
                    page--;
                }
                // Retrying from the error state reloads from page 1.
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
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Advances the page before loading, so loadData captures the new value.
        page++;
        loadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        refreshData();
    }
}
