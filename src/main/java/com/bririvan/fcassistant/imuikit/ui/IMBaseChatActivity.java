package com.bririvan.fcassistant.imuikit.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.bean.VoiceMsgContent;
import com.bririvan.fcassistant.event.MsgCountChangeEvent;
import com.bririvan.fcassistant.event.NewMsgEvent;
import com.bririvan.fcassistant.greendao.bean.FCMessage;
import com.bririvan.fcassistant.imuikit.IMUiKit;
import com.bririvan.fcassistant.imuikit.MyMediaRecorder;
import com.bririvan.fcassistant.imuikit.action.IMChatActionBase;
import com.bririvan.fcassistant.imuikit.recyclerview.BaseIMChatAdapter;
import com.bririvan.fcassistant.imuikit.util.IMUtils;
import com.bririvan.fcassistant.imuikit.util.MsgUtils;
import com.bririvan.fcassistant.imuikit.view.VoiceRecordView;
import com.bririvan.fcassistant.util.COSUtils;
import com.bririvan.fcassistant.util.EventBusUtils;
import com.bririvan.fcassistant.util.NewLoginUtils;
import com.bririvan.fcassistant.util.UIUtil;
import com.bririvan.fcassistant.viewmodel.OnActivityResultData;
import com.bririvan.fcassistant.viewmodel.OnActivityResultModel;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Shared chat screen. Subclasses supply the adapter and the chat type; the target is read from the
 * intent extras below.
 */
public abstract class IMBaseChatActivity extends BaseTitleActivity implements View.OnClickListener, VoiceRecordView.RecordedCallback {
    protected LinearLayout ll_root;
    protected GridLayout gl_action_content;
    protected ScrollView sv_action_content;
    protected RecyclerView recyclerView;
    protected EditText et_input;
    protected ImageView iv_more;
    protected ImageView iv_voice;
    protected VoiceRecordView tv_voice;
    protected TextView tv_send;
    public static final String CHAT_TARGET_ID_EXTRA = "chat_target_id_extra";
    public static final String CHAT_TARGET_HEAD_EXTRA = "chat_target_head_extra";
    public static final String CHAT_TARGET_NICK_NAME_EXTRA = "chat_target_nick_name_extra";
    public static final String CHAT_TARGET_IS_VIP_EXTRA = "chat_target_is_vip_extra";


    protected String chat_target_id;
    protected String chat_target_head;
    protected boolean is_target_vip;
    protected String chat_target_nick_name;

    public static final int CHAT_TYPE_SINGLE = 1;
    public static final int CHAT_TYPE_GROUP = 2;
    protected int chat_type;

    protected List<FCMessage> datas = new ArrayList<>();
    private BaseIMChatAdapter adapter;
    private SoundPool soundPool;
    private int sent_message;

    /**
     * Drops null events and events without a message; addReciverMsgToList decides whether the
     * message belongs to this conversation.
     */
    @Subscribe
    public void onEvent(NewMsgEvent event) {
        if (event == null) {
            return;
        }
        if (event.getMsg() == null) {
            return;
        }
        addReciverMsgToList(event.getMsg());
    }

