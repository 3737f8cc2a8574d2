/*
 * Shows a paged feed of wood-circle posts fetched from the follow-circles endpoint, with
 * pull-to-refresh and load-more driven by the RefreshLayout. The `page` field is the shared state:
 * refreshData resets it to 1, onLoadMore increments it, and loadData captures it so that late
 * responses for a superseded page are ignored and a failed later page is rolled back. Like,
 * comment and delete callbacks edit the matching post inside `datas` in place and redraw, instead
 * of refetching. The comment input and delete dialogs are built on first use and reused, and
 * actions that need an account open the login flow when signed out.
 */
package com.bririvan.fcassistant.fragments;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.circle.WoodCircleDetailActivity;
import com.bririvan.fcassistant.activitys.user.UserDetailActivity;
import com.bririvan.fcassistant.adapter.WoodCircleAdapter;
import com.bririvan.fcassistant.adapter.recyclerview.CommAdapter;
import com.bririvan.fcassistant.base.BaseFragment;
import com.bririvan.fcassistant.dialog.BottomCommentInputDialog;
import com.bririvan.fcassistant.dialog.DeleteCommentDialog;
import com.bririvan.fcassistant.event.WoodCircleChangeEvent;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ListCallBack;
import com.bririvan.fcassistant.http.entry.WoodCircleComment;
import com.bririvan.fcassistant.http.entry.WoodCircleLike;
import com.bririvan.fcassistant.http.entry.WoodCircleListInfo;
import com.bririvan.fcassistant.util.NewLoginUtils;
import com.bririvan.fcassistant.util.RefreshUtils;
import com.bririvan.fcassistant.view.CirclesComments;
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

public class FollowWoodCircleItemFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, WoodCircleAdapter.LikeListener, CirclesComments.OnCommentClickLisener, BottomCommentInputDialog.InputCallBack, DeleteCommentDialog.OnDeleteListener {

