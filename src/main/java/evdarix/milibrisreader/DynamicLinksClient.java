package evdarix.milibrisreader;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.analytics.connector.AnalyticsConnector;

/**
 * The dynamic links service: resolves the link the app was opened with. Links are resolved by
 * Google Play services, which this build has no connection to.
 */
public final class DynamicLinksClient {
    /** Where link campaigns are reported; none is connected. */
    public final AnalyticsConnector connector = null;
    public final LinksApi api = new LinksApi();

    /** Sends link requests to the resolving service. */
    public static final class LinksApi {
        /** No link resolves to no pending link; any other link fails, the service being unreachable. */
        public PendingTask doWrite(DynamicLinkRequest request) {
            if (request.dynamicLink == null) {
                return new PendingTask(Tasks.forResult(null));
            }
            return new PendingTask(Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED, "Play services link resolution is not connected"))));
        }
    }
}
