package evdarix.milibrisreader;

import android.content.Context;

import com.cyratra.android.TBLClassicUnit;
import com.cyratra.android.TBLPublisherInfo;
import com.cyratra.android.global_components.network.TBLNetworkManager;
import com.cyratra.android.listeners.TBLClassicListener;

/** A recommendations unit drawn with Jetpack Compose; it is built, fetched and cleared like a classic unit. */
public class ComposeUnit extends TBLClassicUnit {
    public ComposeUnit(Context context,
                              ClassicFetchManager fetchManager,
                              TBLClassicListener classicListener,
                              TBLNetworkManager tblNetworkManager,
                              ConfigManager configManager,
                              TBLPublisherInfo tblPublisherInfo,
                              AdvertisingIdInfo advertisingIdInfo,
                              EventBridge eventBridge,
                              SessionHolder sessionHolder,
                              DemandViewManager demandViewManager,
                              ARAHandler araHandler,
                              TemplateTestAllocator templateTestAllocator,
                              TaboolaWebViewPreloader taboolaWebViewPreloader,
                              boolean preload,
                              ExternalPluginLoader externalPluginLoader,
                              String productionSource) {
        super(context, fetchManager, classicListener, tblNetworkManager, configManager, tblPublisherInfo, advertisingIdInfo, eventBridge, sessionHolder, demandViewManager, araHandler, templateTestAllocator, taboolaWebViewPreloader, preload, externalPluginLoader, productionSource);
    }
}
