/*
 * Records microphone audio to an MPEG-4/AAC file and plays voice files back, using one shared
 * recorder and one shared player behind a lazily created single instance. A recording runs from
 * startRecord to stopRecord; if stopping fails, the recorder is reset and released and the partial
 * file at the remembered path is deleted. Playback requests go to a single-thread executor, so
 * each request's stop, reset, prepare and start run in the order they were submitted. When
 * playback finishes, the callback from the latest play call is notified; stopPlay posts an event
 * and halts the player.
 */
package com.bririvan.fcassistant.imuikit;

import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.bririvan.fcassistant.event.StopPlayVoiceEvent;
import com.bririvan.fcassistant.util.EventBusUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyMediaRecorder implements MediaPlayer.OnCompletionListener {
    private static MyMediaRecorder instance;

    /**
     * Creates the instance on the first call; every later caller shares the same recorder, player
     * and callback.
     */
    public static synchronized MyMediaRecorder getInstance(){
        if (instance==null){
            synchronized (MyMediaRecorder.class){
                if (instance==null){
                    instance=new MyMediaRecorder();
                }
            }
        }
        return instance;
    }


    /**
     * Created on demand by startRecord and set back to null after each stop, so each recording
     * starts with a fresh recorder.
     */
    private MediaRecorder mMediaRecorder;
    private MediaPlayer player;
    private PlayCallBack playCallBack;
    private final ExecutorService playThread = Executors.newSingleThreadExecutor();


    /**
     * The player is created once and reused for every play; registering this object as the
     * completion listener routes the end of playback to onCompletion.
     */
    private MyMediaRecorder() {
        this.player = new MediaPlayer();
        player.setOnCompletionListener(this);
    }


    /**
     * Remembered so a failed stopRecord can delete the unfinished file; cleared to an empty string
     * after each stop.
     */
    private String filePath;


    /**
     * MediaRecorder requires this order: source, then format, then encoder, then output file, then
     * prepare, then start. An IOException from prepare is only printed, so nothing records and the
     * recorder stays allocated.
     */
    public void startRecord(String saveFilePath){
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
        }
        try {
            //配置mediarecorder相应参数
            // 从麦克风源进行录音
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // 设置输出格式
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            // 设置编码格式
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // 设置输出文件的位置
            this.filePath =saveFilePath;
            mMediaRecorder.setOutputFile(saveFilePath);
            // 准备录制，准备（prepare）一定要在录制（start）之前
            mMediaRecorder.prepare();
            // 开始录制
            mMediaRecorder.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * MediaRecorder.stop throws a RuntimeException when no valid audio was captured, for example
     * when stop follows start too quickly; the catch branch handles that case.
     */
    public void stopRecord(){

        try {
            if (mMediaRecorder!=null){
                // 停止录制
                mMediaRecorder.stop();
                // 释放资源
                mMediaRecorder.release();
                mMediaRecorder = null;
                filePath="";
            }
        }catch (RuntimeException e) {

            // 停止失败时重置并释放录音器，删除未完成的录音文件
            if (mMediaRecorder!=null){
                mMediaRecorder.reset();
                mMediaRecorder.release();
                mMediaRecorder = null;
            }

            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
            filePath="";
        }
    }

    /**
     * Replaces any earlier callback. stop and reset return the player to the idle state that
     * setDataSource requires; they and the blocking prepare run off the caller's thread, one play
     * after another, so a second tap waits for the first prepare instead of resetting under it.
     */
    public void play(final String path,PlayCallBack callBack ){
        this.playCallBack =callBack;
        playThread.execute(new Runnable(){
            @Override
            public void run() {
                player.stop();
                player.reset();
                try {
                    player.setDataSource(path);
                    player.prepare();
                    player.start();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onCompletion(MediaPlayer player) {
        if (this.playCallBack!=null){
            playCallBack.onCompletion();
        }
    }

    /**
     * The event is posted before the player is checked, so subscribers hear about it even when
     * nothing is playing. A stopped player is reset by the next play.
     */
    public void stopPlay(){
        EventBusUtils.post(new StopPlayVoiceEvent());//发送停止播放语音事件
        if (player!=null){
            if (player.isPlaying()){
                player.stop();
            }
        }


    }

    public interface PlayCallBack {
        void onCompletion();
    }
}
