package evdarix.milibrisreader;

/**
 * DRM session that is in the error state from the start: handed out when the player cannot open
 * DRM protected content, carrying the reason.
 */
public final class FailedDrmSession implements DrmSessionHandle {
    public final ErrorCodeException error;

    public FailedDrmSession(ErrorCodeException error) {
        this.error = error;
    }
}
