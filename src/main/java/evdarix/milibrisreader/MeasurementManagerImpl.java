package evdarix.milibrisreader;

import android.adservices.measurement.MeasurementManager;

/**
 * Attribution reporting through the platform measurement manager (privacy sandbox, API 33+).
 */
public class MeasurementManagerImpl {
    public final MeasurementManager measurementManager;

    public MeasurementManagerImpl(MeasurementManager measurementManager) {
        this.measurementManager = measurementManager;
    }
}
