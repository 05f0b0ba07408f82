package evdarix.milibrisreader;

/**
 * Offload playback support of an audio format, as read from {@link OffloadAttributes}.
 */
public final class OffloadSupport {
    public final boolean isFormatSupported;
    public final boolean isGaplessSupported;
    public final boolean isSpeedChangeSupported;

    public OffloadSupport(OffloadAttributes attributes) {
        this.isFormatSupported = attributes.primaryFormatSupported;
        this.isGaplessSupported = attributes.secondarySupported;
        this.isSpeedChangeSupported = attributes.secondaryOffloadAllowed;
    }
}
