package evdarix.milibrisreader;

import android.adservices.measurement.MeasurementManager;
import android.content.Context;

/**
 * Wraps an android.adservices MeasurementManager; the constructor's type argument picks how that
 * manager is obtained.
 */
public final class MeasurementManagerCompat extends MeasurementManagerImpl {
    public MeasurementManagerCompat(Context context, int type) {
        // Type 1 looks the manager up as a system service, any other type uses MeasurementManager.get.
        super(type == 1 ? MeasurementServiceHelper.toMeasurementManager(context.getSystemService(MeasurementServiceHelper.serviceClass())) : MeasurementManager.get(context));
    }
}
