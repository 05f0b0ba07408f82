package evdarix.milibrisreader;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import tv.melsadex.sdk.combinedsdk.adplacement.config.MelsadexAdPlacementBannerConfig;

/**
 * Holds what a component loads once and reads later: the event-suggestion model file (and
 * whether it loaded), the default value handed back when a stored one is unreadable, and the
 * parsing of an ad mediation slot's server parameter.
 */
public final class TracerBuffer {
    public static final TracerBuffer DEFAULT = new TracerBuffer();

    public static volatile boolean loaded;
    public static volatile byte[] model;

    /** Reads the model file; {@link #loaded} says whether it could be read whole. */
    public static void load(File file) {
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            if (read == bytes.length) {
                model = bytes;
                loaded = true;
            }
        } catch (IOException e) {
            loaded = false;
        }
    }

    /**
     * A number is a classic in-read placement id; a JSON object with a widget id describes a
     * recommendations placement; anything else is an error parameter.
     */
    public static ParsedParameter parseParameter(String parameter) {
        if (parameter == null || parameter.trim().isEmpty()) {
            return new ErrorParameter("Missing server parameter");
        }
        String value = parameter.trim();
        try {
            return new ClassicParameter(Integer.parseInt(value));
        } catch (NumberFormatException notANumber) {
            try {
                JSONObject json = new JSONObject(value);
                if (json.has("placementId")) {
                    return new ClassicParameter(json.getInt("placementId"));
                }
                return new PlacementParameter(new MelsadexAdPlacementBannerConfig(
                        Uri.parse(json.getString("articleUrl")), json.getString("widgetId"),
                        json.getString("installationKey")));
            } catch (JSONException e) {
                return new ErrorParameter("Invalid server parameter: " + value);
            }
        }
    }
}
