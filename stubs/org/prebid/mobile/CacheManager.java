// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served by the registry); no bidder is
// reached.
package org.prebid.mobile;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/** Local keys of cached bids: a maps key to cache id, b holds a key's own expiry delay (ms), d runs the expiries. */
public final class CacheManager {
    public static final HashMap<String, String> a = new HashMap<>();
    public static final HashMap<String, Long> b = new HashMap<>();
    public static final Handler d = new Handler(Looper.getMainLooper());

    private CacheManager() {
    }
}
