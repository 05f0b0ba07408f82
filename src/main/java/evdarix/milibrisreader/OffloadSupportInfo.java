package evdarix.milibrisreader;

/**
 * Offload playback support of an audio format, as read from {@link OffloadAttributes}.
 */
public final class OffloadSupportInfo {
    public final boolean isFormatSupported;
    public final boolean isGaplessSupported;
    public final boolean isSpeedChangeSupported;

    public OffloadSupportInfo(OffloadAttributes attributes) {
        this.isFormatSupported = attributes.primaryFormatSupported;
        this.isGaplessSupported = attributes.secondarySupported;
        this.isSpeedChangeSupported = attributes.secondaryOffloadAllowed;
    }
}
