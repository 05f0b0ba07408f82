package evdarix.milibrisreader;

/** Makes the media source that plays a media entry. */
public interface MediaSourceFactory {
    MediaSourceBase createLoader(MediaEntry mediaItem);
}
