package evdarix.milibrisreader;

import android.adservices.measurement.MeasurementManager;

/**
 * Looks up the platform measurement manager as a system service.
 */
public final class MeasurementServiceHelper {
    private MeasurementServiceHelper() {
    }

    public static Class<MeasurementManager> serviceClass() {
        return MeasurementManager.class;
    }

    public static MeasurementManager toMeasurementManager(Object service) {
        return (MeasurementManager) service;
    }
}
