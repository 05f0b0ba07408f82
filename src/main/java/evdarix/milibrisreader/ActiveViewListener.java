package evdarix.milibrisreader;

import org.json.JSONObject;

/** Told of each active view state of a video, as the JSON its script reads. */
public interface ActiveViewListener {
    void onActiveViewState(JSONObject state);
}
