package evdarix.milibrisreader;

/**
 * A text or audio track offered to the track selector, with the language the selection prefers
 * (null for none).
 */
public final class LanguageTrackInfo {
    public final int rendererIndex;
    public final TrackSet group;
    public final int trackIndex;
    public final TrackFormat format;
    public final SelectorParameters parameters;
    public final int support;
    public final String preferredLanguage;

    public LanguageTrackInfo(int rendererIndex, TrackSet group, int trackIndex, SelectorParameters parameters, int support,
            String preferredLanguage) {
        this.rendererIndex = rendererIndex;
        this.group = group;
        this.trackIndex = trackIndex;
        this.format = group.formats[trackIndex];
        this.parameters = parameters;
        this.support = support;
        this.preferredLanguage = preferredLanguage;
    }
}
