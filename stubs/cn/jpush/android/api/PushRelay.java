// Stand-in for the unserved JPush SDK: the in-process link between the server stand-in
// (server.FcServer) and the app's JPush stand-in in the same JVM. JPushInterface.setAlias
// registers a receiver for the alias; send() hands it a custom message. A message for an alias no
// app holds is kept, as JPush keeps messages for an offline device, and handed over when an app
// takes the alias (this JVM has one device, so a second user's pushes wait for that user's
// sign-in). Plain Java (no Android classes), so the server can call it when it runs on its own.
package cn.jpush.android.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PushRelay {

    /** Takes a custom message: its text and its extras (a JSON object as text). */
    public interface Receiver {
        void onCustomMessage(String message, String extras);
    }

    private static final Map<String, Receiver> ALIASES = new ConcurrentHashMap<>();
    /** Messages for aliases no app held when they were sent: alias -> [message, extras]. */
    private static final Map<String, List<String[]>> HELD = new ConcurrentHashMap<>();

    static void register(String alias, Receiver receiver) {
        ALIASES.put(alias, receiver);
        List<String[]> held = HELD.remove(alias);
        if (held != null) {
            for (String[] m : held) {
                receiver.onCustomMessage(m[0], m[1]);
            }
        }
    }

    static void unregister(Receiver receiver) {
        ALIASES.values().removeIf(r -> r == receiver);
    }

    /** Delivers a custom message to the alias; false when no app holds it (then it is kept for it). */
    public static boolean send(String alias, String message, String extras) {
        Receiver receiver = alias == null ? null : ALIASES.get(alias);
        if (receiver == null) {
            if (alias != null) {
                HELD.computeIfAbsent(alias, a -> new ArrayList<>()).add(new String[]{message, extras});
            }
            return false;
        }
        receiver.onCustomMessage(message, extras);
        return true;
    }

    /** Drops the kept messages (the server that sent them stopped). */
    public static void clearHeld() {
        HELD.clear();
    }
}
