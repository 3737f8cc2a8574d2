/*
 * Lists circle posts awaiting review, twenty per page, and lets an administrator approve them with
 * status "1" or reject them with "-1". Review works either one post at a time from its row or for
 * many posts at once in a selection mode. Pull-to-refresh reloads from page 1 and load-more asks
 * for the next page; loadData replaces or extends mDatas. The mode field, read by both the title
 * buttons and the inner adapter, switches rows between review controls and a check mark. The
 * adapter's select list feeds batch review, and each successful review reloads the list from page
 * 1.
 */
package com.bririvan.fcassistant.activitys.user.admin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.circle.VideoPlayerActivity;
import com.bririvan.fcassistant.adapter.recyclerview.CommAdapter;
import com.bririvan.fcassistant.adapter.recyclerview.CommViewHolder;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ListCallBack;
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.bririvan.fcassistant.http.entry.WoodCircleListInfo;
import com.bririvan.fcassistant.util.COSUtils;
import com.bririvan.fcassistant.util.JsonUtil;
import com.bririvan.fcassistant.util.RefreshUtils;
import com.bririvan.fcassistant.util.UIUtil;
import com.bririvan.fcassistant.view.EmptyView;
import com.bririvan.fcassistant.view.MyRefreshFooter;
import com.bririvan.fcassistant.view.MyRefreshHeader;
import com.bririvan.fcassistant.view.RecyclerViewEmptySupport;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 木材圈审核
 */
public class VerifyCircleListActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadMoreListener {

    /**
     * MODE_NORMAL shows the per-row controls; MODE_SELECT hides them and shows check marks for
     * batch review.
     */
    private static final int MODE_NORMAL = 1;
    private static final int MODE_SELECT = 2;
    /**
     * page is the last page requested: refreshData resets it to 1, onLoadMore raises it, and a
     * failed load-more lowers it again.
     */
    int page = 1;

    @BindView(R.id.empty_view)
    EmptyView empty_view;
    @BindView(R.id.rv_list)
    RecyclerViewEmptySupport rv_list;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    private TextView tv_select;
    /**
     * mode is read by the title buttons and by every row bind, so the click handlers that change
     * it follow up with notifyDataSetChanged to redraw the rows.
     */
    private int mode;
    private AppCompatImageView iv_cancel;
    private TextView tv_tongguo;
    private TextView tv_jujue;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_verify_circle_list;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("木材圈审核");

