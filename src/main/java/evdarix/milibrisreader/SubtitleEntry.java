package evdarix.milibrisreader;

/**
 * A subtitle track as kept in a media item's legacy subtitle list.
 */
public final class SubtitleEntry extends SubtitleConfig {
    public SubtitleEntry(SubtitleBuilder builder) {
        super(builder);
    }
}
