package evdarix.milibrisreader;

/** Makes the media source that plays a media entry. */
public interface MediaItemSourceFactory {
    MediaSourceBase createLoader(MediaEntry mediaItem);
}
