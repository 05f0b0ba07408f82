package evdarix.milibrisreader;

import android.os.Handler;

import java.util.ArrayList;

/** Runs a player's scheduled playback events on its handler. */
public class PlayerHost {
    public final Handler handler;
    public final ArrayList queue = new ArrayList();

    public PlayerHost(Handler handler) {
        this.handler = handler;
    }
}
