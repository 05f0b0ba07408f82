/*
 * Stores and checks cached campaign responses for a ClientComponents owner. As a consumer it puts
 * the response into owner.lazyClient when mode is 0 and clears that field for any other mode. As a
 * predicate it reports whether a response is still fresh.
 */
package evdarix.milibrisreader;

import java.io.File;
import java.util.Objects;

public final class EligibleCampaignsCacheFilter implements ValueConsumer, ValuePredicate {
    public final int mode;
    public final ClientComponents owner;

    public EligibleCampaignsCacheFilter(ClientComponents owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void accept(Object value) {
        switch(this.mode) {
            case 0: {
                this.owner.lazyClient = (CampaignsResponse) value;
                return;
            }
            default: {
                this.owner.lazyClient = null;
            }
        }
    }

    @Override
    public final boolean test(Object value) {
        CampaignsResponse response = (CampaignsResponse) value;
        ClientComponents owner = this.owner;
        Objects.requireNonNull(owner);
        long expiration = response.expirationMillis();
        owner.eventSink.getClass();
        long now = System.currentTimeMillis();
        File cacheFile = new File(owner.application.getApplicationContext().getFilesDir(), "fiam_eligible_campaigns_cache_file");
        // An expiration of 0 falls back to the cache file's age, and a missing file counts as
        // fresh. Any other value is a wall-clock millisecond time, so one millisecond past it the
        // test is false.
        if(expiration == 0L) {
            // without an expiry the cache file stays valid for one day after it was written
            return !cacheFile.exists() || now < cacheFile.lastModified() + 86400000L;
        }

        return now < expiration;
    }
}
