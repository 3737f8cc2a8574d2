/*
 * Keeps a local set of offline voice clips as WAV files. initVoiceCache looks for the zip archive
 * in the cache directory: if it is there, the archive is unpacked at once; if not, it is
 * downloaded first, and the download callback passes the saved file to the same unpack step.
 * Unpacking runs on a new thread and writes every zip entry flat into the unzip directory. Each
 * extracted raw PCM file is then turned into a WAV file in a second directory by pcm2wav, which
 * puts a header built by WaveHelper in front of the audio.
 */
package com.bririvan.fcassistant.util;

import android.content.Context;
import android.util.Log;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.chen.okhttputils.callback.FileCallBack;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.Call;
import okhttp3.Request;

/**
 * @Description: 离线语音缓存工具
 */
public class VoiceCacheUtils {
    private static final String TAG = "VoiceCacheUtils";

    /**
     * Both directory names are joined under FileUtil.getCachePath(context) with File.separator, as
     * is the zip file name.
     */
    public static final String UNZIP_DIR_NAME = "XFSpeech"; // 压缩包解压后存放语音文件的目录名
    public static final String WAV_DIR_NAME = "XFSpeech_wav"; // 转换后的wav语音文件存放目录名
    private static final String ZIP_FILE_NAME = "XFSpeech.zip"; // zip压缩包 命名

    /**
     * 初始化，开始处理文件
     * @param context
     */
    public static void initVoiceCache(Context context) {
        // Only the zip file's existence decides the branch, so an archive that is already present
        // goes straight to unpacking without any check of its content.
        String cacheDir = FileUtil.getCachePath(context);
        String cacheFilePath = cacheDir + File.separator + ZIP_FILE_NAME; // 文件路径
        File cacheFile = new File(cacheFilePath);
        if (cacheFile.exists()) { // 文件已缓存
            Log.d(TAG, "zip cache file.exists");
            unzipVoiceCacheFile(context, cacheFile);
        } else { // 文件未缓存
            Log.d(TAG, "zip cache file 不存在，去下载");
            downloadVoiceCacheFile(context);
        }
    }

