package evdarix.milibrisreader;

import android.os.Bundle;

/** Told when a connection to a service is made or suspended. */
public interface LifecycleCallback {
    void onConnected(Bundle connectionHint);

    void onConnectionSuspended(int cause);
}
