package evdarix.milibrisreader;

/**
 * How an ad measurement session is set up: who owns the impression and the media events, the
 * kind of creative, and whether verification scripts run isolated.
 */
public final class AdSessionConfig {
    public final EventOwner impressionOwner;
    public final EventOwner mediaEventsOwner;
    public final CreativeKind creativeType;
    public final boolean isolateVerificationScripts;

    public AdSessionConfig(CreativeKind creativeType, EventOwner impressionOwner, EventOwner mediaEventsOwner,
            boolean isolateVerificationScripts) {
        this.creativeType = creativeType;
        this.impressionOwner = impressionOwner;
        this.mediaEventsOwner = mediaEventsOwner == null ? EventOwner.NONE : mediaEventsOwner;
        this.isolateVerificationScripts = isolateVerificationScripts;
    }
}
