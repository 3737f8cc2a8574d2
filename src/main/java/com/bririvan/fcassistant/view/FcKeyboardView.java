/*
 * A custom keypad view: it inflates a fourteen-key layout into itself and routes every tap through
 * onClick to one handler per key. Each handler plays that key's preloaded clip through a single
 * SoundPool when the voice preference is on, calls App.vibrator(), and forwards a digit, a decimal
 * point or one of three actions to the registered OnKeyClickListaner. The voice and vibration
 * flags live in SpTools under fixed keys and can be edited through a confirmation dialog. The
 * owner must call onDestroy to release the sound pool.
 */
package com.bririvan.fcassistant.view;

import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.util.SpTools;

/**
 * Keys pressed while no listener is registered still sound and vibrate; only the forwarding step
 * is skipped.
 */
public class FcKeyboardView extends LinearLayout implements View.OnClickListener {
    public static final String POINT = ".";
    /**
     * Created in the constructor and set to null by releaseSoundPool; the voice_ fields below hold
     * the sound IDs that load returned for it, one per key.
     */
    private SoundPool soundPool;
    private int voice_num0;
    private int voice_num1;
    private int voice_num2;
    private int voice_num3;
    private int voice_num4;
    private int voice_num5;
    private int voice_num6;
    private int voice_num7;
    private int voice_num8;
    private int voice_num9;
    private int voice_point;
    private int voice_delete;
    private int voice_multiply;
    private int voice_plus;
    private final Context mContext;
    public FcKeyboardView(Context context) {
        this(context,null);
    }
    public FcKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    /**
     * The other two constructors chain into this one with null attributes and style 0. mContext
     * must be assigned before initSoundPool runs, because every load call reads it.
     */
    public FcKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initSoundPool();
        // Inflating with this as root attaches the keypad layout as children of this LinearLayout,
        // so the returned view is this view itself and the lookups search the new children.
        View inflate = View.inflate(context, R.layout.view_fc_key_board, this);
        inflate.findViewById(R.id.tv_0).setOnClickListener(this);
        inflate.findViewById(R.id.tv_1).setOnClickListener(this);
        inflate.findViewById(R.id.tv_2).setOnClickListener(this);
        inflate.findViewById(R.id.tv_3).setOnClickListener(this);
        inflate.findViewById(R.id.tv_4).setOnClickListener(this);
        inflate.findViewById(R.id.tv_5).setOnClickListener(this);
        inflate.findViewById(R.id.tv_6).setOnClickListener(this);
        inflate.findViewById(R.id.tv_7).setOnClickListener(this);
        inflate.findViewById(R.id.tv_8).setOnClickListener(this);
        inflate.findViewById(R.id.tv_9).setOnClickListener(this);
        inflate.findViewById(R.id.tv_point).setOnClickListener(this);
        inflate.findViewById(R.id.ll_back).setOnClickListener(this);
        inflate.findViewById(R.id.tv_multiply).setOnClickListener(this);
        inflate.findViewById(R.id.tv_add).setOnClickListener(this);
    }

    /**
     * Matches the clicked view's ID against the fourteen registrations made in the constructor;
     * any other ID falls through every branch and does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_0) {
            tv_0();
        } else if (v.getId() == R.id.tv_1) {
            tv_1();
        } else if (v.getId() == R.id.tv_2) {
            tv_2();
        } else if (v.getId() == R.id.tv_3) {
            tv_3();
        } else if (v.getId() == R.id.tv_4) {
            tv_4();
        } else if (v.getId() == R.id.tv_5) {
            tv_5();
        } else if (v.getId() == R.id.tv_6) {
            tv_6();
        } else if (v.getId() == R.id.tv_7) {
            tv_7();
        } else if (v.getId() == R.id.tv_8) {
            tv_8();
        } else if (v.getId() == R.id.tv_9) {
            tv_9();
        } else if (v.getId() == R.id.tv_point) {
            tv_point();
        } else if (v.getId() == R.id.ll_back) {
            back();
        } else if (v.getId() == R.id.tv_multiply) {
            tv_multiply();
        } else if (v.getId() == R.id.tv_add) {
            tv_add();
        }
    }
    /**
     * Read from SpTools on each call with true as the default, so both the vibration and the voice
     * flag count as on until the dialog first stores a value.
     */
    public boolean isVibrator() {
        return SpTools.getBoolean("j_c_s_vibrator",true);
    }
    public void setVibrator(boolean vibrator) {
        SpTools.setBoolean("j_c_s_vibrator",vibrator);
    }
    /**
     * play consults this on every key press, so a change saved from the dialog applies to the next
     * tap without rebuilding the view.
     */
    public boolean isVoice() {
        return SpTools.getBoolean("j_c_s_voice", true);
    }
    public void setVoice(boolean voice) {
        SpTools.setBoolean("j_c_s_voice",voice);
    }
    /**
     * The check boxes start from the stored preferences; only the positive button writes them
     * back, so the negative button or dismissing the dialog leaves both values unchanged.
     */
    public void showVoiceVibratorDialog() {
        View view = View.inflate(mContext, R.layout.dialog_jucai2_voice_vibrator_settings, null);
        CheckBox cb_voice = view.findViewById(R.id.cb_voice);
        CheckBox cb_vibrator = view.findViewById(R.id.cb_vibrator);
        cb_voice.setChecked(isVoice());
        cb_vibrator.setChecked(isVibrator());
        new AlertDialog.Builder(mContext)
                .setTitle("声音振动设置")
                .setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setVoice(cb_voice.isChecked());
                        setVibrator(cb_vibrator.isChecked());
                    }
                })
                .setNegativeButton("取消",null)
                .show();
    }

    /**
     * Each digit handler keeps the same order: sound first, then the value goes to the listener,
     * then vibration. For example, tv_5 plays voice_num5 and sends "5".
     */
    void tv_0() {
        play(voice_num0);
        input("0");
        App.vibrator();
    }
    void tv_1() {
        play(voice_num1);
        input("1");
        App.vibrator();
    }
    void tv_2() {
        play(voice_num2);
        input("2");
        App.vibrator();
    }
    void tv_3() {
        play(voice_num3);
        input("3");
        App.vibrator();
    }
    void tv_4() {
        play(voice_num4);
        input("4");
        App.vibrator();
    }
    void tv_5() {
        play(voice_num5);
        input("5");
        App.vibrator();
    }
    void tv_6() {
        play(voice_num6);
        input("6");
        App.vibrator();
    }
    void tv_7() {
        play(voice_num7);
        input("7");
        App.vibrator();
    }
    void tv_8() {
        play(voice_num8);
        input("8");
        App.vibrator();
    }
    void tv_9() {
        play(voice_num9);
        input("9");
        App.vibrator();
    }
    /**
     * Sends POINT; FcYuanmuInputOptionView.input compares incoming values against the same "."
     * literal to add a leading zero and to refuse a second point.
     */
    void tv_point() {
        play(voice_point);
        input(POINT);
        App.vibrator();
    }

    /**
     * The only path by which a digit or point reaches the listener; with no listener set the value
     * is dropped.
     */
    private void input(String s) {
        if (onKeyClickListaner!=null) {
            onKeyClickListaner.onKeyboardValueInput(s);
        }
    }

    /**
     * Action keys vibrate before notifying the listener, whereas the digit keys notify first and
     * vibrate afterwards.
     */
    void back() {
        play(voice_delete);
        App.vibrator();
        if (onKeyClickListaner!=null) {
            onKeyClickListaner.onKeyboardBackClick();
        }
    }
    /**
     * The multiply key is mapped to the listener's next action, not to any arithmetic.
     */
    void tv_multiply() {
        play(voice_multiply);
        App.vibrator();
        if (onKeyClickListaner!=null) {
            onKeyClickListaner.onKeyboardNextClick();
        }
    }
    /**
     * The add key has its own callback, onKeyboardAddClick, separate from the next action.
     */
    void tv_add() {
        play(voice_plus);
        App.vibrator();
        if (onKeyClickListaner!=null) {
            onKeyClickListaner.onKeyboardAddClick();
        }
    }

    /**
     * Builds a pool limited to one stream with legacy music-stream attributes, so only one key
     * sound plays at a time. SoundPool loads clips asynchronously, so a key tapped before its clip
     * has finished loading plays nothing.
     */
    private void initSoundPool() {
        SoundPool.Builder builder = new SoundPool.Builder();
        builder.setMaxStreams(1);
        AudioAttributes.Builder att = new AudioAttributes.Builder();
        att.setLegacyStreamType(AudioManager.STREAM_MUSIC);
        builder.setAudioAttributes(att.build());
        soundPool = builder.build();
        voice_num0 = soundPool.load(mContext, R.raw.num0, 1);
        voice_num1 = soundPool.load(mContext, R.raw.num1, 1);
        voice_num2 = soundPool.load(mContext, R.raw.num2, 1);
        voice_num3 = soundPool.load(mContext, R.raw.num3, 1);
        voice_num4 = soundPool.load(mContext, R.raw.num4, 1);
        voice_num5 = soundPool.load(mContext, R.raw.num5, 1);
        voice_num6 = soundPool.load(mContext, R.raw.num6, 1);
        voice_num7 = soundPool.load(mContext, R.raw.num7, 1);
        voice_num8 = soundPool.load(mContext, R.raw.num8, 1);
        voice_num9 = soundPool.load(mContext, R.raw.num9, 1);
        voice_point = soundPool.load(mContext, R.raw.point, 1);
        voice_multiply = soundPool.load(mContext, R.raw.multiply, 1);
        voice_delete = soundPool.load(mContext, R.raw.delete, 1);
        voice_plus = soundPool.load(mContext, R.raw.plus, 1);
    }
    private void play(int id) {
        // Each call plays the clip once at full volume on both channels, at a rate of 1.1,
        // slightly faster than recorded.
        if (isVoice())
        soundPool.play(id,
                1, //左声道音量
                1, //右声道音量
                1, //优先级（值越大优先级越高）
                0, //循环次数（0:不循环；-1:永久循环）
                1.1f);//播放速率，0.5-2.0f
    }
    /**
     * Meant to be called when the hosting screen goes away; afterwards soundPool is null.
     */
    public void onDestroy() {
        releaseSoundPool();
    }
    /**
     * The null check makes a second call do nothing, since the first one ends by clearing
     * soundPool.
     */
    private void releaseSoundPool() {
        if (soundPool!=null) {
            // Pauses any clip still playing before the sounds are unloaded and the pool is
            // released.
            soundPool.autoPause();
            soundPool.unload(voice_num0);
            soundPool.unload(voice_num1);
            soundPool.unload(voice_num2);
            soundPool.unload(voice_num3);
            soundPool.unload(voice_num4);
            soundPool.unload(voice_num5);
            soundPool.unload(voice_num6);
            soundPool.unload(voice_num7);
            soundPool.unload(voice_num8);
            soundPool.unload(voice_num9);
            soundPool.unload(voice_point);
            soundPool.unload(voice_delete);
            soundPool.unload(voice_multiply);
            soundPool.unload(voice_plus);
            soundPool.release();
            soundPool = null;
        }
    }

    /**
     * Single listener slot: setting a new one replaces the old one, and passing null stops all
     * forwarding.
     */
    private OnKeyClickListaner onKeyClickListaner;
    public void setOnKeyClickListaner(OnKeyClickListaner onKeyClickListaner) {
        this.onKeyClickListaner = onKeyClickListaner;
    }

    /**
     * Callbacks for the four kinds of key event: onKeyboardValueInput receives "0" to "9" or ".",
     * and the other three are fired by the multiply, delete and add keys respectively.
     */
    public interface OnKeyClickListaner {
        void onKeyboardValueInput(String value);
        void onKeyboardNextClick();
        void onKeyboardBackClick();
        void onKeyboardAddClick();
    }
}
