package evdarix.milibrisreader;

import android.content.Context;

import org.json.JSONObject;

/**
 * Keeps the ad configuration fetched for the app and tells its listener when a configuration
 * was applied or when fetching it failed.
 */
public final class AdManager {
    public final Context context;
    public final AdListener2 listener;
    public final AdAssets assets;
    public JSONObject config;
    public int configVersion;

    public AdManager(Context context, AdListener2 listener, AdAssets assets) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.assets = assets;
    }

    public void applyConfig(int version, JSONObject json, boolean fromNetwork) {
        synchronized (this) {
            config = json;
            configVersion = version;
        }
        listener.onConfigApplied(version, json, fromNetwork);
    }

    public void reportError(Exception error) {
        listener.onError(error);
    }
}
