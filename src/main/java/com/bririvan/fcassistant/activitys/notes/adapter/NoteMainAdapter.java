/*
 * Binds a list of SNote records to a RecyclerView. Each row is inflated from the notes item
 * layout, and its label, content and concise edit time are filled through the holder's setters,
 * which hide a text view when its text is empty. After the texts are set, a short scale animation
 * runs on the row. Click and long-click listeners registered by view id through
 * setOnInViewClickListener are kept in one map and reattached to the matching child views on each
 * bind. The last animated position is state shared across binds, so in first-only mode each
 * position animates at most once until it is reset.
 */
package com.bririvan.fcassistant.activitys.notes.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.greendao.bean.SNote;
import com.bririvan.fcassistant.util.DateUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoteMainAdapter extends RecyclerView.Adapter<NoteMainAdapter.NoteMainViewHolder> {

    /**
     * Stored by reference, so the adapter reads the caller's list directly; callers that change it
     * must notify the adapter themselves.
     */
    private final List<SNote> datas;
    private final Context mContext;

    /** 最后一个的位置 */
    private int mLastPosition = -1;
    /**
     * With the default last position of -1, position 0 is greater, so the first bound row
     * animates. While this flag is true, a row animates only when its position is above the
     * highest one animated so far.
     */
    private boolean isFirstOnly = true; // 初次加载动画
    /**
     * Applied to every animator in animate, in milliseconds.
     */
    private int mDuration = 300; // 动画加载时间
    private Interpolator mInterpolator = new LinearInterpolator(); // 加载动画

    /**
     * 需要绑定的控件
     */
    private Map<Integer, onInternalClickListener<SNote>> canClickItem;


    /**
     * The context is used for inflation, for the default-label string lookup and for time
     * formatting.
     */
    public NoteMainAdapter(List<SNote> datas, Context mContext) {
        this.datas = datas;
        this.mContext = mContext;
    }

    @Override
    public NoteMainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout params resolve against it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.notes_item_layout, parent, false);
        return new NoteMainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NoteMainViewHolder holder, int position) {
        // Listeners are rebound on every bind because a recycled row's listeners still capture the
        // previous row's position and note.
        if (holder != null) {
            addInternalClickListener(holder.itemView
                    , position
                    , datas.get(position));
        }

        // A null entry returns before any text is set or any animation runs.
        SNote note = datas.get(position);
        if (note == null) return;

        // The label is blanked when it equals the localized default-label string, or when there is
        // no context. setTextView then turns the empty text into GONE, so a note that carries the
        // default label shows no label view.
        holder.setLabelText(mContext == null
                || TextUtils.equals(mContext.getString(R.string.default_label), note.getLabel())
                ? ""
                : note.getLabel());

        holder.setContentText(note.getContent());

        // Formatted from the note's last-operation time; an empty result hides the time view.
        holder.setTimeText(DateUtil.getConciseTime(note.getLastOprTime(), mContext));

        // Runs after the texts are set; it also advances the last animated position when it
        // animates.
        animate(holder, position);
    }

    /**
     * 自定义样式，一些小控件的内部点击事件
     *
     * @param itemView viewHolder.itemView
     * @param position 当前位置
     * @param valuesMap 当前数据
     */
    private void addInternalClickListener(final View itemView,
                                          final Integer position,
                                          final SNote valuesMap) {
        //需要绑定的控件都放在canClickItem,初始化
        if (canClickItem != null) {
            // Each registered id is looked up in this row; ids the layout lacks are skipped.
            for (final Integer key : canClickItem.keySet()) {
                final View childView = itemView.findViewById(key);
                final onInternalClickListener listener = canClickItem.get(key);
                if (childView != null && listener != null) {
                    // Setting a new listener replaces the child's earlier one, so repeated binds
                    // do not stack handlers.
                    childView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.OnClickListener(itemView, v, position, valuesMap);
                        }
                    });
                    childView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            listener.OnLongClickListener(itemView, v, position, valuesMap);
                            // Returning true consumes the long press, so no click is delivered
                            // after it.
                            return true;
                        }
                    });
                }
            }
        }
    }


    /**
     * 设置view事件
     *
     * @param viewId               view的Id
     * @param onInternalClickListener 监听
     */
    public void setOnInViewClickListener(Integer viewId, onInternalClickListener<SNote> onInternalClickListener) {
        // The map is created lazily, and registering the same id again replaces the earlier
        // listener.
        if (canClickItem == null) {
            canClickItem = new HashMap<>();
        }
        canClickItem.put(viewId, onInternalClickListener);
    }

    /**
     * 事件监听器
     */
    @SuppressWarnings("unused")
    public interface onInternalClickListener<T> {
        /**
         * Receives the row's root view, the tapped child, the bound position and that row's note.
         */
        void OnClickListener(View parentV, View v, Integer position, T values);

        void OnLongClickListener(View parentV, View v, Integer position, T values);
    }

    @SuppressWarnings("unused")
    public static class onInternalClickListenerImpl<T> implements onInternalClickListener<T> {
        @Override
        public void OnClickListener(View parentV, View v, Integer position, T values) {

        }

        @Override
        public void OnLongClickListener(View parentV, View v, Integer position, T values) {

        }
    }

    /**
     * 设置动画时长
     *
     * @param duration     动画时长
     */
    public void setDuration(int duration) {
        this.mDuration = duration;
    }

    /**
     * 设置动画加载器
     *
     * @param interpolator 动画加载器
     */
    public void setInterpolator(Interpolator interpolator) {
        this.mInterpolator = interpolator;
    }

    /**
     * 设置动画开始的位置
     *
     * @param lastPosition 开始的位置
     */
    public void setStartPosition(int lastPosition) {
        // Rows at or below this position skip the animation while first-only mode is on; for
        // example, 9 keeps the first ten rows still.
        this.mLastPosition = lastPosition;
    }

    /**
     * 是否只执行一次
     *
     * @param isFirstOnly true表示只执行一次
     */
    public void setFirstOnly(boolean isFirstOnly) {
        this.isFirstOnly = isFirstOnly;
    }

    /**
     * 动画效果
     *
     * @param holder   viewHolder
     * @param position 当前动画开始的位置
     */
    protected void animate(RecyclerView.ViewHolder holder, int position) {
        // 如果仅显示一次，则第一次后，表明已显示过一次，后续直接重置视图状态
        if (isFirstOnly && position <= mLastPosition) {
            // The reset is needed because a recycled view may still hold a scale left from an
            // unfinished animation.
            clear(holder.itemView);
            return;
        }
        // 设置动画的初始值并显示动画
        for (Animator anim : getAnimators(holder.itemView)) {
            // Each returned animator runs over mDuration.
            anim.setDuration(mDuration).start();
            anim.setInterpolator(mInterpolator);
        }

        // 更新哪些动画已显示
        mLastPosition = position;
    }

    /**
     * 设置动画开始状态
     *
     * @param view view
     */
    public static void clear(View view) {
        // Restores every transform to identity, so the view looks as it would without animation.
        ViewCompat.setAlpha(view, 1);
        ViewCompat.setScaleY(view, 1);
        ViewCompat.setScaleX(view, 1);
        ViewCompat.setTranslationY(view, 0);
        ViewCompat.setTranslationX(view, 0);
        ViewCompat.setRotation(view, 0);
        ViewCompat.setRotationY(view, 0);
        ViewCompat.setRotationX(view, 0);
        // Centers both pivots; before the view is first measured both sizes are 0, which puts the
        // pivot at the top-left corner.
        view.setPivotY(view.getMeasuredHeight() / 2);
        ViewCompat.setPivotX(view, view.getMeasuredWidth() / 2);
        // Clears any interpolator left on the view's property animator.
        ViewCompat.animate(view).setInterpolator(null);
    }

    /**
     * 返回item的animator数组
     *
     * @param view view
     * @return 动画效果
     */
    protected Animator[] getAnimators(View view) {

        // Each animator scales one axis from 1.05 down to 1, so a 100-pixel row starts at 105
        // pixels and settles at 100.
        if (view.getMeasuredHeight() <= 0) {
            return new ObjectAnimator[]{
                    ObjectAnimator.ofFloat(view, "scaleX", 1.05f, 1f),
                    ObjectAnimator.ofFloat(view, "scaleY", 1.05f, 1f)};
        } else {
            return new Animator[]{
                    ObjectAnimator.ofFloat(view, "scaleX", 1.05f, 1f),
                    ObjectAnimator.ofFloat(view, "scaleY", 1.05f, 1f)
            };
        }
    }


    @Override
    public int getItemCount() {
        // Null entries are counted too; they bind to a row whose texts are not updated.
        return datas.size();
    }

    /**
     * Non-static, so each holder keeps a reference to its adapter.
     */
    public class NoteMainViewHolder extends RecyclerView.ViewHolder {

        private final TextView mNoteLabelTextView;
        private final TextView mNoteContentTextView;
        private final TextView mNoteTimeTextView;

        public NoteMainViewHolder(View itemView) {
            super(itemView);
            // A lookup gives null when the layout lacks the id, and the setters below then do
            // nothing for that view.
            mNoteLabelTextView = itemView.findViewById(R.id.note_label_text);
            mNoteContentTextView = itemView.findViewById(R.id.note_content_text);
            mNoteTimeTextView = itemView.findViewById(R.id.note_last_edit_text);
        }

        public void setLabelText(CharSequence text) {
            setTextView(mNoteLabelTextView, text);
        }

        public void setLabelText(int resId) {
            setTextView(mNoteLabelTextView, resId);
        }


        public void setContentText(CharSequence text) {
            setTextView(mNoteContentTextView, text);
        }

        public void setContentText(int resId) {
            setTextView(mNoteContentTextView, resId);
        }


        public void setTimeText(CharSequence text) {
            setTextView(mNoteTimeTextView, text);
        }

        public void setTimeText(int resId) {
            setTextView(mNoteTimeTextView, resId);
        }

        /**
         * Null or empty text hides the view with GONE so it takes no space. Any other text makes
         * it visible again, which a recycled view needs after an earlier hide.
         */
        private void setTextView(TextView textView, CharSequence content) {
            if (textView == null) {
                return;
            }
            if (TextUtils.isEmpty(content)) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
            }
            textView.setText(content);

        }

        private void setTextView(TextView textView, int resId) {
            // Resource ids are positive, so zero and negative values are ignored. Unlike the text
            // overload, this one leaves visibility alone, so a view hidden earlier stays hidden.
            if (textView == null || resId <= 0) {
                return;
            }
            textView.setText(resId);
        }
    }
}
