/*
 * Shows the likes and comments under one circle post: a grid of liker avatars and a paged list of
 * comment rows, inflated from item_circles_comments_content_detail. setData stores the post id and
 * starts both network loads. Each response fills likes_list or commentDatas, and a refresh method
 * then rebuilds the matching child views from that whole list. Taps on avatars, names and comment
 * text, and the delete choice in the long-press popup, are only forwarded to the registered
 * listener. The public add and remove methods let a caller patch either list locally and redraw
 * without a new request.
 */
package com.bririvan.fcassistant.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.adapter.listview.ListCommAdapter;
import com.bririvan.fcassistant.adapter.listview.ListViewHolder;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ListCallBack;
import com.bririvan.fcassistant.http.entry.WoodCircleComment;
import com.bririvan.fcassistant.http.entry.WoodCircleLike;
import com.bririvan.fcassistant.util.COSUtils;
import com.bririvan.fcassistant.util.NewLoginUtils;
import com.bririvan.fcassistant.util.Utils;
import com.makeramen.roundedimageview.RoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子详情中的点赞与评论列表
 */
public class CircleDetailComments extends LinearLayout {
    /**
     * Page size sent as count. A response holding at least this many comments is taken to mean
     * another page may exist.
     */
    private static final int COUNT = 10;
    /**
     * One-based page of the last comment request. The more button raises it, initComment resets it
     * to 1, and a failed later page lowers it again.
     */
    int page = 1;
    /**
     * All comments loaded so far across pages, plus any added locally. The comment rows are always
     * rebuilt from this list, never patched one by one.
     */
    private List<WoodCircleComment> commentDatas;
    private LinearLayout ll_comments_contents;
    private GridLayout gl_like_users;
    private LinearLayout ll_like_contents;
    private TextView tv_more_comments;
    private CirclesComments.OnCommentClickLisener onCommentClickLisener;
    private int wood_circle_id;
    private List<WoodCircleLike> likes_list;
    private int likes_count;
    private PopupWindow popupWindow;
    /**
     * like_space and like_item_width are pixel sizes (a 5dp gap and a 24dp cell). They are used
     * both for the column count and for each cell's layout params.
     */
    private int like_space;
    private int like_item_width;
    private RelativeLayout ll_total_comments;

    public CircleDetailComments(Context context) {
        this(context, null);
    }

