package evdarix.milibrisreader;

/**
 * Configuration of an ad measurement session: creative kind, media events owner and whether
 * verification scripts run isolated.
 */
public final class AdSessionConfiguration {
    public final CreativeType a;
    public final MediaEventsOwner b;
    public final boolean c;

    private AdSessionConfiguration(CreativeType creativeType, MediaEventsOwner mediaEventsOwner, boolean isolateVerificationScripts) {
        this.a = creativeType;
        this.b = mediaEventsOwner;
        this.c = isolateVerificationScripts;
    }

    public static AdSessionConfiguration a(CreativeType creativeType, MediaEventsOwner mediaEventsOwner, boolean isolateVerificationScripts) {
        if (creativeType == null) {
            throw new IllegalArgumentException("CreativeType is null");
        }
        return new AdSessionConfiguration(creativeType, mediaEventsOwner, isolateVerificationScripts);
    }
}
