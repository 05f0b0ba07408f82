package evdarix.milibrisreader;

import android.os.Bundle;

/**
 * Told each analytics event logged by the measurement service.
 */
public interface MeasurementEventListener {
    void onEvent(String origin, String name, Bundle params, long timestampMillis);
}
