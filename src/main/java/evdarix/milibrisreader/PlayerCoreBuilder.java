package evdarix.milibrisreader;

import android.content.Context;

/**
 * Builder of a {@link PlayerCore}: its context, renderers factory, load control, bandwidth meter,
 * analytics clock source, whether it plays a live stream, and its release timeout in ms (unset
 * by default).
 */
public final class PlayerCoreBuilder {
    public final Context context;
    public Object renderersFactory;
    public Object loadControl;
    public Object bandwidthMeter;
    public Object analyticsSource;
    public boolean live;
    public long timeout = -9223372036854775807L;

    public PlayerCoreBuilder(Context context) {
        this.context = context;
    }
}