        // The adapter shares mDatas, so loadData edits this list directly and then notifies the
        // adapter.
        mDatas = new ArrayList<>();
        adapter = new ListAdapterList(this, mDatas);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(layoutManager);
        rv_list.setEmptyView(empty_view);
        refreshLayout.setRefreshHeader(new MyRefreshHeader(this));
        refreshLayout.setRefreshFooter(new MyRefreshFooter(this));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        // This button has three roles. In normal mode it enters select mode. In select mode its
        // current text decides whether a tap selects every loaded post or clears the selection.
        tv_select = addTextButtonRight("全选", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode == MODE_NORMAL) {
                    mode = MODE_SELECT;
                    refreshTitleBt();
                    adapter.notifyDataSetChanged();
                } else {
                    // refreshTitleText keeps this text in step: it shows "全选" until every loaded
                    // row is selected, and "取消" after that.
                    if ("全选".equals(tv_select.getText().toString())) {
                        adapter.selectAll();
                    } else {
                        adapter.cancelAll();
                    }
                }
            }
        });

        tv_tongguo = addTextButtonRight("通过", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both batch buttons refuse to send anything when no post is selected.
                if (adapter.select.size() != 0) {
                    verify("1");
                } else {
                    toastShort("请选择至少一条记录");
                }
            }
        });

        tv_jujue = addTextButtonRight("拒绝", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter.select.size() != 0) {
                    verify("-1");
                } else {
                    toastShort("请选择至少一条记录");
                }
            }
        });
        // The cancel image only leaves select mode. The selection list is kept, so the check marks
        // reappear when select mode is entered again.
        iv_cancel = addImageButtonRight(R.drawable.cancel_w, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mode = MODE_NORMAL;
                refreshTitleBt();
                adapter.notifyDataSetChanged();
            }
        });

        // Starting in normal mode hides the batch buttons. refreshTitleBt must run after all four
        // buttons exist, because it touches each of them.
        mode = MODE_NORMAL;
        refreshTitleBt();
    }

    //审核多条
    private void verify(String status) {
        // One request is sent per selected post. Each request's parameters are added before
        // cancelAll empties the list, so clearing right away does not change what is sent.
        if (adapter.select != null && adapter.select.size() != 0) {
            for (WoodCircleListInfo info : adapter.select) {
                verify(status, info);
            }

            adapter.cancelAll();
        }
    }

    //审核一条
    private void verify(String status, WoodCircleListInfo info) {
        // user_name, status and wood_circle_id identify the post and the decision; the numeric id
        // is sent as text.
        OkHttpUtils.post()
                .url("https://backend.example/fc_app/auth_login/verify_circle")
                .addParams("user_name", info.getUser_name())
                .addParams("status", status)
                .addParams("wood_circle_id", String.valueOf(info.getWood_circle_id()))
                .build()
                .execute(new ObjCallBack(this, true, false) {
                    @Override
                    public void onError(HttpError error) {

                    }

                    @Override
                    public void onResponse(Object response, int id, String note) {
                        // A successful review reloads from page 1. In a batch review, each reply
                        // triggers its own reload.
                        refreshData();
                    }
                });
    }

    private void refreshTitleBt() {
        if (mode == MODE_NORMAL) {
            tv_select.setText("选择");
            iv_cancel.setVisibility(View.GONE);
            tv_tongguo.setVisibility(View.GONE);
            tv_jujue.setVisibility(View.GONE);
        } else {
            // In select mode the label comes from the adapter, so it matches the current
            // selection.
            tv_select.setText(adapter.getSelectText());
            iv_cancel.setVisibility(View.VISIBLE);
            tv_tongguo.setVisibility(View.VISIBLE);
            tv_jujue.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        refreshData();
    }

    private ListAdapterList adapter;
    private ArrayList<WoodCircleListInfo> mDatas;

    private void refreshData() {
        page = 1;
        loadData();
    }

    private void loadData() {
        // requestPage records the page this request is for, because page can change before the
        // reply arrives.
        final int requestPage = page;
        OkHttpUtils.get()
                .url("https://backend.example/fc_app/auth_login/get_verify_circles")
                .addParams("page", String.valueOf(page))
                .addParams("count", String.valueOf(20))
                .build()
                .execute(new ListCallBack<WoodCircleListInfo>(this, true, false) {
                    @Override
                    public void onError(HttpError error) {
                        // Example: a load-more from page 2 to 3 fails, so page goes back to 2 and
                        // the next load-more asks for 3 again. If a refresh has already reset page
                        // to 1, page no longer equals 3 and is left alone. A failed page-1 load
                        // leaves page at 1.
                        if (requestPage > 1 && page == requestPage) {
                            page--;
                        }
                        // The retry action in the error view reloads from page 1, not from the
                        // page that failed.
                        rv_list.setError(error, new EmptyView.RefreshCallBack() {
                            @Override
                            public void onOnRefresh() {
                                refreshData();
                            }
                        });

                        RefreshUtils.stopRefresh(refreshLayout);
                    }

                    @Override
                    public void onResponse(List<WoodCircleListInfo> response, int id, String note) {
                        // A later page that lands after a refresh has reset page is dropped.
                        if (requestPage > page) {
                            return;
                        }
                        // A page-1 reply replaces the list, while later pages are appended.
                        if (requestPage == 1) {
                            mDatas.clear();
                        }
                        RefreshUtils.stopRefresh(refreshLayout);
                        RefreshUtils.setEnableLoadMore(refreshLayout, response);

                        mDatas.addAll(response);
                        adapter.notifyDataSetChanged();
                        // The label is recomputed because the row count changed. For example, 20
                        // rows are all selected and page 2 adds 20 more; since 20 < 40, the label
                        // goes back to "全选".
                        adapter.refreshTitleText();
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // page is raised before the request is sent; onError undoes the increase if the load
        // fails.
        page++;
        loadData();
    }


    /**
     * Binds one post per row and keeps the batch selection in select. contains and remove match
     * entries by the post objects' equals.
     */
    class ListAdapterList extends CommAdapter<WoodCircleListInfo> {
        private List<WoodCircleListInfo> select = new ArrayList<>();

        public ListAdapterList(Context context, List<WoodCircleListInfo> list) {
            super(context, list, R.layout.verify_item);
        }

        @Override
        public void convert(CommViewHolder holder, final WoodCircleListInfo data, int position, int viewType) {
            LinearLayout ll_content = holder.getView(R.id.ll_content);
            TextView tv_title = holder.getView(R.id.tv_title);
            TextView tv_desc = holder.getView(R.id.tv_desc);
            TextView tv_desc2 = holder.getView(R.id.tv_desc2);
            View ll_video = holder.getView(R.id.ll_video);
            ImageView iv_video_cover = holder.getView(R.id.iv_video_cover);
            View hs_images = holder.getView(R.id.hs_images);
            final LinearLayout ll_images = holder.getView(R.id.ll_images);
            LinearLayout ll_item = holder.getView(R.id.ll_item);

            ImageView iv_tongguo = holder.getView(R.id.iv_tongguo);
            ImageView iv_jujue = holder.getView(R.id.iv_jujue);

            ImageView iv_check = holder.getView(R.id.iv_check);

            // The per-row buttons review only this post, regardless of mode or selection.
            iv_tongguo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    verify("1", data);
                }
            });

            iv_jujue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    verify("-1", data);
                }
            });

            tv_title.setText(data.getUser_nick_name() + "  UID:" + data.getUser_name());
            tv_desc.setText(data.getCreate_time());
            tv_desc2.setText(data.getContent());

            // Rows are reused, so thumbnails left from a previously bound post are removed before
            // this post's thumbnails are added.
            ll_images.removeAllViews();

            // A video takes precedence: when video_url is set, the images are hidden even if there
            // are some.
            if (TextUtils.isEmpty(data.getVideo_url())) {
                ll_video.setVisibility(View.GONE);
                if (TextUtils.isEmpty(data.getImages())) {
                    hs_images.setVisibility(View.GONE);
                } else {
                    hs_images.setVisibility(View.VISIBLE);

                    // images holds a JSON array of strings; each entry gets its own 60 × 80 dp
                    // thumbnail.
                    List<String> imageList = JsonUtil.toList(data.getImages(), String.class);

                    for (int i = 0; i < imageList.size(); i++) {
                        String s = imageList.get(i);

                        ImageView imageView = new ImageView(VerifyCircleListActivity.this);
                        imageView.setBackgroundResource(R.color.page_bg);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(UIUtil.dip2px(60), UIUtil.dip2px(80));
                        // The first thumbnail has a 12 dp left margin, and each later one has a 5
                        // dp gap before it.
                        if (i != 0) {
                            lp.leftMargin = UIUtil.dip2px(5);
                        } else {
                            lp.leftMargin = UIUtil.dip2px(12);
                        }
                        ll_images.addView(imageView, lp);

                        COSUtils.loadSignImg(VerifyCircleListActivity.this, s, imageView);
                    }
                }
            } else {
                ll_video.setVisibility(View.VISIBLE);
                hs_images.setVisibility(View.GONE);

                COSUtils.loadSignImg(VerifyCircleListActivity.this, data.getVideo_cover_url(), iv_video_cover);

                iv_video_cover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The playback URL is fetched through COSUtils.getSignUrl only when the
                        // cover is tapped, then passed to VideoPlayerActivity as "video_path".
                        COSUtils.getSignUrl(data.getVideo_url(), new COSUtils.SignUrlCallBack() {
                            @Override
                            public void onResult(String signUrl) {
                                Intent intent = new Intent(VerifyCircleListActivity.this, VideoPlayerActivity.class);
                                intent.putExtra("video_path", signUrl);
                                ((Activity) context).startActivity(intent);
                            }
                        });
                    }
                });
            }

            // Normal mode shows ll_item and hides the check mark; select mode swaps the two.
            if (mode == MODE_NORMAL) {
                ll_item.setVisibility(View.VISIBLE);
                iv_check.setVisibility(View.GONE);
            } else {
                ll_item.setVisibility(View.GONE);
                iv_check.setVisibility(View.VISIBLE);
            }

            if (select.contains(data)) {
                iv_check.setImageResource(R.drawable.check2_full);
            } else {
                iv_check.setImageResource(R.drawable.check2_default);
            }

            // A tap on the row toggles its selection only in select mode; in normal mode this
            // listener does nothing.
            ll_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mode != MODE_NORMAL) {
                        if (select.contains(data)) {
                            select.remove(data);
                        } else {
                            select.add(data);
                        }
                        refreshTitleText();
                        notifyDataSetChanged();
                    }
                }
            });
        }

        /**
         * Example: with 3 rows and 3 selected, 3 >= 3 gives "取消", while 2 selected gives "全选".
         * Outside select mode the label is "选择".
         */
        private void refreshTitleText() {
            if (mode == MODE_SELECT) {
                String text = select.size() >= getItemCount() ? "取消" : "全选";
                tv_select.setText(text);
            } else {
                tv_select.setText("选择");
            }
        }

        /**
         * Uses the same rule as refreshTitleText without touching the view. With no rows and
         * nothing selected, 0 >= 0 yields "取消".
         */
        public String getSelectText() {
            return select.size() >= getItemCount() ? "取消" : "全选";
        }

        /**
         * Copies the rows loaded at this moment, so posts loaded later are not selected until this
         * runs again.
         */
        public void selectAll() {
            select.clear();
            select.addAll(datas);

            notifyDataSetChanged();
            refreshTitleText();
        }

        /**
         * Redraws every row to remove the check marks, then resets the label.
         */
        public void cancelAll() {
            select.clear();

            notifyDataSetChanged();
            refreshTitleText();
        }
    }
}
