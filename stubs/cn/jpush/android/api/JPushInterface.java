// Stand-in for the unserved JPush SDK (push service): the calls the app makes, for the one device
// in this JVM. setAlias links the alias to this app through PushRelay, so a custom message the
// server stand-in pushes to the alias arrives, as with the SDK, as an ACTION_MESSAGE_RECEIVED
// broadcast to this app's package with the extras under EXTRA_EXTRA (on the main thread).
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;
import java.util.HashSet;
import java.util.Set;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_NOTIFICATION_CLICK_ACTION = "cn.jpush.android.intent.NOTIFICATION_CLICK_ACTION";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    private static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    private static volatile Context context;
    private static String registrationId;
    private static boolean debugMode;
    private static String channel;
    private static final Set<String> tags = new HashSet<>();

    private static final PushRelay.Receiver RECEIVER = new PushRelay.Receiver() {
        @Override
        public void onCustomMessage(String message, String extras) {
            final Context c = context;
            if (c == null) {
                return;
            }
            final Intent intent = new Intent(ACTION_MESSAGE_RECEIVED);
            intent.setPackage(c.getPackageName());
            intent.putExtra(EXTRA_MESSAGE, message);
            intent.putExtra(EXTRA_EXTRA, extras);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    c.sendBroadcast(intent);
                }
            });
        }
    };

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static synchronized void init(Context ctx) {
        context = ctx.getApplicationContext();
        if (registrationId == null) {
            registrationId = String.format("%016x", new SecureRandom().nextLong());
        }
    }

    public static void setChannel(Context ctx, String ch) {
        channel = ch;
    }

    /** The SDK asks for the notification permission here; the in-process push shows no notifications. */
    public static void requestPermission(Context ctx) {
    }

    /** "" until init. */
    public static synchronized String getRegistrationID(Context ctx) {
        return registrationId == null ? "" : registrationId;
    }

    public static void setAlias(Context ctx, int sequence, String alias) {
        context = ctx.getApplicationContext();
        PushRelay.unregister(RECEIVER);
        if (alias != null && !alias.isEmpty()) {
            PushRelay.register(alias, RECEIVER);
        }
    }

    public static void deleteAlias(Context ctx, int sequence) {
        PushRelay.unregister(RECEIVER);
    }

    public static synchronized void addTags(Context ctx, int sequence, Set<String> newTags) {
        if (newTags != null) {
            tags.addAll(newTags);
        }
    }

    public static synchronized void cleanTags(Context ctx, int sequence) {
        tags.clear();
    }
}
