package evdarix.milibrisreader;

import android.content.BroadcastReceiver;
import android.content.Context;

/** Listens, while registered, for the audio output becoming noisy (headphones unplugged). */
public final class AudioBecomingNoisyReceiver {
    public Context context;
    public BroadcastReceiver receiver;

    /** Stops listening for the noisy broadcast. */
    public void disable() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
