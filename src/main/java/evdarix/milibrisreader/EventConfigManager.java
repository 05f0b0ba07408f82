/*
 * Keeps two process-wide sets of event names, read from the suggested-events JSON in the Facebook
 * app settings, and uses them to start or stop view tracking on an activity. fetchSettings queries
 * the settings for the app ID, fills the sets through parseEvents, loads the model file into
 * TracerBuffer, and then processes the current activity if one is still referenced.
 * processActivity starts tracking only when initialized is true, TracerBuffer reports loaded and
 * at least one set is non-empty; in every other case it stops tracking. Each method first checks
 * CrashShield.crashingObjects and returns quietly if its class or instance is listed, and each
 * reports caught Throwables to CrashShield.
 */
package evdarix.milibrisreader;

import android.app.Activity;

import java.io.File;
import java.lang.ref.Reference;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

import com.facebook.appevents.suggestedevents.ViewObserver;

public final class EventConfigManager {

    /**
     * The instance methods check this object against crashingObjects, while the static methods
     * check the class.
     */
    public static final EventConfigManager INSTANCE = new EventConfigManager();
    /**
     * processActivity starts tracking only while this is true.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * LinkedHashSet keeps insertion order and drops duplicate names. parseEvents only adds names
     * and never clears the sets, so repeated parses add up.
     */
    public static final LinkedHashSet<String> productionEvents = new LinkedHashSet<>();
    public static final LinkedHashSet<String> predictionEvents = new LinkedHashSet<>();

    /**
     * IndexedTask(16) runs on the SDK executor, so schedule returns without waiting for it. Any
     * failure while posting the task is recorded against the class.
     */
    public static final synchronized void schedule() {
        if (CrashShield.crashingObjects.contains(EventConfigManager.class)) {
            return;
        }
        try {
            com.facebook.FacebookSdk.getExecutor().execute(new IndexedTask(16));
        } catch (Throwable e) {
            CrashShield.handleThrowable(EventConfigManager.class, e);
        }
    }

    public static final void processActivity(Activity activity) {
        Set crashing = CrashShield.crashingObjects;
        if (!crashing.contains(EventConfigManager.class)) {
            try {
                if (initialized.get()) {
                    // TracerBuffer has its own crash-shield entry. A failure while reading loaded
                    // is recorded against TracerBuffer and counts as not loaded.
                    boolean tracerCrashing = crashing.contains(TracerBuffer.class);
                    boolean tracerLoaded = false;
                    if (!tracerCrashing) {
                        try {
                            tracerLoaded = TracerBuffer.loaded;
                        } catch (Throwable e) {
                            CrashShield.handleThrowable(TracerBuffer.class, e);
                        }
                    }
                    if (tracerLoaded && (!productionEvents.isEmpty() || !predictionEvents.isEmpty())) {
                        ViewObserver.Companion observers = ViewObserver.Companion;
                        observers.startTrackingActivity(activity);
                        return;
                    }
                }
                // Reached when not initialized, when the tracer is not loaded, or when both sets
                // are empty; tracking is then stopped for this activity.
                ViewObserver.Companion observers = ViewObserver.Companion;
                observers.stopTrackingActivity(activity);
            } catch (Exception e) {
                // tracking failures are ignored
            } catch (Throwable e) {
                CrashShield.handleThrowable(EventConfigManager.class, e);
            }
        }
    }

    public final void fetchSettings() {
        if (!CrashShield.crashingObjects.contains(this)) {
            try {
                com.facebook.internal.FetchedAppSettings settings = com.facebook.internal.FetchedAppSettingsManager.queryAppSettings(com.facebook.FacebookSdk.getApplicationId(), false);
                if (settings != null) {
                    String eventsJson = settings.getSuggestedEventsSetting();
                    if (eventsJson != null) {
                        parseEvents(eventsJson);
                        // With no events, or when ModelFiles returns no file, nothing is loaded
                        // and no activity is processed.
                        if (!productionEvents.isEmpty() || !predictionEvents.isEmpty()) {
                            File file = ModelFiles.getFile();
                            if (file != null) {
                                TracerBuffer.load(file);
                                // The current activity is held through a Reference, so both a null
                                // reference and a cleared one skip processing.
                                Reference current = ActivityTracker.currentActivity;
                                Activity activity;
                                if (current != null) {
                                    activity = (Activity) current.get();
                                } else {
                                    activity = null;
                                }
                                if (activity != null) {
                                    processActivity(activity);
                                    return;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // settings failures are ignored
            } catch (Throwable e) {
                CrashShield.handleThrowable(this, e);
            }
        }
    }

    public final void parseEvents(String appPrefs) {
        if (!CrashShield.crashingObjects.contains(this)) {
            try {
                JSONObject object = new JSONObject(appPrefs);
                // A missing key leaves its set as it is. If the prediction array fails after the
                // production array was read, the production names stay in their set.
                if (object.has("production_events")) {
                    JSONArray productionEventsJson = object.getJSONArray("production_events");
                    int length = productionEventsJson.length();
                    for (int j = 0; j < length; ++j) {
                        productionEvents.add(productionEventsJson.getString(j));
                    }
                }

                if (object.has("eligible_for_prediction_events")) {
                    JSONArray predictionEventsJson = object.getJSONArray("eligible_for_prediction_events");
                    int length = predictionEventsJson.length();
                    for (int j = 0; j < length; ++j) {
                        predictionEvents.add(predictionEventsJson.getString(j));
                    }
                }
            } catch (Exception e) {
                // malformed settings are ignored
            } catch (Throwable e) {
                CrashShield.handleThrowable(this, e);
            }
        }
    }
}
