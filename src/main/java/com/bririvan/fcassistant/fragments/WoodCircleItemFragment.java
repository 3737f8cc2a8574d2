/*
 * Shows a pull-to-refresh, paged list of wood circle posts fetched over HTTP, filtered by a type
 * code and optionally by one user name, and keeps likes and comments on the loaded posts in step
 * with the list. The fragment owns the datas list and hands that same list to WoodCircleAdapter,
 * so each change is made in place and followed by notifyDataSetChanged. Loading starts from
 * refreshData (page reset to 1) or onLoadMore (page raised), and both end in loadData, whose
 * callbacks either append results or roll the page back. Clicks on posts, names and comments open
 * detail screens, the comment input dialog, the delete dialog or the login screen.
 */
package com.bririvan.fcassistant.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.chen.okhttputils.builder.GetBuilder;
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

/**
 * Desc 木直圈列表
 */
public class WoodCircleItemFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, WoodCircleAdapter.LikeListener, CirclesComments.OnCommentClickLisener, BottomCommentInputDialog.InputCallBack, DeleteCommentDialog.OnDeleteListener {
    public static final String TAG = "WoodCircleItemFragment";
    @BindView(R.id.empty_view)
    EmptyView empty_view;
    @BindView(R.id.rv_list)
    RecyclerViewEmptySupport rv_list;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    private WoodCircleAdapter adapter;
    /**
     * Backing list shared with the adapter; it is created in initView, so the methods below that
     * read it need initView to have run first.
     */
    private ArrayList<WoodCircleListInfo> datas;
    private BottomCommentInputDialog inputDialog;

    /**
     * Type codes sent unchanged as the type query parameter; TYPE_NORMAL is used when no argument
     * sets another.
     */
    public static final int TYPE_NORMAL =0;
    public static final int TYPE_SALE =1;
    public static final int TYPE_BUY =2;
    public static final int TYPE_ALL =3;
    private int type = TYPE_NORMAL;
    /**
     * When non-empty, loadData adds it as a user_name parameter so only that user's posts are
     * requested.
     */
    private String user_name;
    private DeleteCommentDialog commentDialog;
    /**
     * Page size sent as the count parameter of every request.
     */
    public static final int COUNT = 20;


