package evdarix.milibrisreader;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * The publisher account a recommendation unit serves: its name and key, its click and image
 * settings, and the parser its item data is read with.
 */
public final class PublisherSettings {
    public final String publisherName;
    public final String apiKey;
    public final ClickSettings clickSettings;
    public final Gson jsonParser;
    public boolean overrideImageLoad;
    public String overrideBaseUrl;
    public long clickIgnoreTimeMs;

    public PublisherSettings(String publisherName, String apiKey, ClickSettings clickSettings, Gson jsonParser) {
        this.publisherName = publisherName;
        this.apiKey = apiKey;
        this.clickSettings = clickSettings;
        this.jsonParser = jsonParser;
    }

    /** Drops the entries of an item's JSON whose value is JSON null, so they read as absent. */
    public static void normalizeJson(JSONObject json) {
        List<String> empty = new ArrayList<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (json.isNull(key)) {
                empty.add(key);
            }
        }
        for (String key : empty) {
            json.remove(key);
        }
    }
}
