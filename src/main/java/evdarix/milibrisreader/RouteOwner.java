package evdarix.milibrisreader;

/** Owner of a media route list, told when the routes change. */
public final class RouteOwner {
    // No file creates a route owner; only the deferred listener registration reads it.
    public Object routes;
}
