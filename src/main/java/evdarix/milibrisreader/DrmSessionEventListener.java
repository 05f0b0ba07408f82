package evdarix.milibrisreader;

/** Told of the DRM sessions a media source opens for its periods. */
public interface DrmSessionEventListener {
}
