/*
 * Shows the selected team's name as a title and offers a dropdown popup of the user's teams for
 * switching between them. The team list is fetched page by page, 20 teams at a time, from the
 * refresh layout's pull-to-refresh and load-more callbacks. Results go into a list that the
 * popup's adapter also reads. The first successful load picks a team automatically, preferring the
 * id saved by the last selection. Every selection updates the title, saves the team id through
 * SpTools and tells the registered Listener.
 */
package com.bririvan.fcassistant.activitys.team.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.adapter.recyclerview.CommAdapter;
import com.bririvan.fcassistant.adapter.recyclerview.CommViewHolder;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ListCallBack;
import com.bririvan.fcassistant.http.entry.team.TeamInfo;
import com.bririvan.fcassistant.util.RefreshUtils;
import com.bririvan.fcassistant.util.SpTools;
import com.bririvan.fcassistant.view.EmptyView;
import com.bririvan.fcassistant.view.MyRefreshFooter;
import com.bririvan.fcassistant.view.MyRefreshHeader;
import com.bririvan.fcassistant.view.RecyclerViewEmptySupport;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class TeamTitleSpinner extends LinearLayout implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Current 1-based page of the team list. refreshData resets it to 1, onLoadMore increments it,
     * and a failed load of a later page steps it back.
     */
    int page = 1;
    private final Context context;
    private PopupWindow mPopupWindow;
    private View title_view;
    private TextView tv_title, tv_title1;
    private EmptyView empty_view;
    private RecyclerViewEmptySupport rv_list;
    private CommAdapter<TeamInfo> adapter;
    /**
     * Backing list shared with the adapter. It is cleared only when a page-1 response arrives, so
     * each later page is appended after the rows already shown.
     */
    private ArrayList<TeamInfo> datas;
    private RefreshLayout refreshLayout;
    /**
     * Set by auto-selection or by an item click and kept across refreshes, so reloading the list
     * does not reselect a team; highlighting compares it by team id.
     */
    private TeamInfo selectTeamInfo;//当前选中的团队
    private Listener listener;

    /**
     * Preference key holding the id of the last selected team; -1 is read back as "no saved team".
     */
    private static final String DEF_SELECT_TEAM_ID = "def_select_team_id";

    public TeamTitleSpinner(Context context) {
        this(context, null);
    }

    public TeamTitleSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeamTitleSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        title_view = View.inflate(context, R.layout.view_team_title_spinner, this);
        tv_title = (TextView) title_view.findViewById(R.id.tv_title);
        tv_title1 = (TextView) title_view.findViewById(R.id.tv_title1);
        // The popup and its list and refresh layout must exist before initData, because loading
        // uses refreshLayout and the response callback fills datas and redraws adapter.
        initPopupWindow();
        initData();
    }

    public void initData() {
        refreshData();
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    private void initPopupWindow() {
        View view = View.inflate(context, R.layout.view_team_title_spinner_pop, null);
        empty_view = (EmptyView) view.findViewById(R.id.empty_view);
        rv_list = (RecyclerViewEmptySupport) view.findViewById(R.id.rv_list);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);

        datas = new ArrayList<>();
        adapter = new CommAdapter<TeamInfo>(context, datas, R.layout.item_team_spinner_pop) {
            @Override
            public void convert(CommViewHolder holder, TeamInfo data, int position, int viewType) {
                TextView tv_value = holder.getView(R.id.tv_value);
                tv_value.setText(data.getTeam_name());

                // Compared by team id, not by reference: a refresh fills datas with new objects
                // while selectTeamInfo still holds the one chosen earlier.
                if (selectTeamInfo != null && selectTeamInfo.getTeam_id() == data.getTeam_id()) {
                    tv_value.setTextColor(Color.parseColor("#1296db"));
                } else {
                    tv_value.setTextColor(Color.parseColor("#999999"));
                }
            }
        };
        adapter.setOnItemClickListener(new CommAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                TeamInfo data = datas.get(pos);
                selectItem(data);
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                // Redraw every row so the highlight moves from the old selection to the new one.
                adapter.notifyDataSetChanged();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(layoutManager);

        // The list shows empty_view whenever it has no rows, with the default message set just
        // below.
        rv_list.setEmptyView(empty_view);
        empty_view.setDefMsg("请先前往“我的”-->“我的组织/团队”添加您的团队，即可在此管理您的客户");

        refreshLayout.setRefreshHeader(new MyRefreshHeader(context));
        refreshLayout.setRefreshFooter(new MyRefreshFooter(context));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        // A focusable popup as wide as the screen. With a background drawable and
        // outside-touchable set, a tap outside the popup dismisses it.
        mPopupWindow = new PopupWindow(view, App.getScreenWidth(), LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Resets the host window's alpha to fully opaque when the popup closes, which
                // undoes any dimming applied while it was open.
                WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
                params.alpha = 1f;
                ((Activity) context).getWindow().setAttributes(params);
            }
        });
    }

    private void refreshData() {
        page = 1;
        loadData();
        // Load-more is switched back on so that a refresh can page again even if an earlier
        // response had turned paging off.
        refreshLayout.setEnableLoadMore(true);
    }

    /**
     * Requests page number `page` with a page size of 20; onResponse appends the results and
     * onError rolls back the page count.
     */
    private void loadData() {
        OkHttpUtils
                .get()
                .url("https://api.example/fc_app/team/my_team")
                .addParams("page", String.valueOf(page))
                .addParams("count", String.valueOf(20))
                .build()
                .execute(new ListCallBack<TeamInfo>(context, true, false) {

                    @Override
                    public void onResponse(List<TeamInfo> responseData, int code, String message) {
                        RefreshUtils.stopRefresh(refreshLayout);
                        // Only a first-page response clears the list and reports onTeamEmpty when
                        // it is empty; an empty later page just adds nothing.
                        if (page == 1) {
                            datas.clear();
                            if (responseData == null || responseData.size() == 0) {
                                if (listener != null) {
                                    listener.onTeamEmpty();
                                }
                            }
                        }
                        if (responseData != null && responseData.size() != 0) {
                            datas.addAll(responseData);
                        }
                        RefreshUtils.setEnableLoadMore(refreshLayout, responseData);

                        // Auto-selection runs only while no team is selected. For example, with
                        // saved id 7 and loaded ids [3, 7, 9], pos becomes 1. With saved id 5, no
                        // id matches, pos stays 0 and the first team is chosen.
                        if (selectTeamInfo == null && datas.size() != 0) {
                            int pos = 0;

                            int def_team_id = SpTools.getInt(DEF_SELECT_TEAM_ID, -1);
                            if (def_team_id != -1) {
                                for (int i = 0; i < datas.size(); i++) {
                                    if (datas.get(i).getTeam_id() == def_team_id) {
                                        pos = i;
                                        break;
                                    }
                                }
                                selectItem(datas.get(pos));
                            } else {
                                selectItem(datas.get(0));
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(HttpError error) {
                        // Undo the increment made by onLoadMore so the next load-more asks for the
                        // same page again; a failed page 1 stays at 1.
                        if (page > 1) {
                            page--;
                        }
                        // The error view's retry restarts from page 1 rather than repeating the
                        // failed page.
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
     * A null team is ignored. Otherwise the title shows the team, its id is saved so a later load
     * can restore it, and the listener is told.
     */
    private void selectItem(TeamInfo data) {
        if (data != null) {
            selectTeamInfo = data;
            tv_title.setText(data.getTeam_name());
            SpTools.setInt(DEF_SELECT_TEAM_ID, data.getTeam_id());
            if (listener != null) {
                listener.onSelectChange(selectTeamInfo);
            }
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request is made; onError reverses this if the load
        // fails.
        page++;
        loadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshData();
    }

    public interface Listener {
        void onSelectChange(TeamInfo teamInfo);

        void onTeamEmpty();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        tv_title1.setText(title);
    }
}
