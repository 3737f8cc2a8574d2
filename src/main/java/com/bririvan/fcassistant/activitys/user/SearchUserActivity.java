/*
 * Screen for searching users by keyword. A search from the keyboard or a tapped history entry goes
 * through goSearch, which stores the keyword, hides the history panel and reloads from the first
 * page. loadData asks the server for pages of 20, and its callback either resets or extends the
 * shared datas list that the adapter shows. Pull-to-refresh starts again at page 1, load-more
 * moves page forward, and the error path moves it back. Tapping a row returns the user name to the
 * caller when the screen was opened with is_select, and otherwise opens the user detail screen.
 */
package com.bririvan.fcassistant.activitys.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.adapter.recyclerview.CommAdapter;
import com.bririvan.fcassistant.adapter.recyclerview.CommViewHolder;
import com.bririvan.fcassistant.base.BaseActivity;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ListCallBack;
import com.bririvan.fcassistant.http.entry.FcUserInfo;
import com.bririvan.fcassistant.imuikit.util.TimeUtil;
import com.bririvan.fcassistant.util.DateUtil;
import com.bririvan.fcassistant.util.RefreshUtils;
import com.bririvan.fcassistant.util.Utils;
import com.bririvan.fcassistant.view.EmptyView;
import com.bririvan.fcassistant.view.MyRefreshFooter;
import com.bririvan.fcassistant.view.MyRefreshHeader;
import com.bririvan.fcassistant.view.RecyclerViewEmptySupport;
import com.bririvan.fcassistant.view.SearchHistoryView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 搜索用户界面
 */
