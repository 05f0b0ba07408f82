package evdarix.milibrisreader;

import org.json.JSONObject;

/**
 * One diagnostic event of the ad SDK: its name, code, parameters and where it happened.
 */
public final class PixelEvent {
    public int code;
    public String name;
    public final JSONObject parameters = new JSONObject();
    public EventContext context;

    public void setName(String name) {
        this.name = name;
    }
}
