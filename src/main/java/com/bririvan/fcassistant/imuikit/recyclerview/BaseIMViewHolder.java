/*
 * Base view holder for one chat message row. On construction it finds the shared row views,
 * inflates the subclass's content layout into the bubble frame, and registers two non-exported
 * broadcast receivers on the host activity. Each bind goes through convert, which stores the
 * adapter, position and message, then runs refresh. Refresh is a fixed sequence: avatars, VIP
 * badges, nickname, time header, send-status icons, click listeners and bubble placement, then the
 * subclass's bindContentView. Subclasses supply the layout and the content binding through three
 * abstract hooks, and change layout choices by overriding the boolean and background methods.
 */
package com.bririvan.fcassistant.imuikit.recyclerview;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.user.UserDetailActivity;
import com.bririvan.fcassistant.greendao.bean.FCMessage;
import com.bririvan.fcassistant.imuikit.util.MsgUtils;
import com.bririvan.fcassistant.imuikit.util.TimeUtil;
import com.bririvan.fcassistant.imuikit.view.HeadImageView;
import com.bririvan.fcassistant.util.NewLoginUtils;

/**
 * The holder is its own click listener, so one onClick routes taps on the avatars, the alert icon
 * and the bubble by view id.
 */
public abstract class BaseIMViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Extra keys read from a result broadcast; if a key is absent, the receiver uses -1 for that
     * request or result code.
     */
    public static final String IM_HOLDER_REQUESTCODE_EXTRA = "im_holder_requestcode_extra";
    public static final String IM_HOLDER_RESULTCODE_EXTRA = "im_holder_resultcode_extra";
    /**
     * Actions for the two broadcasts the holder listens for; both receivers are registered as not
     * exported, so broadcasts from other apps do not reach them.
     */
    public static final String INTENTFILTER_HOLDER_ACTIVITY_RESULT = "com.bririvan.fcassistant.imuikit.holder.ACTIVITY_RESULT";
    public static final String INTENTFILTER_HOLDER_ACTIVITY_FINISH = "com.bririvan.fcassistant.imuikit.holder.ACTIVITY_FINISH";

    /**
     * Set on each convert call, so it is null until the first bind; startActivity,
     * startActivityForResult, setTimeTextView and getActivity's fallback all read it.
     */
    protected BaseIMChatAdapter adapter;

    protected int position;

    protected final View view;

    private Context context;

    HeadImageView iv_avatar_left;
    HeadImageView iv_avatar_right;
    ImageView iv_vip_left;
    ImageView iv_vip_right;
    LinearLayout message_item_body;
    LinearLayout message_item_name_layout;//名字前的图片和名字
    ImageView message_item_name_icon;
    TextView tv_item_nickname;//名字
    FrameLayout message_item_content;
    ProgressBar message_item_progress;
    ImageView message_item_alert;
    TextView tv_message_item_time;
    TextView team_ack_msg;
    TextView textViewAlreadyRead;
    /**
     * Cached VIP state of the sender for received messages; null means not yet looked up, and once
     * set it is kept for later binds of this holder.
     */
    Boolean isTargetVip;

    public BaseIMViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        this.view = itemView;
        // Forwards result broadcasts to onActivityResult with the request and result codes taken
        // from the extras.
        this.receiver_activity_result = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    int requestCode = intent.getIntExtra(IM_HOLDER_REQUESTCODE_EXTRA, -1);
                    int resultCode = intent.getIntExtra(IM_HOLDER_RESULTCODE_EXTRA, -1);
                    BaseIMViewHolder.this.onActivityResult(requestCode, resultCode, intent);
                }
            }
        };
        this.receiver_activity_finish = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(INTENTFILTER_HOLDER_ACTIVITY_RESULT);
        IntentFilter intentFilterFinish = new IntentFilter();
        intentFilterFinish.addAction(INTENTFILTER_HOLDER_ACTIVITY_FINISH);
        // Each holder registers its own pair of receivers on the activity, and they stay
        // registered until onDestroy runs.
        getActivity().registerReceiver(receiver_activity_result, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        getActivity().registerReceiver(receiver_activity_finish, intentFilterFinish, Context.RECEIVER_NOT_EXPORTED);
        // inflate also calls the subclass hook inflateContentView, which therefore runs before the
        // subclass constructor body.
        inflate();
    }

    private void inflate() {
        tv_message_item_time = (TextView) view.findViewById(R.id.tv_message_item_time);
        iv_avatar_left = (HeadImageView) view.findViewById(R.id.iv_avatar_left);
        iv_avatar_right = (HeadImageView) view.findViewById(R.id.iv_avatar_right);
        iv_vip_left = (ImageView) view.findViewById(R.id.iv_vip_left);
        iv_vip_right = (ImageView) view.findViewById(R.id.iv_vip_right);
        message_item_name_icon = (ImageView) view.findViewById(R.id.message_item_name_icon);
        message_item_name_layout = (LinearLayout) view.findViewById(R.id.message_item_name_layout);
        message_item_body = (LinearLayout) view.findViewById(R.id.message_item_body);
        message_item_progress = (ProgressBar) view.findViewById(R.id.message_item_progress);
        tv_item_nickname = (TextView) view.findViewById(R.id.tv_item_nickname);
        textViewAlreadyRead = (TextView) view.findViewById(R.id.textViewAlreadyRead);
        team_ack_msg = (TextView) view.findViewById(R.id.team_ack_msg);

        message_item_alert = (ImageView) view.findViewById(R.id.message_item_alert);
        message_item_content = (FrameLayout) view.findViewById(R.id.message_item_content);
        // Inflates the subclass layout only when the frame is empty, so a frame that already holds
        // content is not filled twice.
        if (message_item_content.getChildCount() == 0) {
            View.inflate(view.getContext(), getContentResId(), message_item_content);
        }
        // Runs after the content layout is in place, so subclasses can look up their own views
        // here.
        inflateContentView();
    }

    protected void startActivity(Intent intent) {
        adapter.getActivity().startActivity(intent);
    }

    protected void startActivityForResult(Intent intent, int requestCode) {
        adapter.getActivity().startActivityForResult(intent, requestCode);
    }

    protected FCMessage message;

    /**
     * The fields must be set before refresh because every step of refresh reads message, adapter
     * or position.
     */
    public void convert(BaseIMChatAdapter adapter, FCMessage data, int position) {
        this.adapter = adapter;
        this.position = position;
        this.message = data;
        refresh();
    }

    /**
     * Order matters at the end: setContent places the bubble and sets its background before
     * bindContentView lets the subclass fill it.
     */
    private void refresh() {
        setHeadImageView();
        setHeadVipImage();
        setNameTextView();
        setTimeTextView();
        setStatus();
        setOnClickListener();
        setLongClickListener();
        setContent();
        setReadReceipt();
        setAckMsg();
        bindContentView();
    }

    private void setAckMsg() {
        team_ack_msg.setVisibility(View.GONE);
    }

    private void setContent() {
        // Returns without touching placement only when the subclass turns the bubble off and the
        // item is not a middle item.
        if (!isShowBubble() && !isMiddleItem()) {
            return;
        }

        // Received messages put the content frame at child index 0 of the body, sent messages at
        // index 4.
        int childIndex = 0;
        // content
        if (!isReceivedMessage()) {
            childIndex = 4;
        }
        // container
        View contentContainer = message_item_body.getChildAt(childIndex);
        // Moves the frame only when a different view holds the target index, since a reused holder
        // may still have it placed for the other direction.
        if (contentContainer != message_item_content) {
            message_item_body.removeView(message_item_content);
            message_item_body.addView(message_item_content, childIndex);
        }

        // Middle items are centered and keep their current background; received ones align left
        // with leftBackground, sent ones align right with rightBackground.
        if (isMiddleItem()) {
            setGravity(message_item_body, Gravity.CENTER);
        } else if (isReceivedMessage()) {
            setGravity(message_item_body, Gravity.LEFT);
            message_item_content.setBackgroundResource(leftBackground());
        } else {
            setGravity(message_item_body, Gravity.RIGHT);
            message_item_content.setBackgroundResource(rightBackground());
        }
    }

    /**
     * Casts to LinearLayout.LayoutParams, so the view must sit in a LinearLayout or this throws
     * ClassCastException; the gravity is written straight into the existing params object.
     */
    protected final void setGravity(View view, int gravity) {
        ((LinearLayout.LayoutParams) view.getLayoutParams()).gravity = gravity;
    }

    private void setOnClickListener() {
        iv_avatar_left.setOnClickListener(this);
        iv_avatar_right.setOnClickListener(this);
        message_item_content.setOnClickListener(this);
        message_item_alert.setOnClickListener(this);
    }

    private void setLongClickListener() {

    }

    private void setStatus() {
        // -1 shows the alert icon, 0 shows the progress bar, and any other value hides both.
        int sendStatus = message.getSend_status();
        // -1: send failed, 0: sending
        if (sendStatus == -1) {
            message_item_progress.setVisibility(View.GONE);
            message_item_alert.setVisibility(View.VISIBLE);
            return;
        }
        if (sendStatus == 0) {
            message_item_progress.setVisibility(View.VISIBLE);
            message_item_alert.setVisibility(View.GONE);
            return;
        }

        message_item_progress.setVisibility(View.GONE);
        message_item_alert.setVisibility(View.GONE);
    }

    private void setReadReceipt() {

    }

    protected boolean shouldDisplayReceipt() {
        return true;
    }

    private void setTimeTextView() {
        // The adapter decides for each message whether a time header is shown.
        if (adapter.needShowTime(message)) {
            tv_message_item_time.setVisibility(View.VISIBLE);
            String timeShowString = TimeUtil.getTimeShowString(message.getCreate_time_long(), false);
            tv_message_item_time.setText(timeShowString);
        } else {
            tv_message_item_time.setVisibility(View.GONE);
        }
    }

    private void setNameTextView() {
        LinearLayout.LayoutParams ttMessageNicknameTextViewLayoutParams =
                (LinearLayout.LayoutParams) tv_item_nickname.getLayoutParams();
        // With nicknames off, which is the default here, the name row and text are hidden and the
        // layout params are left unchanged.
        if (!shouldDisplayNick()) {
            message_item_name_layout.setVisibility(View.GONE);
            tv_item_nickname.setVisibility(View.GONE);
            return;
        }

        // Received names wrap their content and align left; sent names fill the row width and
        // align right.
        if (isReceivedMessage()) {
            ttMessageNicknameTextViewLayoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            tv_item_nickname.setGravity(Gravity.LEFT);
        } else {
            ttMessageNicknameTextViewLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            tv_item_nickname.setGravity(Gravity.RIGHT);
        }

        message_item_name_layout.setVisibility(View.VISIBLE);
        tv_item_nickname.setVisibility(View.VISIBLE);
        tv_item_nickname.setText(getNameText());
    }

    protected String getNameText() {
        return message.getFrom_user_nick_name();
    }

    private void setHeadVipImage() {
        // Picks the badge on the left for received messages and on the right for sent ones; the
        // opposite badge is always hidden.
        ImageView headImageView = isReceivedMessage() ? iv_vip_left : iv_vip_right;
        ImageView headImageViewOther = isReceivedMessage() ? iv_vip_right : iv_vip_left;

        headImageViewOther.setVisibility(View.GONE);
        //显示vip标识
        if (isReceivedMessage()) {
            if (isTargetVip == null) {
                // Looked up only on the first bind of a received message; later binds of this
                // holder reuse the cached value without another lookup.
                isTargetVip = MsgUtils.isTargetVip(message.getFrom_username());
            }
            headImageView.setVisibility(isTargetVip ? View.VISIBLE : View.GONE);
        } else {
            // For sent messages the badge follows the logged-in user's VIP state, checked on every
            // bind.
            headImageView.setVisibility(NewLoginUtils.isVip() ? View.VISIBLE : View.GONE);
        }
    }

    private void setHeadImageView() {
        // Same left/right choice as the badges; both avatars end up hidden when isShowHeadImage is
        // false or the item is a middle item.
        HeadImageView headImageView = isReceivedMessage() ? iv_avatar_left : iv_avatar_right;
        HeadImageView headImageViewOther = isReceivedMessage() ? iv_avatar_right : iv_avatar_left;

        headImageViewOther.setVisibility(View.GONE);

        if (!isShowHeadImage()) {
            headImageView.setVisibility(View.GONE);
            return;
        }

        if (isMiddleItem()) {
            headImageView.setVisibility(View.GONE);
        } else {
            headImageView.setVisibility(View.VISIBLE);
            headImageView.loadBuddyAvatar(message);
        }
    }

    protected boolean isShowBubble() {
        return true;
    }

    protected boolean isReceivedMessage() {
        // A message counts as received only when its recipient equals the logged-in user name, and
        // any other recipient makes it a sent message; equals is called on the recipient, so it
        // must not be null.
        return message.getTo_username().equals(NewLoginUtils.getUserName());
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.iv_avatar_left:
                onAvatarLeftClicked();
                break;
            case R.id.iv_avatar_right:
                onAvatarRightClicked();
                break;
            case R.id.message_item_alert:
                onMessageAlertClicked();
                break;
            case R.id.message_item_content:
                onItemClick();
                break;
        }
    }

    protected Activity getActivity() {
        // Prefers the item view's own context; otherwise falls back to the adapter, which is set
        // only by convert.
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return adapter.getActivity();
    }

    protected void toastShort(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    protected boolean shouldDisplayNick() {// 左右两边头像下面的昵称的显示
        return false;
    }

    protected void onMessageAlertClicked() {
        // Deletes the stored copy only when it has a database id, then resends it through
        // MsgUtils.
        if (message != null && message.getId() != null) {
            App.getDaoSession().getFCMessageDao().delete(message);
        }
        // Each callback re-runs setStatus so the progress and alert icons follow the message's
        // send status.
        MsgUtils.sendMessageWithCache(message, new MsgUtils.SendMessageCallBack() {
            @Override
            public void onStart() {
                setStatus();
            }

            @Override
            public void onSuccess() {
                setStatus();
            }

            @Override
            public void onError() {
                setStatus();
            }
        });
        // Updates the icons right after the send starts, without waiting for a callback.
        setStatus();
    }

    protected void onAvatarLeftClicked() {
        // The left avatar belongs to the sender of a received message, so it opens that user's
        // details.
        Intent intent = new Intent(getActivity(), UserDetailActivity.class);
        intent.putExtra("user_name", message.getFrom_username());
        startActivity(intent);
    }

    protected void onAvatarRightClicked() {
        Intent intent = new Intent(getActivity(), UserDetailActivity.class);
        intent.putExtra("user_name", NewLoginUtils.getUserName());
        startActivity(intent);
    }

    /**
     * Hook called by the result broadcast receiver; it does nothing by default.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    protected void onItemClick() {

    }

    private final BroadcastReceiver receiver_activity_result;
    private final BroadcastReceiver receiver_activity_finish;

    /**
     * Must be called to undo the two registrations made in the constructor; Android throws
     * IllegalArgumentException when a receiver that is not registered is unregistered.
     */
    protected void onDestroy() {
        getActivity().unregisterReceiver(receiver_activity_result);
        getActivity().unregisterReceiver(receiver_activity_finish);
    }

    /**
     * Layout inflated into the content frame, but only when the frame is empty.
     */
    protected abstract int getContentResId();

    /**
     * Called during construction, before the subclass's own field initializers have run.
     */
    protected abstract void inflateContentView();

    /**
     * Last step of each refresh, after placement and background are set.
     */
    protected abstract void bindContentView();

    protected int leftBackground() {
        return R.drawable.nim_message_item_left_selector;
    }

    protected int rightBackground() {
        return R.drawable.nim_message_item_right_selector;
    }

    /**
     * Middle items are centered, show no avatar and get no bubble background from setContent.
     */
    protected boolean isMiddleItem() {
        return false;
    }

    protected boolean isShowHeadImage() {
        return true;
    }
}
