package evdarix.milibrisreader;

import java.util.Map;

/**
 * A named custom event with its properties, tracked in a session; the consent SDK's subscribers
 * also register under this class.
 */
public class CustomEvent extends ReceiverHolder {
    public final String sessionId;
    public final String name;
    public final Map properties;

    public CustomEvent(String sessionId, String name, Map properties) {
        this.sessionId = sessionId;
        this.name = name;
        this.properties = properties;
    }
}
