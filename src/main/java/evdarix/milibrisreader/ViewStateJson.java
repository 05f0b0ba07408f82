package evdarix.milibrisreader;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/** The JSON state of a view sent to the ad measurement script: its position and size. */
public final class ViewStateJson {
    private ViewStateJson() {
    }

    /** {"x":x,"y":y,"width":width,"height":height}; a key that cannot be put is left out. */
    public static JSONObject create(int x, int y, int width, int height) {
        JSONObject state = new JSONObject();
        try {
            state.put("x", x);
            state.put("y", y);
            state.put("width", width);
            state.put("height", height);
        } catch (JSONException e) {
            Log.e("OMIDLIB", "Error with creating viewStateObject", e);
        }
        return state;
    }
}
