/*
 * Hold-to-talk button that records a voice clip while pressed and shows a full-screen popup
 * meanwhile. A press checks the record-audio permission, starts the shared MyMediaRecorder into a
 * new cache file, schedules a once-a-second task and shows the popup. Moving the finger switches
 * the popup between send and cancel styles, depending on whether it is below a line near the
 * screen bottom. Release, or the task after 60 seconds, stops recording and passes the file to the
 * RecordedCallback only for a clip over two seconds ending in the bottom zone.
 */
package com.bririvan.fcassistant.imuikit.view;

import android.Manifest;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseActivity;
import com.bririvan.fcassistant.imuikit.MyMediaRecorder;
import com.bririvan.fcassistant.util.Utils;

import java.io.File;

/**
 * Desc    语音输入提示
 */
public class VoiceRecordView extends AppCompatTextView implements PopupWindow.OnDismissListener {
    /**
     * Shared application handler; removeCallbacks(task) removes only this view's own MyTask
     * instance, so other posts on it are untouched.
     */
    Handler handler = App.handler;
    private final Context mContext;
    private RelativeLayout rl_close;
    private RelativeLayout rl_bottom;
    private TextView tv_send_hint;
    private ImageView iv_close;
    private FrameLayout fl_voice_bb;
    private PopupWindow popup;
    private int screenHeight;
    /**
     * Raw screen Y below which, on screen, a touch is in the send zone: screen height minus 100
     * dp, computed once per view.
     */
    private int voice_input_Y;

    public VoiceRecordView(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public VoiceRecordView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public VoiceRecordView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }
    /**
     * One runnable per view, reused for every recording so that release can remove it from the
     * handler by identity.
     */
    MyTask task = new MyTask();
    private String path;
    private long startTime;
    private long endTime;

    private float current_y;
    private ImageView iv_bottom;
    private AnimationDrawable animationDrawable;
    private TextView tv_cancel_hint;
    {
        // Runs after the superclass constructor on every constructor path. Example: with a 1920 px
        // screen and 100 dp converting to 300 px, voice_input_Y is 1620, so a release at rawY 1700
        // sends and one at 1500 cancels.
        screenHeight = App.getScreenHeight();
        voice_input_Y = screenHeight - Utils.dip2px(100.0F);
    }

    /**
     * Returns null when the view's context is not a BaseActivity; then a press without the cached
     * permission flag does nothing.
     */
    private BaseActivity getActivity() {
        if (mContext instanceof BaseActivity){
            return  (BaseActivity)mContext;

        }
        return null;
    }
    /**
     * Consumes every event so the press, the moves and the release all reach this view; other
     * actions fall through without effect.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                current_y = event.getRawY();
                // gotPermissions caches a passed check, so later presses skip the permission
                // query.
                if(gotPermissions){
                    showRecordPop();
                } else {
                    if(getActivity() != null){
                        String[] perms = new String[] {Manifest.permission.RECORD_AUDIO};
                        if (getActivity().isGrantedPermission(perms)) {
                            gotPermissions = true;
                            showRecordPop();
                        } else {
                            // When the permission has to be requested, this press does not start
                            // recording; the callback is empty, so the user must press again after
                            // granting.
                            getActivity().requestWithMsgDialog("授权木材助手App获取使用录音权限，缓存录音及发送此语音信息", new BaseActivity.PermissionCallBack() {
                                @Override
                                public void gotPermissions() {

                                }

                            }, perms);
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:
                // Moves only restyle the popup while it is showing; current_y is kept so that
                // release and the 60-second task judge the same last position.
                if (popup != null && popup.isShowing()) {
                    current_y = event.getRawY();
                    if (voice_input_Y < current_y) {
                        rl_bottom.setBackgroundResource(R.drawable.r_bg2);
                        rl_close.setBackgroundResource(R.drawable.shape_vol_black);
                        fl_voice_bb.setBackgroundResource(R.drawable.bb_blue_down);
                        iv_close.setImageResource(R.drawable.close_w);
                        iv_bottom.setImageResource(R.drawable.voice_grey);
                        tv_send_hint.setVisibility(VISIBLE);
                        tv_cancel_hint.setVisibility(INVISIBLE);
                    } else {
                        rl_bottom.setBackgroundResource(R.drawable.r_bg1);
                        rl_close.setBackgroundResource(R.drawable.shape_vol_w);
                        fl_voice_bb.setBackgroundResource(R.drawable.bb_red_down);
                        iv_close.setImageResource(R.drawable.close_dark);
                        iv_bottom.setImageResource(R.drawable.voice_w);
                        tv_cancel_hint.setVisibility(VISIBLE);
                        tv_send_hint.setVisibility(INVISIBLE);
                    }
                }
                break;
            case MotionEvent.ACTION_UP: {
                endTime = System.currentTimeMillis();
                current_y = event.getRawY();
                // Stops the auto-stop ticker before finishing, so it cannot fire again for this
                // recording.
                handler.removeCallbacks(task);
                onActionUp();
                break;
            }
        }
        return true;
    }

    /**
     * Shared by release and the 60-second task. It stops the recorder before checking that the
     * file exists. The popup is dismissed in every case, and onDismiss then calls stopRecord a
     * second time.
     */
    private void onActionUp() {
        if (popup != null && popup.isShowing()) {
            stopRecord();
            if (voice_input_Y < current_y) {
                // The duration must exceed 2000 ms, so a clip of exactly 2000 ms counts as too
                // short. A short clip in the send zone shows a toast, while a release in the
                // cancel zone is dropped without a message.
                if (endTime - startTime > 2000) {
                    if (!TextUtils.isEmpty(path)) {
                        File file = new File(path);
                        if (file.exists()) {
                            if (recordedCallback != null) {
                                recordedCallback.onRecordComplite(path, endTime - startTime);
                            }
                        }
                    }
                } else {
                    toast("说话时间太短");
                }
            }
        }
        dissmisRecordPop();
    }

