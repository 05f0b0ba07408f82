package evdarix.milibrisreader;

/** The parts an ad web session of an activity is made of, built together for it. */
public final class SessionComponents {
    public final EventDispatcher webController;
    public final Counters webControllerBridge;
    public final SessionSettings settings;
    public final Counters initStatus;
    public final OmidEventListener listener;
    public final OmSdk omSdk;
    public final BidderHost bidderHost;
    public final FeedbackDialogHolder adSession;
    public final ComponentRegistry registry;

    public SessionComponents(EventDispatcher webController, Counters webControllerBridge, SessionSettings settings,
            Counters initStatus, OmidEventListener listener, OmSdk omSdk, BidderHost bidderHost,
            FeedbackDialogHolder adSession, ComponentRegistry registry) {
        this.webController = webController;
        this.webControllerBridge = webControllerBridge;
        this.settings = settings;
        this.initStatus = initStatus;
        this.listener = listener;
        this.omSdk = omSdk;
        this.bidderHost = bidderHost;
        this.adSession = adSession;
        this.registry = registry;
    }
}
