package evdarix.milibrisreader;

/** The app's media routing state: the selected route and the controller driving it. */
public class GlobalRouterState {
    public final Selection selection = new Selection();
    public RouteController controller;

    /** Drops a selected route that is no longer available, going back to none. */
    public void updateSelectedRoute() {
        GroupRoute group = selection.groupRoute;
        if (group != null && group.isUnavailableConnectedRoute()) {
            selection.groupRoute = null;
            controller = null;
        }
    }

    /** The selected route. */
    public static final class Selection {
        public GroupRoute groupRoute;

        public GroupRoute getGroupRoute() {
            return groupRoute;
        }
    }
}
