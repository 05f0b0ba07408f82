package evdarix.milibrisreader;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * The outcome of a targeting request, posted to the main thread. Kind 17 hands the targeting
 * parameters to the screen that asked; kinds 4, 5 and 12 log why none came.
 */
public final class DeferredRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public DeferredRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 17:
                ((TargetingParamsListener) ((MultiDispatcher) first).target).addExtraParams(new HashMap((Map) second));
                return;
            case 5:
                Log.w("OpeClient", "Targeting request failed", (Throwable) second);
                return;
            case 4:
                Log.w("OpeClient", "Targeting response could not be read", (Throwable) first);
                return;
            default:
                Log.w("OpeClient", "Targeting request failed: HTTP " + ((HttpResponse) first).code);
        }
    }
}
