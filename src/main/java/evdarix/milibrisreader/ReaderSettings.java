package evdarix.milibrisreader;

/** Settings of the legacy reader: the API key of the reader service. */
public final class ReaderSettings {
    public final String apiKey;

    public ReaderSettings(String apiKey) {
        this.apiKey = apiKey;
    }
}
