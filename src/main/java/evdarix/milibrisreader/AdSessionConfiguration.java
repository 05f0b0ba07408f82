package evdarix.milibrisreader;

/**
 * Configuration of an ad measurement session: creative kind, media events owner and whether
 * verification scripts run isolated.
 */
public final class AdSessionConfiguration {
    public final CreativeType a;
    public final af5 b;
    public final boolean c;

    private AdSessionConfiguration(CreativeType creativeType, af5 mediaEventsOwner, boolean isolateVerificationScripts) {
        this.a = creativeType;
        this.b = mediaEventsOwner;
        this.c = isolateVerificationScripts;
    }

    public static AdSessionConfiguration a(CreativeType creativeType, af5 mediaEventsOwner, boolean isolateVerificationScripts) {
        if (creativeType == null) {
            throw new IllegalArgumentException("CreativeType is null");
        }
        return new AdSessionConfiguration(creativeType, mediaEventsOwner, isolateVerificationScripts);
    }
}
