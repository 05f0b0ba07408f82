/*
 * Holds three offload flags and builds OffloadSupport or OffloadSupportInfo from them. Both
 * builders refuse a set where a secondary flag is true while primaryFormatSupported is false.
 */
package evdarix.milibrisreader;

public final class OffloadAttributes {


    public boolean primaryFormatSupported;
    public boolean secondarySupported;
    public boolean secondaryOffloadAllowed;

    public OffloadAttributes(boolean primaryFormatSupported, boolean secondarySupported, boolean secondaryOffloadAllowed) {
        this.primaryFormatSupported = primaryFormatSupported;
        this.secondarySupported = secondarySupported;
        this.secondaryOffloadAllowed = secondaryOffloadAllowed;
    }

    public OffloadSupport buildPrimary() {
        // In that case a warning is logged and null is returned instead of an object.
        if (!primaryFormatSupported && (secondarySupported || secondaryOffloadAllowed)) {
            Logger2.log("Secondary offload attribute fields are true but primary isFormatSupported is false");
            return null;
        }
        return new OffloadSupport(this);
    }

    public boolean isOffloadSupported() {
        // True only with primaryFormatSupported and at least one secondary flag: (true, false,
        // true) gives true, (false, true, true) gives false.
        return (secondaryOffloadAllowed || secondarySupported) && primaryFormatSupported;
    }

    public OffloadSupportInfo buildSecondary() {
        if (!primaryFormatSupported && (secondarySupported || secondaryOffloadAllowed)) {
            Logger2.log("Secondary offload attribute fields are true but primary isFormatSupported is false");
            return null;
        }
        return new OffloadSupportInfo(this);
    }

    /**
     * Leaves all three flags false, which both builders accept.
     */
    public OffloadAttributes() {}
}
