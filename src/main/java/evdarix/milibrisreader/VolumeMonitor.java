package evdarix.milibrisreader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executors;

/**
 * The media volume as the ad measurement sessions see it, kept up to date by one
 * {@link VolumeObserver} while sessions are active.
 */
public final class VolumeMonitor {
    private static final VolumeMonitor INSTANCE = new VolumeMonitor();

    public float volume;
    public VolumeObserver observer;

    public static VolumeMonitor getInstance() {
        return INSTANCE;
    }

    /** Makes the observer, once, for the application's context. */
    public synchronized void init(Context context) {
        if (this.observer == null) {
            this.observer = new VolumeObserver(context.getApplicationContext(), new Handler(Looper.getMainLooper()),
                    Executors.newSingleThreadExecutor());
        }
    }

    /** Coming back to the foreground reads the volume again, as it may have changed meanwhile. */
    public void onForegroundChanged(boolean foreground) {
        if (foreground && this.observer != null) {
            this.observer.onChange(false);
        }
    }
}
