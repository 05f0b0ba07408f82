package evdarix.milibrisreader;

/**
 * Told of each app event an ad sends: its name and data.
 */
public interface AppEventHandler {
    void handleAppEvent(String name, String data);
}
