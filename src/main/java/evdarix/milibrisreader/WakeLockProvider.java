/*
 * Creates, without acquiring, a wake lock at level 1, PowerManager.PARTIAL_WAKE_LOCK, under the
 * caller's tag. The caller must acquire and release it, and getClass throws NullPointerException
 * if the service or the lock is null.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.os.PowerManager;

public class WakeLockProvider {
    public PowerManager.WakeLock createWakeLock(Context context, String tag) {
        Object systemService = context.getSystemService("power");
        systemService.getClass();
        PowerManager.WakeLock result = ((PowerManager) systemService).newWakeLock(1, tag);
        result.getClass();
        return result;
    }
}
