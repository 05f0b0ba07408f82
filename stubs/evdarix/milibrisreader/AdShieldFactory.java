package evdarix.milibrisreader;

import android.content.Context;

/**
 * Stand-in for the ads SDK's ad-shield client factory: no ad-shield service is reached here, so
 * making a client fails and the loader leaves ad shield off.
 */
public final class AdShieldFactory {
    private AdShieldFactory() {
    }

    public static Object create(Context context, String name) {
        throw new IllegalStateException("No ad shield service for " + name);
    }
}
