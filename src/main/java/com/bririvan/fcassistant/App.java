/*
 * Application subclass whose onCreate stores the app and a main-thread Handler in statics,
 * installs the shared OkHttp client and counts process starts. The client keeps its cookies in
 * SharedPreferences, and toServerSetting may rewrite each request. The static helpers then serve
 * the rest of the app. The database session and the video proxy cache are built lazily on first
 * use, under the class lock, and the SDK setup waits for initApp.
 */
package com.bririvan.fcassistant;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.chen.okhttputils.cookie.SpCookieJar;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.common.ProxyFileNameGenerator;
import com.bririvan.fcassistant.greendao.dbupdate.UpgradeHelper;
import com.bririvan.fcassistant.greendao.gen.DaoMaster;
import com.bririvan.fcassistant.greendao.gen.DaoSession;
import com.bririvan.fcassistant.util.AppIniter;
import com.bririvan.fcassistant.util.SpTools;
import com.bririvan.fcassistant.util.VoiceCacheUtils;
import com.bririvan.fcassistant.xfutils.SpeechSynthesizerUtil;
import com.danikula.videocache.HttpProxyCacheServer;
import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.mmkv.MMKV;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 应用入口：保存全局的 Context、主线程 Handler 和数据库会话。
 * What runs before the user agreement (SharedPreferences, MMKV, the HTTP client) is set up in
 * onCreate; the SDKs wait for initApp(), which runs once the agreement is accepted.
 */
public class App extends Application {
    /**
     * Set in onCreate. Every static helper below reads it, so they work only after onCreate has
     * run.
     */
    public static App app;
    public static Handler handler;

    private static final String DB_NAME = "fc_assistant.db";
    private static final String START_COUNT_KEY = "app_start_count";
    private static final String FIRST_START_TIME_KEY = "app_first_start_time";

    private static DaoSession daoSession;
    private static SQLiteDatabase db;
    private static HttpProxyCacheServer proxy;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        handler = new Handler(Looper.getMainLooper());
        // A new process has no session yet; a host that starts the app again in one JVM must not keep the last one.
        daoSession = null;
        MMKV.initialize(this);
        // Installed before any request is built, so later requests go through this client. The jar
        // under fc_cookies_key keeps cookies across process restarts.
        OkHttpUtils.initClient(new OkHttpClient.Builder()
                .cookieJar(new SpCookieJar(getSharedPreferences(SpTools.CONFIGFILE, MODE_PRIVATE), "fc_cookies_key"))
                .addInterceptor(App::toServerSetting)
                .build());
        // Counted once per process start; a stored 3 becomes 4.
        SpTools.setInt(START_COUNT_KEY, SpTools.getInt(START_COUNT_KEY, 0) + 1);
        // 0 means no time was stored yet, so the first start time is written only once.
        if (SpTools.getLong(FIRST_START_TIME_KEY, 0) == 0) {
            SpTools.setLong(FIRST_START_TIME_KEY, System.currentTimeMillis());
        }
    }

    /**
     * Setting "fc.server" (a system property, e.g. http://127.0.0.1:8090): when set, every request whose path
     * starts with /fc_app goes to that server instead of the host the code names.
     */
    public static final String SERVER_SETTING = "fc.server";

    /**
     * Reads the property on every request, so a change at runtime applies to the next request.
     * Only scheme, host and port come from the setting; path, query and headers stay as they were.
     * For example, a setting with scheme http and port 8090 sends /fc_app/x?a=1 to that host with
     * the same path and query. A malformed setting makes HttpUrl.get throw.
     */
    private static Response toServerSetting(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String server = System.getProperty(SERVER_SETTING);
        if (server != null && !server.isEmpty() && request.url().encodedPath().startsWith("/fc_app")) {
            HttpUrl base = HttpUrl.get(server);
            request = request.newBuilder().url(request.url().newBuilder()
                    .scheme(base.scheme()).host(base.host()).port(base.port()).build()).build();
        }
        return chain.proceed(request);
    }

    /**
     * 同意用户协议后初始化各SDK和本地配置
     */
    public static void initApp() {
        AppIniter.initApp(app);
        SystemConfig.initConfig();
        VoiceCacheUtils.initVoiceCache(app);
    }

    public static synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            // db and daoSession are set together, so getDb can rely on this call to fill db.
            UpgradeHelper helper = new UpgradeHelper(app, DB_NAME, null);
            db = helper.getWritableDatabase();
            daoSession = new DaoMaster(db).newSession();
        }
        return daoSession;
    }

    public static SQLiteDatabase getDb() {
        // Called only for its side effect of opening db.
        getDaoSession();
        return db;
    }

    public static int getScreenWidth() {
        return app.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return app.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 启动次数（每次进程启动加一）
     */
    public static int getStartCount() {
        return SpTools.getInt(START_COUNT_KEY, 0);
    }

    /**
     * 第一次启动的时间（毫秒）
     */
    public static long getFirstStartTime() {
        // Returns the current time if no first-start time has been stored yet.
        return SpTools.getLong(FIRST_START_TIME_KEY, System.currentTimeMillis());
    }

    /**
     * 按键振动，设置中关闭时不振动
     */
    public static void vibrator() {
        // Reads the setting on every call, so a change made on the settings page applies at once.
        if (SystemConfig.isAssistantVibrate()) {
            Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(50);
            }
        }
    }

    /**
     * 语音播报，设置中关闭时不播报
     */
    public static void startSpeaking(String text) {
        if (SystemConfig.isAssistantVoice()) {
            SpeechSynthesizerUtil.getInstance().makeSpeech(app, text, text);
        }
    }

    /**
     * synchronized so that only one proxy server is built, even when several threads call this.
     */
    public static synchronized HttpProxyCacheServer getProxy() {
        if (proxy == null) {
            proxy = new HttpProxyCacheServer.Builder(app)
                    .fileNameGenerator(new ProxyFileNameGenerator())
                    .build();
        }
        return proxy;
    }

    public static CosXmlSimpleService getCosXmlService() {
        return AppIniter.getCosXmlService(app);
    }
}
