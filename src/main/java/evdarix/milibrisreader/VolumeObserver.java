package evdarix.milibrisreader;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Watches the system settings for changes of the media volume. A change has the volume read on
 * the executor; the ad sessions hear of it on the handler when it differs from the last one.
 */
public final class VolumeObserver extends ContentObserver {
    public final Context context;
    public final AudioManager audioManager;
    public final Handler handler;
    public final ExecutorService executor;
    public final AtomicBoolean updatePending = new AtomicBoolean(false);
    public final AtomicReference lastVolume = new AtomicReference(Float.valueOf(-1.0f));

    public VolumeObserver(Context context, Handler handler, ExecutorService executor) {
        super(handler);
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.handler = handler;
        this.executor = executor;
    }

    @Override
    public void onChange(boolean selfChange) {
        // Changes that come while a read is pending are covered by that read.
        if (this.updatePending.compareAndSet(false, true)) {
            this.executor.submit(new TaskRunnable3(this, 16));
        }
    }
}
