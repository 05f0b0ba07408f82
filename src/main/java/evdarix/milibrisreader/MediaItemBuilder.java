package evdarix.milibrisreader;

/** Builder of the placeholder media item a single-period timeline starts from. */
public final class MediaItemBuilder {
    public String mediaId = "";
}
