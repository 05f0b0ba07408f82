package evdarix.milibrisreader;

import com.cyratra.android.TBLPublisherInfo;
import com.cyratra.android.global_components.network.TBLNetworkManager;

/**
 * A home-page recommendations request, with what it is sent through and for whom.
 */
public final class TBLRecommendationsRequest {
    public final TBLNetworkManager networkManager;
    public final ConfigManager configManager;
    public final EventBridge monitorHelper;
    public final TBLPublisherInfo publisherInfo;
    public final AdvertisingIdInfo advertisingIdInfo;
    public final SessionHolder sessionHolder;

    public TBLRecommendationsRequest(TBLNetworkManager networkManager, ConfigManager configManager, EventBridge monitorHelper,
                                     TBLPublisherInfo publisherInfo, AdvertisingIdInfo advertisingIdInfo, SessionHolder sessionHolder) {
        this.networkManager = networkManager;
        this.configManager = configManager;
        this.monitorHelper = monitorHelper;
        this.publisherInfo = publisherInfo;
        this.advertisingIdInfo = advertisingIdInfo;
        this.sessionHolder = sessionHolder;
    }
}
