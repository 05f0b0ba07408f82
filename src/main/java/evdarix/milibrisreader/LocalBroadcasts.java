package evdarix.milibrisreader;

import android.content.Context;

/** The app's in-process broadcaster, as screens ask for it. */
public final class LocalBroadcasts {
    private LocalBroadcasts() {
    }

    public static BaseFragment2 getInstance(Context context) {
        return BaseFragment2.getInstance(context);
    }
}
