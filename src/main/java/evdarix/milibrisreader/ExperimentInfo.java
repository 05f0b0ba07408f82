package evdarix.milibrisreader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * An experiment the app takes part in: its id, the variant the user is in, the event that
 * triggers it, when it started and how long it waits for its trigger and lives.
 */
public final class ExperimentInfo {
    private static final String[] REQUIRED_KEYS = {
            "experimentId", "experimentStartTime", "timeToLiveMillis", "triggerTimeoutMillis", "variantId"
    };

    public final String experimentId;
    public final String variantId;
    public final String triggerEventName;
    public final Date experimentStartTime;
    public final long triggerTimeoutInMillis;
    public final long timeToLiveInMillis;

    public ExperimentInfo(String experimentId, String variantId, String triggerEventName, Date experimentStartTime,
            long triggerTimeoutInMillis, long timeToLiveInMillis) {
        this.experimentId = experimentId;
        this.variantId = variantId;
        this.triggerEventName = triggerEventName;
        this.experimentStartTime = experimentStartTime;
        this.triggerTimeoutInMillis = triggerTimeoutInMillis;
        this.timeToLiveInMillis = timeToLiveInMillis;
    }

    /**
     * Reads an experiment from the map the remote config gives; the start time is written
     * "yyyy-MM-dd'T'HH:mm:ss" and the trigger event may be absent.
     */
    public static ExperimentInfo fromMap(Map<String, String> map) throws AnalyticsException {
        List<String> missing = new ArrayList<>();
        for (String key : REQUIRED_KEYS) {
            if (!map.containsKey(key)) {
                missing.add(key);
            }
        }
        if (!missing.isEmpty()) {
            throw new AnalyticsException("The following keys are missing from the experiment info map: " + missing);
        }
        try {
            Date startTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(map.get("experimentStartTime"));
            String triggerEvent = map.containsKey("triggerEvent") ? map.get("triggerEvent") : "";
            return new ExperimentInfo(map.get("experimentId"), map.get("variantId"), triggerEvent, startTime,
                    Long.parseLong(map.get("triggerTimeoutMillis")), Long.parseLong(map.get("timeToLiveMillis")));
        } catch (ParseException e) {
            throw new AnalyticsException("Could not process experiment: parsing experiment start time failed.", e);
        } catch (NumberFormatException e) {
            throw new AnalyticsException("Could not process experiment: one of the durations could not be converted into a long.", e);
        }
    }

    /** The store's entry for this experiment under the origin; an empty trigger event is none. */
    public StoredEntry toStoredEntry(String origin) {
        StoredEntry entry = new StoredEntry();
        entry.origin = origin;
        entry.creationTimestamp = experimentStartTime.getTime();
        entry.name = experimentId;
        entry.value = variantId;
        entry.triggerEvent = triggerEventName.isEmpty() ? null : triggerEventName;
        entry.triggerTimeout = triggerTimeoutInMillis;
        entry.timeToLive = timeToLiveInMillis;
        return entry;
    }
}
