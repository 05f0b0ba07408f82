package evdarix.milibrisreader;

import java.util.HashMap;
import java.util.Map;

/** A selected route that groups other routes, with what may be done with each member. */
public class GroupRoute extends MediaRouterRoute {
    /** Member states by route id. */
    public final Map memberStates = new HashMap();
    public final boolean dynamic;
    public boolean connected = true;

    public GroupRoute(String id, String descriptorId, boolean dynamic) {
        super(id, descriptorId);
        this.dynamic = dynamic;
    }

    public boolean isDynamicGroup() {
        return dynamic;
    }

    /** A connected route the provider no longer lists. */
    public boolean isUnavailableConnectedRoute() {
        return !connected;
    }

    public boolean isGroupable(MediaRouterRoute route) {
        GroupMemberState state = (GroupMemberState) memberStates.get(route.id);
        return state != null && state.groupable;
    }
}
