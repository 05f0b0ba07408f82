package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.List;

/**
 * A media route (a cast device or a group of them) as the route dialogs show it: its id, the id
 * its provider knows it by, and for a group its members.
 */
public class MediaRouterRoute {
    public final String id;
    public final String descriptorId;
    public final List members = new ArrayList();

    public MediaRouterRoute(String id, String descriptorId) {
        this.id = id;
        this.descriptorId = descriptorId;
    }

    /** The volume asked for this route. */
    public int volume;

    public void setValue(int volume) {
        this.volume = volume;
    }

    public boolean isGroup() {
        return !members.isEmpty();
    }

    @Override
    public String toString() {
        return "MediaRouterRoute{id=" + id + ", descriptorId=" + descriptorId + "}";
    }
}
