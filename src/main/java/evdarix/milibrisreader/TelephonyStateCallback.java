package evdarix.milibrisreader;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

/**
 * Telephony display-info callback that tells an observer whether the network is 5G
 * non-standalone (10) or 4G (5), from the display's override network type.
 */
public final class TelephonyStateCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
    public final TelephonyStateObserver observer;
    public final int kind;

    public TelephonyStateCallback(TelephonyStateObserver observer, int kind) {
        this.observer = observer;
        this.kind = kind;
    }

    @Override
    public void onDisplayInfoChanged(TelephonyDisplayInfo displayInfo) {
        int override = displayInfo.getOverrideNetworkType();
        boolean is5gNsa = override == 3 || override == 4 || override == 5;
        observer.reportError(is5gNsa ? 10 : 5);
    }
}
