package evdarix.milibrisreader;

import androidx.media3.common.C;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes a media item as the JSON a cast receiver reads back: the item itself under "mediaItem",
 * and the player's DRM settings under "exoPlayerConfig".
 */
public final class MediaItemSerializer {
    private MediaItemSerializer() {
    }

    /** The item's id, title, URI, MIME type and DRM configuration. */
    public static JSONObject toJson(MediaItem mediaItem) throws JSONException {
        MediaItemConfig config = mediaItem.localConfig;
        Checks.checkNotNull(config, "The media item must have a local configuration.");
        JSONObject json = new JSONObject();
        json.put("mediaId", mediaItem.mediaId);
        if (mediaItem.metadata instanceof MediaMetadataInfo) {
            json.put("title", ((MediaMetadataInfo) mediaItem.metadata).title);
        }
        json.put("uri", config.uri.toString());
        json.put("mimeType", config.mimeType);
        DrmConfig drm = config.drmConfig;
        if (drm != null) {
            JSONObject drmJson = new JSONObject();
            drmJson.put("uuid", drm.scheme);
            drmJson.put("licenseUri", drm.licenseUri);
            drmJson.put("requestHeaders", new JSONObject(drm.licenseRequestHeaders));
            json.put("drmConfiguration", drmJson);
        }
        return json;
    }

    /** The receiver's DRM settings, or null when the item has no Widevine or PlayReady protection. */
    public static JSONObject playerConfigToJson(MediaItem mediaItem) throws JSONException {
        MediaItemConfig config = mediaItem.localConfig;
        if (config == null || config.drmConfig == null) {
            return null;
        }
        DrmConfig drm = config.drmConfig;
        String protectionSystem;
        if (C.WIDEVINE_UUID.equals(drm.scheme)) {
            protectionSystem = "widevine";
        } else if (C.PLAYREADY_UUID.equals(drm.scheme)) {
            protectionSystem = "playready";
        } else {
            return null;
        }
        JSONObject json = new JSONObject();
        json.put("withCredentials", false);
        json.put("protectionSystem", protectionSystem);
        if (drm.licenseUri != null) {
            json.put("licenseUrl", drm.licenseUri);
        }
        if (!drm.licenseRequestHeaders.isEmpty()) {
            json.put("headers", new JSONObject(drm.licenseRequestHeaders));
        }
        return json;
    }
}
