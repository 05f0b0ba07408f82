package evdarix.milibrisreader;

/** Metadata of the media item being played, as the player tells its listeners. */
public final class MediaMetadata5 {
    public final CharSequence title;
    public final CharSequence artist;

    public MediaMetadata5(CharSequence title, CharSequence artist) {
        this.title = title;
        this.artist = artist;
    }
}
