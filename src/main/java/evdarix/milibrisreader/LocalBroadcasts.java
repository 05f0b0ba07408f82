package evdarix.milibrisreader;

import android.content.Context;

/** The app's in-process broadcaster, as screens ask for it. */
public final class LocalBroadcasts {
    private LocalBroadcasts() {
    }

    public static AppLocalBroadcastManager getInstance(Context context) {
        return AppLocalBroadcastManager.getInstance(context);
    }
}
