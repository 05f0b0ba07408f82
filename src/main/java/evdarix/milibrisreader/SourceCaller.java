package evdarix.milibrisreader;

/** A user of a media source, told each time the source's timeline is refreshed. */
public interface SourceCaller {
    void onSourceInfoRefreshed(MediaSourceBase source, Extras timeline);
}
