/*
 * Forwards volume commands to one MediaRouter route.
 */
package evdarix.milibrisreader;

import android.media.MediaRouter;

public final class RouteVolumeControl extends VolumeController {
    public final MediaRouter.RouteInfo routeInfo;

    public RouteVolumeControl(MediaRouter.RouteInfo routeInfo) {
        this.routeInfo = routeInfo;
    }

    /**
     * Requests an absolute volume level on the route.
     */
    @Override
    public final void setVolume(int volume) {
        this.routeInfo.requestSetVolume(volume);
    }

    /**
     * Requests a change by the given delta relative to the route's current level.
     */
    @Override
    public final void updateVolume(int delta) {
        this.routeInfo.requestUpdateVolume(delta);
    }
}
