/*
 * TextView for one comment row that adds two touch behaviours on top of its clickable spans.
 * onTouchEvent paints a grey background under the span being pressed and removes it on release.
 * When a press or release is not on a span, it returns false so the event goes to the parent.
 * onTouch, which the framework calls before onTouchEvent, starts a 500 ms timer on press. If the
 * finger is still down when the timer fires, a popup of the options built by setBy_user_name
 * appears, and the later release is consumed so the span's click does not fire. A chosen option is
 * reported through OnOptionClickLisener.
 */
package com.bririvan.fcassistant.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.adapter.listview.ListCommAdapter;
import com.bririvan.fcassistant.adapter.listview.ListViewHolder;
import com.bririvan.fcassistant.util.NewLoginUtils;
import com.bririvan.fcassistant.util.Utils;

import java.util.ArrayList;

public class CommentTextView extends AppCompatTextView implements View.OnTouchListener {
    private static final long CLICK_DELAY = 500;
    /**
     * True while backgroundColorSpan is attached to the text. It guards against attaching the span
     * twice or removing it when it is absent.
     */
    private boolean hasSpan;
    /**
     * A single shared span instance, so removeSpan clears it wherever it was last attached.
     */
    private BackgroundColorSpan backgroundColorSpan;
    private Handler handler = new Handler();
    Runnable longClickTask = new Runnable() {
        @Override
        public void run() {
            showPopupWindow();
        }
    }; //用户长按一定时间触发运行线程
    /**
     * Compared on release against CLICK_DELAY to tell a long press from a tap.
     */
    private long lastClickTime;//记录上一次点击事件触发的时间
    private PopupWindow popupWindow;
    private ArrayList<Option> options;
    private String by_user_name;

