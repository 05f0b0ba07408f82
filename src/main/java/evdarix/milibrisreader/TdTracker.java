package evdarix.milibrisreader;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Page-view and lifecycle event recorder for the data platform: each event gets the default
 * values set for its database and table and, when enabled, the device id, a record id and the
 * app and locale details. Records wait in {@link #pendingRecords}; this build uploads nothing.
 */
public final class TdTracker {
    private static final String TAG = "TdTracker";

    public static TdTracker sharedInstance;

    public final Context context;
    public final String apiKey;
    public final String endpoint;
    public String defaultDatabase;
    public String defaultTable;
    public String autoAppEventTable;
    public String appVersion;
    public int appBuild;
    public boolean autoLifecycleTracking = true;
    public boolean autoAppendAppInfo;
    public boolean autoAppendLocaleInfo;
    public String recordUuidColumn;
    public final Session session = new Session();
    private boolean enabled = true;
    private boolean optedOut;
    private boolean autoAppendUniqId;
    private boolean autoAppend;
    private final Map<String, Object> defaultValues = new HashMap<>();
    public final List<Map<String, Object>> pendingRecords = new ArrayList<>();

    public TdTracker(Context context, String apiKey, String endpoint) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.apiKey = apiKey;
        this.endpoint = endpoint;
        try {
            PackageInfo info = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
            appVersion = info.versionName;
            appBuild = info.versionCode;
        } catch (Exception e) {
            Log.w(TAG, "Package info unavailable", e);
        }
    }

    /** The shared tracker; the application makes it at start-up. */
    public static TdTracker getInstance() {
        synchronized (TdTracker.class) {
            if (sharedInstance == null) {
                throw new IllegalStateException("TdTracker is not initialized");
            }
            return sharedInstance;
        }
    }

    public static TdTracker instance() {
        return getInstance();
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("td_sdk_info", Context.MODE_PRIVATE);
    }

    /** The device id, made once and kept in the tracker's preferences. */
    public String getUuid() {
        SharedPreferences preferences = getPreferences(context);
        String uuid = preferences.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            preferences.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    /** Starts a new session, whose id later records can carry. */
    public void init() {
        session.id = UUID.randomUUID().toString();
    }

    public void setParameter(String database, String table, String key, Object value) {
        setDefaultValue(database, table, key, value);
    }

    /** Records are kept again after the reader opted in. */
    public void optIn() {
        optedOut = false;
    }

    /** Records are dropped while the reader has opted out. */
    public void optOut() {
        optedOut = true;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void enableAutoAppendUniqId() {
        autoAppendUniqId = true;
    }

    /** Adds the device model and OS version to every record. */
    public void enableAutoAppend() {
        autoAppend = true;
    }

    /** A value every record of the database and table gets; a null database or table means any. */
    public void setDefaultValue(String database, String table, String key, Object value) {
        defaultValues.put(database + "." + table + "." + key, value);
    }

    /** Records a page view in the auto event table of the default database. */
    public void track(Map<?, ?> values) {
        Map<String, Object> event = new HashMap<>();
        for (Map.Entry<?, ?> entry : values.entrySet()) {
            event.put(String.valueOf(entry.getKey()), entry.getValue());
        }
        addEvent(defaultDatabase != null ? defaultDatabase : "td",
                autoAppEventTable != null ? autoAppEventTable : "pageviews", event);
    }

    public void addEvent(String database, String table, Map<String, Object> event) {
        if (!enabled || optedOut) {
            return;
        }
        Map<String, Object> record = new HashMap<>();
        for (Map.Entry<String, Object> entry : defaultValues.entrySet()) {
            String[] parts = entry.getKey().split("\\.", 3);
            if ((parts[0].equals("null") || parts[0].equals(database))
                    && (parts[1].equals("null") || parts[1].equals(table))) {
                record.put(parts[2], entry.getValue());
            }
        }
        if (autoAppendUniqId) {
            record.put("td_uuid", getUuid());
        }
        if (recordUuidColumn != null) {
            record.put(recordUuidColumn, UUID.randomUUID().toString());
        }
        if (autoAppend) {
            record.put("td_model", Build.MODEL);
            record.put("td_os_ver", Build.VERSION.RELEASE);
        }
        if (autoAppendAppInfo) {
            record.put("td_app_ver", appVersion);
            record.put("td_app_ver_num", appBuild);
        }
        if (autoAppendLocaleInfo) {
            Locale locale = context.getResources().getConfiguration().locale;
            record.put("td_locale_country", locale.getCountry());
            record.put("td_locale_lang", locale.getLanguage());
        }
        record.putAll(event);
        synchronized (pendingRecords) {
            pendingRecords.add(record);
        }
        Log.d(TAG, database + "." + table + " " + record);
    }

    /** A tracking session: its id, set when it starts. */
    public static final class Session {
        private String id;

        public String getId() {
            return id;
        }
    }
}
