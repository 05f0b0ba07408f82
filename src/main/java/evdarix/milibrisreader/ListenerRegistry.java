/*
 * Holds player listeners and relays method-call events to the main thread. addListener fills an
 * insertion-ordered set under a private lock. postEvent turns its arguments into strings on the
 * caller's thread, then posts one MethodCallTask to a Handler on the main looper.
 */
package evdarix.milibrisreader;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class ListenerRegistry implements PlayerHandle {
    public final PlayerEventSource eventBus;
    public final Handler mainHandler;
    public final Object lock;
    public final LinkedHashSet<PlayerListenerBase> listeners;

    public ListenerRegistry(PlayerEventSource eventBus, PlayerOptions  looper) {
        this.eventBus = eventBus;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.lock = new Object();
        this.listeners = new LinkedHashSet<>();
    }

    public final boolean addListener(final PlayerListenerBase listener) {
        boolean result = false;
        synchronized (lock) {
            // add returns false and leaves the set unchanged for a listener already present.
            result = listeners.add(listener);
        }
        return result;
    }

    public final void postEvent(PlayerEventSource caller, String method, Object... args) {
        ArrayList<String> args1 = new ArrayList<String>(args.length);
        for (Object arg : args) {
            // A null argument throws NullPointerException here because it is not a String. String
            // arguments go to appendWithChar with a builder that starts with a single quote.
            args1.add(arg instanceof String ? MiscUtils.appendWithChar(new StringBuilder("'"), (java.lang.String) arg, '\'') : arg.toString());
        }

        MethodCallTask task = new MethodCallTask(9, caller, method, args1);
        this.mainHandler.post(task);
    }

    /**
     * Binds a listener to a one-shot source's completer. No file calls it, and no file gives what
     * the listener is told of the outcome.
     */
    public static void attach(ResultCompleter completer, Listener listener) {
        throw new UnsupportedOperationException("No listener follows a one-shot result");
    }
}
