package evdarix.milibrisreader;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.media3.common.AdViewProvider;

/** The ad view provider of the music service: audio ads get a container on the service's context, made once. */
public class CacheHolder implements AdViewProvider {
    public final Context context;
    public Object cache;
    /** The queue its background tasks run on. */
    public Object queueHolder;

    public CacheHolder(Context context) {
        this.context = context;
    }

    @Override
    public ViewGroup getAdViewGroup() {
        if (cache == null) {
            cache = new FrameLayout(context);
        }
        return (ViewGroup) cache;
    }
}
