package evdarix.milibrisreader;

/** Whether a video ad can be skipped, and after how many seconds. */
public final class SkipConfig {
    public final boolean skippable;
    public final Float skipOffset;

    public SkipConfig(boolean skippable, Float skipOffset) {
        this.skippable = skippable;
        this.skipOffset = skipOffset;
    }
}