    /**
     * 下载语音文件
     * @param context
     */
    private static void downloadVoiceCacheFile(final Context context) {
        String zipUrl = "https://voice-cache.example/voice/" + ZIP_FILE_NAME;
        // The download is saved under the cache directory as ZIP_FILE_NAME, the same path
        // initVoiceCache checks, so a finished download is found by later calls and not fetched
        // again.
        OkHttpUtils.get()
                .url(zipUrl)
                .build()
                .execute(new FileCallBack(FileUtil.getCachePath(context), ZIP_FILE_NAME) {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        Log.d(TAG, "downloadVoiceCacheFile onBefore ");
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        Log.d(TAG, "downloadVoiceCacheFile inProgress  progress = " + progress + "   total = " + total);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Errors are only logged and nothing is retried here.
                        if (e != null){
                            Log.d(TAG, "downloadVoiceCacheFile onError = " + e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        // A downloaded file goes through the same unpack step as an archive that
                        // was already cached.
                        if (response != null && response.exists()){
                            Log.d(TAG, "downloadVoiceCacheFile response.exists");
                            unzipVoiceCacheFile(context, response);
                        } else {
                            Log.d(TAG, "downloadVoiceCacheFile onError response ! exists");
                        }
                    }
                });
    }

    /**
     * 解压语音文件 并转化成标准的.wav格式文件
     * @param context
     * @param zipFile
     */
    private static void unzipVoiceCacheFile(final Context context, final File zipFile) {
        // Unzipping and conversion do file I/O for every entry, so they run on a new thread
        // instead of the caller's.
        new Thread() {
            @Override
            public void run() {
                super.run();
                if (zipFile == null || !zipFile.exists()) {
                    Log.d(TAG, "unzipVoiceCacheFile zip文件为空或不存在");
                    return;
                }
                String zipFilePath = zipFile.getAbsolutePath();
                String cacheDir = FileUtil.getCachePath(context);
                String zipFileUnZipFileDirPath = cacheDir + File.separator + UNZIP_DIR_NAME;
                String zipFileWavFileDirPath = cacheDir + File.separator + WAV_DIR_NAME;
                File wavDir = new File(zipFileWavFileDirPath);
                // The WAV directory is created before the skip check so that later pcm2wav calls
                // can open files inside it.
                if (!wavDir.exists()){
                    wavDir.mkdirs();
                }
                Log.d(TAG, "开始解压的文件： " + zipFilePath
                        + "\n解压的目标路径：" + zipFileUnZipFileDirPath);
                File unZipFileDir = new File(zipFileUnZipFileDirPath);
                if (!unZipFileDir.exists()) { // 目录不存在 则继续处理
                    unZipFileDir.mkdirs();
                } else {
                    if (!unZipFileDir.isDirectory()) { // 存在但不是目录 则继续处理
                    } else { // 是目录 则判断两个目录中的文件数量是否都足够77个
                        File[] files = unZipFileDir.listFiles();
                        File[] wavFiles = wavDir.listFiles();
                        // Unpacking is skipped only when the unzip directory exists, is a
                        // directory, and both it and the WAV directory list at least 77 entries.
                        // For example, 77 extracted files but only 76 WAV files runs the whole
                        // unpack again and rewrites both sets.
                        if (files == null || files.length < 77 || wavFiles == null || wavFiles.length < 77) {
                            // 文件少于77个 则继续处理
                        } else {
                            // 正常 跳过后面的解压
                            Log.d(TAG, zipFileUnZipFileDirPath + "    文件数量 = " + files.length + "    无需解压");
                            return;
                        }
                    }
                }
                ZipInputStream zis = null;
                try {
                    FileInputStream fis = new FileInputStream(zipFilePath);
                    zis = new ZipInputStream(fis);
                    ZipEntry zipEntry = zis.getNextEntry();
                    // One 1 MB buffer is reused for every entry; ZipInputStream.read returns -1 at
                    // the end of the current entry, which ends that entry's copy loop.
                    byte[] buffer = new byte[1024 * 1024];
                    while (zipEntry != null) {
                        Log.d(TAG, "解压文件 入口 1： " + zipEntry);
                        // Directory entries write nothing; file entries are created straight in
                        // the unzip directory, so the archive's folder structure is dropped.
                        if (zipEntry.isDirectory()) {
                        } else {
                            String fileFullName = zipEntry.getName();
                            Log.d(TAG, "解压文件 原来 文件的位置： " + fileFullName);
                            // Only the part after the last '/' is kept, so for example
                            // 'voice/a1.pcm' becomes 'a1.pcm'.
                            fileFullName = fileFullName.substring(fileFullName.lastIndexOf("/") + 1);
                            Log.d(TAG, "解压文件 的名字： " + fileFullName);
                            File toUnzipFile = new File(zipFileUnZipFileDirPath + File.separator + fileFullName);
                            if (toUnzipFile.exists()){
                                toUnzipFile.delete();
                            }
                            toUnzipFile.createNewFile();
                            FileOutputStream fos = new FileOutputStream(toUnzipFile);
                            try {
                                int len;
                                while ((len = zis.read(buffer)) > 0) {
                                    fos.write(buffer, 0, len);
                                }
                            } finally {
                                fos.close();
                            }
                            Log.d(TAG, "解压文件 的路径： " + toUnzipFile.getAbsolutePath());
                            String oldPcmPath = toUnzipFile.getAbsolutePath();
                            // Only a trailing '.pcm' is replaced, so 'a1.pcm' becomes 'a1.wav',
                            // while a name without that suffix keeps its name in the WAV
                            // directory.
                            String newWavName = fileFullName.replaceAll("\\.pcm$", ".wav");
                            String newWavPath = zipFileWavFileDirPath + File.separator + newWavName;
                            File newWavFpath = new File(newWavPath);
                            if (newWavFpath.exists()){
                                newWavFpath.delete();
                            }
                            // Every extracted file is treated as mono, 16000 Hz, 16-bit PCM, and
                            // the return value is not checked. An IOException thrown here leaves
                            // the loop, so later entries are not extracted.
                            pcm2wav((short)1, 16000, (short)16, oldPcmPath, newWavPath);
                        }
                        zipEntry = zis.getNextEntry();
                        Log.d(TAG, "解压文件 入口 2： " + zipEntry);
                    }
                    zis.close();
                    Log.d(TAG, "解压完成");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The stream is closed here as well when an exception leaves the loop before
                    // the normal close.
                    if (zis != null) {
                        try {
                            zis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * 把 pcm 格式的语音文件 转成标准的 wav 格式语音文件
     * @param channel 声道
     * @param sampleRate 采样率
     * @param sampleBit 比特数 8或者16
     * @param pcmFilePath 要转为wav文件地址
     * @param wavFilePath wav文件地址
     * @return 0 成功；-1 wav头生成失败
     * @throws IOException
     */
    public static int pcm2wav(short channel, int sampleRate, short sampleBit, String pcmFilePath, String wavFilePath) throws IOException {
        FileInputStream pcmInputStream = null;
        FileOutputStream wavOutputStream = null;
        try {
            pcmInputStream = new FileInputStream(pcmFilePath);
            wavOutputStream = new FileOutputStream(wavFilePath);

            // The whole PCM file is read into memory first, because the header needs the data
            // length before any audio is written.
            ByteArrayOutputStream pcmByteArrayOutputStream = new ByteArrayOutputStream();
            byte[] pcmBytes = new byte[1024];
            int len;
            while (true) {
                len = pcmInputStream.read(pcmBytes);
                if (-1 != len) {
                    pcmByteArrayOutputStream.write(pcmBytes, 0, len);
                } else {
                    break;
                }
            }
            byte[] pcmDataBytes = pcmByteArrayOutputStream.toByteArray();

            // The data size is the exact byte count read; for example, a 32000-byte file gives a
            // data size of 32000 and a RIFF size of 32036.
            WaveHelper waveHelper = new WaveHelper(channel, sampleRate, sampleBit, pcmDataBytes.length);
            byte[] waveHeader = waveHelper.getHeader();
            if (waveHeader != null) {
                wavOutputStream.write(waveHeader);
            } else {
                // -1 means getHeader hit an IOException; the WAV file has already been created,
                // stays empty, and is still closed by the finally block.
                return -1;
            }
            wavOutputStream.write(pcmByteArrayOutputStream.toByteArray());
        } finally {
            if (pcmInputStream != null) {
                pcmInputStream.close();
            }
            if (wavOutputStream != null) {
                wavOutputStream.close();
            }
        }
        return 0;
    }

    /**
     * Builds the standard 44-byte RIFF/WAVE header for uncompressed PCM: a RIFF chunk header, a
     * 16-byte 'fmt ' chunk with audioFormat 1, and the 'data' chunk header whose size is the audio
     * byte count.
     */
    private static class WaveHelper {
        private String chunkId = "RIFF";
        private int chunkSize;
        private String format = "WAVE";

        private String subChunk1Id = "fmt ";
        private int subChunk1Size = 16;
        private short audioFormat = 1;
        private short numChannels;
        private int sampleRate;
        private int byteRate;
        private short blockAlign;
        private short bitsPerSample;

        private String subChunk2Id = "data";
        private int subChunk2Size;

        public WaveHelper(short channel, int sampleRate, short sampleBit, int length) {
            this.numChannels = channel; // 1
            this.sampleRate = sampleRate; // 采样率 例如 16000
            this.bitsPerSample = sampleBit; // 比特 例如16
            // For 1 channel of 16-bit samples, blockAlign = 1 * 16 / 8 = 2 bytes per frame, and at
            // 16000 Hz byteRate = 16000 * 2 = 32000.
            this.blockAlign = (short) (this.numChannels * this.bitsPerSample / 8);
            this.byteRate = this.sampleRate * blockAlign;
            this.subChunk2Size = length;
            // 36 counts the header bytes after the RIFF size field up to the audio: 4 for 'WAVE',
            // 24 for the fmt chunk and 8 for the data chunk id and size.
            this.chunkSize = 36 + this.subChunk2Size;
        }

        public byte[] getHeader() {
            byte[] bytes = null;

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream output = new DataOutputStream(out);
            try {
                output.write(chunkId.getBytes());
                // WAV numeric fields are little-endian, while DataOutputStream writes big-endian,
                // so every int and short is byte-reversed before it is written.
                output.writeInt(Integer.reverseBytes(chunkSize));
                output.write(format.getBytes());
                output.write(subChunk1Id.getBytes());
                output.writeInt(Integer.reverseBytes(subChunk1Size));
                output.writeShort(Short.reverseBytes(audioFormat));
                output.writeShort(Short.reverseBytes(numChannels));
                output.writeInt(Integer.reverseBytes(sampleRate));
                output.writeInt(Integer.reverseBytes(byteRate));
                output.writeShort(Short.reverseBytes(blockAlign));
                output.writeShort(Short.reverseBytes(bitsPerSample));
                output.write(subChunk2Id.getBytes());
                output.writeInt(Integer.reverseBytes(subChunk2Size));
                // When no exception occurs the array is 44 bytes: three 4-byte tags before the
                // data tag, the 4-byte data tag, and 24 bytes of size and format fields.
                bytes = out.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bytes;
        }
    }
}
