// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served by the registry); no bidder is
// reached.
package org.prebid.mobile.rendering.utils.helpers;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/** The device's advertising id (a) and the task fetching it (b, null when none runs). */
public final class AdvertisingIdManager {
    public static volatile String a;
    public static volatile FetchTask b;

    private AdvertisingIdManager() {
    }

    /** Reads the advertising id from Google Play services on the device; no network is used. */
    public static class FetchTask extends AsyncTask<Void, Void, String> {
        private final Context context;

        public FetchTask(Context context) {
            this.context = context.getApplicationContext();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                return info.isLimitAdTrackingEnabled() ? null : info.getId();
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String id) {
            a = id;
            b = null;
        }
    }
}
