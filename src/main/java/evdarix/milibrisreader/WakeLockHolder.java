package evdarix.milibrisreader;

import android.content.Context;
import android.os.PowerManager;

import java.util.HashMap;

/**
 * A counted partial wake lock: every acquire adds one to refCount and the system lock is let go
 * when the count falls back to 0. Holders are remembered by name until cleared.
 */
public final class WakeLockHolder {
    public final Object lock = new Object();
    public final String tag;
    public final PowerManager.WakeLock wakeLock;
    public final HashMap<String, Integer> references = new HashMap<>();
    public int refCount;

    public WakeLockHolder(Context context, String tag) {
        this.tag = tag;
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        this.wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
        this.wakeLock.setReferenceCounted(false);
    }

    public boolean isHeld() {
        synchronized (lock) {
            return wakeLock.isHeld();
        }
    }

    /**
     * Forgets every holder and its count.
     */
    public void clearReferences() {
        synchronized (lock) {
            references.clear();
            refCount = 0;
        }
    }

    /**
     * Takes one off the count; at 0 the system lock is released.
     */
    public void releaseInternal() {
        synchronized (lock) {
            if (refCount > 0 && --refCount == 0 && wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }
}
