package evdarix.milibrisreader;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * A handler bound to the player's looper, with a small pool of message holders that are reused
 * instead of made anew for every message sent.
 */
public final class HandlerWrapper {
    private static final int MAX_POOL_SIZE = 50;
    static final List<MessageHolder> messagePool = new ArrayList<>(MAX_POOL_SIZE);

    public final Handler handler;

    public HandlerWrapper(Handler handler) {
        this.handler = handler;
    }

    public static MessageHolder obtainMessageHolder() {
        synchronized (messagePool) {
            return messagePool.isEmpty() ? new MessageHolder() : messagePool.remove(messagePool.size() - 1);
        }
    }

    static void recycleMessageHolder(MessageHolder holder) {
        synchronized (messagePool) {
            if (messagePool.size() < MAX_POOL_SIZE) {
                messagePool.add(holder);
            }
        }
    }

    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }

    /** Sends a message with only its kind. */
    public boolean sendMessage(int what) {
        return handler.sendEmptyMessage(what);
    }
}
