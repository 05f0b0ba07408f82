package evdarix.milibrisreader;

/**
 * What the display of one in-app message reports to: the impression store, the clock, the
 * schedulers, the rate limiter with its store and config, the campaign cache and the metrics
 * logger, with the message and the event that triggered it.
 */
public final class MessageDisplayCallbacks implements FiamCallbacks {
    public final ImpressionStore impressionStore;
    public final ClockSource clock;
    public final SchedulerSet schedulers;
    public final RateLimiterStore rateLimiter;
    public final CampaignCache campaignCache;
    public final RateLimitConfig rateLimit;
    public final MetricsLogger metricsLogger;
    public final Object message;
    public final String triggeringEvent;

    public MessageDisplayCallbacks(ImpressionStore impressionStore, ClockSource clock, SchedulerSet schedulers,
            RateLimiterStore rateLimiter, CampaignCache campaignCache, RateLimitConfig rateLimit, MetricsLogger metricsLogger,
            Object message, String triggeringEvent) {
        this.impressionStore = impressionStore;
        this.clock = clock;
        this.schedulers = schedulers;
        this.rateLimiter = rateLimiter;
        this.campaignCache = campaignCache;
        this.rateLimit = rateLimit;
        this.metricsLogger = metricsLogger;
        this.message = message;
        this.triggeringEvent = triggeringEvent;
    }
}
