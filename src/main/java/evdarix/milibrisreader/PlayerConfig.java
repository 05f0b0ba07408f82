package evdarix.milibrisreader;

import android.content.Context;

/**
 * The data-source settings a home-page video player is built with. The default instance has no
 * context and stands for a configuration that was never set.
 */
public final class PlayerConfig extends PlayerDataSourceFactory {
    private static final PlayerConfig DEFAULT_INSTANCE = new PlayerConfig(null, new CacheConfig(10000L, null), null);

    public PlayerConfig(Context context, CacheConfig cacheConfig, PlayerCallback callback) {
        super(context, cacheConfig, callback);
    }

    public static PlayerConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
