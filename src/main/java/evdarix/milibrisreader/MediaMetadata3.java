package evdarix.milibrisreader;

/** Metadata of the media item being played, as the player tells its listeners. */
public final class MediaMetadata3 {
    public final CharSequence title;
    public final CharSequence artist;

    public MediaMetadata3(CharSequence title, CharSequence artist) {
        this.title = title;
        this.artist = artist;
    }
}
