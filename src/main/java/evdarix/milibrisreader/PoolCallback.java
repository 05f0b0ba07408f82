package evdarix.milibrisreader;

import android.os.Bundle;

/** Told of a displayed ad's life: shown, dismissed or failed, each with its extras. */
public interface PoolCallback {
    void onShown(Bundle bundle);

    void onDismissed(Bundle bundle);

    void onError(Bundle bundle);
}
