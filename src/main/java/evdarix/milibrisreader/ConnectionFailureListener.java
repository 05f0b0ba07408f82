/*
 * Callback that receives the Play services ConnectionResult of a failed connection.
 */
package evdarix.milibrisreader;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionFailureListener {
    void onConnectionFailed(ConnectionResult connectionResult);
}
