/*
 * When the Firebase instance ID token refreshes, this service passes itself to
 * OtherDownloadService.getFcmToken.
 */
package fr.fentefen.lefigarov3.data.fcm;

import com.google.firebase.iid.FirebaseInstanceIdService;

import fr.fentefen.lefigarov3.data.OtherDownloadService;

public class FcmInstanceIDLService extends FirebaseInstanceIdService{
    @Override
    public void onTokenRefresh() {
        OtherDownloadService.getFcmToken(this);
    }
}