    public CommentTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMovementMethod(LinkMovementMethod.getInstance());
        this.backgroundColorSpan = new BackgroundColorSpan(Color.parseColor("#eeeeee"));
        setOnTouchListener(this);
    }

    public CommentTextView(Context context) {
        this(context, null);
    }

    public CommentTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super runs first so LinkMovementMethod still handles the event. Its result is returned
        // for actions other than down and up, and for a down or up that lands past the end of the
        // text.
        boolean result = super.onTouchEvent(event);
        int action = event.getAction();
        if (getText() instanceof Spannable) {
            Spannable span = (Spannable) getText();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                // The touch point is turned into text coordinates by removing the padding and
                // adding the scroll offset, then into a line and a character offset.
                int x = (int) event.getX();
                int y = (int) event.getY();
                x -= getTotalPaddingLeft();
                y -= getTotalPaddingTop();
                x += getScrollX();
                y += getScrollY();
                Layout layout = getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                // An offset at the very end of the text only counts when stepping one text size to
                // the left gives a different offset. That means the touch is within about one
                // character of the last glyph; a tap farther right falls through to the default
                // result.
                if (off < getText().length() || off != layout.getOffsetForHorizontal(line, x - getTextSize())) {
                    ClickableSpan[] link = span.getSpans(off, off, ClickableSpan.class);
                    if (link.length > 0) {
                        ClickableSpan clickableSpan = link[0];
                        int start = span.getSpanStart(clickableSpan);
                        int end = span.getSpanEnd(clickableSpan);
                        // A press on a span adds the highlight over the span's whole range. A
                        // release, or a second press while the highlight is still on, removes it.
                        if (action == MotionEvent.ACTION_DOWN && !hasSpan) {
                            span.setSpan(backgroundColorSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            hasSpan = true;
                        } else {
                            if (hasSpan) {
                                span.removeSpan(backgroundColorSpan);
                                hasSpan = false;
                            }
                        }
                    }
                    // A down or up that is not on a span returns false, so this view does not
                    // consume it.
                    if (link.length == 0) {
                        return false;
                    }
                    return true;
                } else {
                    return result;
                }
            }
            // Any other action except move, such as cancel, removes a leftover highlight. A move
            // keeps it, so the pressed span stays marked while the finger drifts.
            if (hasSpan && action != MotionEvent.ACTION_MOVE) {
                span.removeSpan(backgroundColorSpan);
                hasSpan = false;
            }
        }

        return result;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The press time is recorded so the release can measure how long the finger was down.
            // The popup is then scheduled for CLICK_DELAY later.
            lastClickTime = System.currentTimeMillis();
            handler.postDelayed(longClickTask, CLICK_DELAY);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            handler.removeCallbacks(longClickTask);
            long duration = System.currentTimeMillis() - lastClickTime;
            // A release after more than 500 ms is treated as a long press. The highlight is
            // cleared here and the event consumed, because returning true stops onTouchEvent from
            // running, so it neither clears the highlight nor fires the span.
            if (duration > CLICK_DELAY) {
                if (hasSpan && getText() instanceof Spannable) {
                    ((Spannable) getText()).removeSpan(backgroundColorSpan);
                    hasSpan = false;
                }
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Cancel only stops the timer. Removing the highlight is left to onTouchEvent.
            handler.removeCallbacks(longClickTask);
        }
        return false; //不消费事件
    }

    /**
     * The popup is built on the first long press after the options are set; later calls only show
     * it again.
     */
    public void showPopupWindow() {
        if (popupWindow == null) {
            LinearLayout layout = new LinearLayout(getContext());
            int width = Utils.dip2px(120);
            int height = LinearLayout.LayoutParams.WRAP_CONTENT;
            // A focusable popup 120dp wide, with its height fitted to the option rows.
            popupWindow = new PopupWindow(layout, width, height, true);
            layout.setOrientation(LinearLayout.VERTICAL);

            ListView listView = new ListView(getContext());
            listView.setDivider(null);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    popupWindow.dismiss();
                }
            });
            layout.addView(listView);
            listView.setBackgroundResource(R.drawable.bg_white_8);
            listView.setElevation(Utils.dip2px(2));
            // The adapter is bound to the options list as it is when the popup is built. This is
            // why setBy_user_name discards any existing popup.
            ListCommAdapter adapter = new ListCommAdapter<Option>(getContext(), options, R.layout.item_comment_textview) {
                @Override
                public void convert(ListViewHolder holder, Option option) {
                    TextView title = (TextView) holder.getView(R.id.tv_name);
                    title.setText(option.name);
                }
            };
            listView.setOnItemClickListener(new ListView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (popupWindow != null && popupWindow.isShowing())
                        popupWindow.dismiss();
                    // The popup is dismissed before the callback runs. Option id 0 maps to delete
                    // and id 1 to copy; nothing happens when no listener is set.
                    Option option = options.get(position);
                    if (option != null && onOptionClickLisener != null) {
                        if (option.id == 0) {
                            onOptionClickLisener.onDeleteClick();
                        } else if (option.id == 1) {
                            onOptionClickLisener.onCopyClick();
                        }
                    }
                }
            });
            listView.setAdapter(adapter);

            // Setting a background together with outside-touchable lets a touch outside the popup
            // dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }
        // Shown below this view, shifted 30dp to the right.
        popupWindow.showAsDropDown(this, Utils.dip2px(30), 0);
    }

    /**
     * Rebuilds the options for a new author. Any current popup is dismissed and dropped so the
     * next long press builds a new one from the new list. Delete is offered only when the
     * logged-in user name equals the author's; copy is always offered.
     */
    public void setBy_user_name(String by_user_name) {
        this.by_user_name = by_user_name;
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        options = new ArrayList<>();
        if (NewLoginUtils.getUserName().equals(by_user_name)) {
            options.add(new Option(0, "删除"));
            options.add(new Option(1, "复制"));
        } else {
            options.add(new Option(1, "复制"));
        }
    }

    public void setOnOptionClickLisener(OnOptionClickLisener onOptionClickLisener) {
        this.onOptionClickLisener = onOptionClickLisener;
    }

    public interface OnOptionClickLisener {
        void onDeleteClick();

        void onCopyClick();
    }

    private OnOptionClickLisener onOptionClickLisener;

    /**
     * id selects the action in the popup's item click handler, and name is the label shown in the
     * row.
     */
    class Option {
        public int id;
        public String name;

        public Option(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }
}
