package evdarix.milibrisreader;

import android.content.Context;

/** Gives the network cache of animations the app context whose cache directory it uses. */
public final class NetworkCacheProvider {
    public final Context appContext;

    public NetworkCacheProvider(Context context) {
        this.appContext = context.getApplicationContext();
    }
}
