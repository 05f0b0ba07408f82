// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served by the registry); no bidder is
// reached.
package org.prebid.mobile;

import org.prebid.mobile.api.data.BidInfo;
import org.prebid.mobile.api.original.OnFetchDemandResult;
import org.prebid.mobile.configuration.AdUnitConfiguration;
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;
import org.prebid.mobile.rendering.bidding.loader.BidLoader;

import java.util.HashSet;

/**
 * An ad unit that asks for bids: a its configuration, b the loader of its current fetch, c the last
 * response. The stand-in reaches no bidder, so every fetch ends with ResultCode.NO_BIDS.
 */
public abstract class AdUnit {
    public final AdUnitConfiguration a;
    public BidLoader b;
    public BidResponse c;

    protected AdUnit(String configId, AdSize size) {
        a = new AdUnitConfiguration(configId, size);
    }

    public void setPbAdSlot(String slot) {
        a.i = slot;
    }

    public String getPbAdSlot() {
        return a.i;
    }

    public void setGpid(String gpid) {
        a.j = gpid;
    }

    /** Refetches demand this often (ms) after each fetch; 0 turns it off. */
    public void setAutoRefreshPeriodMillis(int periodMillis) {
        a.c = Math.max(0, periodMillis);
    }

    public void addContextData(String key, String value) {
        HashSet<String> values = new HashSet<>();
        if (a.contextData.containsKey(key)) {
            values.addAll(a.contextData.get(key));
        }
        values.add(value);
        a.contextData.put(key, values);
    }

    public void fetchDemand(OnCompleteListener listener) {
        startFetch(() -> listener.onComplete(ResultCode.NO_BIDS, null));
    }

    /** fetchDemand with the outcome as a BidInfo. */
    public void b(OnFetchDemandResult listener) {
        startFetch(() -> listener.d(new BidInfo(ResultCode.NO_BIDS)));
    }

    /** Stops the unit: no further refresh. */
    public void a() {
        if (b != null) {
            b.a();
        }
    }

    public void stopAutoRefresh() {
        a();
    }

    private void startFetch(Runnable noBid) {
        a();
        c = null;
        b = new BidLoader(a, () -> {
            Util.a++;
            noBid.run();
        });
        b.load();
    }
}
