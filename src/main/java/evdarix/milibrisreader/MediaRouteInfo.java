package evdarix.milibrisreader;

import android.net.Uri;

import androidx.mediarouter.media.MediaRouter;

/**
 * A media route as the route chooser shows it: the router's route with the values a row reads.
 * Selecting it hands on to the router.
 */
public final class MediaRouteInfo {
    public final MediaRouter.RouteInfo route;
    public final String name;
    public final String description;
    public final int connectionState;
    public final boolean enabled;
    public final Uri iconUri;
    public final int deviceType;

    public MediaRouteInfo(MediaRouter.RouteInfo route) {
        this.route = route;
        this.name = route.getName();
        this.description = route.getDescription();
        this.connectionState = route.getConnectionState();
        this.enabled = route.isEnabled();
        this.iconUri = route.getIconUri();
        this.deviceType = route.getDeviceType();
    }

    public boolean isGroup() {
        return route.isGroup();
    }

    /** Selects the route through the router. */
    public void select(boolean explicit) {
        route.select();
    }
}
