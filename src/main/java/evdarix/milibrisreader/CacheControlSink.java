package evdarix.milibrisreader;

/** Takes the directives of a Cache-Control header one at a time, as name and value. */
public interface CacheControlSink {
    void parseCacheControl(String directive, String value);
}
