package evdarix.milibrisreader;

import java.util.Objects;

/** Display metadata of a media item: its title and artist, either of which may be null. */
public final class EntryMetadata {
    public static final EntryMetadata EMPTY = new EntryMetadata(null, null);

    public final CharSequence title;
    public final CharSequence artist;

    public EntryMetadata(CharSequence title, CharSequence artist) {
        this.title = title;
        this.artist = artist;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof EntryMetadata)) {
            return false;
        }
        EntryMetadata other = (EntryMetadata) o;
        return Objects.equals(title, other.title) && Objects.equals(artist, other.artist);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, artist);
    }
}
