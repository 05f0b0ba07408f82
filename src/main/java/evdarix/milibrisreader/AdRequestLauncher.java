/*
 * Starts one ad load by writing the request config, the bundle and a BottomBarViews (wrapping the
 * callback, request info and view factory) into the shared requestHolder. It then builds an
 * AdRequestComponent from the stored collaborators plus modules created on each call, takes its
 * loader, builds an internal request and returns the load result. The launcher holds no
 * per-request state of its own; everything for a call passes through requestHolder and the
 * component.
 */
package evdarix.milibrisreader;

import android.os.Bundle;
import android.view.ViewGroup;

public final class AdRequestLauncher extends BaseAdRequestLauncher {

    public final ReaderState adListener;
    public final MultiRoleHolder adSettings;
    public final AdCallback adCallback;
    public final AdComponentGraph adRequestFactory;
    public final FutureChainBuilder requestHolder;
    public final AdSessionTracker adSessionTracker;
    public final AdFormatConfig adFormatConfig;
    public final ViewGroup containerView;
    public final AdEventHandler adEventHandler;
    public final AdViewFactory adViewFactory;

    public AdRequestLauncher(
        AdComponentGraph adRequestFactory,
        FutureChainBuilder requestHolder,
        MultiRoleHolder adSettings,
        ReaderState adListener,
        AdCallback adCallback,
        AdFormatConfig adFormatConfig,
        ViewGroup containerView,
        AdEventHandler adEventHandler,
        AdViewFactory adViewFactory,
        AdSessionTracker adSessionTracker
    ) {
        this.adRequestFactory = adRequestFactory;
        this.requestHolder = requestHolder;
        this.adSettings = adSettings;
        this.adListener = adListener;
        this.adCallback = adCallback;
        this.adFormatConfig = adFormatConfig;
        this.containerView = containerView;
        this.adEventHandler = adEventHandler;
        this.adViewFactory = adViewFactory;
        this.adSessionTracker = adSessionTracker;
    }

    @Override
    public final AdLoadResult loadAd(AdRequestConfig config, Bundle bundle, AdRequestInfo requestInfo, AdRequestCallback callback) {
        // This is the same builder instance on every call, so each call overwrites the name,
        // pendingFuture and future fields left by the previous one.
        FutureChainBuilder futureChainBuilder = this.requestHolder;
        futureChainBuilder.name = config;
        futureChainBuilder.pendingFuture = bundle;
        futureChainBuilder.future = new BottomBarViews(callback, requestInfo, this.adViewFactory);

        // owner is assigned only when the flag is on and is never cleared here, so with the flag
        // off it keeps whatever value it already had.
        if (((Boolean) ConfigKeys.SESSION_TRACKING_ENABLED.get()).booleanValue()) {
            futureChainBuilder.owner = this.adSessionTracker;
        }

        AdComponentGraph parent = this.adRequestFactory.parent;
        HolderWrapper holderWrapper = new HolderWrapper(futureChainBuilder);
        ImageLoadListener imageLoadListener = new ImageLoadListener(14, this.adFormatConfig, this.adEventHandler);
        ContainerViewModule containerViewModule = new ContainerViewModule(this.containerView, 7);
        // The three requirement checks all run before the component is constructed, so they cover
        // every collaborator the launcher passes in from its fields.
        BuilderChecks.checkRequirement(ReaderState.class, this.adListener);
        BuilderChecks.checkRequirement(MultiRoleHolder.class, this.adSettings);
        IntValueModule intValueModule = new IntValueModule(10);
        BuilderChecks.checkRequirement(AdCallback.class, this.adCallback);

        AdRequestLoader loader = (AdRequestLoader) new AdRequestComponent(
            parent,
            containerViewModule,
            this.adCallback,
            new CodeModule(26),
            this.adListener,
            holderWrapper,
            intValueModule,
            this.adSettings,
            imageLoadListener,
            null,
            null
        ).loaderProvider.get();
        // The request must be built by the same loader that then loads it; the result of load is
        // returned unchanged.
        InternalAdRequest internalAdRequest = loader.buildRequest();
        return loader.load(internalAdRequest);
    }
    
}
