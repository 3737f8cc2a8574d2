// Stand-in for the unserved JPush SDK: the in-process link between the server stand-in
// (server.FcServer) and the app's JPush stand-in in the same JVM. JPushInterface.setAlias
// registers a receiver for the alias; send() hands it a custom message. Plain Java (no Android
// classes), so the server can call it when it runs on its own.
package cn.jpush.android.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PushRelay {

    /** Takes a custom message: its text and its extras (a JSON object as text). */
    public interface Receiver {
        void onCustomMessage(String message, String extras);
    }

    private static final Map<String, Receiver> ALIASES = new ConcurrentHashMap<>();

    static void register(String alias, Receiver receiver) {
        ALIASES.put(alias, receiver);
    }

    static void unregister(Receiver receiver) {
        ALIASES.values().removeIf(r -> r == receiver);
    }

    /** Delivers a custom message to the alias; false when no app holds it. */
    public static boolean send(String alias, String message, String extras) {
        Receiver receiver = alias == null ? null : ALIASES.get(alias);
        if (receiver == null) {
            return false;
        }
        receiver.onCustomMessage(message, extras);
        return true;
    }
}
