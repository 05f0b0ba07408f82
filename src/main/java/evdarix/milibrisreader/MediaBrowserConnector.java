package evdarix.milibrisreader;

import android.content.ComponentName;
import android.content.Context;

/** Gives the app's one connection to the music service, opening it on first request. */
public final class MediaBrowserConnector {
    private MediaControllerHolder instance;

    public synchronized MediaControllerHolder connect(Context context, ComponentName serviceComponent) {
        if (instance == null) {
            instance = new MediaControllerHolder(context.getApplicationContext(), serviceComponent);
        }
        return instance;
    }
}
