package evdarix.milibrisreader;

import android.content.ComponentName;
import android.content.Context;

/** Gives the app's one connection to the music service, connecting it on first use. */
public final class MediaControllerProvider {
    public MediaControllerHolder getInstance(Context context, ComponentName serviceComponent) {
        return MediaControllerHolder.connector.connect(context, serviceComponent);
    }
}
