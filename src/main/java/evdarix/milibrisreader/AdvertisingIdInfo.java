package evdarix.milibrisreader;

import android.content.Context;
import android.util.Log;

import com.cyratra.android.global_components.advertisingid.TBLAdvertisingIdInfo;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * The recommendation SDK's advertising id: the last id kept in its preferences (storedInfo) and a
 * refresh read from Play services on a background thread, kept again and reported to a callback.
 */
public class AdvertisingIdInfo extends TBLAdvertisingIdInfo {
    private static final String PREFS = "tbl_advertising_id";
    private static final String KEY_ID = "advertising_id";

    public volatile String storedInfo;

    /** The id kept by the last refresh, null before any. */
    public static String readStoredInfo(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_ID, null);
    }

    /** Reads the id again; a user who limited ad tracking, or missing Play services, gives no id. */
    public void updateAdvertisingId(Context context, AdvertisingIdCallback callback) {
        Context appContext = context.getApplicationContext();
        new Thread(() -> {
            String id = null;
            try {
                AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(appContext);
                if (!info.isLimitAdTrackingEnabled()) {
                    id = info.getId();
                }
            } catch (Exception e) {
                Log.d("AdvertisingIdInfo", "Advertising id unavailable: " + e.getMessage());
            }
            storedInfo = id;
            appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_ID, id).apply();
            if (callback != null) {
                if (id != null) {
                    callback.onIdRetrieved(id);
                } else {
                    callback.onIdUnavailable();
                }
            }
        }, "tbl-advertising-id").start();
    }
}
