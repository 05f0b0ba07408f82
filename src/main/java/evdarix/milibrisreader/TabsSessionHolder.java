package evdarix.milibrisreader;

/**
 * State of a screen that opens links in Custom Tabs: the bound client and its session, the
 * connection that binds them, and a launch waiting for the client to connect.
 */
public final class TabsSessionHolder {
    public TabsClient client;
    public TabsSession session;
    public CustomTabsConnection connection;
    public HeaderTextsBinding pendingLaunch;
}
