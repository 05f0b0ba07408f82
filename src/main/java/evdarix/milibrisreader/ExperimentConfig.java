package evdarix.milibrisreader;

import org.json.JSONObject;

/** A personalization experiment's configuration: its metadata and the values of its arms. */
public final class ExperimentConfig {
    public final JSONObject metadata;
    public final JSONObject values;

    public ExperimentConfig(JSONObject metadata, JSONObject values) {
        this.metadata = metadata;
        this.values = values;
    }
}
