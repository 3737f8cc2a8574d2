/*
 * Shows one voice message bubble in the chat list and plays its audio when it is tapped.
 * bindContentView sizes the bubble from the clip length and places it on the left for received
 * messages or on the right for sent ones. The playing state is kept on the message in
 * is_voice_playing, so a rebound holder starts or stops its animation to match. A tap posts
 * StopPlayVoiceEvent through the event bus, which every registered holder answers by stopping its
 * animation, before the new clip starts. MyMediaRecorder's completion callback stops the animation
 * when playback ends.
 */
package com.bririvan.fcassistant.imuikit.holder;

import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.bean.VoiceMsgContent;
import com.bririvan.fcassistant.event.StopPlayVoiceEvent;
import com.bririvan.fcassistant.greendao.bean.FCMessage;
import com.bririvan.fcassistant.imuikit.MyMediaRecorder;
import com.bririvan.fcassistant.imuikit.recyclerview.BaseIMViewHolder;
import com.bririvan.fcassistant.imuikit.util.MsgUtils;
import com.bririvan.fcassistant.util.COSUtils;
import com.bririvan.fcassistant.util.EventBusUtils;
import com.bririvan.fcassistant.util.Utils;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;

public class IMViewHolderVoice extends BaseIMViewHolder implements MyMediaRecorder.PlayCallBack {

    private View    v_left_voice, v_left_space;
    private View    v_right_voice, v_right_space;
    private TextView tv_voice_duration;

    /**
     * Animation drawables taken from the two voice views' backgrounds at inflate time; stopPlay
     * swaps those backgrounds for still images, so these references are what startPlay puts back.
     */
    private AnimationDrawable left_anim, right_anim;

    /**
     * Upper bound in pixels for the bubble's spacer width, the px value of 60 dp.
     */
    int max_w = Utils.dip2px(60);


    /**
     * Receives the stop event posted by any holder's tap, including this holder's own, and resets
     * the animation and the message's playing flag.
     */
    @Subscribe
    public void onEvent(StopPlayVoiceEvent event) {
        stopPlay();
    }

    public IMViewHolderVoice(View view) {
        super(view);
        // Registering here lets every created holder receive StopPlayVoiceEvent.
        EventBusUtils.register(this);
    }

    @Override
    protected void inflateContentView() {
        v_left_voice = view.findViewById(R.id.v_left_voice);
        v_left_space = view.findViewById(R.id.v_left_space);
        v_right_voice = view.findViewById(R.id.v_right_voice);
        v_right_space = view.findViewById(R.id.v_right_space);
        tv_voice_duration = view.findViewById(R.id.tv_voice_duration);
        // The cast assumes the layout gives both voice views an AnimationDrawable background.
        left_anim = (AnimationDrawable) v_left_voice.getBackground();
        right_anim = (AnimationDrawable) v_right_voice.getBackground();

    }

    @Override
    protected void bindContentView() {
        // 2: voice message
        if (message.getMsg_type() == 2) {
            VoiceMsgContent content = MsgUtils.parserVoiceMsgContent(message.getContent());
            // Duration is stored in milliseconds and cut to whole seconds; missing content gives 0
            // and an empty label.
            long duration = content != null ? content.getDuration() / 1000L : 0L;
            // Width grows 2.5 dp per second: 12 000 ms gives 12 s and dip2px(30.0), and any result
            // above max_w is clamped to it.
            int w = Utils.dip2px(duration * 2.5f);
            w = w > max_w ? max_w : w;
            if (content != null) {
                tv_voice_duration.setText(duration + "″");
            } else {
                tv_voice_duration.setText("");
            }
            if (isReceivedMessage()) {
                v_left_voice.setVisibility(View.VISIBLE);
                v_left_space.setVisibility(View.VISIBLE);
                v_right_voice.setVisibility(View.GONE);
                v_right_space.setVisibility(View.GONE);
                // Only the spacer on the visible side is resized.
                v_left_space.getLayoutParams().width = w;
            } else {
                v_left_voice.setVisibility(View.GONE);
                v_left_space.setVisibility(View.GONE);
                v_right_voice.setVisibility(View.VISIBLE);
                v_right_space.setVisibility(View.VISIBLE);
                v_right_space.getLayoutParams().width = w;
            }

            // Restores state from the message, so a recycled holder shows the animation only for
            // the message flagged as playing.
            if (message.isIs_voice_playing()) {
                startPlay();
            } else {
                stopPlay();
            }
        }
    }

    @Override
    protected void onItemClick() {
        super.onItemClick();
        // Stops any bubble that is playing before this one starts.
        EventBusUtils.post(new StopPlayVoiceEvent());

        VoiceMsgContent content = MsgUtils.parserVoiceMsgContent(message.getContent());
        if (content != null) {
            String audio_path = content.getAudio_path();
            // A local copy is played directly; otherwise the audio is fetched from its URL into
            // the cache directory.
            if (new File(audio_path).exists()) {
                MyMediaRecorder.getInstance().play(audio_path, this);
                startPlay();
            } else {
                String dir = getActivity().getCacheDir().getAbsolutePath();
                // A timestamped name keeps each download from overwriting an earlier one.
                String name = "audio" + System.currentTimeMillis() + ".m4a";
                final FCMessage tapped = message;
                COSUtils.download(content.getAudio_url(), dir, name, new COSUtils.DownloadCallBack() {
                    @Override
                    public void onResult(File file) {
                        if (file != null && file.exists()) {
                            Log.d("COSUtils.download", "COSUtils.download  =  " + file.getAbsolutePath());
                            // The new local path is written into the content and persisted, so a
                            // later tap finds the file and skips the download.
                            content.setAudio_path(file.getAbsolutePath());
                            // Saved to the tapped message: the holder may show another one by now.
                            tapped.setContent(content.toJsonAES());
                            App.getDaoSession().getFCMessageDao().update(tapped);

                            MyMediaRecorder.getInstance().play(file.getAbsolutePath(), IMViewHolderVoice.this);
                            startPlay();
                        } else {
                            Log.d("COSUtils.download", "COSUtils.download  fail ");
                            // When the download yields no file, playback streams from a signed URL
                            // for the same audio instead.
                            COSUtils.getSignUrl(content.getAudio_url(), new COSUtils.SignUrlCallBack() {
                                @Override
                                public void onResult(String url) {
                                    MyMediaRecorder.getInstance().play(url, IMViewHolderVoice.this);
                                    startPlay();
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    private void stopPlay() {
        // Clearing the flag on the message keeps the next bind from restarting the animation.
        message.setIs_voice_playing(false);
        if (left_anim != null) {
            left_anim.stop();
        }
        if (right_anim != null) {
            right_anim.stop();
        }
        // Still frames replace the animated backgrounds, which is why startPlay sets the
        // animations back before starting them.
        v_left_voice.setBackgroundResource(R.drawable.voice_left3);
        v_right_voice.setBackgroundResource(R.drawable.voice_right3);
    }

    private void startPlay() {
        message.setIs_voice_playing(true);
        // Only the side that is showing is animated.
        if (isReceivedMessage()) {
            v_left_voice.setBackground(left_anim);
            left_anim.start();
        } else {
            v_right_voice.setBackground(right_anim);
            right_anim.start();
        }
    }

    @Override
    public void onCompletion() {
        stopPlay();
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_voice;
    }
}