    /**
     * Any WoodCircleChangeEvent drops the loaded pages and reloads from page 1.
     */
    @Subscribe
    public void onEvent(WoodCircleChangeEvent event) {
        refreshData();
    }
    /**
     * Type is set on the field and in the arguments; a fragment created this way has no user_name,
     * so its list is not limited to one user.
     */
    public static WoodCircleItemFragment newInstance(int type) {
        WoodCircleItemFragment fragment = new WoodCircleItemFragment();
        fragment.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Like the one-argument factory, but also stores user_name, which narrows every request to
     * that user.
     */
    public static WoodCircleItemFragment newInstance(int type,String user_name) {
        WoodCircleItemFragment fragment = new WoodCircleItemFragment();
        fragment.type = type;
        fragment.user_name = user_name;
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("user_name", user_name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_main_wood_circle_item;
    }

    @Override
    protected void initView() {
        super.initView();
        // Arguments are read back over the fields because a fragment recreated by the system gets
        // its arguments Bundle again, not the fields set by newInstance.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            user_name = getArguments().getString("user_name");
        }
        // The list must exist before the adapter, which is given this same instance and shows
        // whatever it holds.
        datas = new ArrayList<>();
        adapter = new WoodCircleAdapter(getActivity(), datas);
        adapter.setNeedRefreshListener(new WoodCircleAdapter.NeedRefreshListener() {
            @Override
            public void needRefreshList() {
                refreshData();
            }
        });
        adapter.setPinlunClickListener(new WoodCircleAdapter.PinlunClickListener() {
            @Override
            public void onPinlunClick(WoodCircleListInfo info) {
                pinlun(info);
            }
        });
        adapter.setLikeListener(this);
        adapter.setOnCommentClickLisener(this);
        adapter.setOnItemClickListener(new CommAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The click position indexes datas directly because adapter and fragment share the
                // list.
                WoodCircleListInfo info = datas.get(position);
                if (info !=null){
                    Intent intent = new Intent(getActivity(), WoodCircleDetailActivity.class);
                    intent.putExtra("wood_circle_id",info.getWood_circle_id());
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
     * Opens the comment input for a post when logged in, else the login screen; one dialog is
     * created and reused, with the post id, current user and post author set again before each
     * show.
     */
    private void pinlun(WoodCircleListInfo info) {
        if (NewLoginUtils.isLogin()) {
            if (inputDialog ==null){
                inputDialog = new BottomCommentInputDialog(getActivity());
            }
            inputDialog.setComentInfo(1,info.getWood_circle_id() ,NewLoginUtils.getUserName() ,NewLoginUtils.getUserNickName() ,info.getUser_name(),info.getUser_nick_name());
            inputDialog.setInputCallBack(this);
            inputDialog.show();
        }else {
            //去登陆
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
     * One-based page number of the newest request; refreshData resets it, onLoadMore raises it and
     * a failed load-more lowers it again.
     */
    int page =1;

    private void refreshData() {
        page=1;
        loadData();
    }
    private void loadData(){
        // Plays the header animation only, without calling onRefresh, so no refresh loop begins.
        refreshLayout.autoRefreshAnimationOnly();
        // The page is captured so callbacks can tell whether they still answer the newest request;
        // e.g. while page 2 loads the user pulls to refresh, page becomes 1, and the late page 2
        // response has requestPage 2 != 1 and is dropped.
        final int requestPage = page;
        GetBuilder builder = OkHttpUtils.get().url("https://app.fcassistant.example/fc_app/circle/get_circles")
                .addParams("type",String.valueOf(type))
                .addParams("page",String.valueOf(page))
                .addParams("count",String.valueOf(COUNT));
        // A null or empty user_name leaves the request unfiltered by user.
        if (!TextUtils.isEmpty(user_name)){
            builder.addParams("user_name",user_name);
        }
        builder
                .build()
                .execute(new ListCallBack<WoodCircleListInfo>(getActivity(), true, false) {
                    @Override
                    public void onResponse(List<WoodCircleListInfo> lists, int code, String msg) {
                        if (requestPage != page){
                            return;
                        }
                        // Page 1 replaces the list; later pages append to it.
                        if (requestPage==1){
                            datas.clear();
                        }
                        RefreshUtils.stopRefresh(refreshLayout);
                        RefreshUtils.setEnableLoadMore(refreshLayout,lists);
                        datas.addAll(lists);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(HttpError error) {
                        // Only a failed load-more for the current page rolls back, so the next
                        // load-more asks for the same page again; e.g. page 3 fails, page returns
                        // to 2, and the next onLoadMore requests 3 again. A failed page 1 leaves
                        // page at 1.
                        if (requestPage > 1 && requestPage == page){
                            page--;
                        }
                        // rv_list is null once the view binding has been cleared, so the error
                        // view is only set while views are bound.
                        if (rv_list!=null){
                            // Retry from the error view restarts at page 1, not at the failed
                            // page.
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
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Raised before loading so loadData requests the next page and captures it as requestPage.
        page++;
        loadData();
    }

    /************点赞回调*******************/
    @Override
    public void onLikeAdded(int position, WoodCircleLike like) {
        // The position argument is compared with each post's wood_circle_id; the first match gets
        // the like put at the front of its likes and its like count raised by one. A post with no
        // likes list gets a new one stored on it; no match changes nothing.
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getWood_circle_id() == position){
                WoodCircleListInfo info = datas.get(i);
                List<WoodCircleLike> likes = info.getLikes();
                if (likes==null){
                   likes =  new ArrayList<>();
                    info.setLikes(likes);
                }
                info.setLike_count(info.getLike_count()+1);
                likes.add(0,like);
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * On the post whose wood_circle_id equals position, removes the first like with the same
     * user_name as the given like and lowers the like count, never below 0. If no post or like
     * matches, nothing changes.
     */
    @Override
    public void onLikeRemoved(int position, WoodCircleLike like) {
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getWood_circle_id() ==position){
                WoodCircleListInfo info = datas.get(i);
                List<WoodCircleLike> likes = info.getLikes();
                if (likes!=null&&likes.size()!=0){
                    for (int j = 0; j < likes.size(); j++) {
                        WoodCircleLike like2 = likes.get(j);
                        if (like.getUser_name().equals(like2.getUser_name())){
                            int count = info.getLike_count()-1;
                            info.setLike_count(count>=0? count:0);
                            likes.remove(j);
                            adapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }
            }
        }
    }

    //点击人的名字
    @Override
    public void onNameClick(int position, String userName, String userNickName) {
        // Only the user name is passed on; nickname and position are not used.
        Intent intent = new Intent(getActivity(), UserDetailActivity.class);
        intent.putExtra("user_name",userName);
        startActivity(intent);
    }

    //点击评论
    @Override
    public void onCommentClick(int position, int commentId, String userName, String userNickName, String owerUserName, String owerNickName) {
        //判断是否登录
        if (NewLoginUtils.isLogin()){
            // A logged-in user tapping their own comment gets the delete dialog; tapping anyone
            // else's opens the shared input dialog with code 2, the position value and the
            // commenter as reply target. Users not logged in are sent to login.
            if (NewLoginUtils.getUserName().equals(userName)){
                //删除评论
                onCommentDeleteClick(position,commentId);
            }else {
                //回复别人的评论
                if (inputDialog ==null){
                    inputDialog = new BottomCommentInputDialog(getActivity());
                }
                inputDialog.setComentInfo(2,position,NewLoginUtils.getUserName(),NewLoginUtils.getUserNickName(),userName,userNickName);
                inputDialog.setInputCallBack(this);
                inputDialog.show();
            }
        }else {
            //去登陆
            goLogin();
        }
    }
    //点击更多
    @Override
    public void onMoreClick(int wood_circle_id) {
        Intent intent = new Intent(getActivity(), WoodCircleDetailActivity.class);
        intent.putExtra("wood_circle_id",wood_circle_id);
        startActivity(intent);
    }

    /**
     * The delete dialog is built once with this fragment as its listener; message and post and
     * comment ids are set again before each show, so reuse keeps no stale ids.
     */
    @Override
    public void onCommentDeleteClick(int wood_circle_id, int comment_id) {
        if (commentDialog ==null){
            commentDialog = new DeleteCommentDialog(getActivity());
            commentDialog.setOnDeleteListener(this);
        }
        commentDialog.setMsg("是否要删除此评论？");
        commentDialog.setWood_circle_id(wood_circle_id,comment_id);
        commentDialog.show();
    }

    /**
     * Puts the new comment first on the post with the matching wood_circle_id and raises its
     * comment count by one, creating and storing a comments list if the post had none.
     */
    @Override
    public void onCommentAdded(int wood_circle_id, WoodCircleComment comment) {
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getWood_circle_id() ==wood_circle_id){
                WoodCircleListInfo info = datas.get(i);
                List<WoodCircleComment> comments = info.getComments();
                if (comments==null){
                    comments =  new ArrayList<>();
                    info.setComments(comments);
                }
                info.setComment_count(info.getComment_count()+1);
                comments.add(0,comment);
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Removes the comment with the matching comment_id from that post and lowers its comment
     * count, never below 0; an unmatched id leaves data and adapter untouched.
     */
    @Override
    public void onDeleteComment(int wood_circle_id, int commentId) {
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getWood_circle_id() ==wood_circle_id){
                WoodCircleListInfo info = datas.get(i);
                List<WoodCircleComment> comments = info.getComments();
                if (comments!=null&&comments.size()!=0){
                    for (int j = 0; j < comments.size(); j++) {
                        if (commentId==comments.get(j).getComment_id()){
                            int count = info.getComment_count()-1;
                            info.setComment_count(count>=0? count:0);
                            comments.remove(j);
                            adapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }
            }
        }
    }
}
