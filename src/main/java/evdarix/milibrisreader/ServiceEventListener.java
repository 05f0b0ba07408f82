/*
 * Forwards each event to an EventService. When handling throws a RemoteException, the exception is
 * logged through the measurement service's diagnostics rather than escaping.
 */
package evdarix.milibrisreader;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class ServiceEventListener implements EventCallback {
    public final EventService listener;
    public final AppMeasurementDynamiteService service;

    public ServiceEventListener(AppMeasurementDynamiteService serviceReference, EventService eventService) {
        this.service = serviceReference;
        this.listener = eventService;
    }

    @Override
    public final void onEvent(long j, Bundle bundle, String str, String str2) {
        try {
            this.listener.handleEvent(j, bundle, str, str2);
        } catch (RemoteException e) {
            AppComponent component = this.service.a;
            // With no component the exception is dropped; checkInitialized runs before diagnostics
            // is used.
            if (component != null) {
                Diagnostics diagnostics = component.diagnostics;
                AppComponent.checkInitialized(diagnostics);
                diagnostics.errorLog.log(e, "Event listener threw exception");
            }
        }
    }
}