public class SearchUserActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    /**
     * The bound view fields below are filled by ButterKnife.bind in onCreate and stay null until
     * then, so nothing may use them earlier.
     */
    @BindView(R.id.search_history_view)
    SearchHistoryView search_history_view;
    @BindView(R.id.et_search_kw)
    EditText et_search_kw;
    @BindView(R.id.tv_search_cancel)
    TextView tv_search_cancel;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.iv_search_kw_clear)
    ImageView iv_search_kw_clear;
    @BindView(R.id.empty_view)
    EmptyView empty_view;
    @BindView(R.id.rv_list)
    RecyclerViewEmptySupport rv_list;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    /**
     * Keyword of the last search that ran. loadData sends it with every page request, so load-more
     * keeps paging the same query even after the text in the field has changed.
     */
    private String key_w;
    /**
     * True when the caller asked to pick a user. A row tap then ends this screen with a result
     * instead of opening the detail screen.
     */
    private boolean is_select;
    private CommAdapter<FcUserInfo> adapter;
    /**
     * Same list instance the adapter displays; the network callback changes it in place and then
     * notifies the adapter.
     */
    private ArrayList<FcUserInfo> datas;
    /**
     * 1-based page of the latest request. refreshData resets it to 1, and onLoadMore increments it
     * before loading.
     */
    int page =1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       is_select=getIntent().getBooleanExtra("is_select",false);
        setContentView(R.layout.activity_search_user);
        // Binding must come after setContentView so the views exist, and initView must run after
        // binding because it configures the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        datas = new ArrayList<FcUserInfo>();
        (adapter = new CommAdapter<FcUserInfo>(SearchUserActivity.this, datas, R.layout.item_follow) {
            @Override
            public void convert(CommViewHolder holder, FcUserInfo fcUser_model, int position, int type) {
                String user_nick_name = fcUser_model.getUser_nick_name();
                holder.setText(R.id.tv_title,user_nick_name);
                // A non-empty login time is parsed with the server pattern, and the raw text is
                // shown if parsing returns null. An empty value clears the line so a reused row
                // keeps no stale text.
                if (!TextUtils.isEmpty(fcUser_model.getLast_login_time())) {
                    Date date = DateUtil.parseDate(fcUser_model.getLast_login_time(), "yyyy-MM-dd HH:mm:ss");
                    if (date != null) {
                        holder.setText(R.id.tv_desc1, "最近登录：" + TimeUtil.getTimeShowString(date.getTime(), true));
                    } else {
                        holder.setText(R.id.tv_desc1, "最近登录：" + fcUser_model.getLast_login_time());
                    }
                } else {
                    holder.setText(R.id.tv_desc1, "");
                }
                holder.setText(R.id.tv_desc, fcUser_model.getUser_name());
                holder.loadSignAvatar(R.id.iv_head, fcUser_model.getUser_head());
                // Visibility is set in both branches because view holders are reused across rows.
                holder.getView(R.id.iv_vip).setVisibility(fcUser_model.isIs_vip()?View.VISIBLE:View.GONE);

            }
        }).setOnItemClickListener(new CommAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            FcUserInfo model= datas.get(position);
                if (model!=null){
                    // In select mode the chosen user name goes back as RESULT_OK data and the
                    // screen closes; the return skips the detail navigation.
                    if (is_select){
                       Intent data=new Intent();
                       data.putExtra("user_name",model.getUser_name());
                       setResult(RESULT_OK,data);
                       finish();
                       return;
                    }
                    goUserDetail(model);
                }
            }
        });
        //设置RecyclerView 布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置RecyclerView 布局方向
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(layoutManager);
        rv_list.setEmptyView(empty_view);
        refreshLayout.setRefreshHeader(new MyRefreshHeader(this));
        refreshLayout.setRefreshFooter(new MyRefreshFooter(this));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        search_history_view.setVisibility(View.VISIBLE);
        search_history_view.setOnHistoryClickListener(new SearchHistoryView.OnHistoryClickListener() {
            @Override
            public void onClick(String kw) {
                et_search_kw.setText(kw);
                goSearch(kw);
            }
        });
        // The history panel shows only while the search box has focus; goSearch hides it and also
        // clears that focus.
        et_search_kw.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b){
                    search_history_view.setVisibility(View.VISIBLE);
                }else{
                    search_history_view.setVisibility(View.GONE);
                }
            }
        });
        et_search_kw.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action starts a search. Returning false for other
                // actions lets their default handling run.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    String kw = et_search_kw.getText().toString();
                    goSearch(kw);
                    return true;
                }
                return false;
            }
        });
        et_search_kw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    iv_search_kw_clear.setVisibility(View.GONE);
                } else {
                    iv_search_kw_clear.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @OnClick(R.id.iv_search_kw_clear)
    void clear() {
        // Emptying the text also hides the clear icon through the text watcher; the keyboard is
        // then reopened for a new query.
        et_search_kw.setText("");
        Utils.showSoftInputFromWindow(this, et_search_kw);
    }

    @OnClick(R.id.tv_search_cancel)
    void searchCancel() {
        // A visible history panel means the user is still editing, so cancel leaves the screen.
        // Otherwise results are on screen, and cancel goes back to editing with the cursor at the
        // end of the current text.
        if (search_history_view.getVisibility() == View.VISIBLE) {
            finish();
        } else {
            Utils.showSoftInputFromWindow(this, et_search_kw);
            String code_str = et_search_kw.getText().toString();
            et_search_kw.setSelection(code_str.length());
        }
    }

    private void goSearch(String kw) {
        Utils.hideSoftKeyboard(SearchUserActivity.this, et_search_kw);
        // Turning focusability off removes focus from the field. Turning touch focus back on lets
        // a later tap focus the field again and bring the history panel back.
        et_search_kw.setFocusable(false);
        et_search_kw.setFocusableInTouchMode(true);
        search_history_view.setVisibility(View.GONE);
        // 添加搜索历史
        search_history_view.addHistory(kw);
        key_w=kw;
        refreshData();
    }

    private void refreshData() {
        page=1;
       loadData();
    }

    private void loadData() {
       // A null keyword is sent as an empty string.
       String kw=TextUtils.isEmpty(key_w)?"":key_w;
        OkHttpUtils.get().url("https://server.example/fc_app/user/search_user")
                .addParams("kw", kw)
                .addParams("page", String.valueOf(page))
                .addParams("count", String.valueOf(20))
                .build().execute(new ListCallBack<FcUserInfo>(SearchUserActivity.this) {

            @Override
            public void onResponse(List<FcUserInfo> response, int total, String errors) {
                RefreshUtils.stopRefresh(refreshLayout);
                // The first page replaces the list and later pages append to it. With 20 per page,
                // page 2 places rows 21 to 40 after the first 20.
                if (page == 1){
                    datas.clear();
                }
                RefreshUtils.setEnableLoadMore(refreshLayout, response);
                if (response!=null&&response.size()!=0){
                    datas.addAll(response);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(HttpError error) {
                RefreshUtils.stopRefresh(refreshLayout);
                // Undo the increment made by onLoadMore so the next load-more retries the same
                // page; for example, a failed page 3 sets page back to 2. A failed first page
                // leaves page at 1 and keeps the old rows.
                if (page > 1) {
                    page--;
                }
            }
        });
    }
    private void goUserDetail(FcUserInfo fcUser_model) {
        Intent intent = new Intent(this, UserDetailActivity.class);
        intent.putExtra("user_name", fcUser_model.getUser_name());
        startActivity(intent);
    }



    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        refreshData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Incremented before loading; onError rolls it back if the request fails.
        page++;
       loadData();
    }
}