    protected abstract BaseIMChatAdapter getAdapter();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_chat_base;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        chat_target_id = getIntent().getStringExtra(CHAT_TARGET_ID_EXTRA);
        // Nick name, head and VIP flag are read only for single chat. In group chat they stay
        // null/false, and those values go into outgoing messages and action constructors.
        chat_type = getChatType();
        if (chat_type == CHAT_TYPE_SINGLE) {
            chat_target_nick_name = getIntent().getStringExtra(CHAT_TARGET_NICK_NAME_EXTRA);
            chat_target_head = getIntent().getStringExtra(CHAT_TARGET_HEAD_EXTRA);
            is_target_vip = getIntent().getBooleanExtra(CHAT_TARGET_IS_VIP_EXTRA, false);
        }
        initSoundPool();
    }

    public abstract int getChatType();

    private void initSoundPool(){
        SoundPool.Builder builder = new SoundPool.Builder();
        //传入音频数量
        builder.setMaxStreams(1);
        AudioAttributes.Builder Audioattr = new AudioAttributes.Builder();
        Audioattr.setLegacyStreamType(AudioManager.STREAM_MUSIC);
        builder.setAudioAttributes(Audioattr.build());
        soundPool = builder.build();
        // SoundPool loads asynchronously; a play() call made before loading finishes produces no
        // sound.
        sent_message = soundPool.load(this,R.raw.sent_message,1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_voice:
                // Voice button and keyboard are kept exclusive: showing one hides the other.
                if (isShowVoice()) {
                    //显示的时候
                    //隐藏语音输入，显示键盘
                    hindeVoice();
                    showInput(et_input);
                } else {
                    //隐藏的时候
                    //显示语音输入，隐藏键盘
                    showVoice();
                    hideInput();
                }
                break;
            case R.id.iv_more:
                if (isShowMore()) {
                    //显示的时候
                    hindeMore();
                    showInput(et_input);//显示键盘
                } else {
                    //隐藏的时候
                    showMore();//显示更多
                    hideInput();//隐藏键盘
                }
                break;
            case R.id.tv_send:
                sendTextMesg();
                break;
        }
    }

    /**
     * 发送文字消息
     */
    void sendTextMesg() {
        // Only reachable from tv_send, which afterTextChanged shows only for non-empty text.
        // Whitespace-only text still counts as content and is sent.
        String content = et_input.getText().toString();
        FCMessage msg = new FCMessage();
        // Type 1 is text, 2 is voice (onRecordComplite). Status 0 marks a message not yet
        // confirmed; own messages are stored as already read.
        msg.setMsg_type(1);
        msg.setFrom_username(NewLoginUtils.getUserName());
        msg.setFrom_user_nick_name(NewLoginUtils.getUserNickName());
        msg.setFrom_user_head(NewLoginUtils.getUserHeadUrl());
        msg.setFrom_is_vip(NewLoginUtils.isVip());
        msg.setTo_username(chat_target_id);
        msg.setTo_user_nick_name(chat_target_nick_name);
        msg.setTo_user_head(chat_target_head);
        msg.setTo_is_vip(is_target_vip);
        msg.setContent(content);
        msg.setSend_status(0);
        msg.setOwner_username(NewLoginUtils.getUserName());
        msg.setIs_read(true);
        msg.setCreate_time_long(System.currentTimeMillis());
        MsgUtils.sendMessageWithCache(msg, new MsgUtils.SendMessageCallBack() {
            @Override
            public void onStart() {
                // The message enters the list only when sending starts; success and error just
                // redraw it with whatever status the send left on it.
                addSendMsgToList(msg);
            }

            @Override
            public void onSuccess() {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError() {
                adapter.notifyDataSetChanged();
            }
        });
        // Clearing the text fires afterTextChanged, which swaps the send button back to the "more"
        // button.
        et_input.setText("");
        hideInput();
    }

    @Override
    protected void initView() {
        ll_root = findViewById(R.id.ll_root);
        gl_action_content = findViewById(R.id.gl_action_content);
        sv_action_content = findViewById(R.id.sv_action_content);
        recyclerView = findViewById(R.id.rv_list);
        et_input = findViewById(R.id.et_input);
        iv_more = findViewById(R.id.iv_more);
        iv_voice = findViewById(R.id.iv_voice);
        tv_send = findViewById(R.id.tv_send);
        tv_voice = findViewById(R.id.tv_voice);
        tv_voice.setRecordedCallback(this);
        iv_voice.setOnClickListener(this);
        iv_more.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        // Fetched once and kept; every later refresh and lifecycle call goes to this same
        // instance, so it must exist before the scroll and setAdapter below.
        adapter = getAdapter();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Short conversations sit at the bottom, next to the input bar, instead of the top.
        mLayoutManager.setStackFromEnd(true);
        mLayoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, Integer.MIN_VALUE);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN closes keyboard and panel. Returning false lets the list still
                // scroll and deliver item clicks.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideInput();
                    hindeMore();
                }
                return false;
            }
        });
        //初始化input
        tv_send.setVisibility(View.GONE);
        iv_more.setVisibility(View.VISIBLE);
        et_input.setText("");
        //软键盘监听
        IMUtils.setOnSoftKeyBoardChangeListener(this, ll_root, new IMUtils.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // Keeps the newest message visible above the keyboard once it opens.
                scrollToBottom();
            }

            @Override
            public void keyBoardHide(int height) {
            }
        });
        et_input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Focusing the input closes the action panel so it and the keyboard never show
                    // together.
                    hindeMore();
                }
            }
        });
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() > 0) {
                    tv_send.setVisibility(View.VISIBLE);
                    iv_more.setVisibility(View.GONE);
                } else {
                    tv_send.setVisibility(View.GONE);
                    iv_more.setVisibility(View.VISIBLE);
                }
            }
        });
        setActions();
    }

    public void addSendMsgToList(FCMessage msg) {
        // Null is ignored. New messages always go to the end, followed by a full refresh and a
        // scroll to the newest item.
        if (msg != null) {
            datas.add(msg);
            adapter.notifyDataSetChanged();
            scrollToBottom();
        }
    }

    public void notifyDataSetChanged(){
        adapter.notifyDataSetChanged();
    }

    public void addReciverMsgToList(FCMessage msg) {
        // Accepted only when sent by the chat target, or sent by the current user to the target;
        // messages for other conversations are dropped.
        if (msg != null
                && (msg.getFrom_username().equals(chat_target_id) || (msg.getFrom_username().equals(NewLoginUtils.getUserName()) && msg.getTo_username().equals(chat_target_id)))) {
            datas.add(msg);
            adapter.notifyDataSetChanged();
            scrollToBottom();
        }
    }

    /**
     * 操作动作
     */
    private void setActions() {
        // Panel height is half the screen minus 60dp, e.g. 1920px screen at 3px/dp: 960 - 180 =
        // 780px.
        ViewGroup.LayoutParams layoutParams = sv_action_content.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = IMUtils.getScreenHeight() / 2 - IMUtils.dip2px(60);
        }
        List<Class<? extends IMChatActionBase>> list;
        // Cleared first so calling this again does not duplicate the action cells.
        gl_action_content.removeAllViews();
        if (getChatType() == IMBaseChatActivity
                .CHAT_TYPE_SINGLE) {
            list = IMUiKit.getSingleActions();
        } else {
            list = IMUiKit.getGroupChatActions();
        }
        // With no configured actions the panel stays empty.
        if (list == null || list.size() == 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            Class<? extends IMChatActionBase> clazz = list.get(i);
            IMChatActionBase actionBase = null;
            try {
                // Each action class needs a public constructor taking exactly (AppCompatActivity,
                // String, String, String, Boolean, Integer). The boxed types must match: a
                // constructor with primitive boolean/int is not found. Arguments go in order:
                // target id, nick name, head, VIP flag, chat type.
                Constructor constructor = clazz.getConstructor(AppCompatActivity.class, String.class, String.class, String.class, Boolean.class, Integer.class);
                constructor.setAccessible(true);
                actionBase = (IMChatActionBase) constructor.newInstance(this, chat_target_id, chat_target_nick_name, chat_target_head, is_target_vip, chat_type);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("IMChatActionBase", "Exception :" + e.getMessage());
            }
            if (actionBase != null) {
                // convert() runs before getView() is added to the grid.
                actionBase.convert();
            }
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            int h = IMUtils.getScreenWidth();
            int leftMargin = IMUtils.dip2px(1);
            int topMargin = IMUtils.dip2px(1);
            // Three square columns across the screen width, e.g. 1080px at 3px/dp: (1080 - 12) / 3
            // = 356px per cell.
            int width = (h - 4 * leftMargin) / 3;
            int height = width;
            int topMargin1 = IMUtils.dip2px(0);
            params.leftMargin = leftMargin;
            params.width = width;
            params.height = height;
            // Indexes 0-2 form the first row, which gets no top margin; later rows get 1dp.
            if (i / 3 == 0) {
                params.topMargin = topMargin1;
            } else {
                params.topMargin = topMargin;
            }
            gl_action_content.addView(actionBase.getView(), params);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any voice message still playing when the screen leaves the foreground.
        MyMediaRecorder.getInstance().stopPlay();
        /**重置所有未读信息为已读信息*/
        for (FCMessage m : datas) {
            if (!m.getIs_read()) {
                m.setIs_read(true);
                App.getDaoSession().getFCMessageDao().update(m);
                // Only messages from other users count as unread; each one lowers the total and
                // its sender's conversation count by one. A sender with no entry starts from 0.
                if (!m.getFrom_username().equals(NewLoginUtils.getUserName())) {
                    Integer count = MsgUtils.conversation_unread_count.get(m.getFrom_username());
                    if (count == null) {
                        count = 0;
                    }
                    MsgUtils.total_unread_count--;
                    MsgUtils.conversation_unread_count.put(m.getFrom_username(), count - 1);
                }
            }
        }
        // The total is never left below zero.
        if (MsgUtils.total_unread_count < 0) {
            MsgUtils.total_unread_count = 0;
        }
        // Lets listeners refresh unread badges from the updated counts.
        EventBusUtils.post(new MsgCountChangeEvent());
    }

    @Override
    public void onDestroy() {
        // Adapter is released before super.onDestroy.
        adapter.onDestroy();
        try {
            Intent intent = new Intent("com.bririvan.fcassistant.imuikit.action.ACTIVITY_FINISH");
            sendBroadcast(intent);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The adapter always receives the result; the shared ViewModel only when an Intent came
        // back. ViewModel errors are swallowed.
        adapter.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            try {
                ViewModelProviders.of(this).get(OnActivityResultModel.class).getNameEvent().setValue(new OnActivityResultData(requestCode, resultCode, data));
            } catch (Exception e) {

            }
        }
    }


    //=========================================================
    //
    //                   Pop
    //
    //=========================================================

    private void showPop(final int messagId, final float x, final float y) {
        final View popupView = LayoutInflater.from(this).inflate(R.layout.pop_layout, null);
        int popupWidth = UIUtil.dip2px(100);
        popupView.setBackgroundResource(R.drawable.shadow_bg);
        final PopupWindow popup = new PopupWindow(popupView, popupWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // 点击其他地方消失
        popup.setAnimationStyle(android.R.style.Animation_Dialog);
        popup.setFocusable(true);
        popup.setTouchable(true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popupView.setFocusableInTouchMode(true);
        popup.update();
        // Measured first, because popupHeight below is read from the measured size.
        UIUtil.measureView(popupView);
        int xoffInPixels = UIUtil.dip2px(20);// 控制左右偏移的
        int yoffInPixels = UIUtil.dip2px(20);// 控制上下偏移的
        int WindowHeight = App.getScreenHeight();
        int WindowWidth = App.getScreenWidth();
        int WindowMidle = WindowHeight / 2;
        int WindowCenter = WindowWidth / 2;
        int popupHeight = popup.getContentView().getMeasuredHeight();
        // The screen is split into four quadrants at the touch point. On the left half the popup
        // opens to the right of the touch, on the right half to its left. On the lower half it is
        // raised by its own height so it stays on screen. A touch exactly on a centre line takes
        // the first matching branch.
        if (x <= WindowCenter && y <= WindowMidle) {// 第一象限
            // 气泡框向右
            popup.showAtLocation(ll_root, Gravity.LEFT | Gravity.TOP, (int) x + xoffInPixels, (int) y - yoffInPixels);

        } else if (x >= WindowCenter && y <= WindowMidle) {// 第二象限
            // 气泡框向左
            popup.showAtLocation(ll_root, Gravity.LEFT | Gravity.TOP, (int) x - xoffInPixels - popupWidth, (int) y - yoffInPixels);

        } else if (x <= WindowCenter && y >= WindowMidle) {// 第三象限
            // 气泡框向右
            popup.showAtLocation(ll_root, Gravity.LEFT | Gravity.TOP, (int) x + xoffInPixels,
                    (int) y - yoffInPixels - popupHeight);
        } else if (x >= WindowCenter && y >= WindowMidle) {// 第四象限
            // 气泡框向左
            popup.showAtLocation(ll_root, Gravity.LEFT | Gravity.TOP, (int) x - xoffInPixels - popupWidth,
                    (int) y - yoffInPixels - popupHeight);
        }
    }

    //=========================================================
    //
    //                   VOICE
    //
    //=========================================================

    private void hindeVoice() {
        tv_voice.setVisibility(View.GONE);
        et_input.setVisibility(View.VISIBLE);
        // The icon shows the mode the next tap switches to.
        iv_voice.setImageResource(R.drawable.input_icon_voice);
    }

    private void showVoice() {
        tv_voice.setVisibility(View.VISIBLE);
        et_input.setVisibility(View.GONE);
        iv_voice.setImageResource(R.drawable.input_icon_jianpan);
    }

    private boolean isShowVoice() {
        return tv_voice.getVisibility() == View.VISIBLE;
    }

    //=========================================================
    //
    //                   MORE
    //
    //=========================================================

    /**
     * Actions
     */
    private void hindeMore() {
        sv_action_content.setVisibility(View.GONE);
    }

    private void showMore() {
        sv_action_content.setVisibility(View.VISIBLE);
        scrollToBottom();
    }

    private boolean isShowMore() {
        return sv_action_content.getVisibility() == View.VISIBLE;
    }

    protected void scrollToBottom() {
        // Targets the last item; the layout is stacked from the end.
        recyclerView.scrollToPosition(datas.size() - 1);
    }

    /**
     * 弹出键盘
     */
    public void showInput(EditText et) {
        // Focus is requested first because the soft keyboard is shown for the focused view.
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 隐藏键盘
     */
    protected void hideInput() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The decor view may not exist yet; without it there is no window token to hide
            // against.
            View v = getWindow().peekDecorView();
            if (null != v) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        } catch (Exception e) {

        }

        try {
            // Also keeps the keyboard from reappearing on its own; clearing focus stops the focus
            // listener from reopening state.
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            et_input.clearFocus();
        } catch (Exception e) {
        }
    }

    @Override
    public void onRecordComplite(final String path, final long duration) {
        final FCMessage msg = new FCMessage();
        msg.setMsg_type(2);
        msg.setFrom_username(NewLoginUtils.getUserName());
        msg.setFrom_user_nick_name(NewLoginUtils.getUserNickName());
        msg.setFrom_user_head(NewLoginUtils.getUserHeadUrl());
        msg.setFrom_is_vip(NewLoginUtils.isVip());
        msg.setTo_username(chat_target_id);
        msg.setTo_user_nick_name(chat_target_nick_name);
        msg.setTo_user_head(chat_target_head);
        msg.setTo_is_vip(is_target_vip);
        // Content first holds the local path and duration, so the bubble can be shown and played
        // at once. After upload it is replaced by content carrying the remote URL.
        final VoiceMsgContent content = MsgUtils.createLocalAudioContent(path, duration);
        msg.setContent(content.toJsonAES());// 录音上传有2部分，对应的是不同的内容格式。
        msg.setSend_status(0);
        msg.setOwner_username(NewLoginUtils.getUserName());
        msg.setIs_read(true);
        msg.setCreate_time_long(System.currentTimeMillis());
        addSendMsgToList(msg);
        // Cached here, so the later send uses sendMessageWithOutCache and does not store it twice.
        MsgUtils.cacheLocalSendMsg(msg);
        uploadVoice(content, msg);
        // Volume 0.4 on both channels, priority 1, no loop, rate 1.4 (SoundPool accepts 0.5 to
        // 2.0).
        soundPool.play(sent_message,0.4f,0.4f, 1, 0, 1.4f);
    }

    private void uploadVoice(final VoiceMsgContent msgContent, final FCMessage msg) {
        COSUtils.uploadMsgAudio(new File(msgContent.getAudio_path()), new COSUtils.UploadCallBack() {

            @Override
            public void onStartCompression() {

            }

            @Override
            public void CompressionProgress(long progress, long max) {

            }

            @Override
            public void onProgramStart() {

            }

            @Override
            public void onStartUpload(COSXMLUploadTask cosxmlUploadTask) {

            }

            @Override
            public void onUploadProgress(long completeSize, long totalSize) {

            }

            @Override
            public void onUploadSuccess(String url) {
                msgContent.setAudio_url(url);
                String msgContent1 = msgContent.toJsonAES();
                msg.setContent(msgContent1);
                MsgUtils.sendMessageWithOutCache(msg, new MsgUtils.SendMessageCallBack() {
                    @Override
                    public void onStart() {
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onSuccess() {
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onError() {
                        notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onError(String errorMsg) {
                // Status -1 marks a failed send; the message stays in the list with that status.
                msg.setSend_status(-1);
                notifyDataSetChanged();
                toastShort("语音发送失败！");
            }
        });
    }
}
