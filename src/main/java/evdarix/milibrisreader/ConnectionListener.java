package evdarix.milibrisreader;

import com.google.android.gms.common.ConnectionResult;

/**
 * Follows the connection of a Play services client: connected, suspended (with the cause) or
 * failed (with the result and the call that failed, if any).
 */
public interface ConnectionListener {

    void notifyConnected();

    void onConnectionSuspended(int cause);

    void onConnectionFailed(ConnectionResult result, Object failedCall);
}
