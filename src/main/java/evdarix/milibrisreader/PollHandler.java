package evdarix.milibrisreader;

import android.os.Handler;

/** The handler a position poll is scheduled on; a new poll replaces the pending one. */
public final class PollHandler {
    public final Handler handler;

    public PollHandler(Handler handler) {
        this.handler = handler;
    }

    public void removeMessages(int what) {
        handler.removeMessages(what);
    }
}
