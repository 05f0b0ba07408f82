package evdarix.milibrisreader;

import android.content.Context;
import android.os.PowerManager;

/**
 * Wake lock provider for runs where the device may sleep (tests); callers skip it in favour of
 * the real provider. Asking it for a lock fails.
 */
public final class NoOpWakeLockProvider extends WakeLockProvider {
    @Override
    public PowerManager.WakeLock createWakeLock(Context context, String tag) {
        throw new UnsupportedOperationException("No wake lock is provided here");
    }
}
