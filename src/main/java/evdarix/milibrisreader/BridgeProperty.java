package evdarix.milibrisreader;

import org.json.JSONObject;

/**
 * A named property the JavaScript bridge exposes, with its JSON value.
 */
public final class BridgeProperty {
    public final String name;
    public JSONObject json;

    public BridgeProperty(String name) {
        this.name = name;
    }
}
