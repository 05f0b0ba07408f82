/*
 * Runnable that sends a placement message for a web view manager. It builds a bundle of the
 * placement ID, the manager's SDK type and the placement name, and sends it through the manager's
 * messenger client with what code 131 in mode 0 and 132 otherwise.
 */
package evdarix.milibrisreader;

import android.os.Bundle;
import android.os.Messenger;

import com.cyratra.android.tblweb.TBLWebViewManager;

public final class PlacementMessageRunnable implements Runnable {
    public final TBLWebViewManager manager;
    public final String placementId;
    public final String placementName;
    public final int mode;

    /**
     * Mode 0 sends code 131 and any other mode sends 132; the rest of the message is the same.
     */
    public PlacementMessageRunnable(TBLWebViewManager manager, String placementId, String placementName, int mode) {
        this.mode = mode;
        this.manager = manager;
        this.placementId = placementId;
        this.placementName = placementName;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                MessengerClient client = TBLWebViewManager.c(this.manager).b;
                // When the manager has no client, nothing is sent.
                if (client != null) {
                    String sdkType = this.manager.getSdkType();
                    Messenger messenger = TBLWebViewManager.e(this.manager);
                    Bundle bundle = new Bundle();
                    bundle.putString("PLACEMENT_ID_BUNDLE_KEY", this.placementId);
                    bundle.putString("PLACEMENT_TYPE_BUNDLE_KEY", sdkType);
                    bundle.putString("PLACEMENT_NAME_BUNDLE_KEY", this.placementName);
                    // The manager's Messenger goes along as the reply target.
                    client.sendMessage(131, bundle, messenger);
                }
                return;
            }
            default: {
                MessengerClient client = TBLWebViewManager.c(this.manager).b;
                // As in mode 0, a missing client means no message is sent.
                if (client == null) {
                    return;
                }
                String sdkType = this.manager.getSdkType();
                Messenger messenger = TBLWebViewManager.e(this.manager);
                Bundle bundle = new Bundle();
                bundle.putString("PLACEMENT_ID_BUNDLE_KEY", this.placementId);
                bundle.putString("PLACEMENT_TYPE_BUNDLE_KEY", sdkType);
                bundle.putString("PLACEMENT_NAME_BUNDLE_KEY", this.placementName);
                client.sendMessage(132, bundle, messenger);
                return;
            }
        }
    }
}
