package evdarix.milibrisreader;

/**
 * The ads of a piece of content: the ads request id, its ad groups, where the content resumes
 * after them and its duration. The first {@code removedAdGroupCount} groups were dropped and
 * read as empty groups.
 */
public final class AdPlaybackInfo {
    private static final AdGroupInfo REMOVED_AD_GROUP =
            new AdGroupInfo(0L, -1, -1, new int[0], new PlaybackItem[0], new long[0], 0L, false);

    public final Object adsId;
    public final AdGroupInfo[] adGroups;
    public final long contentResumeOffsetUs;
    public final long contentDurationUs;
    public final int removedAdGroupCount;
    public final int adGroupCount;

    public AdPlaybackInfo(Object adsId, AdGroupInfo[] adGroups, long contentResumeOffsetUs, long contentDurationUs, int removedAdGroupCount) {
        this.adsId = adsId;
        this.adGroups = adGroups;
        this.contentResumeOffsetUs = contentResumeOffsetUs;
        this.contentDurationUs = contentDurationUs;
        this.removedAdGroupCount = removedAdGroupCount;
        this.adGroupCount = adGroups.length + removedAdGroupCount;
    }

    public AdGroupInfo getAdGroup(int adGroupIndex) {
        return adGroupIndex < removedAdGroupCount ? REMOVED_AD_GROUP : adGroups[adGroupIndex - removedAdGroupCount];
    }

    /** Throws when a group holds more ads than its known count. */
    public void verify() {
        for (AdGroupInfo group : adGroups) {
            StateChecks.checkState(group.count == -1 || group.mediaItems.length <= group.count);
        }
    }
}
