package evdarix.milibrisreader;

/** A route of the route picker; selecting it asks to connect to it. */
public class MediaRouteItem extends MediaRouterRoute {
    public boolean selected;

    public MediaRouteItem(String id, String descriptorId) {
        super(id, descriptorId);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
