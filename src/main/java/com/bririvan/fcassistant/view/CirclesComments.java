/*
 * Renders the likes and comments panel of one post inside a horizontal LinearLayout. setData
 * passes the post to setLike, which rebuilds a row of avatar thumbnails, and then to setComment,
 * which rebuilds one CommentTextView per comment with clickable name and body spans. Clicks on an
 * avatar, a name, a comment body, the delete option or the more-comments label are forwarded to
 * the single OnCommentClickLisener, together with the post id stored by setData. Copy is handled
 * here by writing to the clipboard. The listener and the post id are read when the click happens,
 * so the listener may be set before or after setData.
 */
package com.bririvan.fcassistant.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.http.entry.WoodCircleComment;
import com.bririvan.fcassistant.http.entry.WoodCircleLike;
import com.bririvan.fcassistant.http.entry.WoodCircleListInfo;
import com.bririvan.fcassistant.util.COSUtils;
import com.bririvan.fcassistant.util.Utils;
import com.makeramen.roundedimageview.RoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CirclesComments extends LinearLayout {
    private LinearLayout ll_like_contents;
    private LinearLayout ll_like_users;
    private TextView tv_like_nums;
    private TextView tv_comment_nums;
    private TextView tv_more_comments;
    private LinearLayout ll_comments_contents;
    private LinearLayout ll_total_comments;
    private WoodCircleListInfo data;
    /**
     * Post id stored by setData. The click closures read this field when the click happens, not
     * when they were created, so after a new setData they report the new post.
     */
    private int wood_circle_id;

    public CirclesComments(Context context) {
        this(context, null);
    }

    public CirclesComments(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclesComments(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // Inflated without a parent, so the root's XML layout params are not applied and addView
        // at the end attaches it with this LinearLayout's default params. The lookups go through
        // contentView because it is not yet a child of this view.
        View contentView = View.inflate(getContext(), R.layout.item_circles_comments_content, null);
        ll_like_contents = contentView.findViewById(R.id.ll_like_contents);
        ll_like_users = contentView.findViewById(R.id.ll_like_users);
        tv_like_nums = contentView.findViewById(R.id.tv_like_nums);
        tv_comment_nums = contentView.findViewById(R.id.tv_comment_nums);
        tv_more_comments = contentView.findViewById(R.id.tv_more_comments);
        // The more label reports only the post id. With no listener set, the click does nothing.
        tv_more_comments.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCommentClickLisener != null) onCommentClickLisener.onMoreClick(wood_circle_id);
            }
        });
        ll_comments_contents = contentView.findViewById(R.id.ll_comments_contents);
        ll_total_comments = contentView.findViewById(R.id.ll_total_comments);
        addView(contentView);
    }

    public void setData(WoodCircleListInfo data) {
        // A null post leaves every view as it was, so a reused panel keeps showing its previous
        // post.
        if (data != null) {
            this.data = data;
            this.wood_circle_id = data.getWood_circle_id();
            data.setLikes(data.getLikes());
            // Each section clears and refills only its own views, so calling setData again
            // replaces the content instead of adding to it.
            setLike(data.getLike_count(), data.getLikes());

            data.setComments(data.getComments());
            setComment(data.getComment_count(), data.getComments());
        }
    }


    /**
     * For a null or empty list, both the comment list and its total row are hidden and nothing
     * else changes. Otherwise the count label shows total, which may differ from the number of
     * rows drawn. The list is then cleared, and one inflated row per comment is appended in list
     * order.
     */
    private void setComment(int total, List<WoodCircleComment> comments) {
        if (comments != null && comments.size() != 0) {
            ll_comments_contents.setVisibility(VISIBLE);
            ll_total_comments.setVisibility(VISIBLE);
            ll_comments_contents.removeAllViews();
            tv_comment_nums.setText(String.format("%d条评论", total));

            for (int i = 0; i < comments.size(); i++) {
                WoodCircleComment comment = comments.get(i);
                View item = View.inflate(getContext(), R.layout.comments_contents_item, null);
                CommentTextView tv_comment = item.findViewById(R.id.tv_comment);
                tv_comment.setBy_user_name(comment.getBy_user_name());
                // Delete reports the post id and this comment's id. Copy needs no listener: it
                // puts only the raw comment content, without names, on the clipboard and shows a
                // toast. The row itself decides which options appear, using the author set just
                // above.
                tv_comment.setOnOptionClickLisener(new CommentTextView.OnOptionClickLisener() {
                    @Override
                    public void onDeleteClick() {
                        if (onCommentClickLisener != null) {
                            onCommentClickLisener.onCommentDeleteClick(wood_circle_id, comment.getComment_id());
                        }
                    }

                    @Override
                    public void onCopyClick() {
                        // The clipboard service comes from the application object, while the toast
                        // uses this view's context. The first argument of newPlainText is only a
                        // descriptive label for the clip.
                        ClipboardManager cm = (ClipboardManager) App.app.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData mClipData = ClipData.newPlainText("Label", comment.getContent());
                        cm.setPrimaryClip(mClipData);
                        Toast.makeText(getContext(), "已复制到剪切板", Toast.LENGTH_SHORT).show();
                    }
                });
                // Blank nick names are replaced with a single space, and this writes back into the
                // comment object itself. It keeps the formatted text free of a literal null and
                // makes every name span at least one character long.
                if (TextUtils.isEmpty(comment.getBy_user_nick_name())) {
                    comment.setBy_user_nick_name(" ");
                }
                if (TextUtils.isEmpty(comment.getTo_user_nick_name())) {
                    comment.setTo_user_nick_name(" ");
                }

                // Type 1 is a plain comment, drawn as name, colon, content. Any other type is a
                // reply, drawn as author name, the two-character reply word, target name, colon,
                // content.
                if (comment.getType() == 1) {
                    final String nameA = comment.getBy_user_nick_name();
                    final String nameAPhone = comment.getBy_user_name();
                    final String commentAContent = comment.getContent();
                    String result = String.format("%s:%s", nameA, commentAContent);
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(result);

                    // Tapping the author's name reports the author's user name and nick name.
                    ClickableSpan clickableSpanA = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            if (onCommentClickLisener != null)
                                onCommentClickLisener.onNameClick(wood_circle_id, nameAPhone, nameA);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(Color.parseColor("#40567B"));
                            ds.setUnderlineText(false);
                            ds.clearShadowLayer(); //消除阴影
                        }
                    };
                    // Tapping the body offers the comment as a reply target. For type 1, the
                    // to-user fields come straight from the comment and may be the single-space
                    // placeholder set above.
                    ClickableSpan clickableSpanComment = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            if (onCommentClickLisener != null)
                                onCommentClickLisener.onCommentClick(wood_circle_id, comment.getComment_id(), nameAPhone, nameA, comment.getTo_user_name(), comment.getTo_user_nick_name());
                            // Sets the highlight colour the TextView uses for the pressed link.
                            TextView tv = (TextView) widget;
                            tv.setHighlightColor(Color.parseColor("#eeeeee"));
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(Color.parseColor("#666666"));
                            ds.setUnderlineText(false);
                            ds.clearShadowLayer(); //消除阴影
                        }
                    };
                    // The author span covers 0 to nameA.length(). The colon sits at index
                    // nameA.length() and is left unstyled, and the body starts one past it. For
                    // "Tom" and "hi" the text is "Tom:hi": author 0-3, colon 3, body 4-6.
                    spannableStringBuilder.setSpan(clickableSpanA, 0, nameA.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    spannableStringBuilder.setSpan(clickableSpanComment, nameA.length() + 1, nameA.length() + 1 + commentAContent.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                    tv_comment.setText(spannableStringBuilder);
                    // LinkMovementMethod is what routes taps on the text to the ClickableSpan
                    // objects.
                    tv_comment.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    final String nameA = comment.getBy_user_nick_name();
                    final String nameAPhone = comment.getBy_user_name();
                    final String nameB = comment.getTo_user_nick_name();
                    final String nameBPhone = comment.getTo_user_name();
                    final String commentAContent = comment.getContent();
                    String result = String.format("%s回复%s:%s", nameA, nameB, commentAContent);
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(result);

                    ClickableSpan clickableSpanA = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            if (onCommentClickLisener != null)
                                onCommentClickLisener.onNameClick(wood_circle_id, nameAPhone, nameA);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(Color.parseColor("#40567B"));
                            ds.setUnderlineText(false);
                            ds.clearShadowLayer(); //消除阴影
                        }
                    };
                    // Tapping the reply target's name reports that user rather than the author.
                    ClickableSpan clickableSpanB = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            if (onCommentClickLisener != null)
                                onCommentClickLisener.onNameClick(wood_circle_id, nameBPhone, nameB);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(Color.parseColor("#40567B"));
                            ds.setUnderlineText(false);
                            ds.clearShadowLayer();
                        }
                    };
                    // For a reply, the body click reports the author as the by-user and the reply
                    // target as the to-user.
                    ClickableSpan clickableSpanComment = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            if (onCommentClickLisener != null)
                                onCommentClickLisener.onCommentClick(wood_circle_id, comment.getComment_id(), nameAPhone, nameA, nameBPhone, nameB);
                            TextView tv = (TextView) widget;
                            tv.setHighlightColor(Color.parseColor("#eeeeee"));
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(Color.parseColor("#666666"));
                            ds.setUnderlineText(false);
                            ds.clearShadowLayer(); //消除阴影
                        }
                    };
                    spannableStringBuilder.setSpan(clickableSpanA, 0, nameA.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    // These offsets assume the reply word is exactly two characters. For "Tom",
                    // "Amy" and "hi" the text is "Tom回复Amy:hi": author 0-3, reply word 3-5, target
                    // 5-8, colon 8, body 9-11. Changing the format string means changing these
                    // numbers.
                    spannableStringBuilder.setSpan(clickableSpanB, nameA.length() + 2, nameA.length() + 2 + nameB.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    spannableStringBuilder.setSpan(clickableSpanComment, nameA.length() + 2 + nameB.length() + 1, nameA.length() + 2 + nameB.length() + 1 + commentAContent.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                    tv_comment.setText(spannableStringBuilder);
                    tv_comment.setMovementMethod(LinkMovementMethod.getInstance());
                }
                ll_comments_contents.addView(item);
            }

        } else {
            ll_comments_contents.setVisibility(GONE);
            ll_total_comments.setVisibility(GONE);
        }
    }

    /**
     * A null or empty list hides the whole like section. Otherwise the avatar row is cleared and
     * refilled with one 24dp square cell per like, in list order.
     */
    private void setLike(int total, List<WoodCircleLike> likes) {
        if (likes != null && likes.size() != 0) {
            ll_like_contents.setVisibility(VISIBLE);
            ll_like_users.removeAllViews();

            // The count label stays blank when total does not exceed the avatars drawn. With 5
            // likes and a total of 10, it shows the suffix text with 10.
            if (total <= likes.size()) {
                tv_like_nums.setText("");
            } else {
                tv_like_nums.setText(String.format("…等%d人点赞此动态", total));
            }

            for (int i = 0; i < likes.size(); i++) {
                final WoodCircleLike like = likes.get(i);
                // Each avatar gets its own RelativeLayout so that a VIP badge can overlap its
                // bottom-right corner.
                RelativeLayout relativeLayout = new RelativeLayout(getContext());
                RoundedImageView imageView = new RoundedImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setCornerRadius(Utils.dip2px(2));
                // The image fills its cell minus a 2dp margin on each side, which leaves 20dp
                // inside a 24dp cell.
                RelativeLayout.LayoutParams relativeLayoutParames = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                relativeLayoutParames.addRule(RelativeLayout.CENTER_IN_PARENT);
                COSUtils.loadSignAvatar(getContext(), like.getUser_head(), imageView);
                // Tapping an avatar reports the liker through onNameClick, the same callback used
                // for a name tapped in a comment.
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCommentClickLisener != null) {
                            onCommentClickLisener.onNameClick(wood_circle_id, like.getUser_name(), like.getUser_nick_name());
                        }
                    }
                });
                int margins = Utils.dip2px(2);
                relativeLayoutParames.setMargins(margins, margins, margins, margins);
                relativeLayout.addView(imageView, relativeLayoutParames);

                // The 9dp badge with a 1dp white border is added after the image, so it draws on
                // top of it.
                if (like.isIs_vip()) {
                    CircleImageView circleImageView = new CircleImageView(getContext());
                    circleImageView.setBorderColor(Color.WHITE);
                    circleImageView.setBorderWidth(Utils.dip2px(1));
                    circleImageView.setImageResource(R.drawable.head_vip);
                    RelativeLayout.LayoutParams paramsVip = new RelativeLayout.LayoutParams(Utils.dip2px(9), Utils.dip2px(9));
                    paramsVip.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    paramsVip.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    relativeLayout.addView(circleImageView, paramsVip);
                }
                LayoutParams layoutParams = new LayoutParams(Utils.dip2px(24), Utils.dip2px(24));
                // Only avatars after the first get a 4dp left gap, so the row starts flush with
                // its container.
                if (i != 0) {
                    layoutParams.leftMargin = Utils.dip2px(4);
                }
                ll_like_users.addView(relativeLayout, layoutParams);
            }
        } else {
            ll_like_contents.setVisibility(GONE);
        }
    }

    /**
     * Lets the caller show or hide the more-comments label. Nothing else in this class changes its
     * visibility.
     */
    public void setMoreVisibility(int visibility) {
        tv_more_comments.setVisibility(visibility);
    }

    /**
     * Every callback carries the post id. In onCommentClick, the by-fields are the comment author
     * and the to-fields the reply target. onNameClick receives the clicked user's user name and
     * nick name.
     */
    public interface OnCommentClickLisener {
        void onCommentClick(int wood_circle_id, int comment_id, String by_user_name, String by_name, String to_user_name, String to_name);

        void onNameClick(int wood_circle_id, String nameAPhone, String name);

        void onCommentDeleteClick(int wood_circle_id, int comment_id);

        void onMoreClick(int wood_circle_id);
    }

    /**
     * While this is null, every click except copy does nothing.
     */
    private OnCommentClickLisener onCommentClickLisener;

    public void setOnCommentClickLisener(OnCommentClickLisener onCommentClickLisener) {
        this.onCommentClickLisener = onCommentClickLisener;
    }
}
