/*
 * When the token is refreshed, this registers again in the background, replacing the cached token.
 */
package fr.fentefen.lefigarov3.data.gcm;

import com.google.android.gms.iid.InstanceIDListenerService;

public class GcmInstanceIDLService extends InstanceIDListenerService {

    @Override
    public void onTokenRefresh() {
        GcmBroadcastReceiver.registerInBackground(this);
    }
}
