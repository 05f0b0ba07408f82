package evdarix.milibrisreader;

/**
 * A DRM session handed out by a {@link DrmSessionsManager} for content that carries DRM data.
 */
public interface DrmSessionHandle {
}
