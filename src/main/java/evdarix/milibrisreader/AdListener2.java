package evdarix.milibrisreader;

import org.json.JSONObject;

/** Told when an ad manager has applied its remote configuration, or could not get it. */
public interface AdListener2 {
    void onConfigApplied(int version, JSONObject config, boolean fromNetwork);

    void onError(Exception error);
}
