package evdarix.milibrisreader;

/**
 * How items of one recommendation type are read: with the settings of the publisher they serve.
 */
public final class PublisherConfig {
    public final PublisherSettings settings;

    public PublisherConfig(PublisherSettings settings) {
        this.settings = settings;
    }
}
