package evdarix.milibrisreader;

import android.adservices.measurement.MeasurementManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.InputEvent;


import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Registers a recommendation click as an attribution source with the platform's Attribution
 * Reporting API (Android 13 and later), when the publisher config enables it and the user has not
 * opted out.
 */
public final class ARAHandler {
    private static final String TAG = "ARAHandler";

    public final Context context;
    public final Object networkManager;
    public final ConfigManager configManager;
    public boolean enabled;
    /** The platform's measurement API status; null until the check has answered. */
    public Integer optOutStatus;
    private final Executor executor = Executors.newSingleThreadExecutor();

    public ARAHandler(Context context, Object networkManager, ConfigManager configManager) {
        this.context = context;
        this.networkManager = networkManager;
        this.configManager = configManager;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            MeasurementManager manager = context.getSystemService(MeasurementManager.class);
            if (manager != null) {
                manager.getMeasurementApiStatus(executor, new AraOutcomeReceiver(this, 0));
            }
        }
    }

    /** Registers the click at {@code url}; does nothing when disabled, opted out or unsupported. */
    public void registerSource(String url, InputEvent inputEvent) {
        if (!enabled || url == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return;
        }
        if (optOutStatus != null && optOutStatus != MeasurementManager.MEASUREMENT_API_STATE_ENABLED) {
            log("SDK ARA registerSource skipped: the measurement API is not enabled.");
            return;
        }
        MeasurementManager manager = context.getSystemService(MeasurementManager.class);
        if (manager == null) {
            return;
        }
        try {
            manager.registerSource(Uri.parse(url), inputEvent, executor, new AraOutcomeReceiver(this, 1));
        } catch (RuntimeException e) {
            log("SDK ARA registerSource failed: " + Log.getStackTraceString(e));
        }
    }

    public void log(String message) {
        Log.d(TAG, message);
    }
}
