// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served by the registry); no bidder is
// reached.
package org.prebid.mobile.rendering.bidding.loader;

import android.os.Handler;
import android.os.Looper;

import org.prebid.mobile.configuration.AdUnitConfiguration;

/**
 * Runs an ad unit's bid requests: the stand-in ends each one with no bid, on the main thread, and
 * repeats it every auto-refresh period until a() stops it.
 */
public class BidLoader {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AdUnitConfiguration configuration;
    private final Runnable onNoBid;
    private final Runnable refresh = this::load;

    public BidLoader(AdUnitConfiguration configuration, Runnable onNoBid) {
        this.configuration = configuration;
        this.onNoBid = onNoBid;
    }

    public void load() {
        handler.removeCallbacks(refresh);
        handler.post(onNoBid);
        if (configuration.c > 0) {
            handler.postDelayed(refresh, configuration.c);
        }
    }

    /** Stops the auto refresh. */
    public void a() {
        handler.removeCallbacks(refresh);
    }
}
