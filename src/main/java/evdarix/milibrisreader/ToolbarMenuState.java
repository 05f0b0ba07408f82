package evdarix.milibrisreader;

/** The toolbar's expanded action view state: the menu item whose action view is open. */
public class ToolbarMenuState {
    public SupportMenuItem menuItem;
}
