package evdarix.milibrisreader;

/** The part of a media browser service that passes its session token on to the connected clients. */
public final class ServiceImpl {
    public final Object service;

    public ServiceImpl(MediaServiceBase service) {
        this.service = service;
    }
}
