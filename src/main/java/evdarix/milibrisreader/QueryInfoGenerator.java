package evdarix.milibrisreader;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the ad SDK's query info generation, which needs the ad network: every request is
 * answered with a failure.
 */
public final class QueryInfoGenerator {
    public final int format;
    public final Context context;
    public final Bundle request;

    public QueryInfoGenerator(int format, Context context, Bundle request) {
        this.format = format;
        this.context = context;
        this.request = request;
    }

    public void generate(QueryInfoCallback callback) {
        callback.onFailure("Query info generation is not available");
    }
}
