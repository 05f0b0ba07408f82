package evdarix.milibrisreader;

import org.json.JSONObject;

/** A tracking event as the SDK sends it: its JSON body. */
public final class TrackRecord {
    public final JSONObject json;

    public TrackRecord(JSONObject json) {
        this.json = json;
    }
}
