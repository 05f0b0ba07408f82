package evdarix.milibrisreader;

/** The upload job message {@link ScionJobHelper} builds: its quality level and its maximum count. */
public final class JobMessage {
    private int qualityLevel_;
    private int maxCount_;

    public final void setQualityLevel(int qualityLevel) {
        this.qualityLevel_ = qualityLevel;
    }

    public final void setMaxCount(int maxCount) {
        this.maxCount_ = maxCount;
    }
}
