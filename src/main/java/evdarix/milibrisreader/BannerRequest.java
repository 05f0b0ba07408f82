package evdarix.milibrisreader;

import android.os.Handler;
import java.util.Map;

/**
 * A banner ad request waiting for the header-bidding result; the result is delivered on
 * {@link #handler}'s thread before the banner is loaded with it.
 */
public abstract class BannerRequest {
    public final Handler handler;

    protected BannerRequest(Handler handler) {
        this.handler = handler;
    }

    /** Called with the bid keywords, or null when no bid came back. */
    public abstract void onBidResult(Map<String, String> keywords);
}