    /**
     * Also stops the popup's frame animation, which showRecordPop starts again each time it shows
     * the popup.
     */
    private void dissmisRecordPop() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    private void showRecordPop() {
        // Stops any playback on the shared recorder before a new recording starts.
        MyMediaRecorder.getInstance().stopPlay();

        startTime = System.currentTimeMillis();
        endTime = System.currentTimeMillis();
        // The file sits in the cache dir and is named after the start time in milliseconds, so
        // each press gets a new path.
        path = mContext.getCacheDir().getAbsolutePath() + "/audio" + startTime + ".m4a";
        startRecord(path);

        // The first tick comes after one second; MyTask reposts itself every second until 60 s
        // have passed.
        handler.postDelayed(task, 1000);
        // The popup and its child views are inflated once and reused; the view fields are set only
        // here, so the restyling in onTouchEvent runs only once the popup exists.
        if (popup == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.pop_record_layout, null);
            fl_voice_bb = view.findViewById(R.id.fl_voice_bb);
            rl_close = view.findViewById(R.id.rl_close);
            rl_bottom = view.findViewById(R.id.rl_bottom);
            iv_close = view.findViewById(R.id.iv_close);
            tv_send_hint = view.findViewById(R.id.tv_send_hint);
            tv_cancel_hint = view.findViewById(R.id.tv_cancel_hint);

            iv_bottom = view.findViewById(R.id.iv_bottom);
            ImageView iv_voice = view.findViewById(R.id.iv_voice);
            animationDrawable = (AnimationDrawable) iv_voice.getBackground();

            // -1 is MATCH_PARENT for width and height, so the popup covers the screen; a non-null
            // background drawable lets outside touches dismiss it.
            popup = new PopupWindow(view, -1, -1);
            popup.setAnimationStyle(android.R.style.Animation_Dialog);
            popup.setFocusable(true);
            popup.setTouchable(true);
            popup.setOutsideTouchable(true);
            popup.setBackgroundDrawable(new ColorDrawable(0));
            view.setFocusableInTouchMode(true);
            popup.update();
            popup.setOnDismissListener(this);

        }
        // The animation starts and the popup is shown only when it is not already on screen, so it
        // is never shown twice.
        if (!popup.isShowing()) {
            animationDrawable.start();
            popup.showAtLocation(this, Gravity.LEFT | Gravity.TOP, 0, 0);
        }
    }

    private void toast(String msg) {
        Toast.makeText(App.app, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Set once the record-permission check has passed, and never cleared by this view.
     */
    boolean gotPermissions = false;

    @Override
    public void onDismiss() {
        stopRecord();
    }

    /**
     * 60秒时，自动停止录音
     */
    public class MyTask implements Runnable {
        /**
         * Measures elapsed time from startTime. At 60000 ms or more it finishes as if released at
         * the last moved position; otherwise it reposts itself one second later.
         */
        @Override
        public void run() {
            endTime = System.currentTimeMillis() ;
            if (endTime - startTime >= 60000) {
                onActionUp();
                handler.removeCallbacks(task);
            } else {
                handler.postDelayed(task, 1000);
            }

        }
    }

    public interface RecordedCallback {
        void onRecordComplite(String path, long totalTime);
    }

    /**
     * Receives the file path and the duration in milliseconds for each accepted clip; while it is
     * null, accepted clips are not delivered.
     */
    private RecordedCallback recordedCallback;

    public void setRecordedCallback(RecordedCallback recordedCallback) {
        this.recordedCallback = recordedCallback;
    }

    private void startRecord(String path) {
        MyMediaRecorder.getInstance().startRecord(path);
    }

    private void stopRecord() {
        MyMediaRecorder.getInstance().stopRecord();
    }
}
