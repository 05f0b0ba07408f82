package evdarix.milibrisreader;

import android.os.Handler;

/**
 * Drives a media player from its listeners: posts numbered messages to the playback thread,
 * hands sample updates on, and pauses the player.
 */
public class PlaybackController {
    public final Object player;
    public final MessageQueue messageHandler;
    public final Object updates;

    public PlaybackController(Object player, Handler playbackHandler, Object updates) {
        this.player = player;
        this.messageHandler = new MessageQueue(playbackHandler);
        this.updates = updates;
    }

    /** Pauses the player; it keeps its position. */
    public void pause() {
        ((androidx.media3.common.Player) player).pause();
    }

    /** Posts numbered messages, without arguments, to the playback thread. */
    public static final class MessageQueue {
        private final Handler handler;

        MessageQueue(Handler handler) {
            this.handler = handler;
        }

        public boolean sendMessage(int what) {
            return handler.sendEmptyMessage(what);
        }
    }
}