    public static final String TAG = "FollowWoodCircleItemFragment";
    @BindView(R.id.empty_view)
    EmptyView empty_view;
    @BindView(R.id.rv_list)
    RecyclerViewEmptySupport rv_list;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    /**
     * Backing list handed to the adapter in initView; it is only cleared and appended to, never
     * reassigned, because the adapter keeps this same reference.
     */
    private ArrayList<WoodCircleListInfo> datas;
    private WoodCircleAdapter adapter;
    /**
     * 1-based number of the page most recently requested; it is sent with each request and
     * compared against when a response arrives.
     */
    int page = 1;
    /**
     * Page size sent as the `count` parameter on every request.
     */
    public static final int COUNT = 20;
    /**
     * Created on first use and shared by top-level comments and replies; each use resets its
     * target and callback before showing.
     */
    private BottomCommentInputDialog inputDialog;
    /**
     * Created on first use; its delete listener is set once at creation.
     */
    private DeleteCommentDialog commentDialog;

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_main_wood_circle_item;
    }
    @Subscribe
    public void onEvent(WoodCircleChangeEvent event) {
        refreshData();
    }

    @Override
    protected void initView() {
        super.initView();
        datas = new ArrayList<>();
        // The adapter reads from `datas` directly, so later edits to the list only need a
        // notifyDataSetChanged.
        adapter = new WoodCircleAdapter(getActivity(), datas);
        adapter.setNeedRefreshListener(new WoodCircleAdapter.NeedRefreshListener() {
            @Override
            public void needRefreshList() {
                refreshData();
            }
        });
        adapter.setPinlunClickListener(new WoodCircleAdapter.PinlunClickListener() {
            @Override
            public void onPinlunClick(WoodCircleListInfo listInfo) {
                pinlun(listInfo);
            }
        });
        adapter.setLikeListener(this);
        adapter.setOnCommentClickLisener(this);
        adapter.setOnItemClickListener(new CommAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // The position indexes `datas` directly; a null entry is ignored instead of
                // opening the detail screen.
                WoodCircleListInfo listInfo = datas.get(pos);
                if (listInfo != null) {
                    Intent intent = new Intent(getActivity(), WoodCircleDetailActivity.class);
                    intent.putExtra("wood_circle_id", listInfo.getWood_circle_id());
                    startActivity(intent);
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(manager);
        rv_list.setEmptyView(empty_view);
        refreshLayout.setRefreshHeader(new MyRefreshHeader(getActivity()));
        refreshLayout.setRefreshFooter(new MyRefreshFooter(getActivity()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    /**
     * Opens the input for a comment on the post itself: it passes 1 as the first argument
     * (onCommentClick passes 2) and names the post's author as the addressee. The current user's
     * name and nickname come from NewLoginUtils.
     */
    private void pinlun(WoodCircleListInfo listInfo) {
        if (NewLoginUtils.isLogin()) {
            if (inputDialog == null) {
                inputDialog = new BottomCommentInputDialog(getActivity());
            }
            inputDialog.setComentInfo(1, listInfo.getWood_circle_id()
                    , NewLoginUtils.getUserName(), NewLoginUtils.getUserNickName()
                    , listInfo.getUser_name(), listInfo.getUser_nick_name());
            inputDialog.setInputCallBack(this);
            inputDialog.show();
        } else {
            goLogin();
        }
    }

    private void goLogin() {
        NewLoginUtils.showLogin(getActivity(), null);
    }

    @Override
    protected void initDataLazy() {
        super.initDataLazy();
        refreshData();
    }

    /**
     * Restarting at page 1 makes the response in loadData clear the list before filling it.
     */
    private void refreshData() {
        page = 1;
        loadData();
    }

    private void loadData() {
        // Plays the header animation without firing onRefresh, so a load started here does not
        // start a second one through the listener.
        refreshLayout.autoRefreshAnimationOnly();
        // Snapshot of the page this request asks for, checked against the live field in both
        // callbacks.
        final int requestPage = page;
        OkHttpUtils.get()
                .url("https://app.backend.example/fc_app/circle/get_follow_circles")
                .addParams("page", String.valueOf(page))
                .addParams("count", String.valueOf(COUNT))
                .build()
                .execute(new ListCallBack<WoodCircleListInfo>(getActivity(), true, false) {
                    @Override
                    public void onResponse(List<WoodCircleListInfo> response, int retCode, String retMsg) {
                        // A response for a page other than the current one is dropped: a
                        // page-1 result replaces the list and any later page is appended.
                        if (requestPage != page) {
                            return;
                        }
                        // The list is cleared only once page-1 data has arrived, so the old items
                        // stay visible while the request is in flight.
                        if (page == 1) {
                            datas.clear();
                        }
                        RefreshUtils.stopRefresh(refreshLayout);
                        RefreshUtils.setEnableLoadMore(refreshLayout, response);

                        datas.addAll(response);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(HttpError error) {
                        // Rolls back a failed load-more so the next one asks for the same page.
                        // Example: page 3 fails, page drops to 2, and the next onLoadMore requests
                        // 3 again. Page 1 is never decremented, and a stale failure leaves the
                        // counter alone.
                        if (requestPage == page && page > 1) {
                            page--;
                        }
                        // rv_list is null after the view binding is unbound, so an error that
                        // arrives after the view is gone only stops the refresh.
                        if (rv_list != null) {
                            rv_list.setError(error, new EmptyView.RefreshCallBack() {
                                @Override
                                public void onOnRefresh() {
                                    refreshData();
                                }
                            });
                        }
                        RefreshUtils.stopRefresh(refreshLayout);
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        refreshData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Advances before loading, so loadData requests and records the next page.
        page++;
        loadData();
    }

    @Override
    public void onLikeAdded(int wood_circle_id, WoodCircleLike like) {
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getWood_circle_id() == wood_circle_id) {
                WoodCircleListInfo listInfo = datas.get(i);
                List<WoodCircleLike> likes = listInfo.getLikes();
                if (likes == null) {
                    likes = new ArrayList<>();
                    listInfo.setLikes(likes);
                }
                listInfo.setLike_count(listInfo.getLike_count() + 1);
                likes.add(0, like);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onLikeRemoved(int wood_circle_id, WoodCircleLike like) {
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getWood_circle_id() == wood_circle_id) {
                WoodCircleListInfo listInfo = datas.get(i);
                List<WoodCircleLike> likes = listInfo.getLikes();
                if (likes == null || likes.size() == 0) {
                    continue;
                }

                for (int j = 0; j < likes.size(); j++) {
                    WoodCircleLike circleLike = likes.get(j);
                    if (like.getUser_name().equals(circleLike.getUser_name())) {
                        int newLike = listInfo.getLike_count() - 1;
                        if (newLike < 0) {
                            newLike = 0;
                        }
                        listInfo.setLike_count(newLike);
                        likes.remove(j);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onNameClick(int wood_circle_id, String user_name, String user_nick_name) {
        Intent intent = new Intent(getActivity(), UserDetailActivity.class);
        intent.putExtra("user_name", user_name);
        startActivity(intent);
    }

    @Override
    public void onCommentClick(int wood_circle_id, int comment_id, String user_name, String user_nick_name, String reply_user_name, String reply_user_nick_name) {
        if (NewLoginUtils.isLogin()) {
            if (NewLoginUtils.getUserName().equals(user_name)) {
                //有权限删除
                onCommentDeleteClick(wood_circle_id, comment_id);
            } else {
                if (inputDialog == null) {
                    inputDialog = new BottomCommentInputDialog(getActivity());
                }
                inputDialog.setComentInfo(2, wood_circle_id
                        , NewLoginUtils.getUserName(), NewLoginUtils.getUserNickName()
                        , user_name, user_nick_name);
                inputDialog.setInputCallBack(this);
                inputDialog.show();
            }
        } else {
            goLogin();
        }
    }

    @Override
    public void onMoreClick(int wood_circle_id) {
        Intent intent = new Intent(getActivity(), WoodCircleDetailActivity.class);
        intent.putExtra("wood_circle_id", wood_circle_id);
        startActivity(intent);
    }

    @Override
    public void onCommentDeleteClick(int wood_circle_id, int comment_id) {
        if (commentDialog == null) {
            commentDialog = new DeleteCommentDialog(getActivity());
            commentDialog.setOnDeleteListener(this);
        }
        commentDialog.setMsg("是否要删除此评论？");
        // Stores both ids on the dialog so its delete result reaches onDeleteComment with the
        // right post and comment.
        commentDialog.setWood_circle_id(wood_circle_id, comment_id);
        commentDialog.show();
    }

    @Override
    public void onCommentAdded(int wood_circle_id, WoodCircleComment comment) {
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getWood_circle_id() == wood_circle_id) {
                WoodCircleListInfo listInfo = datas.get(i);
                List<WoodCircleComment> circleComments = listInfo.getComments();
                if (circleComments == null) {
                    circleComments = new ArrayList<>();
                    listInfo.setComments(circleComments);
                }
                circleComments.add(0, comment);
                listInfo.setComment_count(listInfo.getComment_count() + 1);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onDeleteComment(int wood_circle_id, int comment_id) {
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getWood_circle_id() == wood_circle_id) {
                WoodCircleListInfo circleListInfo = datas.get(i);
                List<WoodCircleComment> circleComments = circleListInfo.getComments();
                if (circleComments == null || circleComments.size() == 0) {
                    continue;
                }

                for (int j = 0; j < circleComments.size(); j++) {
                    WoodCircleComment circleComment = circleComments.get(j);
                    if (comment_id == circleComment.getComment_id()) {
                        int newCount = circleListInfo.getComment_count() - 1;
                        if (newCount < 0) {
                            newCount = 0;
                        }
                        circleListInfo.setComment_count(newCount);
                        circleComments.remove(j);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }

}
