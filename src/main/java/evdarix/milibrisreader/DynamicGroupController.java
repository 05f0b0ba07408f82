package evdarix.milibrisreader;

import androidx.mediarouter.media.MediaRouteProvider;

/** The controller of a selected dynamic group: members can be added, removed or replaced. */
public abstract class DynamicGroupController extends MediaRouteProvider.DynamicGroupRouteController implements RouteController {
}
