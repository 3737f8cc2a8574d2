/*
 * Speaks a text by trying three sources in turn, keyed by a caller-chosen name. The constructor
 * loads every .wav file in the cache's XFSpeech_wav folder into a one-stream SoundPool and records
 * each sound id by file name. makeSpeech first plays such a preloaded clip, then falls back to
 * reading a cached .pcm file from XFSpeech and playing it through AudioPlayer with the default
 * AudioParam. Failing both, it asks the iFlytek cloud synthesizer to speak the text and write the
 * audio to that .pcm path, so a later call with the same name takes the second path. initSpeech
 * registers the app id with the speech SDK before synthesis is used.
 */
package com.bririvan.fcassistant.xfutils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.util.FileUtil;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizerUtil {

    /**
     * Created on the first cached-PCM playback and reused for later ones.
     */
    AudioPlayer mAudioPlayer = null;

    private static SpeechSynthesizerUtil instance;

    /**
     * Each construction clears sound_ids and reloads the wav folder, so the map holds only files
     * present at that moment.
     */
    public SpeechSynthesizerUtil() {
        if (soundPool == null) {
            SoundPool.Builder builder = new SoundPool.Builder();
            // With one stream, only one cached clip sounds at a time.
            builder.setMaxStreams(1);//设置能够播放的音效个数
            AudioAttributes.Builder att = new AudioAttributes.Builder();
            //设置音效的类型
            att.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            builder.setAudioAttributes(att.build());
            soundPool = builder.build();
        }
        sound_ids.clear();
        String dir = FileUtil.getCachePath(App.app)
                + File.separator + "XFSpeech_wav";
        File file = new File(dir);
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    File file1 = files[i];
                    if (file1 != null && file1.exists()) {
                        String name = file1.getName();
                        if (name.endsWith(".wav")) {
                            // Keys keep the ".wav" suffix, matching the name + ".wav" lookup in
                            // makeSpeech; SoundPool loads asynchronously, so a returned id may not
                            // be ready to play at once.
                            sound_ids.put(name, soundPool.load(file1.getAbsolutePath(), 1));
                        }
                    }
                }

            }

        }
    }

    /**
     * Synchronized so concurrent first calls share one instance.
     */
    public synchronized static SpeechSynthesizerUtil getInstance() {
        if (instance == null)
            instance = new SpeechSynthesizerUtil();
        return instance;
    }

    public static void initSpeech(Context context) {
        SpeechUtility.createUtility(context, SpeechConstant.APPID + "=YOUR_APP_ID");
    }

    private SoundPool soundPool;
    private Map<String, Integer> sound_ids = new HashMap<>();

    /**
     * Returns a status string naming the path taken, or "" for blank text; for name "greet" the
     * candidate files are XFSpeech_wav/greet.wav and XFSpeech/greet.pcm under the cache path.
     */
    public String makeSpeech(final Context context, final String text, String name) {
        String filePath = FileUtil.getCachePath(context)
                + File.separator + "XFSpeech" + File.separator + name + ".pcm";
        String filePath_wav = FileUtil.getCachePath(context)
                + File.separator + "XFSpeech_wav" + File.separator + name + ".wav";
        // Blank or whitespace-only text returns before any cache lookup, even when audio for that
        // name is cached.
        if (text == null || text.trim().length() == 0)
            return "";
        File file = new File(filePath_wav);
        Integer id = sound_ids.get(name + ".wav");
        // Both checks are needed: a wav file written after construction has no sound id, so it
        // falls through to the PCM or network paths.
        if (file.exists() && id != null) {
            //直接在主线程中播放！
            soundPool.play(id, 1, 1, 1, 0, 1);
            return "播放缓存语音1";
        }
        file = new File(filePath);
        if (file.exists()) {
            Log.d(">>>", "有缓存的语音，播放");
            if (mAudioPlayer == null) {
                mAudioPlayer = new AudioPlayer(null);
                mAudioPlayer.setAudioParam(getAudioParam());//默认用这个
            }
            // The whole file is read into memory before playback starts.
            byte[] pcmData = getPCMData(file);
            mAudioPlayer.setDataSource(pcmData);
            mAudioPlayer.prepare();
            mAudioPlayer.play();
            return "播放缓存语音2";
        }
        // A new synthesizer is created on every network call.
        SpeechSynthesizer mTts = SpeechSynthesizer.createSynthesizer(context, null);
        mTts.setParameter(SpeechConstant.VOICE_NAME, "xiaoyan");
        mTts.setParameter(SpeechConstant.SPEED, "50");
        mTts.setParameter(SpeechConstant.VOLUME, "100");
        //设置引擎类型
        mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        //设置音频保存路径
        mTts.setParameter(SpeechConstant.TTS_AUDIO_PATH, filePath);

        // Synthesis runs asynchronously; the method returns before speech finishes, so errors
        // reach only the listener.
        mTts.startSpeaking(text, new SynthesizerListener() {
            @Override
            public void onSpeakBegin() {

            }

            @Override
            public void onSpeakPaused() {

            }

            @Override
            public void onSpeakResumed() {

            }

            @Override
            public void onBufferProgress(int i, int i1, int i2, String s) {

            }

            @Override
            public void onSpeakProgress(int i, int i1, int i2) {

            }

            @Override
            public void onCompleted(SpeechError speechError) {
                // Errors are only logged; the caller has already received its status string.
                if (speechError != null) {
                    speechError.printStackTrace();
                    Log.d("speak_speak", "onCompleted : " + speechError.getErrorDescription());
                    Log.d("speak_speak", "onCompleted : " + speechError.toString());
                }
            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {

            }
        });
        return "网络合成";
    }

    AudioParam audioParam = null;

    /**
     * Built once and shared, defaulting to 8000 Hz stereo 16-bit; callers changing the returned
     * object change it for later playback.
     */
    public AudioParam getAudioParam() {
        if (audioParam == null) {
            audioParam = new AudioParam();
            audioParam.mFrequency = 8000;
            audioParam.mChannel = AudioFormat.CHANNEL_CONFIGURATION_STEREO;
            audioParam.mSampBit = AudioFormat.ENCODING_PCM_16BIT;
        }
        return audioParam;
    }

    /**
     * Returns null for a null file, a missing file or a read error; the buffer is sized from the
     * file length, cast to int.
     */
    public byte[] getPCMData(File music) {
        if (music == null) {
            return null;
        }
        FileInputStream fis;
        try {
            fis = new FileInputStream(music);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        byte[] pcm = new byte[(int) music.length()];
        try {
            fis.read(pcm);
            return pcm;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 检测网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // Returns true only when an active network exists and reports CONNECTED; a null manager or
        // no active network gives false.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                if (info.getState() == NetworkInfo.State.CONNECTED)
                    return true;
            }
        }
        return false;
    }

}
