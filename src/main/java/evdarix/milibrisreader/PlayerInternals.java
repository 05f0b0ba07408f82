package evdarix.milibrisreader;

import android.os.Handler;

/** The internal side of a player: the queue of numbered messages its playback thread handles. */
public final class PlayerInternals {
    public final MessageQueue eventQueue;

    public PlayerInternals(Handler playbackHandler) {
        this.eventQueue = new MessageQueue(playbackHandler);
    }

    /** Posts numbered messages to the playback thread. */
    public static final class MessageQueue {
        public final Handler handler;

        public MessageQueue(Handler handler) {
            this.handler = handler;
        }

        public boolean send(int what) {
            return handler.sendEmptyMessage(what);
        }
    }
}
