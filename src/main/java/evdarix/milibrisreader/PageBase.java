package evdarix.milibrisreader;

import com.cyratra.android.global_components.network.TBLNetworkManager;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * Base of a recommendations page: the services its units share, soft references to the widgets
 * it created, and the view id its requests carry, renewed when the page is refreshed.
 */
public abstract class PageBase {
    protected final TBLNetworkManager mTBLNetworkManager;
    protected final ConfigManager mTBLConfigManager;
    protected final EventBridge mTBLMonitorHelper;
    protected final AdvertisingIdInfo mTBLAdvertisingIdInfo;
    protected final ArrayList<SoftReference<ClassicWidget>> mCreatedWidgets = new ArrayList<>();
    protected String mPageViewId;

    public PageBase(TBLNetworkManager networkManager, ConfigManager configManager, EventBridge monitorHelper,
            AdvertisingIdInfo advertisingIdInfo) {
        this.mTBLNetworkManager = networkManager;
        this.mTBLConfigManager = configManager;
        this.mTBLMonitorHelper = monitorHelper;
        this.mTBLAdvertisingIdInfo = advertisingIdInfo;
        assignNewViewId();
    }

    /** Gives the page a new view id, taken from the current time. */
    protected void assignNewViewId() {
        mPageViewId = String.valueOf(System.currentTimeMillis());
    }
}
