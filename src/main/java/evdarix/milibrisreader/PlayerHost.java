package evdarix.milibrisreader;

import android.os.Handler;

/** Runs a player's scheduled playback events on its handler. */
public class PlayerHost {
    public final Handler handler;

    public PlayerHost(Handler handler) {
        this.handler = handler;
    }
}