    public CircleDetailComments(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleDetailComments(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        commentDatas = new ArrayList<>();
        likes_list = new ArrayList<>();
        View view = View.inflate(getContext(), R.layout.item_circles_comments_content_detail, this);
        ll_comments_contents = view.findViewById(R.id.ll_comments_contents);
        ll_total_comments = view.findViewById(R.id.ll_total_comments);
        ll_like_contents = view.findViewById(R.id.ll_like_contents);
        gl_like_users = view.findViewById(R.id.gl_like_users);
        like_space = Utils.dip2px(5);
        like_item_width = Utils.dip2px(24);
        // Width left for the like grid: the screen width minus 138dp of fixed margins and side
        // elements around it.
        int width = App.getScreenWidth() - Utils.dip2px(40) - Utils.dip2px(30) - Utils.dip2px(10) - Utils.dip2px(30) - Utils.dip2px(18) - Utils.dip2px(10);

        // n cells need n*item + (n-1)*space pixels, so n = (width + space) / (item + space).
        // Example: width 400, space 10 and item 48 give 410 / 58 = 7 columns, which use 7*48 +
        // 6*10 = 396 pixels.
        gl_like_users.setColumnCount((width + like_space) / (like_space + like_item_width));

        tv_more_comments = view.findViewById(R.id.tv_more_comments);
        tv_more_comments.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page is raised before the request. onError lowers it again, so after a
                // failure the next tap asks for the same page.
                page++;
                loadCommentData();
            }
        });
    }

    private void loadImg(String imageUrl, ImageView imageView) {
        COSUtils.loadSignImg(getContext(), imageUrl, imageView);

    }

    /**
     * 设置详细数
     *
     * @param wood_circle_id 主ID
     * @param likes_count    点赞数
     */
    public void setData(int wood_circle_id, int likes_count) {
        this.wood_circle_id = wood_circle_id;
        this.likes_count = likes_count;
        // Draws the likes already held before the network load replaces them.
        initLike();
        // Comments load separately from likes, starting again from page 1.
        initComment();
    }

    private void initComment() {
        // Both comment sections stay hidden until a response shows there is at least one row.
        ll_comments_contents.setVisibility(GONE);
        ll_total_comments.setVisibility(GONE);
        // With page 1 the response clears the old rows and list before adding. Calling setData
        // again therefore does not stack comments from an earlier post.
        page = 1;
        loadCommentData();
    }

    private void loadCommentData() {
        OkHttpUtils.get().url("https://app.server.example/fc_app/circle/get_comment")
                .addParams("wood_circle_id", String.valueOf(wood_circle_id))
                .addParams("page", String.valueOf(page))
                .addParams("count", String.valueOf(COUNT))
                .build().execute(new ListCallBack<WoodCircleComment>(getContext()) {
            @Override
            public void onResponse(List<WoodCircleComment> datas, int code, String msg) {
                // Later pages append to commentDatas; only the first page replaces it.
                if (page == 1) {
                    ll_comments_contents.removeAllViews();
                    commentDatas.clear();
                }
                if (datas != null && datas.size() != 0) {
                    commentDatas.addAll(datas);
                }
                // Rebuilds every row from the whole list, not only from the page just received.
                refreshCommentsUI();

                // Example with COUNT 10: a page of 10 shows the more button, while a page of 7, an
                // empty page or null hides it.
                if (datas != null && datas.size() >= COUNT) {
                    tv_more_comments.setVisibility(VISIBLE);
                } else {
                    tv_more_comments.setVisibility(GONE);
                }

                if (ll_comments_contents.getChildCount() > 0) {
                    ll_comments_contents.setVisibility(VISIBLE);
                    ll_total_comments.setVisibility(VISIBLE);
                } else {
                    ll_comments_contents.setVisibility(GONE);
                    ll_total_comments.setVisibility(GONE);
                }
            }

            @Override
            public void onError(HttpError error) {
                // Undoes the increment made by the more button. Page 1 is never lowered, so a
                // failed first load simply leaves page at 1.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    private void refreshCommentsUI() {
        // Drops all rows first, so repeated refreshes never duplicate views.
        ll_comments_contents.removeAllViews();
        for (int i = 0; i < commentDatas.size(); i++) {
            addCommentItem(commentDatas.get(i));
        }
        ll_comments_contents.setVisibility(commentDatas.size() > 0 ? VISIBLE : GONE);
        ll_total_comments.setVisibility(commentDatas.size() > 0 ? VISIBLE : GONE);
    }

    private void addCommentItem(final WoodCircleComment comment) {
        View view = View.inflate(getContext(), R.layout.comments_detail_contents_item, null);

        ImageView iv_by_head = view.findViewById(R.id.iv_by_head);
        ImageView iv_vip = view.findViewById(R.id.iv_vip);
        TextView tv_by_user_name = view.findViewById(R.id.tv_by_user_name);
        TextView tv_time = view.findViewById(R.id.tv_time);
        LinearLayout ll_reply = view.findViewById(R.id.ll_reply);
        TextView tv_reply_to_name = view.findViewById(R.id.tv_reply_to_name);
        TextView tv_comment_content = view.findViewById(R.id.tv_comment_content);

        // VIP badge beside the author's avatar, shown only when the author is a VIP.
        iv_vip.setVisibility(comment.isBy_user_is_vip() ? View.VISIBLE : View.GONE);

        COSUtils.loadSignAvatar(getContext(), comment.getBy_user_head(), iv_by_head);

        tv_by_user_name.setText(comment.getBy_user_nick_name());

        // The addressee name is always filled in, but its row is visible only for replies, as
        // decided below.
        tv_reply_to_name.setText(comment.getTo_user_nick_name());
        tv_comment_content.setText(comment.getContent());
        tv_time.setText(comment.getCreate_time());
        if (comment.getType() == 1) { //type=1是对帖子的评论
            ll_reply.setVisibility(View.GONE);
        } else { //否则是对评论的回复
            ll_reply.setVisibility(View.VISIBLE);
        }

        // The avatar and author name share one listener that reports the author. The reply-to name
        // has its own listener that reports the addressee instead.
        OnClickListener onNameClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCommentClickLisener != null) {
                    onCommentClickLisener.onNameClick(wood_circle_id, comment.getBy_user_name(), comment.getBy_user_nick_name());
                }
            }
        };
        iv_by_head.setOnClickListener(onNameClick);
        tv_by_user_name.setOnClickListener(onNameClick);
        tv_reply_to_name.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCommentClickLisener != null) {
                    onCommentClickLisener.onNameClick(wood_circle_id, comment.getTo_user_name(), comment.getTo_user_nick_name());
                }
            }
        });

        tv_comment_content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCommentClickLisener != null) {
                    // Sends the comment id with both the author and addressee names; what happens
                    // next is left to the listener.
                    onCommentClickLisener.onCommentClick(wood_circle_id, comment.getComment_id(),
                            comment.getBy_user_name(), comment.getBy_user_nick_name(),
                            comment.getTo_user_name(), comment.getTo_user_nick_name());
                }
            }
        });

        tv_comment_content.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showPopupWindow(comment, v);
                // Returning true consumes the long press, so the content click listener does not
                // fire when the finger lifts.
                return true;
            }
        });
        ll_comments_contents.addView(view);
    }


    private void showPopupWindow(final WoodCircleComment comment, final View view) {
        final List<Option> options = new ArrayList<>();
        // Compares the comment author's user name with the logged-in user name. The author is
        // offered delete (id 0) and copy (id 1); anyone else gets copy alone.
        if (comment.getBy_user_name().equals(NewLoginUtils.getUserName())) {
            options.add(new Option(0, "删除"));
            options.add(new Option(1, "复制"));
        } else {
            options.add(new Option(1, "复制"));
        }


        LinearLayout linearLayout = new LinearLayout(getContext());
        int width = Utils.dip2px(120);
        // The true flag makes the popup focusable while shown. Its width is fixed at 120dp and its
        // height wraps the option list.
        popupWindow = new PopupWindow(linearLayout, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ListView listView = new ListView(getContext());
        listView.setDivider(null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                popupWindow.dismiss();
            }
        });

        linearLayout.addView(listView);
        listView.setBackgroundResource(R.drawable.bg_white_4);
        listView.setElevation(Utils.dip2px(2));
        // Each row shows only the option's name, using item_comment_textview.
        ListCommAdapter adapter = new ListCommAdapter<Option>(getContext(), options, R.layout.item_comment_textview) {
            @Override
            public void convert(ListViewHolder holder, Option option) {
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                tv_name.setText(option.name);
            }
        };

        // The tapped position indexes options directly, because the adapter shows the same list in
        // the same order.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Dismisses first, then acts on the option's id rather than its position. Delete
                // therefore stays id 0 even when it is the only option besides copy.
                if (popupWindow != null) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
                Option option = options.get(i);
                if (option != null) {
                    if (option.id == 0) {
                        onDeleteClick(comment);
                    } else if (option.id == 1) {
                        onCopyClick(comment);
                    }
                }
            }
        });
        listView.setAdapter(adapter);


        // A background drawable together with setOutsideTouchable lets a tap outside the popup
        // close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // Opens below the long-pressed text, shifted 30dp to the right.
        popupWindow.showAsDropDown(view, Utils.dip2px(30), 0);
    }

    /**
     * 点击复制
     */
    private void onCopyClick(WoodCircleComment comment) {
        // Uses the clipboard service from the application context. Only the comment content is
        // copied, not the author name.
        ClipboardManager cmb = (ClipboardManager) App.app.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", comment.getContent());
        cmb.setPrimaryClip(mClipData);
        Toast.makeText(getContext(), "已复制到剪切板", Toast.LENGTH_SHORT).show();
    }

    /**
     * 点击删除
     */
    private void onDeleteClick(WoodCircleComment comment) {
        // Only reports the request to the listener. The row stays on screen until deleteComment is
        // called with the same id.
        if (onCommentClickLisener != null) {
            onCommentClickLisener.onCommentDeleteClick(wood_circle_id, comment.getComment_id());
        }
    }

    private void initLike() {
        refreshLikesUI();
        loadLikeData();
    }

    /**
     * One popup entry: id 0 means delete and id 1 means copy, as dispatched in the item click
     * handler.
     */
    class Option {
        public int id;
        public String name;

        public Option(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }


    private void loadLikeData() {
        OkHttpUtils.get().url("https://app.server.example/fc_app/circle/get_like")
                .addParams("wood_circle_id", wood_circle_id + "")
                .addParams("page", "1")
                .addParams("count", "50")
                .build().execute(new ListCallBack<WoodCircleLike>(getContext(), false, false) {
            @Override
            public void onResponse(List<WoodCircleLike> datas, int code, String msg) {
                // Only the first page of up to 50 likes is requested. Results replace
                // whatever likes_list already holds.
                if (datas != null) {
                    // Only a non-null list replaces the stored likes. A null result keeps the
                    // previous likes, but they are still redrawn.
                    likes_list.clear();
                    likes_list.addAll(datas);
                }
                refreshLikesUI();
            }

            @Override
            public void onError(HttpError error) {

            }
        });
    }


    private void refreshLikesUI() {
        // An empty list hides the whole like section. The grid's old children are left in place
        // but are no longer visible.
        if (likes_list != null && likes_list.size() != 0) {
            ll_like_contents.setVisibility(View.VISIBLE);

            // The grid is rebuilt from scratch each time, so added or removed likes shift later
            // cells into the right positions.
            gl_like_users.removeAllViews();
            for (int i = 0; i < likes_list.size(); i++) {
                final WoodCircleLike like = likes_list.get(i);
                RelativeLayout relativeLayout = new RelativeLayout(getContext());
                RoundedImageView imageView = new RoundedImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setCornerRadius(Utils.dip2px(2));


                // The avatar fills its cell with a 2dp inset on every side, and the VIP badge
                // overlaps its bottom right corner.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                int margin = Utils.dip2px(2);
                layoutParams.setMargins(margin, margin, margin, margin);
                relativeLayout.addView(imageView, layoutParams);

                if (like.isIs_vip()) {
                    CircleImageView vip = new CircleImageView(getContext());
                    vip.setBorderColor(Color.WHITE);
                    vip.setBorderWidth(Utils.dip2px(1));
                    vip.setImageResource(R.drawable.head_vip);
                    // A 9dp badge with a 1dp white border, pinned to the cell's bottom right.
                    RelativeLayout.LayoutParams vipParams = new RelativeLayout.LayoutParams(Utils.dip2px(9), Utils.dip2px(9));
                    vipParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    vipParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    relativeLayout.addView(vip, vipParams);
                }


                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.width = like_item_width;
                params.height = like_item_width;

                // Gaps go only between cells: no left margin in the first column and no top margin
                // in the first row. With 7 columns, index 7 starts row two, so it gets a top
                // margin but no left margin.
                if (i % gl_like_users.getColumnCount() != 0) {
                    params.leftMargin = like_space;
                }
                if (i >= gl_like_users.getColumnCount()) {
                    params.topMargin = like_space;
                }
                // Loads the liker's avatar into the cell and makes it report that user's name and
                // nickname when tapped.
                COSUtils.loadSignAvatar(getContext(), like.getUser_head(), imageView);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCommentClickLisener != null) {
                            onCommentClickLisener.onNameClick(wood_circle_id, like.getUser_name(), like.getUser_nick_name());
                        }
                    }
                });
                gl_like_users.addView(relativeLayout, params);
            }
        } else {
            ll_like_contents.setVisibility(View.GONE);
        }
    }

    public void setMoreVisibility(int visibility) {
        // Overrides the button directly. The next comment response sets its visibility again from
        // the size of the page it received.
        tv_more_comments.setVisibility(visibility);
    }

    public void setOnCommentClickLisener(CirclesComments.OnCommentClickLisener onCommentClickLisener) {
        this.onCommentClickLisener = onCommentClickLisener;
    }

    public interface OnCommentClickLisener {
        void onMoreClick(int circleId);

        void onNameClick(int circleId, String userName, String userNickName);

        void onDeleteClick(int circleId, int commentId);

        void onCommentClick(int circleId, String by_user_name, String by_user_nick_name, String to_user_name, String to_user_nick_name);

    }

    /**
     * 移除Like
     *
     * @param userName
     */
    public void removeLike(String userName) {
        // An empty list returns at once without redrawing.
        if (likes_list == null || likes_list.size() == 0) {
            return;
        }
        //遍历点赞的人，给移除
        for (int i = 0; i < likes_list.size(); i++) {
            WoodCircleLike woodCircleLike = likes_list.get(i);
            // Removes only the first like whose user name matches. With no match the list is
            // unchanged, but the grid is still redrawn.
            if (woodCircleLike.getUser_name().equals(userName)) {
                likes_list.remove(i);
                break;
            }
        }
        refreshLikesUI();
    }

    public void addLike(String userName, String nickName, String userHead) {
        if (likes_list == null) {
            likes_list = new ArrayList<>();
        }
        WoodCircleLike woodCircleLike = new WoodCircleLike();
        woodCircleLike.setUser_name(userName);
        woodCircleLike.setUser_nick_name(nickName);
        woodCircleLike.setUser_head(userHead);
        // Inserted at index 0 so the newest like is drawn in the first cell. It carries only the
        // user name, nickname and head image.
        likes_list.add(0, woodCircleLike);
        refreshLikesUI();
    }

    public void addComment(int woodCircleId, WoodCircleComment comment) {
        // Prepended so the new comment appears as the top row. Only the local list changes and no
        // request is made, so page is left as it was.
        commentDatas.add(0, comment);
        refreshCommentsUI();
    }

    public void deleteComment(int woodCircleId, int commentId) {
        if (commentDatas == null || commentDatas.size() == 0) {
            return;
        }
        //遍历评论，给移除
        for (int i = 0; i < commentDatas.size(); i++) {
            WoodCircleComment comment = commentDatas.get(i);
            // Removes the first comment with this id, then redraws. An unknown id leaves the list
            // as it was, though the rows are still rebuilt.
            if (comment.getComment_id() == commentId) {
                commentDatas.remove(i);
                break;
            }
        }
        refreshCommentsUI();
    }
}
