package evdarix.milibrisreader;

/** Told of the DRM session events of a media source. */
public interface DrmEventListener extends SessionEventListener {
}
