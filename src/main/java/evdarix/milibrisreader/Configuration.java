package evdarix.milibrisreader;

/** The configuration of a media item or track, as its builder left it. */
public final class Configuration {
    public final String mediaId;

    public Configuration(MediaItemBuilder builder) {
        this.mediaId = builder.mediaId;
    }
}
